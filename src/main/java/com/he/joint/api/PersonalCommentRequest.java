/*
 * Loads one page of comments for the personal center: requestComments sends a GET to
 * RequestCodes.PERSONAL_COMMENT_URL, and handleResponse maps the reply's data array to
 * PersonalCommentBean objects before calling the listener.
 */
package com.he.joint.api;

import com.he.joint.bean.response.PersonalCommentBean;
import com.he.joint.navigation.RequestCodes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心的请求评论数据接口
 *
 */
public class PersonalCommentRequest extends BaseRequest {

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
				data = parseObjectList(jsonArray, PersonalCommentBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (listener != null) {
			listener.onRequestDone(this);
		}
	}
	/**
	 * No TokenUtil token is sent; the caller's usertoken and a fixed channel of 2 go in the query,
	 * e.g. uid "7" and page 3 give ?timestamp=<now>&uid=7&page=3&channel=2&usertoken=<token>.
	 */
	public void requestComments(String uid, String usertoken,int page) {
		long timestamp = System.currentTimeMillis();
		String url = RequestCodes.PERSONAL_COMMENT_URL + "?timestamp=" + timestamp
				+ "&uid=" + uid
				+"&page="+page
				+"&channel="+2
				+"&usertoken="+usertoken;
		getStringData(url);
	}
}
