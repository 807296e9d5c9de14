/*
 * Shows a web page in an X5 web view from the "url" extra and adds the logged-in user's uid,
 * mobile and openid as query parameters when isOwnPage allows it. Page script calls the "hz"
 * bridge to set a home-jump flag, to open login (request 0) or to open signing (request 1).
 * onActivityResult then reloads with the ids or passes the returned image URL to create_order.
 * File inputs open the gallery (request 4); the picked image is copied under tempPath and its file
 * Uri is handed to the page. Links in pop-up windows open a new instance of this activity that
 * carries the first page's host.
 */
package com.he.joint.activity.old;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.SignActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.FileUtils;
import com.he.joint.view.TextWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

public class NewWebViewActivity extends BaseActivity {

    /**
     * Two flags on this view act as one-shot signals: showLoading is set by the page's gohome
     * call, and scrollingEnabled is set after login so that history gets cleared.
     */
    private TextWebView webView;
    /**
     * Pending file-chooser callbacks; each is nulled after it gets a value, so a page request is
     * answered once.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Where the picked image is copied to; pickImage sets it to .../QWB/temp/compress.png and
     * getPathFromIntent swaps in the picked file's extension.
     */
    String tempPath = "";
    /**
     * baseUrl is the extra as given; url is baseUrl plus the query string that was last loaded.
     */
    private String url, baseUrl;

    /**
     * Resolves the picked image's file path, copies it to tempPath and returns a file Uri of the
     * copy, or null if the intent is null, the path can't be resolved or the copy throws.
     */
    private Uri getPathFromIntent(Intent intent) {
        File outputFile = null;// 注意 这里一定要初始化
        if (intent == null) {
            return null;
        }
        String realPath = getRealPathFromUri(intent.getData());
        if (realPath == null) {
            return null;
        }
        String suffix = null;
        String[] ss;
        if ((ss = realPath.split("\\.")) != null) {
            suffix = ss[ss.length - 1];
        }
        if (suffix != null) {
            // Example: picked /sdcard/DCIM/a.jpg with tempPath .../QWB/temp/compress.png gives
            // .../QWB/temp/compress.jpg, keeping the text before the first dot.
            tempPath = tempPath.split("\\.")[0] + "." + suffix;
        }
        try {
            outputFile = FileUtils.copyFile(realPath, tempPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputFile == null ? null : Uri.fromFile(outputFile);
    }

    /**
     * Asks for the hardware-accelerated window flag on API 11 and up; any exception, such as a
     * failed parse, is ignored.
     */
    private void enableHardwareAccelerated() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ex) {
        }
    }

    private void initViews() {
        baseUrl = getIntent().getStringExtra("url");

        ImageView webBack = (ImageView) findView(R.id.ivBack);
        ImageView back = (ImageView) findView(R.id.web_delete);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Toolbar back: once the page has called gohome it jumps back two entries and clears the
        // flag; otherwise it steps back one entry, or closes the activity when there is no
        // history.
        webBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webView.showLoading) {
                    webView.goBackOrForward(-2);
                    webView.showLoading = false;
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });

        TextView textView_titile_web = (TextView) findView(R.id.tv_name);
        webView = (TextWebView) findViewById(R.id.x5_web_view);

        // Every intercepted navigation loads in this same view, except that links containing
        // "tel:" open the dialer instead.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.showLoading = false;
                // 解决拨打电话
                if (url.contains("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    webView.context.startActivity(intent);
                } else {
                    view.loadUrl(url);

                }
                // Cache and form data are cleared after each intercepted navigation, tel: links
                // included.
                view.clearCache(true);
                view.clearFormData();
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView arg0, String arg1, boolean arg2) {
                // After the post-login reload, the first history update wipes the earlier entries,
                // so back can't return to the logged-out page; the flag then resets so this
                // happens only once.
                if (webView.scrollingEnabled) {
                    arg0.clearHistory();
                    webView.scrollingEnabled = false;
                }
                super.doUpdateVisitedHistory(arg0, arg1, arg2);
            }
        });// 在活动中显示h5内容

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ChromeClient());
        // Page script reaches JsBridge as window.hz.
        webView.addJavascriptInterface(new JsBridge(), "hz");

        // Example: baseUrl B with uid 7 gives B?type=2&uid=7&mobile=...&openid=...; a guest, or a
        // window on a foreign host, gets B?uid=&mobile= instead.
        if (UserInfoCache.getInstance().isLoggedIn() && isOwnPage()) {
            url = baseUrl + "?type=" + 2 + "&" + "uid="
                    + UserInfoCache.getInstance().getUid() + "&" + "mobile="
                    + UserInfoCache.getInstance().getLoginBean().mobile + "&"
                    + "openid="
                    + UserInfoCache.getInstance().getLoginBean().openid;
        } else {
            url = baseUrl + "?uid=&mobile=";
        }

        webView.loadUrl(url);
    }

    /**
     * The page the app opened gets the user's ids; a window that a page opened (extra "host": the
     * host of the page the app opened) gets them only on that host.
     */
    private boolean isOwnPage() {
        // TextUtils.equals also counts two nulls as equal.
        return !getIntent().hasExtra("host") || TextUtils.equals(getIntent().getStringExtra("host"), Uri.parse(baseUrl).getHost());
    }

    /**
     * The type argument becomes the request code that onActivityResult matches; the file chooser
     * passes 4. Any earlier compress.png is deleted before the gallery opens.
     */
    private void pickImage(int type) {
        tempPath = Environment.getExternalStorageDirectory().getPath()
                + "/QWB/temp";
        File tmpFile = new File(tempPath);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }
        tempPath = tempPath + File.separator + "compress.png";
        File fFile = new File(tempPath);
        if (fFile.exists()) {
            fFile.delete();
        }

        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, type);
    }

    /**
     * Schemeless and file: Uris give their path. A content: Uri gives the DATA column of its first
     * row. Other schemes, an empty result or a null cursor give null, and the cursor is closed
     * after use.
     */
    public String getRealPathFromUri(Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String result = null;
        String scheme = contentUri.getScheme();
        if (scheme == null)
            result = contentUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            result = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = this.getContentResolver().query(contentUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        result = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return result;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Login (request 0, result 1) reloads the page with the ids, but only for the app's own
        // page. Signing (1, 1) hands the image URL to the page. Any other result returns early
        // unless a chooser callback is pending.
        if (requestCode == 0 && resultCode == 1 && isOwnPage()) {
            webView.scrollingEnabled = true;
            System.currentTimeMillis();

            url = baseUrl + "?type=" + 2 + "&" + "uid="
                    + UserInfoCache.getInstance().getUid() + "&" + "mobile="
                    + UserInfoCache.getInstance().getLoginBean().mobile + "&"
                    + "openid="
                    + UserInfoCache.getInstance().getLoginBean().openid;
            webView.loadUrl(url);
        } else if (requestCode == 1 && resultCode == 1) {
            String imgUrl = intent.getStringExtra("imgUrl");
            // imgUrl is placed inside a single-quoted JavaScript string literal.
            webView.loadUrl("javascript:create_order('" + imgUrl + "')");
        } else if (uploadMessage == null && uploadMessageArray == null)
            return;
        // Requests 0 and 1 also reach here but match neither branch below.
        if (requestCode == 3) {
            Uri uri = getPathFromIntent(intent);
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
        } else if (requestCode == 4) {
            // Request 4 answers the array callback: an empty array when there is no copy (cancel
            // or a failed copy), null on an exception. WebView needs an answer before the input
            // can open a chooser again.
            try {
                Uri path = getPathFromIntent(intent);
                if (path == null) {
                    uploadMessageArray.onReceiveValue(new Uri[0]);
                    uploadMessageArray = null;
                } else if (uploadMessageArray != null) {
                    if (path != null) {
                        uploadMessageArray.onReceiveValue(new Uri[]{path});
                        uploadMessageArray = null;
                    }
                }
            } catch (Exception e) {
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                }
                uploadMessageArray = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves both the main view and every pop-up child view.
     */
    class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * The child view is returned to WebView through the transport message but never shows a
         * page. Its client catches the first navigation and opens a new activity with that URL and
         * a host. Passing the stored host on unchanged keeps the host of the app-opened page
         * through chains of windows, so isOwnPage in later windows compares against that host.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog,
                                    boolean userGesture, Message resultMsg) {
            WebView childView = new TextWebView(NewWebViewActivity.this);
            childView.setWebChromeClient(new ChromeClient());
            childView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(NewWebViewActivity.this,
                            NewWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("host", getIntent().hasExtra("host") ? getIntent().getStringExtra("host") : Uri.parse(baseUrl).getHost());
                    startActivity(intent);
                    return true;
                }

            });// 在活动中显示h5内容

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childView);
            resultMsg.sendToTarget();

            return true;
        }

        /**
         * fileChooserParams are ignored and only images are offered; returning true means this
         * activity now owes the callback an answer.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                    WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageArray = filePathCallback;
            pickImage(4);
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        enableHardwareAccelerated();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the X5 view's resources before the activity goes away.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps through web history first; unlike the toolbar button it
        // ignores showLoading.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These methods are called from page script on a WebView worker thread, not the UI thread.
     */
    private class JsBridge {

        @JavascriptInterface
        public void gohome() {
            // Read and cleared by the toolbar back button, which then skips two history entries.
            webView.showLoading = true;
        }

        @JavascriptInterface
        public void login() {
            // The result comes back as request 0 and triggers the reload with the user's ids.
            ActivityNavigator.startActivityForResult(NewWebViewActivity.this,
                    LoginActivity.class, null, 0);
        }

        @JavascriptInterface
        public void signature(String order_id, String order_total) {
            // Only order_id goes into the bundle; the result comes back as request 1 carrying
            // "imgUrl".
            Bundle bundle = new Bundle();
            bundle.putString("order_id", order_id);
            ActivityNavigator.startActivityForResult(NewWebViewActivity.this,
                    SignActivity.class, bundle, 1);
        }

    }

}
