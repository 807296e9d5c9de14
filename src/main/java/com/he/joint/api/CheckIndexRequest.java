/*
 * Loads the check index for a tag. On reply code 1 the data object is mapped to BaoShenBaoYanBean,
 * and the listener is then notified in every case.
 */
package com.he.joint.api;

import com.he.joint.bean.BaoShenBaoYanBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckIndexRequest extends BaseRequest {
    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (resultCode == 1) {
            try {
                data = fromJson(parseDataObject(json).toString(), BaoShenBaoYanBean.class);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }
    /**
     * The uid argument is sent to the server as tag_id, together with a token and the timestamp it
     * was built from.
     */
    public void getCheckIndex(int uid) {
        long timestamp = System.currentTimeMillis();
        String url = "https://api.service.example/api/check/index?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp +"&tag_id="+uid;
        getStringData(url);
    }
}
