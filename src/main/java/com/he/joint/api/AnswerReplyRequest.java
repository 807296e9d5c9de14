package com.he.joint.api;

import android.util.Log;

import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import d.h.a.a.r;
import e.a.a.a.e_2;

import org.json.JSONObject;

/**
 * Does not parse data. The post is sent as a form without user_token, unlike the question reply.
 */
public class AnswerReplyRequest extends BaseRequest {

    @Override
    protected void onApiSuccess(int httpStatus, e_2[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (listener != null) {
            listener.onRequestDone(this);
        }
    }

    public void postAnswerReply(String aId, String content) {
        long timestamp = System.currentTimeMillis();
        r params = new r();
        params.k("user_id", UserInfoCache.getInstance().getUid());
        params.k("a_id", aId);
        params.k("content", content);
        params.k("token", TokenUtil.generateToken(timestamp));
        params.h("timestamp", timestamp);

        postStringData("https://api.service.example/api/answer/answerReply", params);

        // Logs the form parameters after the send has started, so what is printed is not
        // necessarily what was sent.
        Log.e("a_id","a_id="+aId+"params="+params.toString());
    }
}
