package com.he.joint.adapter.other;

import android.widget.Toast;

import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;

/**
 * Runs on the adapter's handler thread after a share completes: it shows the toast and then
 * reports the share with the user's id.
 */
class ShareSuccessTask implements Runnable {
    final ShareCallback callback;
    ShareSuccessTask(ShareCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        Toast.makeText(callback.adapter.context,"分享成功",Toast.LENGTH_SHORT).show();
        JsonRequest2 request = new JsonRequest2(null);
        request.setCallback(new ShareCountCallback(this));
        request.requestUrl(ApiRequests.buildMemberDocumentUrl(UserInfoCache.getInstance().getUid(),callback.bean.getId()));
    }
}
