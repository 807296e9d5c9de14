package com.he.joint.adapter.home;

import android.widget.Toast;

import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;

/**
 * Runs on the adapter's handler. It shows a toast and reports the share to the server, which then
 * updates the forward count.
 */
class ShareSuccessRunnable implements Runnable
{
    final ShareCallback callback;
    
    ShareSuccessRunnable(ShareCallback shareCallback)
    {
      callback = shareCallback;
    }

    @Override
    public void run()
    {
        // The literal 0 is the short duration for Toast.
        Toast.makeText(callback.adapter.context, "分享成功", 0).show();
        JsonRequest2 request = new JsonRequest2<>(null);
        request.setCallback(new ForwardCountResponse(this));
        // Reports the share through the member document URL, with the user's id and the news id.
        request.requestUrl(ApiRequests.buildMemberDocumentUrl(UserInfoCache.getInstance().getUid(), callback.news.id));
    }
}
