/*
 * Fetches material navigation for a category page: loadMaterialNav sends a signed GET. When
 * resultCode is 1, handleResponse maps the data object onto a MaterialsecondlistBean, the same
 * bean the second-level material list task uses.
 */
package com.he.joint.api;

import com.he.joint.bean.MaterialsecondlistBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialNavTask  extends BaseRequest{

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

                data = (MaterialsecondlistBean) fromJson(info.toString(), MaterialsecondlistBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        // Called on every outcome.
        if (listener != null) {
            listener.onRequestDone(this);
        }

    }


    public  void loadMaterialNav(String page,String category_id){

        long timestamp = System.currentTimeMillis();
        // Unlike the material list request, category_id is always sent, so a null argument goes
        // out as category_id=null.
        String url= "https://api.service.example/api/recommend/materialNav" + "?page=" + page+ "&category_id="+category_id +"&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp;

        getStringData(url);
    }
}
