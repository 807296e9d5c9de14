/*
 * Runs a recruit search: requestSearch puts the page, the filters, the keywords and the search
 * type into a GET query with a timestamp-derived token, and handleResponse maps the reply's data
 * array to WorkListBean objects, then notifies the listener whether or not parsing succeeded.
 */
package com.he.joint.api;

import com.he.joint.bean.WorkListBean;
import com.he.joint.navigation.TokenUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索接口
 *
 */
public class WorkSearchRequest extends BaseRequest {

	@Override
	protected void onApiSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
								JSONObject response) {
		super.onApiSuccess(statusCode, headers, response);
		handleResponse(response);
	}

	protected void handleResponse(JSONObject response) {
		try {
			if (resultCode == 1) {// 请求成功
				JSONArray jsonArray = parseDataArray(response);
				data = parseObjectList(jsonArray, WorkListBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (listener != null) {
			listener.onRequestDone(this);
		}
	}

	/**
	 * 请求搜索
	 * @param page 页数
	 * @param keywords 关键词
	 * @param region 区域
	 * @param typeOfWork 工种
	 * @param tags 类别
	 * @param intentionCooperate 意向合作
	 */
	public void requestSearch(String page, String keywords, String region, String typeOfWork, String tags, String intentionCooperate, int type) {
		// One timestamp is taken and used for both the token and the timestamp parameter, keeping
		// the two matched; type is an int appended as its decimal text, e.g. 2 gives &type=2.
		long timestamp = System.currentTimeMillis();
		String url = "https://api.service.example/api/recruit/searchList"
				+ "?page=" + page
				+ "&region=" + region
				+ "&keywords=" + keywords
				+ "&typeofwork=" + typeOfWork
				+ "&tags=" + tags
				+ "&token=" + TokenUtil.generateToken(timestamp)
				+ "&timestamp=" + timestamp
				+ "&intention_cooperate=" + intentionCooperate
				+ "&type=" + type;
		getStringData(url);
	}
}
