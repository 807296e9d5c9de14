/*
 * Fetches an expert's answered questions by GET. The token and timestamp come from one clock
 * reading. After the base class has seen the reply, a resultCode of 1 leads to the data object
 * being read as an ExpertReplyListBean.
 */
package com.he.joint.api;

import com.he.joint.bean.ExpertReplyListBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads an expert's profile with one page of the questions the expert answered, sorted by sort
 * ("new" or "hot"), as an ExpertReplyListBean.
 */
public class ExpertReplyRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), ExpertReplyListBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Notified whether or not data was filled, so a failed parse still ends the request for
        // the caller.
        if (listener != null) listener.onRequestDone(this);
    }

    public void getExpertReplies(String page, String expertId, String sort) {
        long now = System.currentTimeMillis();
        // Unlike the question-list requests, this URL carries the user id but no user token; page,
        // expertId and sort are appended unencoded.
        String url = "https://v2.api.example/api/user/expertReplyList?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now
                + "&page=" + page + "&expert_id=" + expertId + "&sort=" + sort + "&user_id=" + UserInfoCache.getInstance().getUid();
        getStringData(url);
    }
}
