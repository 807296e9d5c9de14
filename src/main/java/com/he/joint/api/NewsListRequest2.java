/*
 * Loads one page of recommended news for an id and maps the reply to a NewsListBean. getNewsList
 * sends the GET, and the reply runs through onApiSuccess into parseResponse, which notifies the
 * listener even after a caught JSONException.
 */
package com.he.joint.api;

import com.he.joint.bean.NewsListBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListRequest2 extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), NewsListBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getNewsList(String page, String id){
        long now = System.currentTimeMillis();
        // status is always sent as 1, alongside the page, id, token and timestamp.
        String url = "https://v2.api.example/api/recommend/newsList?page="+page+"&id="+id+"&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now + "&status=1";

        getStringData(url);
    }
}
