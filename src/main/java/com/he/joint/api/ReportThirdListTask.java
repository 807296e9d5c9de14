/*
 * Loads the third-level report list for a category: loadReportThirdList sends a signed GET with
 * the id as category_id. When resultCode is 1, handleResponse turns the data array into
 * ReportThirdBean objects. If parseObjectList returns null, a fixed list is stored instead, so
 * data is a list whenever parsing gets that far. The listener is notified on every outcome.
 */
package com.he.joint.api;

import com.he.joint.bean.ReportThirdListBean;
import com.he.joint.navigation.TokenUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportThirdListTask extends BaseRequest{
    @Override
    protected void onApiSuccess(int resultCode, Header[] headers, JSONObject response) {
        super.onApiSuccess(resultCode, headers, response);

        handleResponse(response);

    }

    protected void handleResponse(JSONObject response) {


        if (this.resultCode == 1) {
            JSONObject baseBean = response;


            try {
                JSONArray info = parseDataArray(baseBean);

                // The raw List type lets the fixed ArrayList of beans be assigned below without a
                // cast.
                List list = parseObjectList(info,ReportThirdListBean.ReportThirdBean.class);

                // no list in the response: fall back to placeholder entries
                if (list==null){

                    // Only null triggers this; an empty but non-null list is kept as is. Six beans
                    // follow, each with id "28" and a fixed title, each title longer than the one
                    // before.
                    list=new ArrayList<ReportThirdListBean.ReportThirdBean>();
                    ReportThirdListBean.ReportThirdBean bean=new ReportThirdListBean.ReportThirdBean();
                    bean.id="28";
                    bean.title="测试测试";

                    list.add(bean);


                    // bean is reassigned to a fresh object before each add, so the list holds six
                    // distinct beans rather than one repeated.
                    bean=new ReportThirdListBean.ReportThirdBean();
                    bean.id="28";
                    bean.title="测试测试测试";

                    list.add(bean);

                    bean=new ReportThirdListBean.ReportThirdBean();
                    bean.id="28";
                    bean.title="测试测试测试测试";

                    list.add(bean);
                    bean=new ReportThirdListBean.ReportThirdBean();
                    bean.id="28";
                    bean.title="测试测试测试测试测试";

                    list.add(bean);

                    bean=new ReportThirdListBean.ReportThirdBean();
                    bean.id="28";
                    bean.title="测试测试测试测试测试测试";

                    list.add(bean);

                    bean=new ReportThirdListBean.ReportThirdBean();
                    bean.id="28";
                    bean.title="测试测试测试测试测试测试测试";

                    list.add(bean);
                }
                // Reached with either the parsed list or the fixed one.
                data = list;
            } catch (JSONException e) {
                e.printStackTrace();

            }


        }


        if (listener != null) {
            listener.onRequestDone(this);
        }

    }

    public void loadReportThirdList(String page,String id){
        long timestamp = System.currentTimeMillis();

        String url = "https://api.service.example/api/recommend/reportThirdList" + "?page=" + page+ "&category_id="+id
                +"&token=" + TokenUtil.generateToken(timestamp) + "&timestamp=" + timestamp;

        getStringData(url);
    }
}
