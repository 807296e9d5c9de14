/*
 * Saves a user's selection for a company and product with a GET request that carries the cached
 * user id and token. On reply code 1 the data object is mapped to CccLiuchegnBean, and then the
 * listener is notified.
 */
package com.he.joint.api;

import com.he.joint.bean.CccLiuchegnBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveUserSelectRequest extends BaseRequest {
    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (resultCode == 1) {
            try {
                data = fromJson(parseDataObject(json).toString(), CccLiuchegnBean.class);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }
    public void saveUserSelect(String companyId ,String productId ,String  drid,String requestId,String type,String inspectionState,String certificateapp) {
        long timestamp = System.currentTimeMillis();
        // Several parameters are renamed on the wire: drid is sent as district_id, requestId as
        // select, inspectionState as inspection_state and certificateapp as certificate_id. All
        // values are concatenated into the query as given.
        String url = "https://api.service.example/api/force/saveUserSelect?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp+ "&user_id="+ UserInfoCache.getInstance().getUid()+ "&user_token="+ UserInfoCache.getInstance().getUserToken()+ "&company_id="+companyId+ "&product_id="+productId+ "&district_id="+drid+ "&select="+requestId+ "&type="+type+ "&inspection_state="+inspectionState+ "&certificate_id="+certificateapp;
        getStringData(url);
    }
}
