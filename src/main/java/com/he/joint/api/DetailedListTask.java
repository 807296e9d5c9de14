/*
 * Loads a detailed list for a tag, office and status: loadDetailedList adds the cached user id and
 * token to a signed GET. handleResponse maps the data object onto a MeternalBean when resultCode
 * is 1. The listener is notified after parsing, whether it succeeded or not.
 */
package com.he.joint.api;

import com.he.joint.bean.MeternalBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedListTask extends BaseRequest{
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

                data = (MeternalBean) fromJson(info.toString(), MeternalBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public void loadDetailedList(int tag_id, int office_id, int status,int detailed_list_id) {
        long timestamp = System.currentTimeMillis();


        // All four arguments are ints and print as plain numbers; for example, tag_id 3 and status
        // 0 give &tag_id=3 and &status=0. The user values are read from UserInfoCache at call
        // time.
        String url = "https://api.service.example/api/check/getDetailedList" + "?token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp+
                "&tag_id="+tag_id+"&user_token="+UserInfoCache.getInstance().getUserToken()+"&office_id="+office_id+"&user_id="+UserInfoCache.getInstance().getUid()+
                "&status="+status+"&detailed_list_id="+detailed_list_id;


        getStringData(url);

    }
}
