/*
 * Shows a web page or office document in a WebView, optionally topped by a document header whose
 * title, source, time, like count, favorite state and share option come from a detail request.
 * onCreate reads url, type, id, detailType and isReport from the intent extras, and for office
 * types it puts the viewer prefix in baseUrl in front of the url. With an id it fetches the
 * detail, and showReportDetail then fills the header and, for non-report pages, picks and loads
 * the url. Without an id the header is hidden and the intent url loads directly. The like, favor
 * and share buttons send their own requests keyed by the same id, and isFavorite and reportDetail
 * hold the state those buttons read.
 */
package com.he.joint.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CertificateDetailTask;
import com.he.joint.api.CollectsRequest;
import com.he.joint.api.DocumentLikesRequest;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.product.PdfViewActivity;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.bean.ReportDetailBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the page-change and load-complete listener for pdfView, which keeps currentPage
 * and the page counter in the title in step.
 */
public class PublicWebViewActivity extends BaseActivity implements View.OnClickListener , OnPageChangeListener ,OnLoadCompleteListener {

    /**
     * Holds this activity so anonymous listeners and request callbacks can use it as their
     * Context.
     */
    private Context context2;
    /**
     * Created during field initialisation on the activity's thread, so the runnables posted to it
     * (the loading timeout and the share toast) run on that thread's looper.
     */
    private Handler handler = new Handler();

    private ImageView backView,favorView,shareView;
    private LinearLayout topArea;
    private TextView titleView3,sourceView,timeView,likesView;

    private RelativeLayout zanLayout,favorLayout,shareLayout;
    private WebView webView;
    /**
     * Starts as the intent url and may gain the viewer prefix in onCreate. showReportDetail may
     * replace it with the server url or with the first attachment.
     */
    private String url;
    private String type;
    private String id;
    /**
     * Assigned in onCreate and later prepended to attachment urls in showReportDetail.
     */
    private String baseUrl;
    /**
     * Holds the last successful detail response and stays null until loadReportDetail succeeds.
     * onClick and toggleFavor check it for null before reading share and classtype.
     */
    private ReportDetailBean reportDetail;
    /**
     * Mirrors the favorite icon: it is seeded from is_favorite and flipped locally after each
     * successful collect request.
     */
    private boolean isFavorite = false;
    /**
     * Falls back to "2" when the extra is absent and is passed unchanged to the detail request.
     */
    private String detailType;
    /**
     * When true, the intent url is loaded directly even if an id is present, and showReportDetail
     * only fills the header.
     */
    private boolean isReport = false;

    private File file;
    private Uri fileUri;
    /**
     * Zero-based page index kept by onPageChanged and used as the starting page whenever loadPdf
     * runs.
     */
    private Integer currentPage = 0;
    /**
     * Used only as the name shown in the page-counter title.
     */
    private String documentName = "yyy.pdf";
    private PDFView pdfView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_webview);
        context2 = this;
        if (getIntent() != null){
            // An absent url or id becomes "", detailType becomes "2" and isReport becomes false.
            // type is read without a default, so it may be null and is normalised below.
            url = getIntent().getExtras().getString("url","");
            type = getIntent().getStringExtra("type");
            id = getIntent().getExtras().getString("id","");
            detailType = getIntent().getExtras().getString("detailType","2");
            isReport = getIntent().getExtras().getBoolean("isReport",false);
        }
        initViews();
        baseUrl = "https://view.officeapps.live.com/op/view.aspx?src=";
        // A null or empty type becomes "", so the toLowerCase calls below never run on null.
        if (StringUtils2.isEmpty(type)) type = "";
        // Office types are shown through the viewer service. For example, type "DOCX" with url u
        // becomes baseUrl + u, while pdf and every other type keep the raw url.
        if (type.toLowerCase().equals("ppt") || type.toLowerCase().equals("docx") || type.toLowerCase().equals("doc") || type.toLowerCase().equals("xlsx") || type.toLowerCase().equals("xls") ){
            url = baseUrl + url;
        }
        // With an id the header data comes from the server; without one the header is hidden and
        // only the page is shown.
        if (StringUtils2.isNotEmpty(id)){//文档
            loadReportDetail(id,detailType);
        }else {
            // The indicator is hidden by onPageFinished or, if that never comes, by the 5 second
            // timer at the end of onCreate.
            showLoading(context2);
            topArea.setVisibility(View.GONE);
        }
        // initViews does not bind the WebView, so it is looked up here.
        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true); // 设置支持JavaScript脚本
        //将图片调整到适合webView大小
        webView.getSettings().setUseWideViewPort(true); // 缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true); // 设置支持缩放
        webView.getSettings().setBuiltInZoomControls(true); //  显示缩放按钮
        webView.getSettings().setDisplayZoomControls(false); //  隐藏缩放按钮
        // Together with LOAD_NO_CACHE this makes every load fetch the page again instead of
        // showing a stored copy.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        // Downloads are handed to an outside app, which opens the file link given to the listener.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
                // Empty links are dropped before Uri.parse. Any other link becomes an ACTION_VIEW
                // intent for whichever app handles that uri.
                if (StringUtils2.isEmpty(url)) return;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Exposes a JsInterface instance to page scripts under the name jsObj.
        webView.addJavascriptInterface(new JsInterface(), "jsObj");
        // Report pages and pages without an id load the intent url at once; other pages load
        // only after showReportDetail has resolved the url from the server.
        if (isReport || StringUtils2.isEmpty(id)){
            if (StringUtils2.isNotEmpty(url)){
                webView.loadUrl(url);
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    }
                    @Override
                    @SuppressLint({"SetJavaScriptEnabled","NewApi"})
                    public void onPageFinished(WebView view, String url) {
                        // Hides the loading indicator that onCreate showed.
                        dismissLoading();
                    }

                    @Override
                    @SuppressLint({"NewApi"})
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        // The extension is the text after the last dot, so ".../a/Spec.PDF" gives
                        // "PDF". With no dot, lastIndexOf returns -1 and the whole url is used.
                        String extName = url.substring(url.lastIndexOf(".") + 1);
                        // mailto links open a mail-app chooser through ACTION_SENDTO instead of
                        // loading in the view.
                        if(url.contains("mailto:")){
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                            context2.startActivity(Intent.createChooser(intent, "请选择邮件"));
                            return true;
                        }else if(extName.toLowerCase().equals("pdf")){
                            Bundle bundle = new Bundle();
                            bundle.putString("url",url);
                            bundle.putBoolean("isReport",true);
                            ActivityNavigator.startActivity(context2, PdfViewActivity.class, bundle);
                            return true;
                        }else if(extName.toLowerCase().equals("ppt") || extName.toLowerCase().equals("docx") || extName.toLowerCase().equals("doc") || extName.toLowerCase().equals("xlsx") || extName.toLowerCase().equals("xls")){
                            Bundle bundle = new Bundle();
                            bundle.putString("url",url);
                            bundle.putString("type",extName);
                            ActivityNavigator.startActivity(context2, PublicWebViewActivity.class, bundle);
                            return true;
                        }
                        // All other links fall through to the default WebViewClient behaviour,
                        // which lets them load in this view.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
            }
        }
        // Fallback that hides the loading indicator 5000 ms after creation, even if no page
        // finishes loading by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 5000);
    }

    /**
     * Bridge object registered as jsObj; callback is the one method annotated for page scripts to
     * call.
     */
    public class JsInterface{
        @JavascriptInterface
        public void callback(String msg){
        }
    }

    /**
     * Points pdfView at the uri, starting at currentPage, with this activity receiving page
     * changes and load completion. It also turns on annotation rendering and a scroll handle, then
     * starts the load.
     */
    private void loadPdf(Uri fileUri){
        PDFView.Configurator pdfViewConfigurator =  pdfView.fromUri(fileUri);
        pdfViewConfigurator.defaultPage(currentPage);
        pdfViewConfigurator.onPageChange(this);
        pdfViewConfigurator.enableAnnotationRendering(true);
        pdfViewConfigurator.onLoad(this);
        pdfViewConfigurator.scrollHandle(new DefaultScrollHandle(this));
        pdfViewConfigurator.load();
    }

    /**
     * Fetches the document detail for id and detailType. On HTTP 200 with resultCode 1 and
     * non-null data, it stores the bean and hands it to showReportDetail; otherwise it toasts
     * resultMsg or statusMessage. Its listener does not hide the loading indicator.
     */
    private void loadReportDetail(String id,String detailType){
        showLoading(context2);
        CertificateDetailTask certificateDetailTask = new CertificateDetailTask();
        certificateDetailTask.listener = new BaseRequest.OnResultListener(){
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200){
                    if (request.resultCode == 1) {
                        ReportDetailBean bean = (ReportDetailBean) request.data;
                        if (bean !=null){
                            reportDetail = bean;
                            showReportDetail(bean);
                        }
                    }else {
                        SafeToastUtils.showShortToast(context2,request.resultMsg);
                    }
                }else {
                    SafeToastUtils.showShortToast(context2,request.statusMessage);
                }
            }
        };
        certificateDetailTask.loadCertificateDetail(id,detailType);
    }

    /**
     * Binds the header, the buttons and pdfView, and routes the four clickable views to onClick.
     * loadPdf runs here only when file is non-null.
     */
    private void initViews() {
        topArea = (LinearLayout)findViewById(R.id.llTopArea);
        titleView3 = (TextView)findViewById(R.id.tvTitle);
        sourceView = (TextView)findViewById(R.id.tvSource);
        timeView = (TextView)findViewById(R.id.tvTimeFormat);
        zanLayout = (RelativeLayout)findView(R.id.rlZan);
        favorLayout = (RelativeLayout)findView(R.id.rlFavor);
        shareLayout = (RelativeLayout)findView(R.id.rlShare);
        likesView = (TextView) findView(R.id.tvZanCount);
        backView = (ImageView) findView(R.id.ivBack);
        favorView = (ImageView) findView(R.id.ivFavor);
        shareView = (ImageView) findView(R.id.ivShare);
        pdfView = (PDFView) findView(R.id.pdfView);
        zanLayout.setOnClickListener(this);
        favorLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        if (file != null){
            fileUri = Uri.fromFile(file);
            loadPdf(fileUri);
        }
    }

    @Override
    public void onClick(View view) {
        // DoubleTapGuard drops rapid repeat taps before any branch runs.
        if (DoubleTapGuard.isDoubleTap()) {
            return;
        }
        // Liking needs a non-empty id, because the id is sent as the file id.
        if (view.getId() == zanLayout.getId()){
            if (StringUtils2.isNotEmpty(id)){
                likeDocument(id);
            }
        }else if (view.getId() == backView.getId()){
            // Back steps through the WebView history first and closes the screen only when there
            // is none left.
            if(webView.canGoBack()){
                webView.goBack();
            }else {
                finish();
            }
        }else if (view.getId() == favorLayout.getId()){
            // Favoriting requires login: a logged-out user is sent to LoginActivity and no request
            // is made.
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(context2, LoginActivity.class);
                return;
            }
            if (StringUtils2.isNotEmpty(id)){
                toggleFavor(id);
            }
        }else if (view.getId() == shareLayout.getId()){
            // Sharing is offered only when the loaded detail has a share block whose flage is "1".
            // Before the detail arrives, reportDetail is null and the tap does nothing.
            if (reportDetail !=null && reportDetail.report_detail !=null && reportDetail.report_detail.share !=null && reportDetail.report_detail.share.flage != null && reportDetail.report_detail.share.flage.equals("1")){//1分享
                showShareDialog(reportDetail.report_detail.share);
            }
        }
    }

    /**
     * Sends a collect request for id. On success it flips isFavorite and swaps the icon between
     * ty_xingxing1 and favor; on any failure both stay as they were and a message is toasted.
     */
    private void toggleFavor(String id) {
        showLoading(context2);
        CollectsRequest request = new CollectsRequest();
        request.listener = new BaseRequest.OnResultListener(){
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                if (request.httpStatus == 200){
                    if (request.resultCode == 1) {
                        if (!isFavorite){
                            isFavorite = true;
                            favorView.setImageResource(R.drawable.ty_xingxing1);
                        }else {
                            isFavorite = false;
                            favorView.setImageResource(R.drawable.favor);
                        }
                    }else {
                        SafeToastUtils.showShortToast(context2,request.resultMsg);
                    }
                }else {
                    SafeToastUtils.showShortToast(context2,request.statusMessage);
                }
            }
        };
        // The classtype sent is "4" when the detail's classtype is "1", and "3" in every other
        // case, including a missing detail, an empty value or "0".
        String classtype = "3";
        if (reportDetail != null && reportDetail.report_detail != null && StringUtils2.isNotEmpty(reportDetail.report_detail.classtype) && !reportDetail.report_detail.classtype.equals("0")){
            if (reportDetail.report_detail.classtype.equals("1")) classtype = "4";
        }
        request.requestCollects(id,classtype);
    }

    /**
     * Fills the header from the detail. Unless isReport is set, it also chooses the url: the
     * server url if non-empty, else baseUrl plus the first attach_url entry, else whatever url
     * remained from onCreate.
     */
    private void showReportDetail(ReportDetailBean bean){
        if (bean.report_detail != null){
            if (StringUtils2.isNotEmpty(bean.report_detail.url)){
                url = bean.report_detail.url;
            }else {
                if (CollectionUtils.isCollectionNotEmpty(bean.report_detail.attach_url)) {
                    url = baseUrl + bean.report_detail.attach_url.get(0);
                }
            }
            // Report pages already loaded the intent url in onCreate, so this load is skipped for
            // them.
            if (StringUtils2.isNotEmpty(url) && !isReport){
                webView.loadUrl(url);
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    }
                    @Override
                    @SuppressLint({"SetJavaScriptEnabled","NewApi"})
                    public void onPageFinished(WebView view, String url) {
                        dismissLoading();
                    }

                    @Override
                    @SuppressLint({"NewApi"})
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        String extName = url.substring(url.lastIndexOf(".") + 1);
                        if(url.contains("mailto:")){
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                            context2.startActivity(Intent.createChooser(intent, "请选择邮件"));
                            return true;
                        }else if(extName.toLowerCase().equals("pdf")){
                            Bundle bundle = new Bundle();
                            bundle.putString("url",url);
                            bundle.putBoolean("isReport",true);
                            ActivityNavigator.startActivity(context2, PdfViewActivity.class, bundle);
                            return true;
                        }else if(extName.toLowerCase().equals("ppt") || extName.toLowerCase().equals("docx") || extName.toLowerCase().equals("doc") || extName.toLowerCase().equals("xlsx") || extName.toLowerCase().equals("xls")){
                            Bundle bundle = new Bundle();
                            bundle.putString("url",url);
                            bundle.putString("type",extName);
                            ActivityNavigator.startActivity(context2, PublicWebViewActivity.class, bundle);
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
            }
            // is_favorite is compared with the string "1"; any other value shows the plain icon.
            if (bean.report_detail.is_favorite.equals("1")){
                isFavorite = true;
                favorView.setImageResource(R.drawable.ty_xingxing1);
            }else {
                isFavorite = false;
                favorView.setImageResource(R.drawable.favor);
            }
            if (StringUtils2.isNotEmpty(bean.report_detail.title)){
                titleView3.setText(bean.report_detail.title);
                // When a title exists, a BELOW rule is added to the WebView's existing layout
                // params so the page sits under the header area.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.llTopArea);
            }
            if (StringUtils2.isNotEmpty(bean.report_detail.source)){
                sourceView.setText(bean.report_detail.source);
            }
            if (StringUtils2.isNotEmpty(bean.report_detail.time_format)){
                timeView.setText(bean.report_detail.time_format);
            }
            // A count of "0" hides the counter instead of showing zero, and an empty value leaves
            // the counter unchanged.
            if (StringUtils2.isNotEmpty(bean.report_detail.likes)){
                if (bean.report_detail.likes.equals("0")){
                    likesView.setVisibility(View.GONE);
                }else {
                    likesView.setVisibility(View.VISIBLE);
                    likesView.setText(bean.report_detail.likes);
                }
            }
            // flage "1" shows the share icon and any other non-empty value shows noshare, which
            // matches the check onClick makes before opening the dialog.
            if (bean.report_detail.share != null && StringUtils2.isNotEmpty(bean.report_detail.share.flage)){//1分享
                if (bean.report_detail.share.flage.equals("1")){
                    shareView.setImageResource(R.drawable.share);
                }else {
                    shareView.setImageResource(R.drawable.noshare);
                }
            }

        }
    }

    /**
     * Sends a like request with the file id and type "4". On success it toasts the server message
     * and shows the returned count, hiding the counter when the count is "0".
     */
    private void likeDocument(String fileId) {
        DocumentLikesRequest likesRequest = new DocumentLikesRequest();
        likesRequest.listener = new BaseRequest.OnResultListener(){
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                if (request.httpStatus == 200){
                    if (request.resultCode == 1) {
                        SafeToastUtils.showShortToast(context2,request.resultMsg);
                        DocumentLikesBean likesBean = (DocumentLikesBean) request.data;
                        if (likesBean != null && StringUtils2.isNotEmpty(likesBean.likes)){
                            if (likesBean.likes.equals("0")){
                                likesView.setVisibility(View.GONE);
                            }else {
                                likesView.setVisibility(View.VISIBLE);
                                likesView.setText(likesBean.likes);
                            }
                        }
                    }else {
                        SafeToastUtils.showShortToast(context2,request.resultMsg);
                    }
                }else {
                    SafeToastUtils.showShortToast(context2,request.statusMessage);
                }
            }
        };
        likesRequest.getDocumentLikes(fileId,"4");
    }

    /**
     * Builds a one-key share from shareBean, taking the title, link and text from the bean. It
     * uses cover_url as the image, or the fixed logo when cover_url is empty.
     */
    private void showShareDialog(ReportDetailBean.ShareBean shareBean) {
        // 初始化ShareSDK
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareBean.title);  //分享标题
        oks.setTitleUrl(shareBean.url);  //分享标题的链接
        oks.setText(shareBean.content);   //分享内容
        oks.setImagePath("http://api.sample-host.example/uploads/attachment/image/logo.png");
        if (StringUtils2.isNotEmpty(shareBean.cover_url)){
            oks.setImageUrl(shareBean.cover_url);// 网络图片的URL
        }else {
            oks.setImageUrl("http://api.sample-host.example/uploads/attachment/image/logo.png");// 网络图片的URL
        }
        oks.setUrl(shareBean.url);
        oks.setCallback(new PlatformActionListener() {
            /** 成功得到分享返回 */
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only completions from these three platforms show the success toast; completions
                // on other platforms produce no message.
                if (SinaWeibo.NAME.equals(platform.getName()) || platform.getName().equals("QZone") || platform.getName().equals("WechatMoments") ) {
                    //在UI线程中显示分享成功
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context2,"分享成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            /** 失败的调用 */
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("sharesdk", "sharesdk-error="+throwable.toString());
                // An error on this platform also clears that platform's stored account.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    platform.removeAccount(true);
                }
            }

            /** 取消分享的调用 */
            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back icon by stepping through the WebView history first.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        // With no history left, the back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        // All keys except back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A local Handler, separate from the field, hides the soft keyboard 500 ms after start if
        // any view has focus.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getCurrentFocus() != null) {
                    KeyboardUtils.hideKeyboard(context2, getCurrentFocus());
                }
            }
        }, 500);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based but the title shows it one-based: page 2 of 10 gives "yyy.pdf 3 /
        // 10".
        currentPage = page;
        setTitle(String.format("%s %s / %s", documentName, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        // Once the document has loaded, reads its metadata and walks its table of contents.
        pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Depth-first walk of the bookmark tree that adds one dash to sep for each level it descends.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

}
