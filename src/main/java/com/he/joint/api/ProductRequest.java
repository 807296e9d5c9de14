/*
 * Fetches one product's page by GET. The token and timestamp come from one clock reading, and the
 * product id, encoded name, tag id, page and cached user id are added. After the base class
 * handles the reply, a resultCode of 1 yields a ProductMainBean as data.
 */
package com.he.joint.api;

import android.net.Uri;

import com.he.joint.bean.ProductMainBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one product's page (companies, materials, a page of questions) as a ProductMainBean.
 */
public class ProductRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), ProductMainBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Runs in every outcome, so listeners must check data.
        if (listener != null) listener.onRequestDone(this);
    }

    public void request(String productId, String name, String tagId, int page) {
        long now = System.currentTimeMillis();
        // Only the name is passed through Uri.encode, so a name such as "A&B" is sent as "A%26B"
        // and cannot split the query. productId and tagId go in as given.
        String url = "https://v2.api.example/api/product/productMain?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now
                + "&product_id=" + productId + "&product_name=" + Uri.encode(name) + "&tag_id=" + tagId + "&page=" + page + "&user_id=" + UserInfoCache.getInstance().getUid();
        // the name is encoded above; the client's own re-encoding would decode %26 and %2B again
        getHttpClient().setURLEncodingEnabled(false);
        getStringData(url);
    }
}
