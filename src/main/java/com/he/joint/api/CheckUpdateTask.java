/*
 * Asks whether an update is available: loadCheckUpdate sends a signed GET. When resultCode is 1,
 * handleResponse maps the returned data object onto a CheckUpdateBean, and it calls the listener
 * in all cases.
 */
package com.he.joint.api;

import com.he.joint.bean.CheckUpdateBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateTask extends BaseRequest{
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

                data = (CheckUpdateBean) fromJson(info.toString(), CheckUpdateBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }

    public  void loadCheckUpdate(){

        long timestamp = System.currentTimeMillis();
        // The id is the fixed int 0, so every request carries ?id=0 and only the token and
        // timestamp vary from call to call.
        String url  = "https://api.service.example/api/recommend/checkUpdate" +  "?id=" + 0 +  "&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp;

        getStringData(url);

    }
}
