/*
 * Fetches one company's product page by GET. The token and timestamp share one clock reading, and
 * the cached user id is added. After the base class sees the reply, parseResponse keeps a
 * ProductCompanyBean as data only when resultCode is 1.
 */
package com.he.joint.api;

import com.he.joint.bean.ProductCompanyBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one company's page for one of its products (details, likes, ratings, a page of that
 * product's items) as a ProductCompanyBean.
 */
public class ProductCompanyRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), ProductCompanyBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Notifies even after a JSON error or another result code, so data may not have been set
        // by this reply.
        if (listener != null) listener.onRequestDone(this);
    }

    public void request(String productId, String companyId, int page) {
        long now = System.currentTimeMillis();
        // productId and companyId are strings appended unencoded, while page is an int; the user
        // id goes along without the user token.
        String url = "https://v2.api.example/api/product/productCompany?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now
                + "&product_id=" + productId + "&company_id=" + companyId + "&page=" + page + "&user_id=" + UserInfoCache.getInstance().getUid();
        getStringData(url);
    }
}
