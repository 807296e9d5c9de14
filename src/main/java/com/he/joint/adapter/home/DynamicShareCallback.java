/*
 * Receives the ShareSDK result for one shared post, keeping the adapter, the post's bean and the
 * row holder that started the share. A completed share posts a ShareSuccessTask onto the adapter's
 * handler, so the follow-up runs on that handler's thread. Errors are logged, and cancels do
 * nothing.
 */
package com.he.joint.adapter.home;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.he.joint.bean.response.DynamicBodyBean;

import java.util.HashMap;

class DynamicShareCallback implements PlatformActionListener {

    final HomeDynamicAdapter adapter;
    final DynamicBodyBean bean;
    final HomeDynamicAdapter.ViewHolder holder;

    DynamicShareCallback(HomeDynamicAdapter a, DynamicBodyBean b, HomeDynamicAdapter.ViewHolder h) {
        adapter = a;
        bean = b;
        holder = h;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        adapter.handler.post(new ShareSuccessTask(this));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("sharesdk", "sharesdk-error=" + throwable.toString());
        // On a Sina Weibo failure, the platform's stored account is removed so the next share must
        // authorize again. Other platforms keep their accounts.
        if (SinaWeibo.NAME.equals(platform.getName())) {
            platform.removeAccount(true);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
