/*
 * Fetches one page of news of one type by GET, signed with a token and timestamp from a single
 * clock reading and sent without user fields. When resultCode is 1, the data object becomes a
 * HomeDataBean after the base class has handled the reply.
 */
package com.he.joint.api;

import com.he.joint.bean.HomeDataBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of the news items of one type (select.getList) as a HomeDataBean.
 */
public class NewsListRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), HomeDataBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Fires even when nothing was parsed, so callers see failure as data left unset here.
        if (listener != null) listener.onRequestDone(this);
    }

    public void getNewsList(String typeId, int page) {
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/recommend/typeNewsList?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now
                + "&type_id=" + typeId + "&page=" + page;
        getStringData(url);
    }
}
