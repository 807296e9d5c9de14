/*
 * Fetches one page of comments for a company and maps the reply to a CompanyEvaluateBean.
 * getCompanyCommentList builds a signed GET URL and sends it; the reply arrives in onApiSuccess,
 * which hands it to parseResponse, and parseResponse then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.CompanyEvaluateBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyCommentListRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        // Only a result code of 1 is parsed; any other code leaves data as it was, and the
        // listener is still called.
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), CompanyEvaluateBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getCompanyCommentList(String id,int page){
        long now = System.currentTimeMillis();
        // The uid is read from UserInfoCache at call time, and channel is fixed at 2.
        String url = "https://test.api.example/api/force/companyCommentList?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&company_id="+id+"&page="+page+"&channel=2"+"&uid="+UserInfoCache.getInstance().getUid();
        getStringData(url);
    }
}
