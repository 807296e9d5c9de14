/*
 * Fetches a user's profile and maps the data object to a UserProfileBean. Unlike the requests that
 * read UserInfoCache, getUserProfile takes the user id and user token as arguments. parseResponse,
 * called from onApiSuccess, fills data for result code 1 and then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.UserProfileBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);

                this.data = fromJson(o.toString(), UserProfileBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getUserProfile(String id, String token){
        long now = System.currentTimeMillis();
        // user_token is the passed-in argument and is distinct from the token generated from now.
        String url = "https://v2.api.example/api/user/profile?user_id="+id+ "&user_token=" + token + "&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now;

        getStringData(url);
    }
}
