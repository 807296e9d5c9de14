/*
 * Fetches one page of offices by GET. The URL is signed with a token and timestamp from one clock
 * reading and needs no user fields. Once the base class has handled the reply, a resultCode of 1
 * turns the data object into an AddressBean.
 */
package com.he.joint.api;

import com.he.joint.bean.AddressBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of the offices of a tag in a city (0 = any) and district (0 = all), with the
 * city's districts, as an AddressBean.
 */
public class OfficeListRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);
                this.data = fromJson(o.toString(), AddressBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Reached in every outcome, so the listener must check data before use.
        if (listener != null) listener.onRequestDone(this);
    }

    /**
     * Passing tag 3, page 1, city 0 and district 0 asks for the first page of tag 3 offices in any
     * city and all districts.
     */
    public void loadOfficeList(int tagId, int page, int cityId, int districtId) {
        long now = System.currentTimeMillis();
        String url = "https://v2.api.example/api/check/officeList?token=" + TokenUtil.generateToken(now) + "&timestamp=" + now
                + "&tag_id=" + tagId + "&page=" + page + "&city_id=" + cityId + "&district_id=" + districtId;
        getStringData(url);
    }
}
