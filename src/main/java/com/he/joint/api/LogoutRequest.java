package com.he.joint.api;

import com.he.joint.navigation.TokenUtil;

import d.h.a.a.r;
import e.a.a.a.e_2;

import org.json.JSONObject;

/**
 * Does not parse data. The token and uid come from the caller, not from UserInfoCache.
 */
public class LogoutRequest extends BaseRequest {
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
    public void logout(String token, String uid){
        long timestamp = System.currentTimeMillis();
        r params = new r();
        params.k("user_token", token);
        params.k("user_id", uid);
        params.k("token", TokenUtil.generateToken(timestamp));
        params.h("timestamp", timestamp);

        // The session token travels in the form body, not the URL.
        postStringData("https://api.service.example/api/index/logout", params);
    }
}
