/*
 * Sends an invitation for a question to another user as a GET request. It carries the cached user
 * id and user token, and only notifies the listener on a JSON reply without parsing data.
 */
package com.he.joint.api;

import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class InvitationRequest extends BaseRequest {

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

    public void sendInvitation(String questionId, String inId) {
        long timestamp = System.currentTimeMillis();
        // inId is sent as inv_uid, the invited user, while user_id and user_token are read from
        // UserInfoCache at call time.
        String url = "https://api.service.example/api/question/invitation?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp +"&q_id="+questionId +"&inv_uid="+inId+"&user_id="+ UserInfoCache.getInstance().getUid()+"&user_token="+ UserInfoCache.getInstance().getUserToken();
        getStringData(url);
    }
}
