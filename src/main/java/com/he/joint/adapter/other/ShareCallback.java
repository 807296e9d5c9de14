/*
 * Receives the share SDK's result for one article share. On success it posts a ShareSuccessTask to
 * the adapter's handler instead of acting directly, and keeps the adapter, bean and holder for the
 * later steps. On error it logs the failure, and for Sina Weibo it removes the stored account.
 */
package com.he.joint.adapter.other;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.he.joint.bean.response.ExpertDetailBean;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener
{

    final PersonalDetailAllAdapter adapter;
    final ExpertDetailBean.NewsBean.DocListBean bean;
    final PersonalDetailAllAdapter.DynamicHolder holder;

    ShareCallback(PersonalDetailAllAdapter adapter,
                  ExpertDetailBean.NewsBean.DocListBean bean,
                  PersonalDetailAllAdapter.DynamicHolder holder){
        this.adapter=adapter;
        this.bean=bean;
        this.holder=holder;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Posting moves the follow-up toast and request onto the handler's thread.
        adapter.handler.post(new ShareSuccessTask(this));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("sharesdk", "sharesdk-error=" + throwable.toString());
        if (SinaWeibo.NAME.equals(platform.getName())) {
            //回收sso授权
            platform.removeAccount(true);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

}
