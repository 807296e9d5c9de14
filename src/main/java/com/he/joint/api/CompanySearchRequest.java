package com.he.joint.api;

import android.net.Uri;

import com.he.joint.bean.CccSearchBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On code 1, data holds a CccSearchBean parsed from "data". Otherwise data is left unchanged.
 */
public class CompanySearchRequest extends BaseRequest {
    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (resultCode == 1) {
            try {
                data = fromJson(parseDataJsonObject(json).toString(), CccSearchBean.class);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }
    public void searchCompanies(int  pagen,String searchKey ,int type,int status) {
        long timestamp = System.currentTimeMillis();
        // searchKey is URL encoded before it is appended, so spaces or '&' in user input keep
        // the query intact; the client's own re-encoding, which would decode %26 back to '&', is
        // turned off for this request.
        String url = "https://api.service.example/api/force/companysearchlist?token=" + TokenUtil.generateToken(timestamp)  + "&timestamp=" + timestamp+ "&page="+pagen +"&searchkey="+Uri.encode(searchKey)+"&type="+type+ "&status="+status;
        getHttpClient().setURLEncodingEnabled(false);
        getStringData(url);
    }
}
