/*
 * Fetches one page of industry information for an id. When the reply code is 1, the data object is
 * mapped to IndustryBean, and the listener is notified afterwards either way.
 */
package com.he.joint.api;

import com.he.joint.bean.IndustryBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustryRequest extends BaseRequest {

    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (resultCode == 1) {
            try {
                data = fromJson(parseDataObject(json).toString(), IndustryBean.class);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }

    /**
     * id and page are passed as strings and appended to the query as given; the token and
     * timestamp share one clock reading.
     */
    public void getIndustry(String id, String page) {
        long timestamp = System.currentTimeMillis();
        String url = "https://api.service.example/api/user/industry?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp +"&id="+id +"&page="+page;
        getStringData(url);
    }
}
