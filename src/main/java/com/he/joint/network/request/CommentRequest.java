/*
 * Sends a comment as a GET request and reports the outcome to a listener. sendComment builds the
 * URL with a token from TokenUtil.generateToken tied to the same timestamp it sends, then calls
 * getStringData. When the request succeeds, onApiSuccess runs the base handling first and then
 * parseResponse.
 */
package com.he.joint.network.request;

import com.he.joint.api.BaseRequest;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.navigation.TokenUtil;

import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommentRequest extends BaseRequest {
    @Override
    protected void onApiSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onApiSuccess(statusCode, headers, response);
        parseResponse(response);
    }

    /**
     * The data is parsed only when resultCode is 1, and a JSONException is printed and otherwise
     * swallowed. The listener is notified in every case, including failure.
     */
    protected void parseResponse(JSONObject response) {
        if (resultCode == 1) {

            try {
                data = parseBase64Data(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }


    /**
     * replyToUserId becomes to_uid, commentId becomes score and replyId becomes usertoken. The
     * sender's uid is read from the cache. Only content is encoded.
     */
    public void sendComment(String replyToUserId, String content, String commentId, String replyId) {
        String url;
        long currentTimeMillis = System.currentTimeMillis();
        url = RequestCodes.COMMENT_URL + "?token=" + TokenUtil.generateToken(currentTimeMillis) + "&timestamp=" + currentTimeMillis + "&to_uid=" + replyToUserId +
                "&from_uid=" + UserInfoCache.getInstance().getUid() + "&score=" + commentId + "&comment=" + encodeQueryValue(content) + "&usertoken=" + replyId;

        getStringData(url);
    }

    /**
     * Null returns null. Otherwise it UTF-8 form-encodes, matching ApiRequests.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
