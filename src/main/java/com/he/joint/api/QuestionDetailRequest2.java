/*
 * Fetches one page of a question's detail information for the cached user and maps it to a
 * DetailinformationBean. getQuestionDetail builds a GET with q_id, user_id and page; onApiSuccess
 * then passes the reply to parseResponse, which fills data only for result code 1 and calls the
 * listener when one is set.
 */
package com.he.joint.api;

import com.he.joint.bean.DetailinformationBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailRequest2 extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), DetailinformationBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Also reached after a caught JSONException, so data may still hold its earlier value.
        if (listener != null) listener.onRequestDone(this);
    }

    public void getQuestionDetail(String questId,String page){
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/question/detailinformation?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now + "&q_id="+questId+"&user_id="+UserInfoCache.getInstance().getUid()+ "&page=" + page;

        getStringData(url);
    }
}
