/*
 * Sends a new question as a POST built from RequestParams. The token and timestamp are both taken
 * from one clock reading, and image files make the body multipart. On success the base class
 * handles the reply first, and parseResponse stores a QuestionAddBean when resultCode is 1.
 */
package com.he.joint.api;

import com.he.joint.bean.QuestionAddBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Posts a question (title, content, images, asked expert) as multipart; data is a QuestionAddBean.
 */
public class QuestionSubmitRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), QuestionAddBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // The listener hears back even when parsing failed, so data must be checked.
        if (listener != null) listener.onRequestDone(this);
    }

    public void postQuestionSubmit(String title, String content, List<String> pathList, String expertId) {
        long timestamp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        params.put("user_id", UserInfoCache.getInstance().getUid());
        params.put("user_token", UserInfoCache.getInstance().getUserToken());
        params.put("title", title);
        params.put("content", content);
        params.put("expert_id", expertId);
        params.put("token", TokenUtil.generateToken(timestamp));
        // The timestamp sent is the same value the token was generated from.
        params.put("timestamp", timestamp);

        // Each path becomes a numbered images[i] file part, and an empty list sends no images. A
        // path whose file cannot be opened is skipped but keeps its index, so with three paths and
        // the second missing, only images[0] and images[2] are sent.
        for (int i = 0; i < pathList.size(); i++) {
            try {
                params.put("images[" + i + "]", new File(pathList.get(i)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Unlike the GET requests, all fields travel in the POST body, not the URL.
        postStringData("https://api.service.example/api/question/questionSubmit", params);
    }
}
