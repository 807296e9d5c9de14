/*
 * Loads a page of companies as a list of CompanyListsBean. getCompanyList sends a GET, and the
 * reply flows from onApiSuccess into parseResponse, which converts the data array item by item and
 * then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.CompanyListsBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyListPageRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                // The payload is read as an array, not an object; a JSONException, such as one
                // from a non-array payload, is printed and skips the assignment to data.
                JSONArray o = parseDataArray(data);

                this.data = parseObjectList(o, CompanyListsBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getCompanyList(int id,int next_id,int district_id,int page){
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/force/companyList?channel=2&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now + "&id="+id+"&next_id="+next_id+"&district_id="+district_id+"&page="+page;
        getStringData(url);
    }
}
