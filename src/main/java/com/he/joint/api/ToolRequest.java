/*
 * Fetches one page of tools for a nav tab. getToolList sends the GET query. On success,
 * parseResponse maps the data object onto a GettoolBean by turning it back into a string for
 * fromJson, then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.GettoolBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a page of tools of one nav tab, with the nav tabs, as a GettoolBean.
 */
public class ToolRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        // The listener is called even when resultCode is not 1 or parsing fails; data is then left
        // unchanged.
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), GettoolBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getToolList(String page, String navId) {
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/recommend/toolList?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now + "&page=" + page + "&id=" + navId;
        getStringData(url);
    }
}
