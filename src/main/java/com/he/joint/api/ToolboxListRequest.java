/*
 * Loads one page of toolboxes as a list of RecommendPageBean.ToolBox. getToolboxList sends a GET
 * with the page, a signing token and a timestamp. The reply runs through onApiSuccess into
 * parseResponse, which converts the data array item by item and then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.RecommendPageBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolboxListRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                // The payload is read as an array; a JSONException is printed and skips the
                // assignment to data.
                JSONArray o = parseDataArray(data);

                this.data = parseObjectList(o, RecommendPageBean.ToolBox.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getToolboxList(String page){
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/recommend/toolboxList?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&page="+page ;
        getStringData(url);
    }
}
