/*
 * Shared HTTP base for the API request classes. A subclass builds a URL or form, then calls
 * getStringData or postStringData. Those resolve the URL through ApiHost, send it on a lazily
 * built client and hand a JSON reply to onApiSuccess, or a failure to onApiFailure. Subclasses
 * override onApiSuccess, call super so httpStatus, resultCode and resultMsg are set, and then fill
 * data. The listener gets the request object back on both paths and reads its public fields.
 */
package com.he.joint.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.he.joint.GApp;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the type of the parsed payload that subclasses store in data.
 */
public class BaseRequest<T> {

	/**
	 * One Gson instance is shared by every request for all bean mapping.
	 */
	private static Gson gson = new Gson();
	
	/**
	 * Built on first use in getHttpClient and kept per request object, so its headers are fixed at
	 * that moment.
	 */
	private AsyncHttpClient httpClient;

	public interface OnResultListener<T> {
		/**
		 * Called with the request itself, so the caller reads the outcome from its public fields
		 * rather than from arguments.
		 */
		void onRequestDone(BaseRequest<T> request);
	}

	public OnResultListener<T> listener;
	
	public int httpStatus;
	/**
	 * Taken from the reply's "code" field, or 0 when absent; subclasses parse data only when it
	 * equals 1.
	 */
	public int resultCode;
	public int retCode;
	public String resultMsg;
	/**
	 * "Success" after a parsed reply, otherwise one of the two failure texts chosen in
	 * onApiFailure.
	 */
	public String statusMessage;
	
	public T data;
	
	private GApp app;
	private DisplayMetrics displayMetrics;
	
	/**
	 * Cached app metadata used only to build the User-Agent header.
	 */
	String packageName = null;
	String channelId = null;
	int versionCode = 0;

	protected AsyncHttpClient getHttpClient() {
		if (app == null) {
			app = GApp.getInstance();
		}
		// Timeouts are 30 seconds, and failed calls are retried once with a 30 second pause.
		if (httpClient == null) {
			httpClient = new AsyncHttpClient(false, 80, 443);
			httpClient.setConnectTimeout(30 * 1000);
			httpClient.setResponseTimeout(30 * 1000);
			httpClient.setMaxRetriesAndTimeout(1, 30 * 1000);

			// Package metadata is read only while none is cached. A NameNotFoundException is
			// printed and leaves these fields at null or 0.
			if (packageName == null && resultCode == 0 && channelId == null) {
				try {
					packageName = app.getApplicationInfo().packageName;
					PackageInfo packageInfo = app.getPackageManager().getPackageInfo(GApp.getInstance().getPackageName(), 0);
					// The channel id comes from the manifest meta-data entry TD_CHANNEL_ID.
					channelId = (String) app.getPackageManager().getApplicationInfo(GApp.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.get("TD_CHANNEL_ID");
					versionCode = packageInfo.versionCode;
					displayMetrics = app.getResources().getDisplayMetrics();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			// Six fields are joined by "{-}" inside "[AH:…]". The last field is the product name
			// followed by the screen size, for example "name,1080|1920".
			String ua = String.format("[AH:%s{-}%s{-}%s{-}%s{-}%s{-}%s]",
					Build.SERIAL, channelId, packageName, versionCode, Build.VERSION.RELEASE,
					Build.PRODUCT + "," + displayMetrics.widthPixels + "|" + displayMetrics.heightPixels
			);
			httpClient.addHeader("User-Agent", ua);
			httpClient.addHeader("hezhong-Agent", "1");
			httpClient.addHeader("from", "app");

			// The usertoken header is added only when a uid is cached at the time the client is
			// built; a later login is not seen by this client.
			if (!UserInfoCache.getInstance().getUid().isEmpty()) {
				httpClient.addHeader("usertoken", UserInfoCache.getInstance().getUserToken());
			}
		}

		return httpClient;
	}

	protected JSONObject parseDataObject(JSONObject result) throws JSONException {
		// getString accepts either a nested object or a string holding JSON, and reparsing turns
		// both into a JSONObject.
		String data = result.getString("data");
		return new JSONObject(data);
	}
	
	protected JSONArray parseDataArray(JSONObject result) throws JSONException {
		String data = result.getString("data");
		return new JSONArray(data);
	}
	
	protected JSONArray parseListArray(JSONObject result) throws JSONException {
		String data = result.getString("list");
		return new JSONArray(data);
	}
	protected JSONObject parseDataJsonObject(JSONObject result) throws JSONException {
		String data = result.getString("data");
		return new JSONObject(data);
	}
	protected String parseBase64Data(JSONObject result) throws JSONException {
		String data = result.getString("data");
		// The data field is base64 text, and the decoded bytes become a String in the platform
		// default charset.
		byte[] datas = Base64.decode(data.toString().getBytes(), Base64.DEFAULT);

		return new String(datas);
	}
	
	protected void getStringData(String url) {
		url = ApiHost.resolve(url);
		// the query carries user tokens, so only the path is logged
		int queryStart = url.indexOf('?');
		Log.d("http-getStringData", queryStart < 0 ? url : url.substring(0, queryStart));
		getHttpClient().get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int s, Header[] h, byte[] b) {
				// A body that is not valid JSON is only printed here, so neither onApiSuccess nor
				// the listener runs for it.
				try {
					String res = new String(b);
					JSONObject obj = new JSONObject(res);
					onApiSuccess(s, h, obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int s, Header[] h, byte[] b, Throwable e) {
				onApiFailure(s, h, e);
			}

		});
	}

	protected void onApiFailure(int statusCode, Header[] headers, Throwable throwable) {
		httpStatus = statusCode;
		// Status 500 or a null throwable selects the server-error text. Any other failure, such as
		// a timeout with status 0 and an exception, gets the connection-failure text.
		String message = statusCode == 500 || throwable == null ? "服务器异常" : "网络连接失败";
		Log.d("http-onApiFailure", "-------------------" + statusCode);
		statusMessage = message;

		if (listener != null) {
			listener.onRequestDone(this);
		}
	}

	/**
	 * The base step records status, code and message only; subclasses run their parsing after
	 * calling it.
	 */
	protected void onApiSuccess(int httpStatus, Header[] headers, JSONObject json) {
		this.httpStatus = httpStatus;
		statusMessage = "Success";
		
		String desc = json.toString();
		int maxLogSize = 3072;
		if (desc.length() <= maxLogSize) {
			Log.d("http-onApiSuccess", desc);
		}
		else {
			// long bodies are logged in chunks of maxLogSize
			while (desc.length() > maxLogSize) {  
                String part = desc.substring(0, maxLogSize);  
                desc = desc.replace(part, ""); 
				Log.d("http-onApiSuccess", "-------------------" + part);
            }  
			Log.d("http-onApiSuccess", "-------------------" + desc);
		}
		
		// A missing "code" gives 0, and a missing "msg" falls back to a default error text.
		resultCode = json.optInt("code", 0);
		resultMsg = json.optString("msg", "未知错误");
		json.optLong("time", 0);
	}
	/**
	 * An empty or absent array gives null, not an empty list. Items that Gson cannot map are
	 * skipped, so the list may be shorter than the array.
	 */
	protected <T> List<T> parseObjectList(JSONArray jsonArray,Class<T> classOfT)
			throws JSONException {
		if (CollectionUtils.isJsonArrayNotEmpty(jsonArray)) {
			List<T> list = new ArrayList<T>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject != null) {
					T t = fromJson(jsonObject.toString(), classOfT);
					if (t != null) {
						list.add(t);
					}
				}
			}
			return list;
		}
		return null;
	}
	protected <T> List<T> parseMixedList(JSONArray jsonArray,Class<T> classOfT, String type)
			throws JSONException {
		if (CollectionUtils.isJsonArrayNotEmpty(jsonArray)) {

			List<T> list = new ArrayList<T>();

			for (int i = 0; i < jsonArray.length(); i++) {

				// With type "String" each element is taken as a raw string and cast to T; any
				// other type maps JSON objects as parseObjectList does.
				if ("String".equals(type)) {
					String t = jsonArray.getString(i);
					if (t != null) {
						list.add((T) t);
					}
				} else {

					JSONObject jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject != null) {
						T t = fromJson(jsonObject.toString(), classOfT);
						if (t != null) {
							list.add(t);
						}
					}

				}
			}
			return list;
		}
		return null;
	}
	/**
	 * Gson errors are caught and printed, so the caller receives null instead of an exception.
	 */
	public <T> T fromJson(String json, Class<T> classOfT) {
		T obj = null;
		try {
			obj = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * Works like getStringData, but the parameters travel in the request body, so the full URL is
	 * logged.
	 */
	protected void postStringData(String url, RequestParams params) {
		url = ApiHost.resolve(url);
		Log.d("http-postStringData", url);
		
		getHttpClient().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int s, Header[] h, byte[] b) {
				try {
					String res = new String(b);
					JSONObject obj = new JSONObject(res);
					onApiSuccess(s, h, obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int s, Header[] h, byte[] b, Throwable e) {
				onApiFailure(s, h, e);
			}

		});
	}
}
