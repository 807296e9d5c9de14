/*
 * Runs on the adapter's handler after a completed share. It toasts the success, sends the current
 * user's id and the post id, and leaves the reply to ForwardCountCallback, which updates the same
 * bean and holder.
 */
package com.he.joint.adapter.home;

import android.widget.Toast;

import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;

class ShareSuccessTask implements Runnable {
    final DynamicShareCallback callback;

    ShareSuccessTask(DynamicShareCallback c) {
        callback = c;
    }

    @Override
    public void run() {
        Toast.makeText(callback.adapter.context, "分享成功", Toast.LENGTH_SHORT).show();
        String userId = UserInfoCache.getInstance().getUid();
        JsonRequest2<Object> request = new JsonRequest2<>(null);
        request.setCallback(new ForwardCountCallback(this));
        request.requestUrl(ApiRequests.buildMemberDocumentUrl(userId, callback.bean.getId()));
    }
}
