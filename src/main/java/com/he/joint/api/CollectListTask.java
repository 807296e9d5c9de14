/*
 * Loads a page of collected items of a given type for the cached user. loadCollectList picks the
 * endpoint by type and sends the same query to either one. The reply goes through onApiSuccess to
 * handleResponse, which maps the data object onto a CollectListBean when resultCode is 1 and then
 * notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.CollectListBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.UserInfoCache;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectListTask extends BaseRequest {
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

                data = (CollectListBean) fromJson(info.toString(), CollectListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public void loadCollectList(String type,String page) {
        long timestamp = System.currentTimeMillis();

        String url;

        // "3".equals(type) is null-safe: a null type takes the RequestCodes.COLLECT_LIST_URL
        // branch, as does any other value such as "1", and is appended as type=null.
        if ("3".equals(type)){
            // The cached user token goes out twice, under user_token and usertoken, in both
            // branches.
            url="https://api.service.example/api/favorite/collectlist"+ "?token=" + TokenUtil.generateToken(timestamp)
                    + "&timestamp=" + timestamp + "&page="+page+"&type="+type+"&user_id="+ UserInfoCache.getInstance().getUid()
                    + "&user_token="+UserInfoCache.getInstance().getUserToken()+ "&usertoken="+UserInfoCache.getInstance().getUserToken();

        }else{
            url=RequestCodes.COLLECT_LIST_URL+ "?token=" + TokenUtil.generateToken(timestamp)
                    + "&timestamp=" + timestamp + "&page="+page+"&type="+type+"&user_id="+ UserInfoCache.getInstance().getUid()
                    + "&user_token="+UserInfoCache.getInstance().getUserToken()+ "&usertoken="+UserInfoCache.getInstance().getUserToken();

        }

        getStringData(url);

    }
}
