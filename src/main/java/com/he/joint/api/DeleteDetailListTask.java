/*
 * Deletes entries from a detail list: loadDeleteDetailList sends the caller's user_token, user_id
 * and attach_ids in a signed GET. When resultCode is 1, handleResponse keeps the String from
 * parseBase64Data in data.
 */
package com.he.joint.api;

import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteDetailListTask extends BaseRequest{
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


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public void loadDeleteDetailList(String user_token,String user_id, String attach_ids) {
        long timestamp = System.currentTimeMillis();


        // The user values come from the arguments rather than UserInfoCache, and attach_ids is
        // sent under the key id exactly as passed.
        String url = "https://api.service.example/api/check/deleteDetailList" + "?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp+"&user_token="+user_token
                +"&user_id="+user_id+ "&id="+attach_ids;


        getStringData(url);

    }
}
