/*
 * Saves a detailed list: saveDetailedList packs its fields and the cached user id into a signed
 * GET. When resultCode is 1, handleResponse maps the returned data object onto a SaveResuleBean,
 * and then it notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.SaveResuleBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import android.net.Uri;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveDetailedListTask extends BaseRequest{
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

                data = (SaveResuleBean) fromJson(info.toString(), SaveResuleBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public void saveDetailedList(String detail_name,String attach_ids, int office_id,int status,int detailed_list_id,int tag_id, String fource,String attach_plan) {
        long timestamp = System.currentTimeMillis();


        // Only detail_name passes through Uri.encode, so detail_name "a b" becomes a%20b. The
        // other values, including the fource argument sent as force, go in as passed.
        String url = "https://api.service.example/api/check/saveDetailedList" + "?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp+
            "&detail_name="+Uri.encode(detail_name)+"&attach_ids="+attach_ids+"&office_id="+office_id+"&user_id="+UserInfoCache.getInstance().getUid()+
            "&status="+status+"&detailed_list_id="+detailed_list_id+"&tag_id="+tag_id+"&force="+fource+"&attach_plan="+attach_plan;


        // detail_name is encoded above; the client's own re-encoding would decode %26 again
        getHttpClient().setURLEncodingEnabled(false);
        // setURLEncodingEnabled(false) must run before this call so the already encoded
        // detail_name is sent unchanged.
        getStringData(url);

    }
}
