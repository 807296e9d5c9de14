/*
 * Builds a GET URL signed with a token and a timestamp from one clock reading, plus the cached
 * user id and user token, and sends it with getStringData. On success, the base class handles the
 * response first. parseResponse then maps the data object into an AddRedBean when resultCode is 1.
 */
package com.he.joint.api;

import com.he.joint.bean.AddRedBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the red-dot flags of the user's questions and answers ("1" = new) as an AddRedBean.
 */
public class AddRedRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), AddRedBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // The listener is told in every case, including a result code other than 1 or a JSON
        // error, so callers must check data themselves.
        if (listener != null) listener.onRequestDone(this);
    }

    public void loadData() {
        long now = System.currentTimeMillis();
        String url = "https://api.service.example/api/question/addRed?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now
                + "&user_id=" + UserInfoCache.getInstance().getUid() + "&user_token=" + UserInfoCache.getInstance().getUserToken();
        getStringData(url);
    }
}
