/*
 * Uploads local image files for an order by POST and maps the reply to a QuestionAddBean.
 * uploadImages puts the user's id and token, the signing token and timestamp, the order number and
 * each file into one RequestParams and then posts it. The reply goes through onApiSuccess into
 * parseResponse, which notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.QuestionAddBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadRequest extends BaseRequest {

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
        if (listener != null) listener.onRequestDone(this);
    }

    public void uploadImages(List<String> uploadedList, String orderNumber) {
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/check/uploadImage" ;

        RequestParams params = new RequestParams();
        params.put("user_id", UserInfoCache.getInstance().getUid());
        params.put("user_token", UserInfoCache.getInstance().getUserToken());
        params.put("token", TokenUtil.generateToken(now));
        params.put("timestamp", now);
        params.put("order_number", orderNumber);
        // Files are keyed by their position in the list, so two paths give images[0] and
        // images[1]. A path that raises FileNotFoundException is printed and skipped, but its
        // index is still used up, so keys can have gaps such as images[0] and images[2].
        for (int i = 0; i < uploadedList.size(); i++) {
            try {
                params.put("images[" + i + "]", new File(uploadedList.get(i)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        postStringData(url, params);
    }
}
