/*
 * Generic request that parses its reply into T in one of three shapes fixed at construction,
 * sending a GET via requestUrl or a POST via requestWithParams. Callers chain setCallback and a
 * params setter before firing; params reach only the POST. The listener is called even when
 * parsing is skipped or fails.
 */
package com.he.joint.network.request;

import com.he.joint.api.BaseRequest;
import com.he.joint.session.UserInfoCache;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装的json请求类
 */
public class JsonRequest2<T> extends BaseRequest {
    /**
     * When non-null, selects the mixed-list parse and makes wrapped irrelevant, since that branch
     * is checked first.
     */
    private String dataKey = null;
    Class<T> clazz;
    private boolean wrapped;
    private RequestParams params;

    public JsonRequest2(Class<T> clazz) {
        this.clazz = clazz;
        wrapped = false;
    }

    public JsonRequest2(Class<T> clazz, boolean wrapped){
        this.clazz = clazz;
        this.wrapped = wrapped;
    }

    public JsonRequest2(Class<T> clazz, boolean wrapped, String key) {
        this.clazz = clazz;
        this.wrapped = wrapped;
        this.dataKey = key;
    }

    @Override
    protected void onApiSuccess(int statusCode, Header[] headers,
                                JSONObject response) {
        super.onApiSuccess(statusCode, headers, response);
        handleResponse(response);
    }

    protected void handleResponse(JSONObject response) {
        try {
            if (resultCode == 1) {// 请求成功
                // With dataKey set, the data array goes through parseMixedList; otherwise the data
                // object is either unwrapped into a list via parseListArray and parseObjectList
                // (wrapped) or read whole as one T with fromJson.
                if (dataKey != null) {
                    JSONArray jsonArray = parseDataArray(response);
                    data = parseMixedList(jsonArray, clazz, dataKey);
                } else {
                    // This local shadows the field, which is why the assignments below use
                    // this.data.
                    JSONObject data = parseDataJsonObject(response);
                    if (wrapped) { // 返回的数据是整个wrap了一层, 不直接是list的情况
                        JSONArray jsonArray = parseListArray(data);
                        this.data = parseObjectList(jsonArray, clazz);
                    } else {
                        this.data = fromJson(data.toString(), clazz);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onRequestDone(this);
        }
    }

    /**
     * 把请求真正的发出去
     */
    public void requestWithParams(String url) {
        postStringData(url, params);
    }

    public void requestUrl(String url) {
        getStringData(url);
    }

    public JsonRequest2 setCallback(BaseRequest.OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    public JsonRequest2 setParams(RequestParams params) {
        this.params = params;
        return this;
    }

    /**
     * 把请求参数的设置做一下
     */
    public JsonRequest2 useDefaultParams() {
        // Replaces params with a fresh set holding the cached user token (not a TokenUtil token)
        // and the current time.
        long timestamp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        params.put("token", UserInfoCache.getInstance().getUserToken());
        params.put("timestamp", timestamp);
        this.params = params;
        return this;
    }

    public JsonRequest2 addAuthParams(RequestParams params) {
        // Adds token and timestamp to the caller's own params object and keeps that object for the
        // POST.
        long timestamp = System.currentTimeMillis();
        params.put("token", UserInfoCache.getInstance().getUserToken());
        params.put("timestamp", timestamp);
        this.params = params;
        return this;
    }
}
