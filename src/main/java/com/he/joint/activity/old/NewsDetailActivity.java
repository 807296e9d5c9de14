/*
 * Shows one news item in a web view, with like, favourite and share actions. onCreate reads
 * NEWS_ID from the intent extras, builds the views and requests the detail. The result callback
 * stores the bean, fills the header views and loads the article URL into the web view. When each
 * page finishes, a script hooks its images to ImageJsInterface, and document or mailto links are
 * sent to other screens. Button clicks pass a double-tap guard, then send requests whose callbacks
 * update the shared isFavorite flag and the views; sharing needs newsBean to be loaded first.
 */
package com.he.joint.activity.old;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CollectsRequest;
import com.he.joint.api.DocumentLikesRequest;
import com.he.joint.api.NewsDetailRequest;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.ViewBigImageActivity;
import com.he.joint.activity.product.PdfViewActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.bean.NewsDetailBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.TextWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextWebView webView;
	private ImageView backView, favorView;
	private RelativeLayout zanLayout, favorLayout, shareLayout;
	/**
	 * Stays empty if the intent carries no NEWS_ID, and then no detail, like or favourite request
	 * is sent.
	 */
	private String newsId = "";
	private TextView titleView6, sourceView, timeView, likesView;
	/**
	 * Null until loadNewsDetail succeeds; the share click checks it, so sharing does nothing
	 * before the detail arrives.
	 */
	private NewsDetailBean newsBean;
	private AudioManager audioManager;
	/**
	 * Created with the activity, so posted runnables run on the main thread; showShare uses it to
	 * show its toast.
	 */
	private Handler handler = new Handler();
	/**
	 * isFavorite mirrors the star icon and is inverted by toggleFavor on success; isPaused is set
	 * by onPause and onResume and read by the audio focus listener.
	 */
	private boolean isFavorite = false, isPaused = false;

	/**
	 * Runs once per page load, from onPageFinished, so only images already in the DOM get a
	 * handler. Each click passes the image's src to the object registered as "imagelistener" in
	 * initWebView.
	 */
	private void injectImageClickScript(WebView webView) {
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++) " + " {"
				+ "    objs[i].onclick=function() " + "     { "
				+ "         window.imagelistener.openImage(this.src); "
				+ "     }" + "  }" + "})()");
	}

	/**
	 * Success needs both HTTP 200 and resultCode 1; otherwise the server's resultMsg or the HTTP
	 * statusMessage is toasted. A null bean leaves the views unchanged.
	 */
	private void loadNewsDetail(String newsId) {
		showLoading(context);
		NewsDetailRequest request = new NewsDetailRequest();
		request.listener = new BaseRequest.OnResultListener() {

			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();

				if (request.httpStatus == 200) {
					if (request.resultCode == 1) {

						NewsDetailBean bean = (NewsDetailBean) request.data;

						if (bean != null) {
							newsBean = bean;
							fillNewsDetail(bean);
						}

					} else {

						SafeToastUtils.showShortToast(context,
								request.resultMsg);
					}
				} else {

					SafeToastUtils.showShortToast(context, request.statusMessage);
				}
			}
		};
		request.getNewsDetail(newsId);
	}

	private void initWebView() {
		webView = (TextWebView) findView(R.id.webView);
		// JavaScript must be on for both the injected image script and the "imagelistener"
		// interface to work.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);

		webView.addJavascriptInterface(new ImageJsInterface(), "imagelistener");

		// 设置客户端  
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				injectImageClickScript(view);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Takes the text after the last dot: ".../report.PDF" gives "PDF", which
				// lowercases to "pdf" and opens PdfViewActivity. "file.pdf?x=1" gives "pdf?x=1",
				// matches nothing and falls to the default branch. A URL with no dot yields the
				// whole URL.
				String str = url.substring(url.lastIndexOf(".") + 1);

				// Checked before the extension, anywhere in the URL, so a mailto link always goes
				// to the mail chooser.
				if (url.contains("mailto:")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					NewsDetailActivity.this.context.startActivity(Intent
							.createChooser(intent, "请选择邮件"));
				} else if (str.toLowerCase().equals("pdf")) {
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					bundle.putBoolean("isReport", true);
					ActivityNavigator.startActivity(NewsDetailActivity.this.context,
							PdfViewActivity.class, bundle);
				} else if (str.toLowerCase().equals("ppt")
						|| str.toLowerCase().equals("docx")
						|| str.toLowerCase().equals("doc")
						|| str.toLowerCase().equals("xlsx")
						|| str.toLowerCase().equals("xls"))
				{
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					bundle.putString("type", str);
					ActivityNavigator.startActivity(NewsDetailActivity.this.context,
							PublicWebViewActivity.class, bundle); //新开一个专门浏览文档的页面
				} else {
					// Every other URL gets the web view's default handling.
					return super.shouldOverrideUrlLoading(view, url);
				}

				// Tells the web view not to load the URL itself, because another screen has taken
				// it.
				return true;
			}
		});

	}

	/**
	 * Asks for transient focus on the music stream; audioFocusListener receives later focus
	 * changes.
	 */
	private void requestAudioFocus() {
		audioManager.requestAudioFocus(audioFocusListener,
				AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	}

	private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

		@Override
		public void onAudioFocusChange(int focusChange) {
			// Only a permanent loss while the activity is paused triggers a new request; transient
			// losses are ignored.
			if (isPaused && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
				requestAudioFocus();
			}
		}
	};

	/**
	 * Sends newsId with type "1". On success the new state comes from inverting isFavorite, not
	 * from the response data.
	 */
	private void toggleFavor(String newsId) {
		showLoading(context);

		CollectsRequest favorRequest = new CollectsRequest();
		favorRequest.listener = new BaseRequest.OnResultListener() {

			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();

				if (request.httpStatus == 200) {
					if (request.resultCode == 1) {
						if (!isFavorite) {
							isFavorite = true;
							favorView.setImageResource(R.drawable.ty_xingxing1);
						} else {
							isFavorite = false;
							favorView.setImageResource(R.drawable.favor);
						}
					} else {

						SafeToastUtils.showShortToast(context,
								request.resultMsg);
					}
				} else {

					SafeToastUtils.showShortToast(context, request.statusMessage);
				}
			}
		};
		favorRequest.requestCollects(newsId, "1");
	}

	private void fillNewsDetail(NewsDetailBean bean) {

		NewsDetailBean.DetailInfo detailInfo = bean.detail_info;

		if (detailInfo != null) {

			// is_favorite must be non-null here, since equals is called on it; only "1" counts as
			// favourite.
			if (detailInfo.is_favorite.equals("1")) {
				isFavorite = true;
				favorView.setImageResource(R.drawable.ty_xingxing1);
			} else {
				isFavorite = false;
				favorView.setImageResource(R.drawable.favor);
			}

			if (StringUtils2.isNotEmpty(bean.detail_info.title)) {
				titleView6.setText(bean.detail_info.title);
			}

			if (StringUtils2.isNotEmpty(bean.detail_info.source)) {
				sourceView.setText(bean.detail_info.source);
			}

			if (StringUtils2.isNotEmpty(bean.detail_info.time_format)) {
				timeView.setText(bean.detail_info.time_format);
			}

			if (bean.detail_info.is_favorite.equals("1")) {
				favorView.setImageResource(R.drawable.ty_xingxing1);
			} else {
				favorView.setImageResource(R.drawable.favor);
			}

			// A count of "0" hides the badge. An empty or null value leaves it as it was.
			if (StringUtils2.isNotEmpty(bean.detail_info.likes)) {
				if (bean.detail_info.likes.equals("0")) {
					likesView.setVisibility(View.GONE);
				} else {
					likesView.setVisibility(View.VISIBLE);
					likesView.setText(bean.detail_info.likes);
				}

			}

			if (StringUtils2.isNotEmpty(bean.detail_info.url)) {
				// Loading the URL leads to onPageFinished, which injects the image click script.
				webView.loadUrl(bean.detail_info.url);
			}

		}

	}

	/**
	 * Sends newsId with type "5". The server's resultMsg is toasted on success, and the returned
	 * count replaces the badge, where "0" hides it.
	 */
	private void likeNews(String newsId) {

		DocumentLikesRequest request = new DocumentLikesRequest();
		request.listener = new BaseRequest.OnResultListener() {

			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();

				if (request.httpStatus == 200) {
					if (request.resultCode == 1) {

						SafeToastUtils.showShortToast(context,
								request.resultMsg);

						DocumentLikesBean bean = (DocumentLikesBean) request.data;

						if (bean != null && StringUtils2.isNotEmpty(bean.likes)) {
							if (bean.likes.equals("0")) {
								likesView.setVisibility(View.GONE);
							} else {
								likesView.setVisibility(View.VISIBLE);
								likesView.setText(bean.likes);
							}

						}

					} else {

						SafeToastUtils.showShortToast(context,
								request.resultMsg);
					}
				} else {

					SafeToastUtils.showShortToast(context, request.statusMessage);
				}

			}
		};
		request.getDocumentLikes(newsId, "5");
	}

	/**
	 * Builds the share panel from the server's share bean. The cover image is used when present,
	 * otherwise a fixed logo image.
	 */
	private void showShare(NewsDetailBean.ShareBean bean) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		oks.disableSSOWhenAuthorize();

		oks.setTitle(bean.title);
		oks.setTitleUrl(bean.url);
		oks.setText(bean.content);
		oks.setImagePath("http://api.newsapp.example/uploads/attachment/image/logo.png");

		if (StringUtils2.isNotEmpty(bean.cover_url)) {
			oks.setImageUrl(bean.cover_url);
		} else {
			oks.setImageUrl("http://api.newsapp.example/uploads/attachment/image/logo.png");
		}

		oks.setUrl(bean.url);

		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {

				// For Sina Weibo the stored account is removed after an error, so the next share
				// starts a fresh authorisation.
				Log.e("sharesdk", "sharesdk-error=" + arg2.toString());
				if (SinaWeibo.NAME.equals(arg0.getName())) {
					arg0.removeAccount(true);
				}

			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {

				// A success toast appears only for these three platforms. It is posted through
				// handler so it shows on the main thread.
				if (SinaWeibo.NAME.equals(arg0.getName())
						|| arg0.getName().equals("QZone")
						|| arg0.getName().equals("WechatMoments")) {

					handler.post(new Runnable() {

						@Override
						public void run() {

							Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT)
									.show();
						}
					});
				}
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});

		oks.show(this);
	}

	public class ImageJsInterface {

		@JavascriptInterface
		public void openImage(String img) {

			if (img == null) {
				return;

			}

			// The viewer gets a one-item list with index 0, so it shows only the clicked image.
			Bundle bundle = new Bundle();
			ArrayList<String> list = new ArrayList<String>();
			list.add(img);

			bundle.putSerializable("data", list);
			bundle.putInt("index", 0);
			bundle.putString("title", "");
			ActivityNavigator.startActivity(NewsDetailActivity.this,
					ViewBigImageActivity.class, bundle);
		}
	}

	/**
	 * Must run before any click or page load, because it sets audioManager, which onDestroy uses,
	 * and every view the callbacks update.
	 */
	public void initViews() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		titleView6 = (TextView) findViewById(R.id.tvTitle);
		sourceView = (TextView) findViewById(R.id.tvSource);
		timeView = (TextView) findViewById(R.id.tvTimeFormat);
		ListView listView = (ListView) findView(R.id.listview);

		zanLayout = (RelativeLayout) findView(R.id.rlZan);
		likesView = (TextView) findView(R.id.tvZanCount);
		backView = (ImageView) findView(R.id.ivBack);

		favorView = (ImageView) findView(R.id.ivFavor);
		ImageView shareView = (ImageView) findView(R.id.ivShare);
		favorLayout = (RelativeLayout) findView(R.id.rlFavor);

		shareLayout = (RelativeLayout) findView(R.id.rlShare);

		zanLayout.setOnClickListener(this);

		favorLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		backView.setOnClickListener(this);

		initWebView();

	}

	@Override
	public void onClick(View view) {

		// Rapid repeat taps are dropped before any branch runs, so one tap sends at most one
		// request.
		if (DoubleTapGuard.isDoubleTap()) {
			return;
		}

		// Liking needs no login, only a non-empty newsId.
		if (view.getId() == zanLayout.getId()) {

			if (StringUtils2.isNotEmpty(newsId)) { 
				AnalyticsTracker.trackEvent(context, "点赞点击", newsId);
				likeNews(newsId);
			}

		} else if (view.getId() == backView.getId()) {
			finish();
		} else if (view.getId() == favorLayout.getId()) {

			// Favouriting needs a logged-in user; otherwise the login screen opens and no request
			// is sent.
			if (!UserInfoCache.getInstance().isLoggedIn()) {
				ActivityNavigator.startActivity(context, LoginActivity.class);

				return;
			}

			if (StringUtils2.isNotEmpty(newsId)) {
				toggleFavor(newsId);

				AnalyticsTracker.trackEvent(context, "有用点击", newsId);

			}
		} else if (view.getId() == shareLayout.getId()) {

			// Share data lives inside the loaded detail, so each level is checked before use.
			if (newsBean != null && newsBean.detail_info != null
					&& newsBean.detail_info.share != null) {

				showShare(newsBean.detail_info.share);

				AnalyticsTracker.trackEvent(context, "分享点击", newsId);

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);

		if (getIntent() != null) {
			getIntent().getExtras().getString("Top_Title",
					"");
			newsId = getIntent().getExtras()
					.getString("NEWS_ID", "");
		}
		// Views must exist before loadNewsDetail, because its callback writes to them.
		initViews();

		if (StringUtils2.isNotEmpty(newsId)) {
			loadNewsDetail(newsId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the web view together with the activity; audio focus is then given up through
		// the same listener object used to request it.
		webView.destroy();
		audioManager.abandonAudioFocus(audioFocusListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the audio focus listener know the screen is in the background.
		isPaused = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloading re-runs onPageFinished, so the image handlers are injected again.
		webView.reload();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// From here on, focus losses no longer trigger a new request.
		isPaused = false;
	}

}
