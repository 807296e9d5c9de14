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

	public Context context;
	public boolean showLoading;
	public boolean scrollingEnabled;

	@SuppressLint("SetJavaScriptEnabled")
	public TextWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		configureSettings();
		// Settings are applied only in this two-argument constructor; the one-argument constructor
		// leaves them at their defaults.
		getView().setClickable(true);

	}

	private void configureSettings() {
		WebSettings settings = getSettings();
	    settings.i(true);
		settings.h(true);
		settings.a(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.n(true);
		settings.d(true);
		settings.o(true);
		settings.m(true);
		settings.b(true);
		settings.f(true);
		settings.g(true);
		// Long.MAX_VALUE leaves the app cache without a practical size limit.
		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		settings.e(2);
	}

	public TextWebView(Context context) {
		super(context);
		// This constructor sets only the background colour and does not call configureSettings.
		this.setBackgroundColor(85621);
	}

}
