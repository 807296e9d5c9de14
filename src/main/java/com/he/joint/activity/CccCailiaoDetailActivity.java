/*
 * Shows one web page in a TextWebView, using the "url" and "title" extras from the launching
 * intent. The heading starts as the passed title and is replaced by the page's own title once
 * loading ends. The back arrow closes the screen.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.TextWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * CCC认证材料详情
 */

public class CccCailiaoDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccc_detail);
        initWebView();
    }

    /**
     * Sets the heading from the "title" extra only when it is not empty; otherwise the layout's
     * own text stays until the page reports a title.
     */
    private void initWebView() {
        ImageView ivBack = (ImageView) findView(R.id.ivBack);
        ivBack.setOnClickListener(this);

        TextWebView wbView = (TextWebView) findView(R.id.wb_view);
        final TextView tv_name = (TextView) findView(R.id.tv_name);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        if (StringUtils2.isNotEmpty(title)) {
            tv_name.setText(title);
        }

        // Runs after the extra has been applied, so a loaded page's non-null title always wins; a
        // null page title keeps whatever text the heading already has.
        wbView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                String title = webView.getTitle();
                if (title != null) {
                    tv_name.setText(title);
                }
            }
        });

        WebSettings settings = wbView.getSettings();
        // Several settings calls appear twice with the same argument, so dropping a repeat leaves
        // the result unchanged.
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setCacheMode(1);

        // The "url" extra is passed on as it is, without the emptiness check the title gets.
        wbView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here; any other clicked id does nothing.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
