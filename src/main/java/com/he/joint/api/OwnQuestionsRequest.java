/*
 * Fetches one page of the questions a user has asked: requestOwnQuestions sends a GET carrying a
 * token generated from the current time, that same time, the user id and the page, and
 * handleResponse maps the reply's data array to OwnquestionlistBean objects.
 */
package com.he.joint.api;

import com.he.joint.bean.OwnquestionlistBean;
import com.he.joint.navigation.TokenUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnQuestionsRequest extends BaseRequest {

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
				data = parseObjectList(jsonArray, OwnquestionlistBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached on success, on a resultCode other than 1, and after a caught JSONException
		// alike, so the listener must not assume data was filled.
		if (listener != null) {
			listener.onRequestDone(this);
		}
	}

	/**
	 * 我提出的问题
	 *
	 * @param userId
	 *            用户id
	 * @param page
	 *            分页
	 */
	public void requestOwnQuestions(String userId, String page) {
		long timestamp = System.currentTimeMillis();
		String url = "https://api.service.example/api/question/ownquestionlist"
				+ "?token="
				+ TokenUtil.generateToken(timestamp)
				+ "&timestamp="
				+ timestamp
				+ "&a_uid=" + userId
				+ "&page=" + page;

		getStringData(url);
	}
}
