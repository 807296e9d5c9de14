/*
 * Runs a search and maps the reply to a SearchListBean. searchList escapes the free-text values
 * with Uri.encode, adds the optional report filters only when they are non-empty, and then sends
 * the GET with the client's URL encoding turned off. The reply passes from onApiSuccess to
 * parseResponse, which notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.SearchListBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.StringUtils2;

import android.net.Uri;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), SearchListBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void searchList(String page,String type, String parameter,String sId,String rId,String eId,String reportTitle,String reportCompanyName){
        long now = System.currentTimeMillis();
        // Uri.encode escapes separators such as & and = in the search text, so a&b becomes a%26b
        // and stays one query value.
        String url = "https://v2.api.example/api/search/searchList?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&page="+page+"&type="+type+"&parameter="+Uri.encode(parameter);
        // s_id, r_id and e_id are always appended, unlike the two report filters below.
        url +="&s_id="+sId;
        url +="&r_id="+rId;
        url +="&e_id="+eId;
        if (StringUtils2.isNotEmpty(reportTitle)){
            url +="&report_title="+Uri.encode(reportTitle);
        }
        if (StringUtils2.isNotEmpty(reportCompanyName)){
            url +="&report_company_name="+Uri.encode(reportCompanyName);
        }
        url +="&memberid="+UserInfoCache.getInstance().getUid();
        // the text values are encoded above; the client's own re-encoding would decode %26 again
        getHttpClient().setURLEncodingEnabled(false);
        getStringData(url);
    }
}
