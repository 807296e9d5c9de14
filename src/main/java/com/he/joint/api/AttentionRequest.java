/*
 * Fetches attention entries with a GET request whose query holds the cached user token and id, the
 * caller's ids and type, and a token paired with its timestamp. A JSON reply only notifies the
 * listener, and data stays unset.
 */
package com.he.joint.api;

import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class AttentionRequest extends BaseRequest {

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
    public void getAttentions(String topicQuestionId, String productId, String type) {
        // The timestamp is read once and used both for the token and for the timestamp parameter,
        // so the server receives a matching pair.
        long timestamp = System.currentTimeMillis();
        String url = "https://api.service.example/api/attention/attents?user_token=" + UserInfoCache.getInstance().getUserToken() + "&user_id="+ UserInfoCache.getInstance().getUid() + "&uid=" + topicQuestionId + "&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp + "&type=" + type +"&product_id="+productId;
        getStringData(url);
    }
}
