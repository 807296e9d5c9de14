/*
 * Logs a user out by posting the user token, the user id and a signed timestamp as form fields. A
 * JSON reply just notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.navigation.TokenUtil;

import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class LogoutRequest extends BaseRequest {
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
    /**
     * The token and uid come from the caller rather than from UserInfoCache, so a session can be
     * named even if the cache is already cleared.
     */
    public void logout(String token, String uid){
        long timestamp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        params.put("user_token", token);
        params.put("user_id", uid);
        params.put("token", TokenUtil.generateToken(timestamp));
        params.put("timestamp", timestamp);

        postStringData("https://api.service.example/api/index/logout", params);
    }
}
