/*
 * Fetches one page of a toolbox's details for the cached user and maps it to a ToolboxDetailsBean.
 * getToolboxDetails builds the GET with id, page and user_id, plus a signing token and timestamp
 * from one clock reading. parseResponse, called from onApiSuccess, sets data on result code 1 and
 * then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.ToolboxDetailsBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolboxDetailsRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), ToolboxDetailsBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Also reached after a caught JSONException.
        if (listener != null) listener.onRequestDone(this);
    }

    public void getToolboxDetails(String id,String page){
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/recommend/toolboxDetails?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&id="+id+"&page="+page+"&user_id="+ UserInfoCache.getInstance().getUid();
        getStringData(url);
    }
}
