/*
 * Shows one document or report attachment, either as a PDF rendered by PDFView or as a page in a
 * WebView, and lets the user like, favorite, share and download it. onCreate reads the intent
 * extras and points Office file types at an online viewer. It then configures the WebView and does
 * one of three things: renders a finished local download when offline, loads a report url
 * directly, or waits for loadReportDetail to fetch the detail. bindReportDetail stores that detail
 * in reportDetail, which the click handlers, startDownload, likeDocument and toggleFavorite all
 * read, and it chooses between the local copy and the online url. The flag isDown records which of
 * the two is on screen, and DownloadDao keeps download state, where "1" marks a running task and
 * "2" a finished one.
 */
package com.he.joint.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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
import com.he.joint.api.ApiResponse;
import com.he.joint.api.CollectRequest;
import com.he.joint.api.LikeRequest;
import com.he.joint.api.ReportDetailRequest;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.bean.ReportDetailBean;
import com.he.joint.db.DownloadDao;
import com.he.joint.download.DownloadCallback;
import com.he.joint.download.DownloadService;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.entity.DownloadTask;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.DateUtils;
import com.he.joint.utils.OfficeHtmlConverter;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.permission.PermissionManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the PDFView load and page-change listeners so loadPdf can pass this activity to the
 * PDF builder. Every toolbar click goes through onClick, which tells the buttons apart by
 * comparing view ids.
 */
public class PdfWebViewActivity extends BaseActivity implements View.OnClickListener,
        OnLoadCompleteListener, OnPageChangeListener {

    /**
     * Set to this activity in onCreate and used by toasts, navigation and the request callbacks
     * that run after onCreate returns.
     */
    private Context context;

    /**
     * Created along with the activity. It runs the delayed loading dismissal in onCreate and posts
     * the share-success toast from the share callback.
     */
    private Handler handler=new Handler();

    private PDFView pdfView;

    private WebView webView;

    /**
     * Starts as the intent extra and gains the online viewer prefix for Office types. Once the
     * report detail arrives it is replaced by the chosen attachment's new_attach_url.
     */
    private String url;//文档预览链接

    /**
     * Only compared, after lower-casing, against ppt, docx, doc, xlsx and xls; a null or empty
     * value becomes the empty string.
     */
    private String type;//pdf or office

    private RelativeLayout zanLayout, favorLayout, shareLayout, downloadLayout;

    private LinearLayout topArea;//顶部区域

    private TextView zanCountView; //点赞数

    private ImageView backView;

    private ImageView favorIcon; //收藏按钮图标

    private TextView favorView; //收藏按钮文字

    private ImageView shareIcon; //分享按钮图标

    private TextView titleView,sourceView,timeView;

    /**
     * Set from is_favorite in bindReportDetail and flipped by each successful toggleFavorite
     * reply.
     */
    private boolean favorited = false; //是否收藏标识

    private String documentId;

    private String detailType;

    /**
     * Holds a download url, not a bare name: onCreate uses it as the DownloadDao lookup key and
     * takes its last path segment as the local file name.
     */
    private String fileName; //文件下载地址

    /**
     * When true, onCreate loads url itself and bindReportDetail skips loading it again.
     */
    private boolean isReport = false;

    /**
     * Content class sent with like and favorite requests. Both requests reset it just before
     * sending: "4" when the detail's classtype is "1", "3" otherwise.
     */
    private String cType = "3";

    //点赞接口点赞状态
    private boolean liked = false;
    private ImageView downloadIcon;
    private LinearLayout offlineLayout;
    private TextView downloadView;


    /**
     * The offline toggle in onClick reads this to decide which way to switch: false means the
     * online page is up, true means a local download is rendered.
     */
    private boolean isDown = false;//是否正在显示已下载文件
    private TextView showWebView;//网页浏览
    private ImageView offlineIcon;
    private ImageView offlineIcon1;
    private LinearLayout offline1Layout;

    private String officeUrlPrefix;

    /**
     * Resolved once when the class loads. Every local copy is looked up as this folder plus the
     * last path segment of its url.
     */
    private static final String DOWNLOAD_DIR= Environment.getExternalStorageDirectory().getAbsolutePath()+"/hzDownload/";//存放文件夹
    private DownloadDao downloadDao;
    private List<DownloadTask> downloadList;
    /**
     * Every attachment lookup uses get(index) when index is zero or more and get(0) otherwise, so
     * -1 picks the first attachment.
     */
    private int index=-1;//附件下标，默认第一个
    private DownloadService downloadService;
    /**
     * Null until loadReportDetail succeeds. Handlers that need attachments or share data skip
     * their work while it is null, and like and favorite fall back to content class "3".
     */
    private ReportDetailBean reportDetail;//详情变量

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_public_webview);
        context = this;
        // initViews must run before the branches below, which touch topArea, titleView and the
        // offline icons.
        initViews();
        downloadService =DownloadService.getInstance(this);
        // The completion callback marks the finished task by setting its state to "2" under the
        // url the service reports. downloadDao is assigned right after this, before any click can
        // start a download.
        downloadService.setCallback(new DownloadCallback() {
            @Override
            public void onComplete(String url) {
                super.onComplete(url);
                downloadDao.updateState(url,"2");
            }
        });
        //初始化下载
        downloadDao=new DownloadDao(this);
        downloadList = downloadDao.queryAll();

        // Each extra has a fallback, so a missing id or fileName arrives as the empty string and a
        // missing index as -1.
        if (getIntent() != null) {
            url = getIntent().getExtras().getString("url", "");
            type = getIntent().getStringExtra("type");
            cType = getIntent().getExtras().getString("c_type", "3");
            documentId = getIntent().getExtras().getString("id", "");
            detailType = getIntent().getExtras().getString("detailType", "2");
            isReport = getIntent().getExtras().getBoolean("isReport", false);
            index=getIntent().getIntExtra("index",-1);
            fileName=getIntent().getExtras().getString("fileName","");
            isDown=getIntent().getExtras().getBoolean("isDown",false);
        }

        // Prefixing turns url into a link to the public Office web viewer, which then renders the
        // document passed as its src parameter.
        officeUrlPrefix = "https://view.officeapps.live.com/op/view.aspx?src=";//ppt、word及excel通过在线预览打开

        // Only these five extensions match after lower-casing. "DOCX" is prefixed, while "pdf",
        // "pptx" and an empty type leave url as it is.
        if(StringUtils2.isEmpty(type)){
            type="";
        }else if(type.toLowerCase().equals("ppt")||type.toLowerCase().equals("docx")||type.toLowerCase().equals("doc")
                ||type.toLowerCase().equals("xlsx")||type.toLowerCase().equals("xls")){
            url=officeUrlPrefix+url;
        }

        // With an id, the detail is fetched asynchronously and bindReportDetail picks the view
        // later. With neither id nor fileName there is nothing to fetch, so the top area is hidden
        // and a loading indicator shows until the timer below or a finished page dismisses it.
        if(StringUtils2.isNotEmpty(documentId)){
            loadReportDetail(documentId,detailType);
        }else if(StringUtils2.isEmpty(fileName)) {
            showLoading(context);
            topArea.setVisibility(View.GONE);
        }

        pdfView = (PDFView) findViewCompat(R.id.pdfView);

        webView = (WebView) findViewById(R.id.webview);

        //1、允许加载javaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //2、支持内容重新布局
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //3、支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAppCacheEnabled(false);
        //（不使用缓存）
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //不允许File协议的页面访问任意来源
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //允许使用File协议
        webView.getSettings().setAllowFileAccess(true);
        //File协议页面中的脚本不可读取其他本地文件
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient());
        // Any download the page starts is handed to the system. The link passed in is ignored; the
        // activity's url field is opened with ACTION_VIEW in another app.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.addJavascriptInterface(new JsBridge(), "jsObj");

        // The loading indicator is dismissed after five seconds whatever happens, so it also goes
        // away on paths that never report onPageFinished, such as the offline and PDF ones.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        },5000);

        //加载webView
        if(StringUtils2.isNotEmpty(fileName)&&!AppManager.isNetworkConnected(context)){
            //查询下载对象
            DownloadTask downLoadTask = downloadDao.findByUrl(fileName);
            //判断数据库中是否已经下载完成
            if(downLoadTask!=null&&"2".equals(downLoadTask.getState())){
                // This branch runs only when fileName is set and there is no network. It renders
                // the copy stored under fileName if its task is finished ("2"); otherwise it does
                // nothing.
                titleView.setText(downLoadTask.getTitle());
                //判断本地文件是否存在
                String[] array = fileName.split("/");
                //文件名
                String urlName = array[array.length-1];
                //保存地址
                String destFileName = DOWNLOAD_DIR + urlName;
                // The local path comes from the last path segment: for "a/b/report.pdf" the file
                // is DOWNLOAD_DIR plus "report.pdf".
                File file = new File(destFileName);
                if(file.exists()) {
                    //根据文件类型加载
                    String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
                    // fileType is the text after the last dot, so "report.v2.PDF" gives "PDF",
                    // which lower-cases to "pdf". With no dot at all the whole name is used and no
                    // branch matches.
                    if(fileType.toLowerCase().equals("pdf")){
                        // PDFs go to PDFView and the WebView is hidden; every matched non-PDF type
                        // shows the WebView and hides PDFView.
                        loadPdf(Uri.fromFile(file));
                        webView.setVisibility(View.GONE);
                        pdfView.setVisibility(View.VISIBLE);
                    }else if(fileType.toLowerCase().equals("docx")||fileType.toLowerCase().equals("doc")){
                        webView.setVisibility(View.VISIBLE);
                        pdfView.setVisibility(View.GONE);
                        // Word and Excel files both go through OfficeHtmlConverter, and the WebView loads the path
                        // it returns rather than the file itself.
                        OfficeHtmlConverter fr = new OfficeHtmlConverter(destFileName);
                        webView.loadUrl(fr.returnPath);
                    }
                    else if(fileType.toLowerCase().equals("xlsx")||fileType.toLowerCase().equals("xls")){
                        webView.setVisibility(View.VISIBLE);
                        pdfView.setVisibility(View.GONE);
                        OfficeHtmlConverter fr = new OfficeHtmlConverter(destFileName);
                        webView.loadUrl(fr.returnPath);
                    }else{
                        // Only png and jpg images are loaded straight from the file path, which
                        // setAllowFileAccess permits. Any other type leaves both views as they
                        // were.
                        if(fileType.toLowerCase().equals("png")||fileType.toLowerCase().equals("jpg")){
                            webView.setVisibility(View.VISIBLE);
                            pdfView.setVisibility(View.GONE);
                            String renderMsg = "file://" + destFileName;
                            webView.loadUrl(renderMsg);
                        }
                    }
                    // The icons and isDown are updated whenever the file exists, even if its type
                    // matched none of the branches above.
                    offlineIcon.setImageResource(R.drawable.open_word);
                    offlineIcon1.setImageResource(R.drawable.open_word);
                    downloadIcon.setImageResource(R.drawable.down_select);
                    isDown=true;
                }
            }
        }else if(isReport&&StringUtils2.isNotEmpty(url)){
            // Report pages are loaded at once from the intent url, before any detail is fetched.
            // bindReportDetail leaves them alone because isReport is true.
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                @SuppressLint("NewApi")
                public boolean shouldOverrideUrlLoading(WebView view,String url){
                    // mailto links go to a mail app chooser and are consumed by returning true, so
                    // the WebView never tries to load them. Other links fall through to the
                    // default handling.
                    if(url.contains("mailto:")){
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        context.startActivity(Intent.createChooser(intent, "请选择邮件"));
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                @Override
                @SuppressLint({"SetJavaScriptEnabled","NewApi"})
                public void onPageFinished(WebView view,String url) {
                    // A finished page dismisses the loading indicator sooner than the five-second
                    // timer.
                    hideLoading();
                }
                @Override
                public void onPageStarted(WebView view ,String url,Bitmap favicon) {
                }
            });
        }

    }


    /**
     * Looks up the header, toolbar buttons and offline icons and routes all their clicks to
     * onClick. pdfView and webView are not looked up here; onCreate finds them afterwards.
     */
    private void initViews() {
        topArea = (LinearLayout) findViewById(R.id.llTopArea);
        offline1Layout = (LinearLayout) findViewCompat(R.id.llOffline1);
        offlineLayout=(LinearLayout) findViewCompat(R.id.llOffline);
        titleView = (TextView) findViewById(R.id.tvTitle);
        sourceView = (TextView) findViewById(R.id.tvSource);
        timeView = (TextView) findViewById(R.id.tvTimeFormat);
        downloadView = (TextView) findViewCompat(R.id.tvDownload);
        showWebView = (TextView) findViewCompat(R.id.tvShowWeb);
        offlineIcon = (ImageView) findViewCompat(R.id.ivOffline);
        offlineIcon1 = (ImageView) findViewCompat(R.id.ivOffline1);
        zanLayout = (RelativeLayout) findViewCompat(R.id.rlZan);
        favorLayout = (RelativeLayout) findViewCompat(R.id.rlFavor);
        shareLayout = (RelativeLayout) findViewCompat(R.id.rlShare);
        downloadLayout = (RelativeLayout) findViewCompat(R.id.rlDownload);
        zanCountView = (TextView) findViewCompat(R.id.tvZanCount);
        backView = (ImageView) findViewCompat(R.id.ivBack);
        favorIcon = (ImageView) findViewCompat(R.id.ivFavor);
        favorView = (TextView) findViewCompat(R.id.tvFavor);
        shareIcon = (ImageView) findViewCompat(R.id.ivShare);
        downloadIcon = (ImageView) findViewCompat(R.id.ivDownload);

        zanLayout.setOnClickListener(this);
        favorLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        showWebView.setOnClickListener(this);
        offlineIcon.setOnClickListener(this);
        offlineIcon1.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A click that DoubleTapGuard reports as a double tap returns before any branch runs, so
        // that click sends no like, favorite or download request.
        if (DoubleTapGuard.isDoubleTap()) {
            return;
        }
        if (v.getId() == zanLayout.getId()) {
            if (StringUtils2.isNotEmpty(documentId)) {
                // The like request runs only for a known document id. The count shown comes from
                // the server reply in likeDocument.
                likeDocument(documentId);
                liked = true;
            }
        } else if (v.getId() == backView.getId()) {
            // The toolbar back button first walks the WebView history. It closes the activity only
            // when there is nothing left to go back to.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }else if (v.getId() == favorLayout.getId()) {
            // Favoriting needs a signed-in user; otherwise the login screen opens and no request
            // is sent.
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(context, LoginActivity.class);
            } else {
                if(StringUtils2.isNotEmpty(documentId)) {
                    toggleFavorite(documentId);
                }
            }
        }else if (v.getId() == shareLayout.getId()) {
            // Sharing runs only when the detail has share data whose flage is "1", the same value
            // bindReportDetail shows with the active share icon.
            if (reportDetail != null && reportDetail.report_detail != null
                    && reportDetail.report_detail.share != null
                    && reportDetail.report_detail.share.flage != null
                    && reportDetail.report_detail.share.flage.equals("1")) {
                shareReport(reportDetail.report_detail.share);
            }
        }else if (showWebView.getId() == v.getId()){
            // Opens the chosen attachment's view_url in an external app through an implicit VIEW
            // intent. Nothing happens without attachments.
            if (reportDetail!=null&&reportDetail.report_detail!=null){
                if(CollectionUtils.isListNotEmpty(reportDetail.report_detail.fujian)){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(index>=0?reportDetail.report_detail.fujian.get(index).view_url:reportDetail.report_detail.fujian.get(0).view_url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        }else if (offlineIcon.getId() == v.getId()||offlineIcon1.getId() == v.getId()){
            // Switches between the local download and the online page, choosing the attachment the
            // same way startDownload does.
            if (reportDetail!=null&&reportDetail.report_detail!=null&&CollectionUtils.isListNotEmpty(reportDetail.report_detail.fujian)){
                String download_url = index>=0?reportDetail.report_detail.fujian.get(index).download_url:reportDetail.report_detail.fujian.get(0).download_url;
                //文件大小
                String file_number = index>=0?reportDetail.report_detail.fujian.get(index).file_number:reportDetail.report_detail.fujian.get(0).file_number;
                //判断文件是否已下载
                String[] array = download_url.split("/");
                //文件名
                String urlName = array[array.length-1];
                //保存地址
                String destFileName = DOWNLOAD_DIR + urlName;
                // The local file name is the last path segment of download_url, the same rule
                // onCreate and bindReportDetail use.
                File file = new File(destFileName);
                 if(file.exists()){
                     try {
                         // Sizes are compared as strings, so file_number "20480" matches only a
                         // size whose string form is "20480". A partial or different file falls to
                         // the else branch, which asks the user to download first.
                         if(file_number.equals(FileUtils.getFileSize(file)+"")){
                             // While the online page is showing, the local file is rendered by
                             // type exactly as in onCreate. While the local file is showing, the
                             // else branch reloads url and flips back.
                             if(!isDown) {
                                 String fileType = urlName.substring(urlName.lastIndexOf(".") + 1);
                                 if(fileType.toLowerCase().equals("pdf")){
                                     loadPdf(Uri.fromFile(file));
                                     webView.setVisibility(View.GONE);
                                     pdfView.setVisibility(View.VISIBLE);
                                 }else if(fileType.toLowerCase().equals("docx")||fileType.toLowerCase().equals("doc")){
                                     webView.setVisibility(View.VISIBLE);
                                     pdfView.setVisibility(View.GONE);
                                     OfficeHtmlConverter fr = new OfficeHtmlConverter(destFileName);
                                     webView.loadUrl(fr.returnPath);
                                 }
                                 else if(fileType.toLowerCase().equals("xlsx")||fileType.toLowerCase().equals("xls")){
                                     webView.setVisibility(View.VISIBLE);
                                     pdfView.setVisibility(View.GONE);
                                     OfficeHtmlConverter fr = new OfficeHtmlConverter(destFileName);
                                     webView.loadUrl(fr.returnPath);
                                 }else{
                                     if(fileType.toLowerCase().equals("png")||fileType.toLowerCase().equals("jpg")){
                                         webView.setVisibility(View.VISIBLE);
                                         pdfView.setVisibility(View.GONE);
                                         String renderMsg = "file://" + destFileName;
                                         webView.loadUrl(renderMsg);
                                     }
                                 }
                                 offlineIcon.setImageResource(R.drawable.open_word);
                                 offlineIcon1.setImageResource(R.drawable.open_word);
                                 isDown=true;
                             }else{
                                 offlineIcon.setImageResource(R.drawable.cloesd_word);
                                 offlineIcon1.setImageResource(R.drawable.cloesd_word);
                                 webView.setVisibility(View.VISIBLE);
                                 pdfView.setVisibility(View.GONE);
                                 isDown=false;
                                 webView.loadUrl(url);
                             }
                         }else{
                             ToastUtils.show(context,"请先下载");
                             offlineIcon.setImageResource(R.drawable.cloesd_word);
                             offlineIcon1.setImageResource(R.drawable.cloesd_word);
                             webView.setVisibility(View.VISIBLE);
                             pdfView.setVisibility(View.GONE);
                             isDown=false;
                         }
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                }else{
                     // With no local file at all only the hint appears, and isDown and the views
                     // stay as they were.
                     ToastUtils.show(context,"请先下载");
                }
            }
        } else if (downloadLayout.getId() == v.getId()){
             // Below API 23 the download starts at once; from API 23 on the storage
             // permission is checked and, if missing, requested with code 1, which
             // onRequestPermissionsResult matches.
             if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                 startDownload();
             }else{
                 //android 6.0以上
                 PermissionManager pm = PermissionManager.getInstance();
                 if(pm.checkPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                     startDownload();
                 }else{
                     ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                 }
             }

        }
    }

    /**
     * Only request code 1 from the download button is handled. An empty grantResults, which
     * Android delivers when the request is interrupted, counts as a denial and shows the hint.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload();
                }else{
                    ToastUtils.show(context,"请打开应用的下载权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queues the chosen attachment unless DownloadDao already holds a task for it. It does nothing
     * without report detail or attachments.
     */
    private void startDownload() {
        if (reportDetail!=null&&reportDetail.report_detail!=null&&CollectionUtils.isListNotEmpty(reportDetail.report_detail.fujian)){
            String download_url = index>=0?reportDetail.report_detail.fujian.get(index).download_url:reportDetail.report_detail.fujian.get(0).download_url;
            //文件大小
            String file_number = index>=0?reportDetail.report_detail.fujian.get(index).file_number:reportDetail.report_detail.fujian.get(0).file_number;
            //文件大小
            String file_size = index>=0?reportDetail.report_detail.fujian.get(index).file_size:reportDetail.report_detail.fujian.get(0).file_size;

            // The lookup key has to match what addDownloadTask stores, so spaces are encoded here
            // as well before the check.
            DownloadTask downLoadTask = downloadDao.findByUrl(download_url.replace(" ", "%20"));
            if (downLoadTask == null) {
                String name = reportDetail.report_detail.title;
                // file_number must be a plain integer string; Long.parseLong throws
                // NumberFormatException for anything else, including an empty value.
                long number = Long.parseLong(file_number);
                addDownloadTask(reportDetail.report_detail.id, name, download_url, number, file_size);
                //更改下载图标
                downloadIcon.setImageResource(R.drawable.down_select);
            }
        }
    }

    /**
     * 添加下载任务
     *
     * @param url        下载链接地址
     * @param fileNumber 文件大小
     */
    private void addDownloadTask(String reportdetailId, String fileName, String url, long fileNumber, String fileSize) {
        ToastUtils.show(context,"已成功添加到我的下载");
        // Spaces are encoded before the lookup, so the stored url matches the encoded form that
        // every lookup uses, for example "a b.pdf" is stored as "a%20b.pdf".
        url = url.replace(" ", "%20");
        //查询下载对象
        if (downloadDao.findByUrl(url) == null) {
            // The service starts fetching before the row is inserted with state "1". The callback
            // set in onCreate later updates the row by the url it reports.
            String time = DateUtils.formatDate(System.currentTimeMillis());
            downloadService.download(url);//开始下载

            DownloadTask downLoadTask = new DownloadTask();
            downLoadTask.setUrl(url);
            downLoadTask.setState("1");//下载状态为下载中
            // The stored file name comes from FileUtils.getFileName of the encoded url. The title
            // comes from the report title, passed in as fileName.
            downLoadTask.setFileName(FileUtils.getFileName(url));
            downLoadTask.setFileNumber(fileNumber);
            downLoadTask.setTime(time);
            downLoadTask.setFileSize(fileSize);
            downLoadTask.setTitle(fileName);
            downLoadTask.setReportId(reportdetailId);
            downloadDao.insert(downLoadTask);//添加下载任务
        } else {
            // A task already stored under the encoded url is not queued again.
            Toast.makeText(this, "任务已存在下载列表中！", Toast.LENGTH_SHORT).show();
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void callback(String msg) {
        }
    }

    /**
     * Renders a local PDF into PDFView from page 0 with annotation rendering and a scroll handle,
     * and passes a fixed password to the builder. This activity receives the load-complete and
     * page-change events.
     */
    private void loadPdf(Uri uri) {
        pdfView.fromUri(uri)
                .defaultPage(0)
                .onPageChange((OnPageChangeListener) this)
                .password("123456789")
                .enableAnnotationRendering(true)
                .onLoad((OnLoadCompleteListener) this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }

    /**
     * Sends a like for the document and updates the counter from the reply. A likes value of "0"
     * hides it and any other non-empty value is shown as text; failures show the server message or
     * the HTTP error message.
     */
    private void likeDocument(String id) {
        LikeRequest request = new LikeRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                if (response.httpCode == 200) {
                    if (response.code == 1) {
                        ToastUtils.show(context, response.message);
                        DocumentLikesBean data = (DocumentLikesBean) response.data;
                        if (data != null && StringUtils2.isNotEmpty(data.likes)) {
                            if (data.likes.equals("0")) {
                                zanCountView.setVisibility(View.GONE);
                            } else {
                                zanCountView.setVisibility(View.VISIBLE);
                                zanCountView.setText(data.likes);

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
        // The content class is picked just before sending: classtype "1" maps to "4", and anything
        // else, or no detail yet, maps to "3".
        if (reportDetail != null && reportDetail.report_detail != null
                && StringUtils2.isNotEmpty(reportDetail.report_detail.classtype)
                && reportDetail.report_detail.classtype.equals("1")) {
            cType = "4";
        } else {
            cType = "3";
        }

        request.request(id, cType);

    }

    /**
     * 收藏/取消收藏
     */
    private void toggleFavorite(String id) {
        // The request sends no target state. The loading indicator shown here is dismissed by the
        // reply, and each successful reply flips favorited and swaps the star icon, label and
        // color between the two looks also used in bindReportDetail.
        showLoading(context);
        CollectRequest request = new CollectRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                if (response.httpCode == 200) {// 请求成功
                    if (response.code == 1) {
                        if (!favorited) {
                            favorited = true;
                            favorIcon.setImageResource(R.drawable.ty_xingxing1);
                            favorView.setText("已收藏");
                            favorView.setTextColor(getResources().getColor(R.color.orange_red));
                        } else {
                            favorited = false;
                            favorIcon.setImageResource(R.drawable.favor);
                            favorView.setText("收藏");
                            favorView.setTextColor(getResources().getColor(R.color.gray_888888));
                        }

                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else { // 请求失败
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };
        if (reportDetail != null && reportDetail.report_detail != null
                && StringUtils2.isNotEmpty(reportDetail.report_detail.classtype)
                && reportDetail.report_detail.classtype.equals("1")) {
            cType = "4";
        } else {
            cType = "3";
        }
        request.request(id, cType);
    }

    /**
     * Fetches the report detail for id and type. On a success code with data, the bean is kept in
     * reportDetail before binding, because bindReportDetail reads the attachments through that
     * field as well as through its argument.
     */
    private void loadReportDetail(String id, String type) {
        if (!isDown){
        }

        ReportDetailRequest request = new ReportDetailRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {

                if (response.httpCode == 200) {
                    if (response.code == 1) {
                        ReportDetailBean data = (ReportDetailBean) response.data;
                        if (data != null) {
                            reportDetail = data;
                            bindReportDetail(data);
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };
        request.request(id, type);
    }

    /**
     * Fills the screen from the detail. It picks the attachment url, chooses which offline toolbar
     * to show, and renders a finished, size-matching local copy if there is one or the online url
     * otherwise. It then sets the favorite state, title, source, time, like count and share icon.
     */
    private void bindReportDetail(ReportDetailBean data) {
        if (data.report_detail != null) {
            boolean hasFujian = CollectionUtils.isListNotEmpty(data.report_detail.fujian);
            //获取url
            if (hasFujian) {
                // url now points at the chosen attachment's new_attach_url, replacing the intent
                // url and any viewer prefix it had gained.
                url = index>=0?data.report_detail.fujian.get(index).new_attach_url:data.report_detail.fujian.get(0).new_attach_url;
            }
            // classtype "1" shows the web-view button together with offlineLayout; any other value
            // shows offline1Layout instead. Each holds an offline icon that onClick handles the
            // same way.
            if(data.report_detail.classtype.equals("1")){//显示（网页浏览）
                showWebView.setVisibility(View.VISIBLE);
                offlineLayout.setVisibility(View.VISIBLE);
                offline1Layout.setVisibility(View.GONE);
            }else{
                showWebView.setVisibility(View.GONE);//隐藏（网页浏览）
                offlineLayout.setVisibility(View.GONE);
                offline1Layout.setVisibility(View.VISIBLE);
            }
            // Without attachments both values are empty and the lookup below is skipped, so the
            // online branch runs.
            String download_url = !hasFujian?"":index>=0?reportDetail.report_detail.fujian.get(index).download_url:reportDetail.report_detail.fujian.get(0).download_url;
            //文件大小
            String file_number = !hasFujian?"":index>=0?reportDetail.report_detail.fujian.get(index).file_number:reportDetail.report_detail.fujian.get(0).file_number;
            //查询数据库中已下载文件
            DownloadTask downLoadTask = hasFujian?downloadDao.findByUrl(download_url.replace(" ", "%20")):null;
            // A local copy is used only if its task is finished ("2"), the file exists under
            // DOWNLOAD_DIR and its size equals file_number. A size mismatch falls back to the
            // online url and resets the download icon.
            if(downLoadTask!=null&&"2".equals(downLoadTask.getState())){
                //判断本地文件是否存在
                String[] array = download_url.split("/");
                //文件名
                String urlName = array[array.length-1];
                //保存地址
                String destFileName = DOWNLOAD_DIR + urlName;
                File file = new File(destFileName);
                if(file.exists()){
                    try {
                        if(file_number.equals(FileUtils.getFileSize(file)+"")){
                            String fileType = urlName.substring(urlName.lastIndexOf(".") + 1);
                            if(fileType.toLowerCase().equals("pdf")){
                                loadPdf(Uri.fromFile(file));
                                webView.setVisibility(View.GONE);
                                pdfView.setVisibility(View.VISIBLE);
                            }else if(fileType.toLowerCase().equals("docx")||fileType.toLowerCase().equals("doc")){
                                webView.setVisibility(View.VISIBLE);
                                pdfView.setVisibility(View.GONE);
                                OfficeHtmlConverter fr = new OfficeHtmlConverter(destFileName);
                                webView.loadUrl(fr.returnPath);
                            }else if(fileType.toLowerCase().equals("xlsx")||fileType.toLowerCase().equals("xls")){
                                webView.setVisibility(View.VISIBLE);
                                pdfView.setVisibility(View.GONE);
                                OfficeHtmlConverter fr = new OfficeHtmlConverter(destFileName);
                                webView.loadUrl(fr.returnPath);
                            }else{
                                if(fileType.toLowerCase().equals("png")||fileType.toLowerCase().equals("jpg")){
                                    webView.setVisibility(View.VISIBLE);
                                    pdfView.setVisibility(View.GONE);
                                    String renderMsg = "file://" + destFileName;
                                    webView.loadUrl(renderMsg);
                                }
                            }
                            offlineIcon.setImageResource(R.drawable.open_word);
                            offlineIcon1.setImageResource(R.drawable.open_word);
                            downloadIcon.setImageResource(R.drawable.down_select);
                            isDown=true;
                        }else{
                            webView.setVisibility(View.VISIBLE);
                            pdfView.setVisibility(View.GONE);
                            // Reports were already loaded in onCreate, so isReport skips the
                            // reload; an empty url also leaves the WebView as it is.
                            if(StringUtils2.isNotEmpty(url)&&!isReport) {
                                webView.loadUrl(url);
                            }
                            offlineIcon.setImageResource(R.drawable.cloesd_word);
                            offlineIcon1.setImageResource(R.drawable.cloesd_word);
                            downloadIcon.setImageResource(R.drawable.download);
                            isDown=false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // The task is finished but the file is gone. The WebView shows the online url
                    // and the icons are left unchanged.
                    webView.setVisibility(View.VISIBLE);
                    pdfView.setVisibility(View.GONE);
                    if(StringUtils2.isNotEmpty(url)&&!isReport) {
                        webView.loadUrl(url);
                    }
                }
            }else{
                //加载网页
                if(StringUtils2.isNotEmpty(url)&&!isReport) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    // mailto and loading handling here match the report client set in onCreate.
                    webView.setWebViewClient(new WebViewClient(){
                        @Override
                        @SuppressLint("NewApi")
                        public boolean shouldOverrideUrlLoading(WebView view,String url){
                            if(url.contains("mailto:")){
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                context.startActivity(Intent.createChooser(intent, "请选择邮件"));
                                return true;
                            }
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                        @Override
                        @SuppressLint({"SetJavaScriptEnabled","NewApi"})
                        public void onPageFinished(WebView view,String url) {
                            hideLoading();
                        }
                        @Override
                        public void onPageStarted(WebView view ,String url,Bitmap favicon) {
                        }
                    });
                }
                // These resets also run for reports and empty urls, so the screen starts in the
                // online state whenever no finished local copy is found.
                webView.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);
                offlineIcon.setImageResource(R.drawable.cloesd_word);
                offlineIcon1.setImageResource(R.drawable.cloesd_word);
                downloadIcon.setImageResource(R.drawable.download);
                isDown=false;
            }
            // is_favorite "1" is the only value treated as favorited; any other value shows the
            // plain star and gray label.
            if (data.report_detail.is_favorite.equals("1")) {
                favorited = true;
                favorIcon.setImageResource(R.drawable.ty_xingxing1);
                favorView.setText("已收藏");
                favorView.setTextColor(getResources().getColor(R.color.orange_red));
            } else {
                favorited = false;
                favorIcon.setImageResource(R.drawable.favor);
                favorView.setText("收藏");
                favorView.setTextColor(getResources().getColor(R.color.gray_888888));
            }
            if (StringUtils2.isNotEmpty(data.report_detail.title)) {
                titleView.setText(data.report_detail.title);
                // With a title, the WebView's RelativeLayout params gain a rule that places it
                // below llTopArea.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW,R.id.llTopArea);
            }
            if (StringUtils2.isNotEmpty(data.report_detail.source)) {
                sourceView.setText(data.report_detail.source);
            }
            if (StringUtils2.isNotEmpty(data.report_detail.time_format)) {
                timeView.setText(data.report_detail.time_format);
            }

            // A likes count of "0" hides the counter instead of showing zero.
            if (StringUtils2.isNotEmpty(data.report_detail.likes)) {
                if (data.report_detail.likes.equals("0")) {
                    zanCountView.setVisibility(View.GONE);
                } else {
                    zanCountView.setVisibility(View.VISIBLE);
                    zanCountView.setText(data.report_detail.likes);
                }
            }
            // The share icon follows flage: "1", the only value onClick accepts for sharing, shows
            // the active icon, and an empty flage leaves the icon as it was.
            if (data.report_detail.share != null && StringUtils2.isNotEmpty(data.report_detail.share.flage)) {
                if (data.report_detail.share.flage.equals("1")) {
                    shareIcon.setImageResource(R.drawable.share);
                } else {
                    shareIcon.setImageResource(R.drawable.noshare);
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Half a second after the activity starts, the soft keyboard is hidden for whichever view
        // has focus. Nothing happens when no view has focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getCurrentFocus()!=null){
                    KeyboardUtils.hideKeyboard(context,getCurrentFocus());//隐藏键盘
                }
            }
        }, 500);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the toolbar back button: WebView history
        // first, then finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void loadComplete(int i) {

    }

    @Override
    public void onPageChanged(int i, int i1) {

    }

    /**
     * 分享报告
     */
    private void shareReport(ReportDetailBean.ShareBean shareBean) {
        // 初始化ShareSDK
        ShareSDK.initSDK(this);
        // ShareSDK is set up before the one-key share panel is built. The share url serves as both
        // the title link and the shared link, and a default image is used when cover_url is empty.
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(shareBean.title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareBean.url);
        // text是分享文本
        oks.setText(shareBean.content);

        if (StringUtils2.isNotEmpty(shareBean.cover_url)) {
            oks.setImageUrl(shareBean.cover_url);  //网络图片url
        } else {
            oks.setImageUrl("http://api.vendor.example/uploads/attachment/image/logo.png");
        }

        oks.setUrl(shareBean.url);

        //将分享结果回调回来并使用Toast显示出来
        oks.setCallback(new PlatformActionListener() {

            // A failed share is logged. For Sina Weibo the stored account is also removed from the
            // platform.
            public void onError(Platform platform, int action, Throwable t) {
                Log.e("sharesdk", "sharesdk-error=" + t.toString());
                if (SinaWeibo.NAME.equals(platform.getName())) { //新浪微博移除异常账号
                    platform.removeAccount(true);
                }
            }

            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Success is toasted only for Sina Weibo, QZone and WechatMoments. The toast is
                // posted through handler, so it runs on the thread that created the activity
                // rather than the callback's thread.
                if (SinaWeibo.NAME.equals(platform.getName()) || platform.getName().equals("QZone")
                        || platform.getName().equals("WechatMoments")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            public void onCancel(Platform platform, int action) {

            }
        });
        // 启动分享GUI
        oks.show(this);
    }

}
