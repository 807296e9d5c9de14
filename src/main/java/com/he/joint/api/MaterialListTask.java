/*
 * Loads a page of materials, optionally for one category: loadMaterialList builds one of two GET
 * URLs. When resultCode is 1, handleResponse maps the data object onto a MaterialListBean, and
 * then it notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.MaterialListBean;
import com.he.joint.navigation.TokenUtil;
import com.he.joint.utils.StringUtils2;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialListTask extends BaseRequest{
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

                data = (MaterialListBean) fromJson(info.toString(), MaterialListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }



    public  void loadMaterialList(String page,String category_id){

        long timestamp = System.currentTimeMillis();
        String url;
        // The category_id parameter is added only when StringUtils2.isNotEmpty accepts it;
        // otherwise the request is page-only, so page "2" with no category gives ?page=2&token=...
        if (StringUtils2.isNotEmpty(category_id)){
            url = "https://api.service.example/api/document/materialList" + "?page=" + page+ "&category_id="+category_id +"&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp;

        }else{
            // Apart from the missing category_id, the query matches the branch above, with page
            // first.
            url= "https://api.service.example/api/document/materialList" + "?page=" + page +"&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp;

        }

        getStringData(url);

    }
}
