/*
 * Fetches one message by id for the logged-in user and maps it to a NoticeDetailBean.
 * getNoticeDetail reads the user token and id from UserInfoCache, adds a signing token and
 * timestamp from one clock reading, and sends the GET. parseResponse, called from onApiSuccess,
 * sets data on result code 1 and notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.NoticeDetailBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), NoticeDetailBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getNoticeDetail(String id){
        long now = System.currentTimeMillis();
        // Both user values are read from the cache at call time.
        String url = "https://v2.api.example/api/message/detail?id="+id+ "&user_token=" + UserInfoCache.getInstance().getUserToken() + "&user_id=" + UserInfoCache.getInstance().getUid() +"&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now;
        getStringData(url);
    }
}
