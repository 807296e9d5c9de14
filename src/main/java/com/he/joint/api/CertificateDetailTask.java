/*
 * Fetches one certificate's detail: loadCertificateDetail builds a signed GET URL for
 * getStringData. The reply returns through onApiSuccess, which runs the base handling before
 * handleResponse. Only a resultCode of 1 maps the data object onto a ReportDetailBean in the
 * inherited data field, and the listener is told either way.
 */
package com.he.joint.api;

import com.he.joint.bean.ReportDetailBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificateDetailTask extends BaseRequest{
    @Override
    protected void onApiSuccess(int resultCode, Header[] headers, JSONObject response) {
        super.onApiSuccess(resultCode, headers, response);

        handleResponse(response);

    }

    protected void handleResponse(JSONObject response) {


        if (this.resultCode == 1) {
            JSONObject baseBean = response;


            try {
                JSONObject info = parseDataObject(baseBean);

                data = (ReportDetailBean) fromJson(info.toString(), ReportDetailBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public  void loadCertificateDetail(String id,String type){

        long timestamp = System.currentTimeMillis();

        // One timestamp value feeds both the token and the timestamp parameter, so the two always
        // agree.
        String url = "https://api.service.example/api/force/certificateDetail" + "?id=" + id +  "&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp
                +"&user_id="+ UserInfoCache.getInstance().getUid()+"&type="+type;

        getStringData(url);


    }
}
