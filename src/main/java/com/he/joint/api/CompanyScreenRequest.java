/*
 * Fetches the screen data for an id and maps the data object to a CompanyListBean.
 * getCompanyScreen builds and sends the URL, and parseResponse reads the reply after the base
 * success handler has run.
 */
package com.he.joint.api;

import com.he.joint.bean.CompanyListBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyScreenRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), CompanyListBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Also reached after a caught JSONException or a result code other than 1, so the listener
        // must check data itself.
        if (listener != null) listener.onRequestDone(this);
    }

    public void getCompanyScreen(String id){
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/force/screen?channel=2&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now + "&id="+id;
        getStringData(url);
    }
}
