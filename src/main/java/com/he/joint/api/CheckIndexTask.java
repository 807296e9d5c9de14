/*
 * Requests the check index: loadCheckIndex sends a signed GET. On a resultCode of 1,
 * handleResponse maps the data object onto a CheckOneCheckBean held in data, and the listener is
 * notified on every outcome.
 */
package com.he.joint.api;

import com.he.joint.bean.CheckOneCheckBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckIndexTask extends BaseRequest{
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

                data = (CheckOneCheckBean) fromJson(info.toString(), CheckOneCheckBean.class);
            } catch (JSONException e) {
                // A malformed data object is only logged; the listener call below still runs.
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public void loadCheckIndex() {
        long timestamp = System.currentTimeMillis();


        // The id parameter is always sent with no value, so the query ends in &id= .
        String url = "https://api.service.example/api/check/checkindex" + "?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp+ "&id="+"";


        getStringData(url);

    }
}
