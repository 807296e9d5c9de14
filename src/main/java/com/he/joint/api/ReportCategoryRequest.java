/*
 * Loads a page of report categories for an id. When the reply code is 1, the data object becomes a
 * ReportCateListBean. The listener is notified afterwards in every case.
 */
package com.he.joint.api;

import com.he.joint.bean.ReportCateListBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportCategoryRequest extends BaseRequest {

    @Override
    protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
        super.onApiSuccess(httpStatus, headers, json);
        onDataParsed(json);
    }

    protected void onDataParsed(JSONObject json) {
        if (resultCode == 1) {
            try {
                data = fromJson(parseDataObject(json).toString(), ReportCateListBean.class);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }


    public void getReportCategories(String page, String id) {
        long timestamp = System.currentTimeMillis();

        String url;
        // Page and id come first in the query, followed by the token and the timestamp it was
        // derived from.
        url = "https://api.service.example/api/document/reportCate?page=" + page +"&id=" + id +"&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp;
        getStringData(url);
    }

}
