/*
 * Receives JPush broadcasts, logs each one with its extras flattened by formatExtras, and then
 * branches on the intent action. Only the notification-opened action does more than log. It parses
 * the EXTRA JSON for type, file_type and id, then starts the matching detail screen in a new task.
 * Custom messages are passed to handleCustomMessage, which is empty. Registration, received
 * notifications, rich-push callbacks and connection changes are only logged.
 */
package com.he.joint.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.he.joint.activity.NoticeDetailActivity;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.ToolboxDetailsActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.activity.question.DetailinformationActivity;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

	/**
	 * Builds one line per bundle key. The notification id is read as an int and the connection
	 * flag as a boolean. EXTRA is parsed as JSON and gets one line per inner key, so
	 * {"type":"4","id":"7"} yields "[type - 4]" and "[id - 7]" lines. Every other key is read as a
	 * string.
	 */
	private static String formatExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty EXTRA string is logged and skipped rather than parsed.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.i("JPush", "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Bad JSON drops only the EXTRA lines; the loop goes on with the remaining
					// keys.
					Log.e("JPush", "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Empty: custom messages are logged in onReceive and nothing else.
	 */
	private void handleCustomMessage(Context context, Bundle bundle) {
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] " + "接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] " + "接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			handleCustomMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] " + "接收到推送下来的通知");
			// The notification id is read only to be logged.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.d("JPush", "[MyReceiver] " + "接收到推送下来的通知的ID: " + notifactionId);
			bundle.getString("cn.jpush.android.EXTRA");

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] " + "用户点击打开了通知");
			String pushData = bundle.getString("cn.jpush.android.EXTRA");
			Log.d("JPush", "[MyReceiver] " + "用户点击打开了通知" + pushData);
			// Null, empty or "{}" carries no routing data, so tapping the notification opens
			// nothing here.
			if (pushData == null || pushData.length() == 0 || pushData.equals("{}")) {
				//什么都不做
			} else {
				try {
					JSONObject pushDataJsonObj = new JSONObject(pushData);
					// Absent or JSON-null fields stay "", and an empty type matches no branch
					// below, so no screen is started.
					String typeId = "";
					if(!pushDataJsonObj.isNull("type")){
						typeId = pushDataJsonObj.getString("type");
					}
					String file_type = "";
					if(!pushDataJsonObj.isNull("file_type")){
						// Lowercasing lets "PDF" and "pdf" both reach the PDF viewer.
						file_type = pushDataJsonObj.getString("file_type").toLowerCase();
					}
					String id = "";
					if(!pushDataJsonObj.isNull("id")){
						id = pushDataJsonObj.getString("id");
					}
					Bundle inetnt_data = new Bundle();
					// Types 1 and 8 pass the id under "id": pdf files go to PdfWebViewActivity and
					// anything else to PublicWebViewActivity. For example
					// {"type":"8","file_type":"PDF","id":"12"} opens the PDF viewer with id "12".
					if (typeId.equals("1") || typeId.equals("8")) {
						if (file_type.equals("pdf")) {
							inetnt_data.putString("id",id);
							Intent tent = new Intent(context, PdfWebViewActivity.class);
							tent.putExtras(inetnt_data);
							// A receiver's Context is not an Activity, so starting an activity
							// from it needs FLAG_ACTIVITY_NEW_TASK.
							tent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(tent);
						} else {
							inetnt_data.putString("id",id);
							Intent tent = new Intent(context, PublicWebViewActivity.class);
							tent.putExtras(inetnt_data);
							tent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(tent);
						}

					} else if (typeId.equals("4")) {
						// Types 4 and 6 both use the key NEWS_ID, but they open different screens.
						inetnt_data.putString("NEWS_ID",id);
						Intent tent = new Intent(context, NewsDetailActivity.class);
						tent.putExtras(inetnt_data);
						tent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(tent);
					}
					else if (typeId.equals("6")) {
						inetnt_data.putString("NEWS_ID",id);
						Intent tent = new Intent(context, NoticeDetailActivity.class);
						tent.putExtras(inetnt_data);
						tent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(tent);
					}
					else if (typeId.equals("5")) {
						// Type 5 uses "question_id" and type 9 uses "toolbox_id". Any other type
						// value starts nothing.
						inetnt_data.putString("question_id",id);
						Intent tent = new Intent(context, DetailinformationActivity.class);
						tent.putExtras(inetnt_data);
						tent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(tent);
					}
					else if (typeId.equals("9")) {
						inetnt_data.putString("toolbox_id",id);
						Intent tent = new Intent(context, ToolboxDetailsActivity.class);
						tent.putExtras(inetnt_data);
						tent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(tent);
					}
					} catch (JSONException e) {
						// A parse failure only prints the stack trace, and no screen opens.
						e.printStackTrace();
					}

				}

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] " + "用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// If the extra is missing, the state is reported as disconnected.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			// Any action not listed above is logged and otherwise ignored.
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

}
