/*
 * Fetches the details of one question for the current user. When the reply code is 1, the data
 * object is mapped to QuestionDetailBean. The listener is called afterwards whether or not data
 * was filled.
 */
package com.he.joint.api;

import com.he.joint.bean.QuestionDetailBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailRequest extends BaseRequest {

    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (resultCode == 1) {
            try {
                data = fromJson(parseDataObject(json).toString(), QuestionDetailBean.class);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }

    public void getQuestionDetail(String qId) {
        long timestamp = System.currentTimeMillis();
        // The cached user id is sent with the question id, so the reply can reflect that user; an
        // empty cached uid is sent as an empty value.
        String url = "https://api.service.example/api/question/questionDetails?id="+qId +"&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp + "&user_id=" + UserInfoCache.getInstance().getUid();
        getStringData(url);
    }}
