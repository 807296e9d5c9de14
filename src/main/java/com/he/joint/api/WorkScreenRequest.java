/*
 * Fetches the recruit screen data and maps it to a WorkChoseBean. getWorkScreen sends a GET that
 * carries only a signing token and a timestamp from one clock reading. parseResponse, called from
 * onApiSuccess, fills data when the result code is 1 and then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.WorkChoseBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkScreenRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), WorkChoseBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Also reached after a caught JSONException.
        if (listener != null) listener.onRequestDone(this);
    }

    public void getWorkScreen(){
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/recruit/screen?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now ;
        getStringData(url);
    }
}
