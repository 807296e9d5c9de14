/*
 * Loads the page named by the "url" intent extra into a Tencent web view and shows it full screen.
 * onCreate inflates the layout and then calls initWebView, which reads the "url" and "title"
 * extras, installs the page client and settings, and starts loading. The header shows the passed
 * title at first and switches to the page's own title once loading finishes. The back icon closes
 * the screen.
 */
package com.he.joint.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.TextWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 3C资料详情
 */
public class CccCailiaoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must run after setContentView, because every findView lookup here resolves against
     * activity_ccc_detail. tv_name is final so the anonymous client below can update it.
     */
    private void initWebView() {
        ImageView ivBack = (ImageView) findView(R.id.ivBack);
        ivBack.setOnClickListener(this);
        TextWebView webView = (TextWebView) findView(R.id.wb_view);
        final TextView tv_name = (TextView) findView(R.id.tv_name);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // When isNotEmpty rejects the title, the layout's default header text stays until the page
        // title arrives.
        if (StringUtils2.isNotEmpty(title)) {
            tv_name.setText(title);
        }

        //如果不设置WebViewClient，请求会跳转系统浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView arg0, String arg1) {
                super.onPageFinished(arg0, arg1);
                String title = arg0.getTitle(); //得到网页的title值
                // Only a non-null page title overwrites the header, so a page without one keeps
                // the title passed in the intent.
                if (title != null) {
                    tv_name.setText(title); //设置标题
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(1);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccc_detail);
        initWebView();
    }
}
