/*
 * Fetches a sorted page of questions. On reply code 1 the data object is mapped to
 * QuestionListBean, and the listener is notified afterwards in all cases.
 */
package com.he.joint.api;

import com.he.joint.bean.QuestionListBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListRequest extends BaseRequest {

    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (resultCode == 1) {
            try {
                data = fromJson(parseDataObject(json).toString(), QuestionListBean.class);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }

    public void getQuestionList(String sort, String page) {
        long timestamp = System.currentTimeMillis();
        // sort and page are appended unchanged, so the caller must supply values the server
        // accepts.
        String url = "https://api.service.example/api/question/questionList?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp +"&sort="+sort +"&page="+page;
        getStringData(url);
    }
}
