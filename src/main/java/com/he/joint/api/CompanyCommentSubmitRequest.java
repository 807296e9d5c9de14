package com.he.joint.api;

import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import android.net.Uri;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a company comment and parses the reply as base64-decoded data rather than a JSON object or
 * list.
 */
public class CompanyCommentSubmitRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        // Only resultCode 1 fills data; the listener is told either way, so callers must check
        // data.
        if (resultCode == 1) {
            try {
                this.data = parseBase64Data(data);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void submitComment(String id,String content,String num){
        long now = System.currentTimeMillis();
        // Content and nickname are percent-encoded so that their characters stay within their
        // own query values; the client's own re-encoding, which would decode %26 back to '&', is
        // turned off for this request.
        String url = "https://test.api.example/api/force/companyComment?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&company_id="+id+"&nickname="+ Uri.encode(UserInfoCache.getInstance().getLoginBean().nickname)+"&channel=2"+"&uid="+UserInfoCache.getInstance().getUid()+"&num="+num+"&content="+Uri.encode(content);
        getHttpClient().setURLEncodingEnabled(false);
        getStringData(url);
    }
}
