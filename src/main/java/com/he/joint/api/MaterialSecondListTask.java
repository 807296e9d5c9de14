/*
 * Loads the second-level material list for a category: loadMaterialSecondList sends a signed GET.
 * After the base handling, handleResponse maps the data object onto a MaterialsecondlistBean when
 * resultCode is 1.
 */
package com.he.joint.api;

import com.he.joint.bean.MaterialsecondlistBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialSecondListTask extends BaseRequest{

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
                // Only logged; the listener still runs.
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }

    public  void loadMaterialSecondList(String page,String category_id){

        long timestamp = System.currentTimeMillis();
        // Same query shape as the navigation request: page and category_id first, then the token
        // and the timestamp it was built from.
        String url= "https://api.service.example/api/recommend/materialsecondlist" + "?page=" + page+ "&category_id="+category_id +"&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp;

        getStringData(url);
    }
}
