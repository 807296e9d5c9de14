/*
 * Shows one report attachment, either online in a WebView or from a copy downloaded earlier: PDFs
 * go to PDFView, Word and Excel files go through OfficeHtmlConverter, and images load as file
 * URLs. onCreate reads the intent extras and sets up the WebView. With a report id it fetches the
 * detail, and showReportDetail then picks the online or offline view. With a fileName and no
 * network it opens the local file directly. DownloadDao rows, keyed by URL with spaces turned into
 * %20, are shared by the download button, the completion callback and every offline check.
 * isDownloaded records which of the two views is showing.
 */
package com.he.joint.activity.product;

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
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CertificateDetailTask;
import com.he.joint.api.CollectsRequest;
import com.he.joint.api.DocumentLikesRequest;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.bean.ReportDetailBean;
import com.he.joint.db.DownloadDao;
import com.he.joint.download.DownloadInfo;
import com.he.joint.downloader.DownloadCallback;
import com.he.joint.downloader.DownloadManager;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.OfficeHtmlConverter;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.DateUtils;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;

import lib.permission.checker.PermissionHelper;

import java.io.File;
import java.util.HashMap;

/**
 * 报告附件预览界面：在线网页、PDF 及已下载的离线文件
 */
public class PdfWebViewActivity extends BaseActivity
        implements View.OnClickListener, OnPageChangeListener, OnLoadCompleteListener {

    /**
     * Renders online pages, converted Office HTML and local images; PDFs use pdfView instead, and
     * each branch hides the other view.
     */
    private WebView webView;
    /**
     * Set to this in onCreate and used by listeners and callbacks for toasts, dialogs and starting
     * activities.
     */
    private Context context4;
    /**
     * Created with the activity on the main thread; used for the 5-second loading fallback and to
     * post the share-success toast.
     */
    private Handler handler = new Handler();
    private LinearLayout topArea;

    /**
     * Local mirror of the favorite state. requestFavorite flips it on each successful request, so
     * showReportDetail must seed it from is_favorite first.
     */
    private boolean isFavorite = false;

    /**
     * Assigned in onCreate; rows are looked up by download URL after spaces are replaced with %20.
     */
    private DownloadDao downloadDao;

    private RelativeLayout downloadLayout, favorLayout, zanLayout, shareLayout;

    /**
     * Stays null until loadReportDetail succeeds; download, share, the open-in-browser link, the
     * offline toggle and the classType choice do nothing or fall back while it is null.
     */
    private ReportDetailBean reportDetail;
    /**
     * fileUrl starts as the intent "url", may gain the online viewer prefix, and is replaced by
     * the chosen attachment's new_attach_url once the detail arrives.
     */
    private String fileUrl, type, fileName;

    private ImageView backIcon, favorIcon, shareIcon, downloadIcon, offlineIconTop, offlineIconBottom;
    private TextView favorTextView;
    /**
     * Defaults to "3" and is overwritten by the intent "c_type"; requestLike and requestFavorite
     * recompute it before each request.
     */
    private String reportId, detailType, classType = "3", officeViewerPrefix;

    /**
     * When true, showReportDetail never loads fileUrl; onCreate loads it directly instead.
     */
    private boolean isReport;

    private TextView timeView, zanCountView, sourceView, titleView11;

    private LinearLayout offlineLayoutTop, offlineLayoutBottom;

    private DownloadManager downloadService;


    private PDFView pdfView;
    private TextView showWebView;
    /**
     * Index into the attachment list, taken from intent "index"; the default -1 means the first
     * attachment.
     */
    private int fileIndex = -1;

    /**
     * A downloaded file lives here under the last segment of its download URL, e.g. ".../files/r
     * 1.pdf" becomes DOWNLOAD_DIR + "r 1.pdf".
     */
    private final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/hzDownload/";

    /**
     * True while the local copy is shown. The offline icon uses it to switch between local and
     * online view; its first value comes from intent "isDown".
     */
    private boolean isDownloaded = false;

    /**
     * Queues a download and records it as a DownloadInfo row unless a row for the encoded URL
     * already exists. The success toast is shown before that check, so a duplicate produces both
     * toasts.
     */
    private void saveDownloadTask(String id, String title, String url, long total_size, String file_size) {
        SafeToastUtils.showShortToast(context4,"已成功添加到我的下载");
        // Looks up with the same %20 encoding used for the insert below, so a URL containing
        // spaces matches its own row.
        DownloadInfo d = downloadDao.queryByUrl(url.replace(" ", "%20"));
        if (d == null) {

            String date = DateUtils.formatDate(System.currentTimeMillis());
            String download_url = url.replace(" ", "%20");  //需对包含空格的url进行字符转化

            // The encoded URL is both what the manager downloads and the appUrl stored in the row.
            downloadService.addDownload(download_url);

            DownloadInfo info = new DownloadInfo();
            info.setAppUrl(download_url);
            // "1" marks the row as queued; the completion callback registered in onCreate sets
            // "2", which every offline open requires.
            info.setDownState("1");
            info.setAppName(FileUtils.getFileName(download_url));
            // The total size comes from the attachment's file_number; the extra fields hold the
            // add date, the size text, the report title and the report id.
            info.setTotalSize(total_size);
            info.setExtra1(date);   //设置下载时间
            info.setExtra2(file_size);
            info.setExtra3(title);
            info.setExtra4(id);

            downloadDao.insert(info);
        } else {
            Toast.makeText(this, "任务已存在下载列表中！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks the attachment at fileIndex, or the first one, and queues it if no row exists for its
     * URL. Missing detail, an empty attachment list or an existing row all leave it doing nothing,
     * including leaving the icon unchanged.
     */
    private void downloadFile() {
        String file_number = "";
        String file_size = "";
        String download_url = "";
        if (reportDetail != null) {
            if (reportDetail.report_detail != null) {
                if (CollectionUtils.isListNotEmpty(reportDetail.report_detail.fujian)) {

                    // A non-negative fileIndex must lie inside the list, since get would throw
                    // otherwise.
                    if (fileIndex >= 0) {
                        download_url = reportDetail.report_detail.fujian.get(fileIndex).download_url;
                        file_number = reportDetail.report_detail.fujian.get(fileIndex).file_number;
                        file_size = reportDetail.report_detail.fujian.get(fileIndex).file_size;
                    } else {
                        download_url = reportDetail.report_detail.fujian.get(0).download_url;
                        file_number = reportDetail.report_detail.fujian.get(0).file_number;
                        file_size = reportDetail.report_detail.fujian.get(0).file_size;
                    }

                    // This duplicate check comes before parsing, so an already queued file never
                    // reaches Long.parseLong.
                    DownloadInfo info = downloadDao.queryByUrl(download_url.replace(" ", "%20"));
                    if (info == null) {

                        String title = reportDetail.report_detail.title;
                        // file_number is the attachment's size as a decimal string, the same value
                        // compared with the local file size elsewhere; Long.parseLong throws
                        // NumberFormatException for an empty or non-numeric value.
                        long file_num = Long.parseLong(file_number);
                        String id = reportDetail.report_detail.id;
                        saveDownloadTask(id, title, download_url, file_num, file_size);

                        //下载任务已添加，标记下载按钮为选中状态
                        downloadIcon.setImageResource(R.drawable.down_select);
                    }
                }
            }
        }
    }

    /**
     * Loads a local PDF starting at page 0 with annotations and a scroll handle. Page-change and
     * load-complete events go to this activity's empty listener methods.
     */
    private void loadPdf(Uri uri) {

        PDFView.Configurator configurator = this.pdfView.fromUri(uri);
        configurator.defaultPage(0);
        configurator.onPageChange(this);
        configurator.password("PDF_PASSWORD");
        configurator.enableAnnotationRendering(true);
        configurator.onLoad(this);
        configurator.scrollHandle(new DefaultScrollHandle(this));
        configurator.load();

    }

    /**
     * Fetches the report detail for the id and type. Only HTTP 200 with resultCode 1 and non-null
     * data updates the screen; any other result shows the server's result or status message.
     */
    private void loadReportDetail(String id, String type) {
        CertificateDetailTask certificateDetailTask = new CertificateDetailTask();
        certificateDetailTask.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {

                if (baseRequest.httpStatus == 200) {
                    if (baseRequest.resultCode == 1) {
                        ReportDetailBean bean = (ReportDetailBean) baseRequest.data;

                        if (bean != null) {
                            // Must be stored before showReportDetail runs, because that method
                            // reads attachment fields through reportDetail as well as bean.
                            reportDetail = bean;
                            showReportDetail(bean);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context4, baseRequest.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context4, baseRequest.statusMessage);
                }
            }
        };
        certificateDetailTask.loadCertificateDetail(id, type);
    }

    /**
     * Binds the layout views and registers this activity as the click listener for the bottom bar,
     * back icon, open-in-browser text and both offline icons; onClick tells them apart by view id.
     * Must run before anything else touches these fields.
     */
    private void initViews() {

        topArea = (LinearLayout) findViewById(R.id.llTopArea);

        offlineLayoutBottom = (LinearLayout) findView(R.id.llOffline1);
        offlineLayoutTop = (LinearLayout) findView(R.id.llOffline);

        titleView11 = (TextView) findViewById(R.id.tvTitle);
        sourceView = (TextView) findViewById(R.id.tvSource);
        timeView = (TextView) findViewById(R.id.tvTimeFormat);

        TextView onlineView = (TextView) findView(R.id.tvDownload);
        showWebView = (TextView) findView(R.id.tvShowWeb);

        offlineIconTop = (ImageView) findView(R.id.ivOffline);
        offlineIconBottom = (ImageView) findView(R.id.ivOffline1);

        zanLayout = (RelativeLayout) findView(R.id.rlZan);
        favorLayout = (RelativeLayout) findView(R.id.rlFavor);
        shareLayout = (RelativeLayout) findView(R.id.rlShare);
        downloadLayout = (RelativeLayout) findView(R.id.rlDownload);

        zanCountView = (TextView) findView(R.id.tvZanCount);
        backIcon = (ImageView) findView(R.id.ivBack);
        favorIcon = (ImageView) findView(R.id.ivFavor);
        favorTextView = (TextView) findView(R.id.tvFavor);
        shareIcon = (ImageView) findView(R.id.ivShare);
        downloadIcon = (ImageView) findView(R.id.ivDownload);

        zanLayout.setOnClickListener(this);
        favorLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);

        backIcon.setOnClickListener(this);

        showWebView.setOnClickListener(this);
        offlineIconTop.setOnClickListener(this);
        offlineIconBottom.setOnClickListener(this);

    }


    /**
     * Toggles the favorite on the server under a loading dialog. A successful reply flips
     * isFavorite and the icon and label, without reading any state from the response.
     */
    private void requestFavorite(String id) {
        showLoading(context4);

        CollectsRequest request = new CollectsRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {

                dismissLoading();

                if (baseRequest.httpStatus == 200) {
                    if (baseRequest.resultCode == 1) {

                        if (!isFavorite) {
                            isFavorite = true;
                            favorIcon.setImageResource(R.drawable.ty_xingxing1);
                            favorTextView.setText("已收藏");
                            favorTextView.setTextColor(getResources().getColor(R.color.orange_red));
                        } else {
                            isFavorite = false;
                            favorIcon.setImageResource(R.drawable.favor);
                            favorTextView.setText("收藏");
                            favorTextView.setTextColor(getResources().getColor(R.color.gray_888888));
                        }

                    } else {
                        SafeToastUtils.showShortToast(context4, baseRequest.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context4, baseRequest.statusMessage);
                }
            }
        };

        // Reports whose classtype is "1" use class type "4"; every other case, including a detail
        // that has not loaded yet, uses "3". requestLike applies the same rule.
        if (reportDetail != null && reportDetail.report_detail != null && StringUtils2.isNotEmpty(reportDetail.report_detail.classtype) && reportDetail.report_detail.classtype.equals("1")) {
            classType = "4";
        } else {
            classType = "3";
        }

        request.requestCollects(id, classType);
    }

    /**
     * Chooses the attachment, shows the top or bottom offline bar, and decides the view. The local
     * file is used only if its row is in state "2", the file exists and its size matches
     * file_number; otherwise the online fileUrl is shown unless isReport. It then fills the
     * favorite, title, source, time, like count and share icon.
     */
    private void showReportDetail(ReportDetailBean bean) {
        if (bean.report_detail != null) {
            boolean hasFujian = CollectionUtils.isListNotEmpty(bean.report_detail.fujian);

            // fileUrl is replaced only when attachments exist; otherwise the intent URL stays.
            if (hasFujian && fileIndex >= 0) {
                fileUrl = bean.report_detail.fujian.get(fileIndex).new_attach_url;
            } else if (hasFujian) {
                fileUrl = bean.report_detail.fujian.get(0).new_attach_url;
            }

            // classtype "1" shows the open-in-browser link and the top offline bar; any other
            // value shows only the bottom bar.
            if ("1".equals(bean.report_detail.classtype)) {
                showWebView.setVisibility(View.VISIBLE);
                offlineLayoutTop.setVisibility(View.VISIBLE);
                offlineLayoutBottom.setVisibility(View.GONE);
            } else {
                showWebView.setVisibility(View.GONE);
                offlineLayoutTop.setVisibility(View.GONE);
                offlineLayoutBottom.setVisibility(View.VISIBLE);
            }

            // 资源下载或离线查看操作
            String download_url = "";
            String file_number = "";
            String new_url = "";
            // Uses the same fileIndex-or-first choice as fileUrl above, so the download state
            // belongs to the attachment being shown.
            if (hasFujian && fileIndex >= 0) {
                download_url = reportDetail.report_detail.fujian.get(fileIndex).download_url;
                file_number = reportDetail.report_detail.fujian.get(fileIndex).file_number;
            } else if (hasFujian) {
                download_url = reportDetail.report_detail.fujian.get(0).download_url;
                file_number = reportDetail.report_detail.fujian.get(0).file_number;
            }
            // Uses the same %20-encoded key as saveDownloadTask.
            DownloadInfo info_n = downloadDao.queryByUrl(download_url.replace(" ", "%20"));
            if (info_n != null
                    &&
                    "2".equals(info_n.getDownState())) {
                //之前已下载完成
                String[] url_n = download_url.split("/");
                // The local name is the last path segment of the raw download URL, matching how
                // DOWNLOAD_DIR paths are formed elsewhere.
                String new_file_name = url_n[url_n.length - 1];
                String full_file_name = DOWNLOAD_DIR + new_file_name;

                File file__ = new File(full_file_name);
                if (file__.exists()) {
                    try {
                        // Compares as text: a file size of 10240 becomes "10240" and must equal
                        // file_number exactly, so any other size means the file is incomplete or
                        // changed.
                        if (file_number.equals(FileUtils.getFileSize(file__) + "")) {

                            // 文件存在，可以正常打开操作
                            String file_type = new_file_name.substring(new_file_name.lastIndexOf(".") + 1);
                            if (file_type.toLowerCase().equals("pdf")) {
                                loadPdf(Uri.fromFile(file__));
                                this.webView.setVisibility(View.GONE);
                                this.pdfView.setVisibility(View.VISIBLE);

                            } else if (file_type.toLowerCase().equals("docx") || file_type.toLowerCase().equals("doc")) {
                                webView.setVisibility(View.VISIBLE);
                                this.pdfView.setVisibility(View.GONE);
                                OfficeHtmlConverter resolver = new OfficeHtmlConverter(full_file_name);
                                webView.loadUrl(resolver.returnPath);
                            } else if (file_type.toLowerCase().equals("xlsx") || file_type.toLowerCase().equals("xls")) {
                                webView.setVisibility(View.VISIBLE);
                                this.pdfView.setVisibility(View.GONE);
                                OfficeHtmlConverter resolver = new OfficeHtmlConverter(full_file_name);
                                webView.loadUrl(resolver.returnPath);
                            } else if (file_type.toLowerCase().equals("png") || file_type.toLowerCase().equals("jpg")) {
                                webView.setVisibility(View.VISIBLE);
                                this.pdfView.setVisibility(View.GONE);
                                new_url = "file://" + full_file_name;
                                webView.loadUrl(new_url);
                            }

                            // Reached for any extension, so an unlisted type such as ppt still
                            // switches the icons to the opened state without loading a view.
                            offlineIconTop.setImageResource(R.drawable.open_word);
                            offlineIconBottom.setImageResource(R.drawable.open_word);
                            downloadIcon.setImageResource(R.drawable.down_select);

                            // Marks the local view as showing, so the next offline-icon tap
                            // returns to the online page.
                            isDownloaded = true;

                        } else {
                            // 文件下载已完成，但文件不完整
                            webView.setVisibility(View.VISIBLE);
                            this.pdfView.setVisibility(View.GONE);
                            if (StringUtils2.isNotEmpty(fileUrl) && !isReport) {
                                webView.loadUrl(fileUrl);
                            }
                            // 此时请先下载文件..
                            offlineIconTop.setImageResource(R.drawable.cloesd_word);
                            offlineIconBottom.setImageResource(R.drawable.cloesd_word);
                            downloadIcon.setImageResource(R.drawable.download);
                            isDownloaded = false;
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                } else {
                    // Row says complete but the file is gone, so the online page is shown; the
                    // icons and isDownloaded are left unchanged.
                    webView.setVisibility(View.VISIBLE);
                    this.pdfView.setVisibility(View.GONE);
                    if (StringUtils2.isNotEmpty(fileUrl) && !isReport) {
                        webView.loadUrl(fileUrl);
                    }
                }
            } else {
                // 还没下载
                if (StringUtils2.isNotEmpty(fileUrl) && !isReport) {
                    webView.setVisibility(View.VISIBLE);

                    webView.loadUrl(fileUrl);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        }

                        @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            dismissLoading();
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // mailto 链接交给邮件应用处理
                            if (url.contains("mailto:")) {
                                Uri uri = Uri.parse(url);
                                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                context4.startActivity(Intent.createChooser(it, "请选择邮件"));
                                return true;
                            }

                            return super.shouldOverrideUrlLoading(view, url);
                        }

                    });
                }
                // Runs even when fileUrl is empty or isReport is set, so the WebView is always the
                // visible view in the not-downloaded case.
                webView.setVisibility(View.VISIBLE);
                this.pdfView.setVisibility(View.GONE);
                offlineIconTop.setImageResource(R.drawable.cloesd_word);
                offlineIconBottom.setImageResource(R.drawable.cloesd_word);
                downloadIcon.setImageResource(R.drawable.download);

                isDownloaded = false;
            }

            // "1" means favorited; this seeds isFavorite so that the toggle in requestFavorite
            // starts from the server's state.
            if (bean.report_detail.is_favorite.equals("1")) {
                isFavorite = true;
                favorIcon.setImageResource(R.drawable.ty_xingxing1);
                favorTextView.setText("已收藏");
                favorTextView.setTextColor(getResources().getColor(R.color.orange_red));


            } else {
                isFavorite = false;
                favorIcon.setImageResource(R.drawable.favor);
                favorTextView.setText("收藏");
                favorTextView.setTextColor(getResources().getColor(R.color.gray_888888));
            }

            if (StringUtils2.isNotEmpty(bean.report_detail.title)) {
                titleView11.setText(bean.report_detail.title);
                // With a title present, the WebView's existing layout params gain a rule placing
                // it below the top area.
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                p.addRule(RelativeLayout.BELOW, R.id.llTopArea);

            }
            if (StringUtils2.isNotEmpty(bean.report_detail.source)) {
                sourceView.setText(bean.report_detail.source);
            }
            if (StringUtils2.isNotEmpty(bean.report_detail.time_format)) {
                timeView.setText(bean.report_detail.time_format);
            }
            if (StringUtils2.isNotEmpty(bean.report_detail.likes)) {
                // A count of "0" hides the badge; any other non-empty value is shown as text.
                if (bean.report_detail.likes.equals("0")) {
                    zanCountView.setVisibility(View.GONE);
                } else {
                    zanCountView.setVisibility(View.VISIBLE);
                    zanCountView.setText(bean.report_detail.likes);
                }
            }

            // Only flage "1" gets the active share icon, matching onClick, which opens the share
            // dialog only for "1".
            if (bean.report_detail.share != null
                    && StringUtils2.isNotEmpty(bean.report_detail.share.flage)) {
                if (bean.report_detail.share.flage.equals("1")) {
                    shareIcon.setImageResource(R.drawable.share);
                } else {
                    shareIcon.setImageResource(R.drawable.noshare);
                }
            }
        }
    }

    /**
     * Sends a like for the report. On success it shows the server message and replaces the badge
     * with the returned count, hiding it for "0". It uses the same classType rule as
     * requestFavorite.
     */
    private void requestLike(String id) {

        DocumentLikesRequest request = new DocumentLikesRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {

                dismissLoading();
                if (baseRequest.httpStatus == 200) {
                    if (baseRequest.resultCode == 1) {
                        SafeToastUtils.showShortToast(context4, baseRequest.resultMsg);

                        DocumentLikesBean bean = (DocumentLikesBean) baseRequest.data;
                        if (bean != null && StringUtils2.isNotEmpty(bean.likes)) {
                            if (bean.likes.equals("0")) {
                                zanCountView.setVisibility(View.GONE);
                            } else {
                                zanCountView.setVisibility(View.VISIBLE);
                                zanCountView.setText(bean.likes);
                            }
                        }
                    } else {
                        SafeToastUtils.showShortToast(context4, baseRequest.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context4, baseRequest.statusMessage);
                }
            }
        };

        if (reportDetail != null && reportDetail.report_detail != null && StringUtils2.isNotEmpty(reportDetail.report_detail.classtype) && reportDetail.report_detail.classtype.equals("1")) {
            classType = "4";
        } else {
            classType = "3";
        }

        request.getDocumentLikes(id, classType);
    }

    /**
     * Builds a one-key share of the report's title, URL, text and cover image, falling back to a
     * fixed logo URL when there is no cover. For Sina Weibo, an error removes the saved account;
     * success toasts only for Sina Weibo, QZone and WechatMoments.
     */
    private void showShareDialog(ReportDetailBean.ShareBean share) {

    /*分享*/
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(share.title);
        oks.setTitleUrl(share.url);
        oks.setText(share.content);

        if (StringUtils2.isNotEmpty(share.cover_url)) {
            oks.setImageUrl(share.cover_url);
        } else {
            oks.setImageUrl("http://api.app.example/uploads/attachment/image/logo.png");
        }
        oks.setUrl(share.url);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("sharesdk", "sharesdk-error=" + throwable.toString());
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    platform.removeAccount(true);
                }
            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                if (SinaWeibo.NAME.equals(platform.getName())
                        || platform.getName().equals("QZone")
                        || platform.getName().equals("WechatMoments")) {

                    // The toast is posted through the activity's main-thread handler rather than
                    // shown from inside the share callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context4, "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }


        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Ignores a tap that DoubleTapGuard reports as a double tap, then dispatches on the clicked
     * view's id.
     */
    @Override
    public void onClick(View view) {

        if (DoubleTapGuard.isDoubleTap()) {
            return;
        }

        if (view.getId() == zanLayout.getId()) {

            if (StringUtils2.isNotEmpty(reportId)) {
                requestLike(reportId);
            }

        } else if (view.getId() == backIcon.getId()) {
            // Mirrors onKeyDown: it steps back through the WebView history before closing the
            // screen.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (view.getId() == favorLayout.getId()) {
            // Favoriting requires a logged-in user; otherwise LoginActivity opens and no request
            // is sent.
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(context4, LoginActivity.class);
                return;
            }

            if (StringUtils2.isNotEmpty(reportId)) {
                requestFavorite(reportId);
            }

        } else if (view.getId() == shareLayout.getId()) {

            // Shares only when the detail has loaded and its share flag is "1".
            if (reportDetail != null && reportDetail.report_detail != null) {
                if (reportDetail.report_detail.share != null) {
                    String flage = reportDetail.report_detail.share.flage;
                    if (flage != null && flage.equals("1")) {
                        showShareDialog(reportDetail.report_detail.share);
                    }
                }
            }

        }
        else if (showWebView.getId() == view.getId()) {
            // Opens the chosen attachment's view_url in an external app through ACTION_VIEW; the
            // link is visible only for classtype "1".
            if (reportDetail != null && reportDetail.report_detail != null) {
                if (CollectionUtils.isListNotEmpty(reportDetail.report_detail.fujian)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = null;
                    if (fileIndex >= 0) {
                        content_url = Uri.parse(reportDetail.report_detail.fujian.get(fileIndex).view_url);
                    } else {
                        content_url = Uri.parse(reportDetail.report_detail.fujian.get(0).view_url);
                    }
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        } else if (offlineIconTop.getId() == view.getId() || offlineIconBottom.getId() == view.getId()) {
            //随时查看
            if (reportDetail != null && reportDetail.report_detail != null) {
                // Toggles between the local copy and the online page, using the same path, size
                // and extension rules as showReportDetail.
                if (CollectionUtils.isListNotEmpty(reportDetail.report_detail.fujian)) {
                    String download_url_n = "";
                    String file_number_n = "";
                    if (fileIndex >= 0) {
                        download_url_n = reportDetail.report_detail.fujian.get(fileIndex).download_url;
                        file_number_n = reportDetail.report_detail.fujian.get(fileIndex).file_number;
                    } else {
                        download_url_n = reportDetail.report_detail.fujian.get(0).download_url;
                        file_number_n = reportDetail.report_detail.fujian.get(0).file_number;
                    }
                    String[] url_n_s = download_url_n.split("/");
                    String new_file_name_n = url_n_s[url_n_s.length - 1];
                    String full_file_name_n = DOWNLOAD_DIR + new_file_name_n;
                    File file_n_s = new File(full_file_name_n);
                    if (file_n_s.exists()) {
                        try {
                            if (file_number_n.equals(FileUtils.getFileSize(file_n_s) + "")) {

                                // If the local view is not showing, opens the file by type;
                                // otherwise switches back to the online fileUrl.
                                if (!isDownloaded) {
                                    String fileType = new_file_name_n.substring(new_file_name_n.lastIndexOf(".") + 1);
                                    if (fileType.toLowerCase().equals("pdf")) {
                                        loadPdf(Uri.fromFile(file_n_s));
                                        webView.setVisibility(View.GONE);
                                        this.pdfView.setVisibility(View.VISIBLE);
                                    } else if (fileType.toLowerCase().equals("docx") || fileType.toLowerCase().equals("doc")) {
                                        webView.setVisibility(View.VISIBLE);
                                        this.pdfView.setVisibility(View.GONE);
                                        OfficeHtmlConverter resolver = new OfficeHtmlConverter(full_file_name_n);
                                        webView.loadUrl(resolver.returnPath);
                                    } else if (fileType.toLowerCase().equals("xlsx") || fileType.toLowerCase().equals("xls")) {
                                        webView.setVisibility(View.VISIBLE);
                                        this.pdfView.setVisibility(View.GONE);
                                        OfficeHtmlConverter resolver = new OfficeHtmlConverter(full_file_name_n);
                                        webView.loadUrl(resolver.returnPath);
                                    } else if (fileType.toLowerCase().equals("png") || fileType.toLowerCase().equals("jpg")) {
                                        webView.setVisibility(View.VISIBLE);
                                        this.pdfView.setVisibility(View.GONE);
                                        String new_url = "file://" + full_file_name_n;
                                        webView.loadUrl(new_url);
                                    }
                                    offlineIconTop.setImageResource(R.drawable.open_word);
                                    offlineIconBottom.setImageResource(R.drawable.open_word);
                                    isDownloaded = true;
                                } else {
                                    // Reverts to the online view: the icons show closed, and the
                                    // page is reloaded from fileUrl.
                                    offlineIconTop.setImageResource(R.drawable.cloesd_word);
                                    offlineIconBottom.setImageResource(R.drawable.cloesd_word);
                                    webView.setVisibility(View.VISIBLE);
                                    this.pdfView.setVisibility(View.GONE);
                                    isDownloaded = false;
                                    webView.loadUrl(fileUrl);
                                }
                            } else {
                                // 下载尚未完成
                                SafeToastUtils.showShortToast(context4, "请先下载");
                                // The file exists but its size differs from file_number, so it is
                                // treated as still downloading.
                                offlineIconTop.setImageResource(R.drawable.cloesd_word);
                                offlineIconBottom.setImageResource(R.drawable.cloesd_word);
                                webView.setVisibility(View.VISIBLE);
                                this.pdfView.setVisibility(View.GONE);
                                isDownloaded = false;
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    } else {
                        // 尚未下载
                        SafeToastUtils.showShortToast(context4, "请先下载");
                    }
                }
            }
        } else if (downloadLayout.getId() == view.getId()) {
            // Below API 23, storage permission is granted at install time. From 23 on, it is
            // requested with code 1, and onRequestPermissionsResult calls downloadFile once it is
            // granted.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                downloadFile();
            } else {
                boolean ok = PermissionHelper.getInstance().hasPermission(context4, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (ok) {
                    downloadFile();
                } else {
                    // 跳出系统权限设置对话框
                    ActivityCompat.requestPermissions(PdfWebViewActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }

    }

    /**
     * Exposed to page JavaScript as "jsObj"; callback accepts a message and does nothing with it.
     */
    public class JsBridge {

        @JavascriptInterface
        public void callback(String message) {

        }


    }

    /**
     * Order matters here: layout, views, download callback and DAO come first, then the intent
     * extras and the fileUrl prefix. After that it starts the detail request, configures the
     * WebView, schedules the loading fallback and finally opens either the offline file or the
     * isReport URL.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_public_webview);

        context4 = this;

        initViews();

        downloadService = DownloadManager.getInstance(this);
        // Marks the finished URL's row as state "2", the value every offline open checks.
        downloadService.setDownloadCallback(new DownloadCallback() {
            @Override
            public void onDownloadComplete(String downUrl) {
                super.onDownloadComplete(downUrl);

                // 下载完成后，修改数据库中相关信息
                downloadDao.updateState(downUrl, "2");
            }
        });

        downloadDao = new DownloadDao(this);
        downloadDao.queryAll();

        if (getIntent() != null) {
            // Extras used: "url", "type", "c_type", "id", "detailType" (default "2"), "isReport",
            // "index", "fileName" (a download URL used as the offline key) and "isDown".
            fileUrl = getIntent().getExtras().getString("url", "");
            type = getIntent().getStringExtra("type");
            classType = getIntent().getExtras().getString("c_type", "3");
            reportId = getIntent().getExtras().getString("id", "");
            detailType = getIntent().getExtras().getString("detailType", "2");

            isReport = getIntent().getExtras().getBoolean("isReport", false);
            fileIndex = getIntent().getIntExtra("index", -1);
            fileName = getIntent().getExtras().getString("fileName", "");
            isDownloaded = getIntent().getExtras().getBoolean("isDown", false);
        }

        officeViewerPrefix = "https://view.officeapps.live.com/op/view.aspx?src=";

        if (StringUtils2.isEmpty(type)) {
            type = "";
        }
        // For ppt, doc, docx, xls and xlsx types the URL is wrapped in an online viewer prefix so
        // the WebView can render it; e.g. type "DOCX" turns "u" into the prefix followed by "u".
        if (type.toLowerCase().equals("ppt") || type.toLowerCase().equals("docx") || type.toLowerCase().equals("doc") || type.toLowerCase().equals("xlsx") || type.toLowerCase().equals("xls")) {
            fileUrl = officeViewerPrefix + fileUrl;
        }

        // With a report id, the detail response drives the view. With neither id nor fileName, a
        // loading dialog shows and the top area hides until page finish or the 5-second timer.
        if (StringUtils2.isNotEmpty(reportId)) {
            loadReportDetail(reportId, detailType);
        } else {
            if (StringUtils2.isEmpty(fileName)) {
                showLoading(context4);
                topArea.setVisibility(View.GONE);
            }
        }

        pdfView = (PDFView) findView(R.id.pdfView);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings1 = webView.getSettings();
        // JavaScript is enabled for online pages and the jsObj bridge; the wide viewport with
        // overview mode fits pages to the screen width.
        webSettings1.setJavaScriptEnabled(true);
        webSettings1.setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //支持放大缩小
        webSettings1.setSupportZoom(true);
        //开启缩放功能
        webSettings1.setBuiltInZoomControls(true);
        //隐藏缩放控件
        webSettings1.setDisplayZoomControls(false);
        // Disables caching, so each load is fetched fresh.
        webSettings1.setAppCacheEnabled(false);
        webSettings1.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings1.setAllowUniversalAccessFromFileURLs(false);
        webSettings1.setAllowFileAccess(true);
        webSettings1.setAllowFileAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient());
        // Any download the page starts opens fileUrl, not the clicked link, in an external viewer.
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        webView.addJavascriptInterface(new JsBridge(), "jsObj");

        // Fallback that closes any loading dialog after 5 seconds, in case no page-finished
        // callback arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 5000);

        // 无网络时直接打开已下载的文件
        if (StringUtils2.isNotEmpty(fileName) && !AppManager.isNetworkConnected(context4)) {
            // fileName is used as the lookup key exactly as passed, without the %20 replacement
            // applied elsewhere.
            DownloadInfo info_n = downloadDao.queryByUrl(fileName);
            if (info_n != null
                    &&
                    "2".equals(info_n.getDownState())) {
                //之前已下载完成
                titleView11.setText(info_n.getAppName());
                // The local path is built from the last segment of fileName, the same rule used
                // for download URLs.
                String[] url_n = fileName.split("/");
                String new_file_name = url_n[url_n.length - 1];
                String full_file_name = DOWNLOAD_DIR + new_file_name;

                File file__ = new File(full_file_name);
                if (file__.exists()) {
                    // 文件存在，可以正常打开操作
                    String file_type = fileName.substring(fileName.lastIndexOf(".") + 1);
                    if (file_type.toLowerCase().equals("pdf")) {
                        loadPdf(Uri.fromFile(file__));
                        this.webView.setVisibility(View.GONE);
                        this.pdfView.setVisibility(View.VISIBLE);

                    } else if (file_type.toLowerCase().equals("docx") || file_type.toLowerCase().equals("doc")) {
                        webView.setVisibility(View.VISIBLE);
                        this.pdfView.setVisibility(View.GONE);
                        OfficeHtmlConverter resolver = new OfficeHtmlConverter(full_file_name);
                        webView.loadUrl(resolver.returnPath);
                    } else if (file_type.toLowerCase().equals("xlsx") || file_type.toLowerCase().equals("xls")) {
                        webView.setVisibility(View.VISIBLE);
                        this.pdfView.setVisibility(View.GONE);
                        OfficeHtmlConverter resolver = new OfficeHtmlConverter(full_file_name);
                        webView.loadUrl(resolver.returnPath);
                    } else if (file_type.toLowerCase().equals("png") || file_type.toLowerCase().equals("jpg")) {
                        webView.setVisibility(View.VISIBLE);
                        this.pdfView.setVisibility(View.GONE);
                        String new_url = "file://" + full_file_name;
                        webView.loadUrl(new_url);
                    }

                    offlineIconTop.setImageResource(R.drawable.open_word);
                    offlineIconBottom.setImageResource(R.drawable.open_word);
                    downloadIcon.setImageResource(R.drawable.down_select);

                    isDownloaded = true;

                }

            }
        } else {
            // For reports, fileUrl loads directly here with the same WebViewClient behaviour,
            // since showReportDetail skips isReport.
            if (isReport) {
                if (StringUtils2.isNotEmpty(fileUrl)) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(fileUrl);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        }

                        @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            dismissLoading();
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // mailto 链接交给邮件应用处理
                            if (url.contains("mailto:")) {
                                Uri uri = Uri.parse(url);
                                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                context4.startActivity(Intent.createChooser(it, "请选择邮件"));
                                return true;
                            }

                            return super.shouldOverrideUrlLoading(view, url);
                        }

                    });
                }
            }
        }


    }

    // 获取返回键，返回网页的上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; with no history, the screen finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            this.webView.goBack();//后退
            return true;//已处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限处理
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Code 1 is the request made by the download button.
        switch (requestCode) {
            case 1:
                // An empty result array, as from an interrupted request, counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadFile();
                } else {
                    SafeToastUtils.showShortToast(context4, "请打开应用的下载权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignores the URL and details of the requested download and opens fileUrl with ACTION_VIEW.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            // Uri.parse is given fileUrl, so a prefixed Office URL opens the online viewer page.
            Uri uri = Uri.parse(fileUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        // Hides the soft keyboard 500 ms after start, but only if some view holds focus.
        super.onStart();
        // 延迟隐藏软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getCurrentFocus() != null) {
                    KeyboardUtils.hideKeyboard(context4, getCurrentFocus());
                }
            }
        }, 500);
    }


    /**
     * Required by the PDF page-change listener registered in loadPdf; page changes are not
     * tracked.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Required by the load-complete listener registered in loadPdf; the page count is not used.
     */
    @Override
    public void loadComplete(int nbPages) {

    }
}
