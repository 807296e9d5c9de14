package com.he.joint.utils.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view for rich article bodies: scripts on, text fitted to the width, links kept inside.
 */
public class RichWebView extends WebView {

    public RichWebView(Context context) {
        super(context);
    }

    public RichWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode shrinks a page wider than the view to fit its width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // SINGLE_COLUMN reflows text into the view's width so lines need no sideways scrolling.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8");
    }

    /** The page scrolls with its container, so the view shows no scroll bars of its own. */
    public void setupView() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // A plain WebViewClient makes link loads stay in this view rather than open a browser.
        setWebViewClient(new WebViewClient());
    }
}
