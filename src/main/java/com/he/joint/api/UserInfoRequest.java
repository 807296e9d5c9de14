/*
 * Handles a user info reply: on result code 1, parseResponse reads the user_info object from the
 * data payload, and the listener is then notified.
 */
package com.he.joint.api;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                // A payload without a user_info object throws JSONException, which is printed
                // before the listener call.
                JSONObject userInfo = o.getJSONObject("user_info");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }


}
