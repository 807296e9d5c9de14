/*
 * Sends a user's reply to an answer as POST form fields. When the reply parses as JSON, the base
 * class records status, code and message and then the listener is told. No payload is mapped into
 * data.
 */
package com.he.joint.api;

import android.util.Log;

import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class AnswerReplyRequest extends BaseRequest {

    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (listener != null) {
            listener.onRequestDone(this);
        }
    }

    public void postAnswerReply(String aId, String content) {
        // A single clock reading feeds both the generated token and the timestamp field, so the
        // token and the timestamp sent with it always match.
        long timestamp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        params.put("user_id", UserInfoCache.getInstance().getUid());
        params.put("a_id", aId);
        params.put("content", content);
        params.put("token", TokenUtil.generateToken(timestamp));
        params.put("timestamp", timestamp);

        postStringData("https://api.service.example/api/answer/answerReply", params);

        Log.e("a_id","a_id="+aId+"params="+params.toString());
    }
}
