/*
 * Requests one page of the user's question list. The URL is signed with a token and a timestamp
 * from the same clock reading and carries the cached user id and token. The reply goes to the base
 * class first and is turned into a MyQuestionListBean only when resultCode is 1.
 */
package com.he.joint.api;

import com.he.joint.bean.MyQuestionListBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of the signed-in user's questions, answered (replied) and unanswered (no_reply),
 * as a MyQuestionListBean; reply is the tab shown, "yes" or "no".
 */
public class ApiRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), MyQuestionListBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Runs even when parsing failed or the code was not 1, in which case data is not assigned
        // here, so listeners must check it.
        if (listener != null) listener.onRequestDone(this);
    }

    public void startRequest(String page, String reply) {
        long now = System.currentTimeMillis();
        // page and reply go into the URL as given, without encoding.
        String url = "https://v2.api.example/api/question/myQuestionReplyList?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now
                + "&page=" + page + "&reply=" + reply + "&user_id=" + UserInfoCache.getInstance().getUid() + "&user_token=" + UserInfoCache.getInstance().getUserToken();
        getStringData(url);
    }
}
