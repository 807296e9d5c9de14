/*
 * Fetches a recruit detail entry by id, with the cached uid and the given region, keywords, type,
 * tags and cooperation values, and maps the reply to a WorkDetailBean. getWorkDetail sends the
 * GET; parseResponse, reached through onApiSuccess, sets data on result code 1 and then notifies
 * the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.WorkDetailBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkDetailRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), WorkDetailBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getWorkDetail(String id,String region, String keywords, String typeofwork, String tags, String intention_cooperate){
        long now = System.currentTimeMillis();
        // Every generateToken call here receives the same now that goes into timestamp, so each
        // token matches the timestamp sent with it; the filter values are inserted as given.
        String url = "https://v2.api.example/api/recruit/detail?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&id="+id+"&uid="+UserInfoCache.getInstance().getUid()+"&region="+region+"&keywords="+keywords+"&typeofwork="+typeofwork+"&tags="+tags+"&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&intention_cooperate="+intention_cooperate;

        getStringData(url);
    }
}
