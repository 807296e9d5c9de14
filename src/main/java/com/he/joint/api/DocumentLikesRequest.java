/*
 * Requests the like information of a document and maps the reply to a DocumentLikesBean.
 * getDocumentLikes builds a GET URL that carries the device id and, when a user id is cached, that
 * id too; the reply then passes through onApiSuccess into parseResponse, which notifies the
 * listener.
 */
package com.he.joint.api;

import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.StringUtils2;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentLikesRequest extends BaseRequest {

    @Override protected void onApiSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onApiSuccess(statusCode, headers, data);
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        if (resultCode == 1) {
            try {
                JSONObject o = parseDataObject(data);

                this.data = fromJson(o.toString(), DocumentLikesBean.class);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (listener != null) listener.onRequestDone(this);
    }

    public void getDocumentLikes(String id,String likes){
        long now = System.currentTimeMillis();
        // The likes argument is sent as the type parameter.
        String url = "https://v2.api.example/api/document/onlylikes?id="+id+"&type="+likes+"&token=" + TokenUtil.generateToken(now) + "&timestamp=" + now +"&equipment="+AppManager.getInstance().getDeviceId();
        // user_id is appended only when StringUtils2.isNotEmpty accepts the cached uid, so a
        // request without a uid carries only the device id.
        if (StringUtils2.isNotEmpty(UserInfoCache.getInstance().getUid())){
            url+="&user_id="+UserInfoCache.getInstance().getUid();
        }
        getStringData(url);
    }
}
