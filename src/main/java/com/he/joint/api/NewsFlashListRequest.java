/*
 * Loads one page of news flashes and maps the reply to a NewsFlashListBean. getNewsFlashList
 * builds a GET with the page, plus a signing token and timestamp from one clock reading.
 * parseResponse, reached through onApiSuccess, fills data when the result code is 1 and then
 * notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.NewsFlashListBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFlashListRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    /**
     * A JSONException from a malformed payload is printed and leaves data as it was.
     */
    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), NewsFlashListBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getNewsFlashList(String page, String id){
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/document/newsFlashList?page="+page+"&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now ;

        getStringData(url);
    }
}
