/*
 * Fetches one page of a user's fans: requestOwnFans sends a GET with a timestamp-derived token,
 * that timestamp, the user id and the page, and handleResponse maps the reply's data array to
 * OwnfansBean objects, then notifies the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.OwnfansBean;
import com.he.joint.navigation.TokenUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnFansRequest extends BaseRequest {

	@Override
	protected void onApiSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
								JSONObject response) {
		super.onApiSuccess(statusCode, headers, response);
		handleResponse(response);
	}

	/**
	 * Parses only when resultCode is 1; otherwise, or on a JSONException, data is left as it was,
	 * but the listener is still called.
	 */
	protected void handleResponse(JSONObject response) {
		try {
			if (resultCode == 1) {// 请求成功
				JSONArray jsonArray = parseDataArray(response);
				data = parseObjectList(jsonArray, OwnfansBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (listener != null) {
			listener.onRequestDone(this);
		}
	}

	/**
	 * 我的粉丝
	 *
	 * @param userId
	 *            用户id
	 * @param page
	 *            分页
	 */
	public void requestOwnFans(String userId, String page) {
		long timestamp = System.currentTimeMillis();
		String url = "https://api.service.example/api/attention/ownfans"
				+ "?token="
				+ TokenUtil.generateToken(timestamp)
				+ "&timestamp="
				+ timestamp
				+ "&a_uid=" + userId
				+ "&page=" + page;

		getStringData(url);
	}
}
