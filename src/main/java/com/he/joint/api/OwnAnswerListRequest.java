/*
 * Loads one page of answers by a given user as a list of OwnanswerlistBean. getOwnAnswerList sends
 * the id as a_uid, with a signing token and timestamp. parseResponse, reached through
 * onApiSuccess, converts the data array item by item and then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.OwnanswerlistBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnAnswerListRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                // The payload must be an array; a JSONException is printed and skips the
                // assignment to data.
                JSONArray o = parseDataArray(data);

                this.data = parseObjectList(o, OwnanswerlistBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getOwnAnswerList(String id,String page){
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/answer/ownanswerlist?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&a_uid="+id+"&page="+page;
        getStringData(url);
    }
}
