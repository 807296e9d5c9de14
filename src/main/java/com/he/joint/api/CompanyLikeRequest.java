/*
 * Sends a like for a company and keeps the decoded reply payload. likeCompany builds the GET URL,
 * and onApiSuccess passes the reply to parseResponse, which stores what parseBase64Data returns
 * when the result code is 1 and then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyLikeRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                this.data = parseBase64Data(data);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void likeCompany(String id){
        long now = System.currentTimeMillis();
        // The token and the timestamp come from the same now value, so the two stay paired.
        String url = "https://test.api.example/api/force/companyLike?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&company_id="+id+"&channel=2"+"&uid="+UserInfoCache.getInstance().getUid();
        getStringData(url);
    }
}
