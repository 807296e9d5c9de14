/*
 * Shows one news item. onCreate reads the item id from the intent extras and, if it is non-empty,
 * fetches the item's detail; the callback fills the header views, favourite star and like count,
 * then loads the article URL into the web view. When each page finishes loading, a script is
 * injected that sends image taps through a JavaScript bridge to a full-size viewer. Links to mail,
 * PDF and office files are redirected to other screens. Bottom-bar clicks send like or favourite
 * requests, or open a share sheet built from the last fetched detail. The newsDetail and
 * isFavorite fields carry state from the fetch callback to the click handlers.
 */
package com.he.joint.activity;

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
import com.he.joint.api.ApiResponse;
import com.he.joint.api.CollectRequest;
import com.he.joint.api.NewsDetailRequest;
import com.he.joint.api.LikeRequest;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.bean.NewsDetailBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.ToastUtils;
import com.he.joint.view.TextWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    private String topTitle = "";
    /**
     * Item id from the NEWS_ID extra; while it is empty no detail is fetched and the like and
     * favourite branches do nothing, since each checks isNotEmpty first.
     */
    private String newsId = "";

    private TextView titleView;
    private TextView sourceView;
    private TextView timeView;
    private TextView likesView;
    private ImageView backButton;
    private ImageView favorButton;
    private ImageView shareButton;
    private RelativeLayout likeLayout;
    private RelativeLayout favorLayout;
    private RelativeLayout shareLayout;

    private ListView listView;

    private AudioManager audioManager;

    /**
     * Created on the main thread with the activity, so the share callback can post its toast here
     * and have it shown on the main thread whichever thread the callback arrives on.
     */
    private Handler handler = new Handler();
    /**
     * Mirrors the server's favourite flag: it is set from is_favorite when the detail binds and
     * flipped by each successful collect response, and it decides which star image is shown.
     */
    private boolean isFavorite = false;
    private boolean hasLiked = false;

    private TextWebView webView;

    /**
     * Last successful detail response; it stays null until the fetch returns, and the share branch
     * returns early while it or its share data is null.
     */
    private NewsDetailBean newsDetail;

    /**
     * True between onPause and onResume; the audio focus listener reads it to decide whether to
     * ask for focus back.
     */
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_detail);

        // Both extras default to empty strings when the key is absent.
        if (getIntent() != null) {
            topTitle = getIntent().getExtras().getString("Top_Title", "");
            newsId = getIntent().getExtras().getString("NEWS_ID", "");
        }

        initViews();

        // Without an id nothing is requested, so the screen keeps the default texts from its
        // layout.
        if (StringUtils2.isNotEmpty(newsId)) {
            loadNewsDetail(newsId);
        }

    }

    public void initViews() {
        // Obtained before anything else so that onDestroy, which abandons focus through it, always
        // finds it set.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        titleView = (TextView) findViewById(R.id.tvTitle);
        sourceView = (TextView) findViewById(R.id.tvSource);
        timeView = (TextView) findViewById(R.id.tvTimeFormat);
        listView = (ListView) findView(R.id.listview);

        likeLayout = (RelativeLayout) findView(R.id.rlZan);
        likesView = (TextView) findView(R.id.tvZanCount);
        backButton = (ImageView) findView(R.id.ivBack);
        favorButton = (ImageView) findView(R.id.ivFavor);
        shareButton = (ImageView) findView(R.id.ivShare);
        favorLayout = (RelativeLayout) findView(R.id.rlFavor);
        shareLayout = (RelativeLayout) findView(R.id.rlShare);

        // All four listeners route to onClick, which tells the views apart by id.
        likeLayout.setOnClickListener(this);
        favorLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        initWebView();
    }

    private void initWebView() {
        webView = (TextWebView) findView(R.id.webView);
        // JavaScript must be enabled both for the injected image-click script and for the
        // imagelistener bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        // The name imagelistener must match window.imagelistener in the script built by
        // injectImageClickListener.
        webView.addJavascriptInterface(new ImageListener(), "imagelistener");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including the reload done in onRestart, so the
                // images of each loaded page get click handlers.
                injectImageClickListener(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String url_suffix = url.substring(url.lastIndexOf(".") + 1);
                // The mailto test runs first and uses contains, so any URL holding that text goes
                // to an email chooser whatever its suffix.
                if (url.contains("mailto:")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    context.startActivity(Intent.createChooser(intent, "请选择邮件"));
                } else if (url_suffix.toLowerCase().equals("pdf")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putBoolean("isReport", true);

                    // PDFs open in the in-app PDF screen, with isReport set to true.
                    ActivityNavigator.startActivity(context, PdfViewActivity.class, bundle);
                } else if (url_suffix.toLowerCase().equals("ppt") || url_suffix.toLowerCase().equals("docx") || url_suffix.toLowerCase().equals("doc")
                        || url_suffix.toLowerCase().equals("xlsx") || url_suffix.toLowerCase().equals("xls")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("type", url_suffix);

                    // Office documents go to the generic web screen, which receives the suffix as
                    // its type.
                    ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                } else {
                    // Any other URL keeps the web view's default handling; the branches above
                    // return true, so the web view does not load those URLs itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                return true;
            }
        });
    }

    private void bindNewsDetail(NewsDetailBean bean) {
        // Without detail_info the views are left untouched; whenever detail_info is present,
        // is_favorite is expected to be present too.
        if (bean.detail_info == null) {
            return;
        }

        if (bean.detail_info.is_favorite.equals("1")) {
            isFavorite = true;
            favorButton.setImageResource(R.drawable.ty_xingxing1);
        } else {
            isFavorite = false;
            favorButton.setImageResource(R.drawable.favor);
        }

        // Each text is set only when non-empty, so an empty value keeps whatever the view showed
        // before.
        if (StringUtils2.isNotEmpty(bean.detail_info.title)) {
            titleView.setText(bean.detail_info.title);
        }

        if (StringUtils2.isNotEmpty(bean.detail_info.source)) {
            sourceView.setText(bean.detail_info.source);
        }

        if (StringUtils2.isNotEmpty(bean.detail_info.time_format)) {
            timeView.setText(bean.detail_info.time_format);
        }

        if (bean.detail_info.is_favorite.equals("1")) {
            favorButton.setImageResource(R.drawable.ty_xingxing1);
        } else {
            favorButton.setImageResource(R.drawable.favor);
        }

        // A count of "0" hides the badge instead of showing zero; an empty count leaves the
        // badge's visibility as it was.
        if (StringUtils2.isNotEmpty(bean.detail_info.likes)) {
            if (bean.detail_info.likes.equals("0")) {
                likesView.setVisibility(View.GONE);
            } else {
                likesView.setVisibility(View.VISIBLE);
                likesView.setText(bean.detail_info.likes);
            }
        }

        // Loading the URL leads to onPageFinished, which injects the image click script.
        if (StringUtils2.isNotEmpty(bean.detail_info.url)) {
            webView.loadUrl(bean.detail_info.url);
        }
    }

    private void loadNewsDetail(String newsId) {
        // The dialog is dismissed at the start of the callback, on success and on failure alike.
        showProgressDialog(context);

        NewsDetailRequest request = new NewsDetailRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                NewsDetailActivity.this.dismissProgressDialog();

                // Success needs statusCode 200 and resultCode 1; any other result code shows the
                // server message, and any other status shows errorMessage.
                if (response.statusCode == 200) {
                    if (response.resultCode == 1) {
                        NewsDetailBean bean = (NewsDetailBean) response.data;
                        if (bean != null) {
                            // Stored before binding so that a later share click can read
                            // detail_info.share.
                            newsDetail = bean;
                            bindNewsDetail(bean);
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };

        request.requestDetail(newsId);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
    	// Clicks that the guard reports as double taps are dropped before any branch runs.
    	if ( DoubleTapGuard.isDoubleTap() ) return;
        if (v.getId() == likeLayout.getId()) {  // 赞
            if (StringUtils2.isNotEmpty(newsId)) {
                AnalyticsTracker.trackEvent(context,"点赞点击",newsId);
                // Liking has no login check, unlike the favourite branch below.
                likeNews(newsId);
                hasLiked = true;
            }
        } else if (v.getId() == backButton.getId()) {  // 返回
            finish();
        } else if (v.getId() == favorLayout.getId()) {  // 收藏
            // A logged-out user is sent to the login screen instead of sending the request, and
            // must tap again after logging in.
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(context, LoginActivity.class);
            } else {
                if (StringUtils2.isNotEmpty(newsId)) {
                    favorNews(newsId);
                    AnalyticsTracker.trackEvent(context,"有用点击",newsId);
                }
            }

        } else if (v.getId() == shareLayout.getId()) {  // share
            // Sharing does nothing until a detail with share data has loaded.
            if (newsDetail == null || newsDetail.detail_info == null || newsDetail.detail_info.share == null) {
                return;
            }
            shareNews(newsDetail.detail_info.share);
            AnalyticsTracker.trackEvent(context,"分享点击",newsId);
        }
    }

    // 点赞
    private void likeNews(String newsId) {
        LikeRequest request = new LikeRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                NewsDetailActivity.this.dismissProgressDialog();

                if (response.statusCode == 200) {
                    if (response.resultCode == 1) {
                        // On success the server message is shown as a toast, and the badge is
                        // updated from the returned count using the same zero rule as
                        // bindNewsDetail.
                        ToastUtils.show(context, response.message);

                        DocumentLikesBean bean = (DocumentLikesBean) response.data;
                        if (bean == null) return ;
                        if (StringUtils2.isNotEmpty(bean.likes)) {
                            if (bean.likes.equals("0")) {
                                likesView.setVisibility(View.GONE);
                            } else {
                                likesView.setVisibility(View.VISIBLE);
                                likesView.setText(bean.likes);
                            }
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };

        request.requestLike(newsId, "5");
    }

    // 收藏
    private void favorNews(String newsId) {
        showProgressDialog(context);

        CollectRequest request = new CollectRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                NewsDetailActivity.this.dismissProgressDialog();

                if (response.statusCode == 200) {
                    if (response.resultCode == 1) {
                        // The local flag and star flip only on a successful response, so a failed
                        // request leaves the shown state unchanged.
                        if (!isFavorite) {
                            isFavorite = true;
                            favorButton.setImageResource(R.drawable.ty_xingxing1);
                        } else {
                            isFavorite = false;
                            favorButton.setImageResource(R.drawable.favor);
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };

        request.requestCollect(newsId, "1");
    }

    // 分享
    private void shareNews(NewsDetailBean.ShareBean shareBean) {
        // ShareSDK is initialised on every share tap, before the sheet is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareBean.title);
        oks.setTitleUrl(shareBean.url);
        oks.setText(shareBean.content);
        // Without a cover image a fixed logo URL is used, so every share carries an image.
        if (StringUtils2.isNotEmpty(shareBean.cover_url)) {
            oks.setImageUrl(shareBean.cover_url);
        } else {
            oks.setImageUrl("http://api.newsapp.example/uploads/attachment/image/logo.png");
        }
        oks.setUrl(shareBean.url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
             Log.e("sharesdk", "sharesdk-error="+throwable.toString());
                    // After an error on the Sina Weibo platform its stored account is removed.
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        platform.removeAccount(true);
                    }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> data) {
                // Only Sina Weibo and the two platforms named by string lead to the success toast;
                // completion on any other platform returns silently.
                if (!SinaWeibo.NAME.equals(platform.getName()) && !platform.getName().equals("QZone")&& !platform.getName().equals("WechatMoments")) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        oks.show(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the page whenever the user comes back, for example from the image viewer or
        // the login screen.
        webView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        // Releases any focus held through audioFocusListener, the same instance passed in
        // requestAudioFocus.
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a permanent loss while the activity is paused leads to a new request; transient
            // losses, and any loss while the activity is visible, are ignored.
            if (paused && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                requestAudioFocus();
            }
        }
    };

    private void requestAudioFocus() {
        // Asks for transient focus on the music stream with the same listener, so later focus
        // changes come back to onAudioFocusChange.
        int result = audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

        }
    }

    /**
     * Must run after the page loads: the script only reaches img elements present at that moment,
     * so images added to the page later get no handler.
     */
    private void injectImageClickListener(WebView webView) {
        // 循环遍历DOM的images对象添加图片点击监听
        // 利用js代码给图片添加onclick()监听事件
        webView.loadUrl(
                "javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imagelistener.openImage(this.src);  " +
                        "    }  " +
                        "}" +
                        "})()");
    }

    /**
     * Bridge object registered as imagelistener; the injected script calls openImage with the
     * tapped image's src.
     */
    public class ImageListener {
        @JavascriptInterface
        public void openImage(String url) {
            // 弹出图片浏览界面
            if (null != url) {
                // The viewer gets a one-item list at index 0 and an empty title, so it opens on
                // the tapped image.
                Bundle b = new Bundle();
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                b.putSerializable("data", list);
                b.putInt("index", 0);
                b.putString("title","");
                ActivityNavigator.startActivity(NewsDetailActivity.this, ViewBigImageActivity.class, b);
            }

        }
    }

}
