/*
 * Posts a reply to a question, with optional image files, as a form request that includes the
 * cached user id and token. A JSON reply only notifies the listener.
 */
package com.he.joint.api;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import com.he.joint.session.UserInfoCache;
import com.he.joint.navigation.TokenUtil;

import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class QuestionReplyRequest extends BaseRequest {

    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (listener != null) {
            listener.onRequestDone(this);
        }
    }

    public void postQuestionReply(String qId, String content, List<String> pathList) {
        long timestamp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        params.put("user_id", UserInfoCache.getInstance().getUid());
        params.put("user_token", UserInfoCache.getInstance().getUserToken());
        params.put("q_id", qId);
        params.put("content", content);
        params.put("token", TokenUtil.generateToken(timestamp));
        params.put("timestamp", timestamp);

        // Each file goes under its list index, as images[0], images[1] and so on. An empty list
        // sends no images.
        for(int i = 0;i<pathList.size(); i++){
            try {
                params.put("images["+i+"]", new File(pathList.get(i)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        postStringData("https://api.service.example/api/answer/questionReply", params);
    }
}
