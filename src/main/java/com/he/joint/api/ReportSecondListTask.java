/*
 * Loads the second-level report list for a category: loadReportSecondList sends a signed GET. On a
 * resultCode of 1, handleResponse maps the data object onto a ReportsecondlistBean, and then the
 * listener is notified.
 */
package com.he.joint.api;

import com.he.joint.bean.ReportsecondlistBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSecondListTask extends BaseRequest{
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

                data = (ReportsecondlistBean) fromJson(info.toString(), ReportsecondlistBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        // Called on every outcome.
        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public  void loadReportSecondList(String page,String category_id ){

        long timestamp = System.currentTimeMillis();
        String url;
            // page and category_id are strings inserted as given, so a page of "1" and category
            // "5" give ?page=1&category_id=5 followed by the token and timestamp.
            url = "https://api.service.example/api/recommend/reportsecondlist" + "?page=" + page+ "&category_id="+category_id +"&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp;

        getStringData(url);

    }
}
