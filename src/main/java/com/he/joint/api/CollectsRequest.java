/*
 * Sends a collect request for one item as a GET whose query carries the item id and type, the
 * cached user's id and token, and a token built from the same timestamp that is also sent; the
 * reply is not parsed.
 */
package com.he.joint.api;

import com.he.joint.session.UserInfoCache;
import com.he.joint.navigation.TokenUtil;

import org.json.JSONObject;

/**
 * 收藏
 *
 */
public class CollectsRequest extends BaseRequest {

	@Override
	protected void onApiSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
								JSONObject response) {
		super.onApiSuccess(statusCode, headers, response);
		handleResponse(response);
	}

	/**
	 * Only notifies the listener; no reply data is parsed into data here.
	 */
	protected void handleResponse(JSONObject response) {
		if (listener != null) {
			listener.onRequestDone(this);
		}
	}

	/**
	 * 收藏
	 *
	 * @param id
	 *            收藏对象的id
	 * @param type
	 *            收藏类型
	 */
	public void requestCollects(String id, String type) {
		long timestamp = System.currentTimeMillis();

		String url = "https://api.service.example/api/favorite/collects"
				+ "?id=" + id
				+ "&user_id=" + UserInfoCache.getInstance().getUid()
				+ "&user_token=" + UserInfoCache.getInstance().getUserToken()
				+ "&type=" + type
				+ "&token=" + TokenUtil.generateToken(timestamp)
				+ "&timestamp="	+ timestamp;
		getStringData(url);
	}
}
