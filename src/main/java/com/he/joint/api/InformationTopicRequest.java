/*
 * Fetches a page of recommended information topics. On reply code 1 the data object is mapped to
 * InformationTopicBean. The listener is called afterwards even when code differs or parsing fails,
 * leaving data unset.
 */
package com.he.joint.api;

import com.he.joint.bean.InformationTopicBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationTopicRequest extends BaseRequest {

    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (resultCode == 1) {
            try {
                data = fromJson(parseDataObject(json).toString(), InformationTopicBean.class);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }

    /**
     * Only the page number varies between calls; the token is regenerated from a fresh timestamp
     * for each request.
     */
    public void getInformationTopic(String page) {
        long timestamp = System.currentTimeMillis();
        String url = "https://api.service.example/api/recommend/informationTopic?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp +"&page="+page;
        getStringData(url);
    }
}
