/*
 * Web view from the com.tencent.smtt library with one fixed set of settings, applied by the
 * two-argument constructor that layout inflation uses. The settings turn on JavaScript, file
 * access, zoom, DOM storage, the app cache and multiple windows.
 */
package com.he.joint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * @use 统一配置参数的 WebView
 */

public class TextWebView extends WebView {

	/**
	 * Set only by the two-argument constructor.
	 */
	public Context context;
	public boolean showLoading;
	public boolean scrollingEnabled;

	@SuppressLint("SetJavaScriptEnabled")
	public TextWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		configureSettings();
		getView().setClickable(true);

	}

	private void configureSettings() {
		WebSettings settings = getSettings();
	    settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(true);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		// Long.MAX_VALUE puts no practical cap on the size of the app cache.
		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		settings.setCacheMode(2);
	}

	public TextWebView(Context context) {
		super(context);
		// This constructor sets only the background color; the settings above are applied by the
		// other constructor.
		this.setBackgroundColor(85621);
	}

}
