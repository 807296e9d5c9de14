/*
 * Loads a page of the new-product home feed: loadHomePage sends a signed GET with the page number.
 * When resultCode is 1, handleResponse maps the data object onto a CccShouyeNewBean, and then it
 * calls the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.CccShouyeNewBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class NewProductHomeTask extends BaseRequest{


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

                data = (CccShouyeNewBean) fromJson(info.toString(), CccShouyeNewBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public void loadHomePage(int page ) {
        long timestamp = System.currentTimeMillis();

        // The int page prints as a plain number, so page 1 gives a URL ending in &page=1; no user
        // values are sent.
        String url = "https://api.service.example/api/force/newProductHomePage" + "?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp
                + "&page=" + page;

        getStringData(url);
    }
}
