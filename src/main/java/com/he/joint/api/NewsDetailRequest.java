/*
 * Fetches one news document by id, sending the cached user id with it, and maps the reply to a
 * NewsDetailBean. getNewsDetail sends the GET; onApiSuccess passes the reply to parseResponse,
 * which fills data only for result code 1 and calls the listener when one is set.
 */
package com.he.joint.api;

import com.he.joint.bean.NewsDetailBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), NewsDetailBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getNewsDetail(String id){
        long now = System.currentTimeMillis();
        // user_id is appended exactly as the cache returns it; nothing checks it for an empty
        // value.
        String url = "https://v2.api.example/api/document/detail?id="+id+"&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&user_id="+ UserInfoCache.getInstance().getUid();
        getStringData(url);
    }
}
