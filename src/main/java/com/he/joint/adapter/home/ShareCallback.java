/*
 * Receives ShareSDK results for one shared news post and holds the adapter, post and holder that
 * the later steps update. A completed share is posted to the adapter's handler as a
 * ShareSuccessRunnable, so the follow-up request starts on that handler's thread. Errors are
 * logged, and for Sina Weibo the stored account is also removed; a cancel does nothing.
 */
package com.he.joint.adapter.home;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.he.joint.bean.response.AllSearchBean;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener
{
    final AllSearchAdapter adapter;
    final AllSearchBean.NewsBean.DataBeanX news;
    final AllSearchAdapter.DynamicHolder holder;
    
    ShareCallback(AllSearchAdapter searchAdapter, AllSearchBean.NewsBean.DataBeanX newsData, AllSearchAdapter.DynamicHolder dynamicHolder)
    {
        adapter = searchAdapter;
        news = newsData;
        holder = dynamicHolder;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result)
    {
        adapter.handler.post(new ShareSuccessRunnable(this));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable)
    {
        Log.e("sharesdk", "sharesdk-error=" + throwable.toString());
        if (SinaWeibo.NAME.equals(platform.getName()))
        {
            platform.removeAccount(true);
        }
    }

    @Override
    public void onCancel(Platform platform, int action)
    {
    }
}
