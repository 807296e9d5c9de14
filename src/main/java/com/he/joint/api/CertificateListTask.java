/*
 * Loads one page of certificates for a company. loadCertificateList sends the request, and
 * handleResponse runs from onApiSuccess after the base handling. When resultCode is 1 it turns the
 * data array into a list of CccZhengShuBean, and then it notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.CccZhengShuBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateListTask extends BaseRequest{


    @Override
    protected void onApiSuccess(int resultCode, Header[] headers, JSONObject response) {
        super.onApiSuccess(resultCode, headers, response);

        handleResponse(response);

    }

    protected void handleResponse(JSONObject response) {


        if (this.resultCode == 1) {
            JSONObject baseBean = response;


            try {
                JSONArray info = parseDataArray(baseBean);

                data = parseObjectList(info,CccZhengShuBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        // The listener is called on every path, so after a non-1 code or a JSONException it sees
        // data unchanged by this method.
        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public void loadCertificateList(int page,String companyid,int s_id) {
        long timestamp = System.currentTimeMillis();


        // page and s_id are ints, so they always print as plain numbers; for example, page 2 gives
        // &page=2.
        String url = "https://api.service.example/api/force/certificateList" + "?token=" + TokenUtil.generateToken(timestamp)
                + "&timestamp=" + timestamp + "&user_id="+UserInfoCache.getInstance().getUid()
                + "&user_token="+UserInfoCache.getInstance().getUserToken()+"&page="+page+"&companyid="+companyid
                +"&s_id="+s_id;


        getStringData(url);

    }
}
