/*
 * Fetches one tag's "see more" recommendation list. loadSeekMore builds a GET query and hands it
 * to getStringData. On success, onApiSuccess runs the base handling and then parseResponse, which
 * fills data with AbleListBean objects and notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.AbleListBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the "see more" list of one tag, expecting data to be a JSON array of AbleListBean.
 */
public class SeekMoreRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        // Only resultCode 1 is parsed. On any other code, or on a JSONException, data keeps its
        // earlier value, yet the listener below still fires, so it must check the result itself.
        if (resultCode == 1) {
            try {
                JSONArray o = parseDataArray(data);
                this.data = parseObjectList(o, AbleListBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void loadSeekMore(String tagId, int mode, String type, String homeId) {
        long now = System.currentTimeMillis();
        // The token and the timestamp parameter both come from the same now value.
        String url = "https://api.service.example/api/recommend/seekMore?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now
                + "&tag_id=" + tagId + "&mode=" + mode + "&type=" + type + "&home_id=" + homeId;
        getStringData(url);
    }
}
