/*
 * Retrieves a paged invitation list for an id and a question. When the reply code is 1, the data
 * object becomes an InvitationlistBean, and the listener is then told in all cases.
 */
package com.he.joint.api;

import com.he.joint.bean.InvitationlistBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationListRequest extends BaseRequest {

    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (resultCode == 1) {
            try {
                data = fromJson(parseDataObject(json).toString(), InvitationlistBean.class);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }

    /**
     * qId is sent as q_id beside id and page; the token and timestamp come from the same clock
     * reading.
     */
    public void getInvitationList(String id, String qId, String page) {
        long timestamp = System.currentTimeMillis();
        String url = "https://api.service.example/api/user/invitationlist?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp +"&id="+id +"&q_id="+qId +"&page="+page;
        getStringData(url);
    }
}
