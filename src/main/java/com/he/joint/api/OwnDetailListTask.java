/*
 * Fetches a detail list for the given user: loadOwnDetailList sends user_token and user_id in a
 * signed GET. When resultCode is 1, handleResponse maps the data object onto a MeternalReadBean.
 */
package com.he.joint.api;

import com.he.joint.bean.MeternalReadBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnDetailListTask extends BaseRequest{
    @Override
    protected void onApiSuccess(int resultCode, Header[] headers, JSONObject response) {
        super.onApiSuccess(resultCode, headers, response);

        handleResponse(response);

    }

    protected void handleResponse(JSONObject response) {


        if (this.resultCode == 1) {
            JSONObject baseBean = response;


            try {
                JSONObject info = parseDataObject(baseBean);

                data = (MeternalReadBean) fromJson(info.toString(), MeternalReadBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        // Runs on every outcome.
        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public void loadOwnDetailList(String user_token,String user_id) {
        long timestamp = System.currentTimeMillis();


        // The user values come from the arguments, not UserInfoCache, so the caller decides which
        // user the request is for.
        String url = "https://api.service.example/api/check/ownDetailList" + "?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp+"&user_token="+user_token
                +"&user_id="+user_id;


        getStringData(url);

    }
}
