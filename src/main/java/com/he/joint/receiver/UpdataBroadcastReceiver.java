/*
 * Handles a DownloadManager completion broadcast. If the finished download id matches the id saved
 * under "refernece" in the "downloadcomplete" preferences, it launches the package installer on
 * download/hz.apk in external storage.
 */
package com.he.joint.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 安装应用receiver
 *
 */
public class UpdataBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 这里可以取得下载的id，这样就可以知道哪个文件下载完成了
		long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// The id must be saved here by whoever queued the download. The stored default is 0 and
		// the intent default is -1, so two missing values never match.
		SharedPreferences sPreferences = context.getSharedPreferences("downloadcomplete", 0);
		long refernece = sPreferences.getLong("refernece", 0);
		Log.e("updateDownload", "updateDownload-myDwonloadID=" + myDwonloadID+"-refernece="+refernece);
		if (refernece == myDwonloadID) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			// The path is fixed and is not looked up from DownloadManager by id.
			Uri downloadFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/hz.apk"));
			install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
		}
	}

}
