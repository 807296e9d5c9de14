/*
 * Asks for the certification process of a company and product. When the reply code is 1, the data
 * field is base64-decoded and mapped to CccChushiBean. The listener is notified whether or not
 * that parsing produced a value.
 */
package com.he.joint.api;

import com.he.joint.bean.CccChushiBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CertifyingProcessRequest extends BaseRequest {
    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (resultCode == 1) {
            try {
                // fromJson returns null when the decoded text does not fit the bean, so data can
                // stay null even with code 1.
                data = fromJson(parseBase64Data(json), CccChushiBean.class);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }
    public void getCertifyingProcess(String companyId ,String productId) {
        long timestamp = System.currentTimeMillis();
        String url = "https://api.service.example/api/force/certifyingProcess?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp +"&company_id="+companyId +"&product_id="+productId;
        getStringData(url);
    }
}
