/*
 * Runs a check for a pair of ids: loadCheck puts first_id and second_id into a signed GET URL.
 * When resultCode is 1, handleResponse stores the String returned by parseBase64Data in data.
 */
package com.he.joint.api;

import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckTask extends BaseRequest{
    @Override
    protected void onApiSuccess(int resultCode, Header[] headers, JSONObject response) {
        super.onApiSuccess(resultCode, headers, response);

        handleResponse(response);

    }

    protected void handleResponse(JSONObject response) {


        if (this.resultCode == 1) {
            JSONObject baseBean = response;


            try {
                String info = parseBase64Data(baseBean);

                data = info;
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        // Called whether or not the String was extracted, so a caller reading data must allow for
        // it not having been set by this call.
        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public void loadCheck(int first_id, int second_id) {
        long timestamp = System.currentTimeMillis();


        String url = "https://api.service.example/api/check/check" + "?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp+ "&first_id="+first_id+ "&second_id="+second_id;


        getStringData(url);

    }
}
