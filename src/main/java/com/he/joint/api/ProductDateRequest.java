/*
 * Fetches the whole product directory by GET, with a fixed channel value and a token and timestamp
 * from the same instant. There is no paging or user field. When resultCode is 1, the data object
 * is read as a ProductDateBean once the base class has handled the reply.
 */
package com.he.joint.api;

import com.he.joint.bean.ProductDateBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the product directory (products by pinyin initial and the top list) as ProductDateBean.
 */
public class ProductDateRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), ProductDateBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Fires regardless of outcome, so callers must check data.
        if (listener != null) listener.onRequestDone(this);
    }

    public void getProductDate() {
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/force/productDate?channel=2&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now;
        getStringData(url);
    }
}
