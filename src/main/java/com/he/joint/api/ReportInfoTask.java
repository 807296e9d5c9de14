/*
 * Loads a filtered page of reports: loadReportInfo sends a signed GET with a category and three
 * further filters. When resultCode is 1, handleResponse maps the data object onto a
 * ReportInfoBean, then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.ReportInfoBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfoTask  extends BaseRequest {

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

                data = (ReportInfoBean) fromJson(info.toString(), ReportInfoBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public  void loadReportInfo(String page,String category_id,String condition_id,String enterprise_id,String target_id){

        long timestamp = System.currentTimeMillis();
        // The parameter names differ from the argument names: condition_id goes out as s_id,
        // enterprise_id as r_id and target_id as e_id. Null arguments are sent as the text null.
        String url= "https://api.service.example/api/recommend/report" + "?page=" + page+ "&category_id="+category_id
                +"&s_id="+condition_id+"&r_id="+enterprise_id+"&e_id="+target_id
                +"&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp;

        getStringData(url);
    }
}
