/*
 * Loads one page of the expert list and maps it to an ExpertListBean. getExpertList sends a GET
 * whose token and timestamp share one clock reading. parseResponse, called from onApiSuccess,
 * fills data when the result code is 1 and then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.ExpertListBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertListRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        // Any other result code skips parsing and leaves data unchanged.
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), ExpertListBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getExpertList(String page){
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/user/expertList?page="+page+"&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now ;
        getStringData(url);
    }
}
