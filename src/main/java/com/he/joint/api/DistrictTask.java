/*
 * Fetches the district list: loadDistrict sends a GET carrying only the token and timestamp. When
 * resultCode is 1, handleResponse turns the data array into a list of ShengShiBean, then calls the
 * listener.
 */
package com.he.joint.api;

import com.he.joint.bean.ShengShiBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictTask extends BaseRequest{
    @Override
    protected void onApiSuccess(int resultCode, Header[] headers, JSONObject response) {
        super.onApiSuccess(resultCode, headers, response);

        handleResponse(response);

    }

    protected void handleResponse(JSONObject response) {


        if (this.resultCode == 1) {
            JSONObject baseBean = response;


            try {
                JSONArray info = parseDataArray(baseBean);

                // data holds whatever parseObjectList returns; unlike the third-level report list
                // task, nothing here replaces a null result.
                data = parseObjectList(info,ShengShiBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        // Runs on every outcome.
        if (listener != null) {
            listener.onRequestDone(this);
        }

    }




    public void loadDistrict() {
        long timestamp = System.currentTimeMillis();


        String url = "https://api.service.example/api/check/district" + "?token=" + TokenUtil.generateToken(timestamp)
                + "&timestamp=" + timestamp;


        getStringData(url);

    }
}
