/*
 * Loads one page of the user's messages and maps it to a NoticeListBean. getNoticeList
 * authenticates with the cached user token and id, plus a signing token and timestamp, and then
 * sends the GET. The reply goes from onApiSuccess to parseResponse, which notifies the listener
 * even when parsing throws a JSONException.
 */
package com.he.joint.api;

import com.he.joint.bean.NoticeListBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        // A result code other than 1 skips parsing and leaves data as it was, but the listener is
        // still called.
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), NoticeListBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getNoticeList(String page, String flag, String id){
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/message/lists?page="+page+"&user_token=" + UserInfoCache.getInstance().getUserToken() + "&user_id=" + UserInfoCache.getInstance().getUid()+"&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now;
        getStringData(url);
    }
}
