/*
 * Shows a web page in a TextWebView and connects it to native screens. initViews reads the "url"
 * extra and loads it. When isOwnPage allows and the user is logged in, it first appends the user's
 * uid, mobile and openid as query parameters. JsBridge lets the page start the login or signature
 * screen and set a go-home flag. onActivityResult then either reloads the page with the user's ids
 * or calls the page's create_order function. File inputs go through ChromeClient.onShowFileChooser
 * and openFilePicker, and the chosen gallery image comes back as a copied temp file. Popup windows
 * open as new instances of this activity.
 */
package com.he.joint.activity;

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
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.navigation.ActivityNavigator;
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
     * Its public flags showLoading and scrollingEnabled act as one-shot signals shared by the
     * bridge, the back arrow and the web client.
     */
    private TextWebView webView;
    /**
     * The "url" extra as given; every load rebuilds the query string by appending "?..." to it.
     */
    private String baseUrl;
    private String currentUrl;
    private TextView nameView;
    /**
     * Pending file-chooser replies; each is set to null after it is answered so a later result
     * cannot answer it twice.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackMulti;
    /**
     * Request codes that openFilePicker passes to startActivityForResult and that onActivityResult
     * matches; they differ from 0 (login) and 1 (signature).
     */
    private final int REQUEST_SINGLE_FILE = 3; // 选择图片请求
    private final int REQUEST_MULTI_FILE = 4;
    private String lastFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up views in it.
        setContentView(R.layout.activity_new_webview);
        enableHardwareAcceleration();
        initViews();
    }

    private void initViews() {
        baseUrl = getIntent().getStringExtra("url");
        ImageView iv=(ImageView)findView(R.id.ivBack);
        ImageView web_delete=(ImageView)findView(R.id.web_delete);
        web_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 网页要求回到首页时，后退两页
                if (webView.showLoading) {
                    webView.goBackOrForward(-2);
                    webView.showLoading = false;
                } else{
                    if(webView.canGoBack()){
                        webView.goBack();
                    }else{
                        finish();
                    }

                }

            }
        });

        nameView=(TextView)findView(R.id.tv_name);
        webView = (TextWebView) findViewById(R.id.x5_web_view);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation cancels a pending gohome flag, so the back arrow then goes back
                // one step as usual.
                webView.showLoading = false;
                // tel: links open the dialer with the number filled in, and no call is placed.
                // Every other URL is loaded into the same view.
                if(url.contains("tel:")){
                    Intent intent=new Intent(
                            Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    webView.context.startActivity(intent);
                }else{
                    view.loadUrl(url);
                }

                // On each intercepted navigation the cache, including disk files, and the stored
                // form data are cleared. Returning true stops the view from loading the URL a
                // second time.
                view.clearCache(true);

                view.clearFormData();
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // scrollingEnabled is set by the login result in onActivityResult. The next
                // history update wipes the history, so going back cannot return to the logged-out
                // page. Resetting the flag makes this happen only once.
                if (webView.scrollingEnabled) {
                    view.clearHistory();
                    webView.scrollingEnabled=false;
                }
                super.doUpdateVisitedHistory(view, url, isReload);
            }


        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ChromeClient());
        // The page reaches the bridge as hz.login(), hz.signature(id, name) and hz.gohome().
        webView.addJavascriptInterface(new JsBridge(), "hz");
        if (UserInfoCache.getInstance().isLoggedIn() && isOwnPage()) {
            currentUrl=baseUrl + "?type=2&uid=" + UserInfoCache.getInstance().getUid() + "&mobile="
                    + UserInfoCache.getInstance().getLoginBean().mobile+"&openid="+UserInfoCache.getInstance().getLoginBean().openid;
        } else {
            currentUrl=baseUrl + "?uid=&mobile=";
        }
        webView.loadUrl(currentUrl);

    }
    /**
     * The page the app opened gets the user's ids; a window that a page opened (extra "host": the
     * host of the page the app opened) gets them only on that host.
     */
    private boolean isOwnPage() {
        return !getIntent().hasExtra("host") || TextUtils.equals(getIntent().getStringExtra("host"), Uri.parse(baseUrl).getHost());
    }

    /**
     * 启用硬件加速
     */
    private void enableHardwareAcceleration() {
        try {
            // Build.VERSION.SDK is a string. A parse failure is caught and ignored, and the window
            // flag is set only from API 11 (HONEYCOMB) upward.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(0x1000000, 0x1000000);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The hardware back key steps back through web history, or otherwise falls through to the
        // default handling. Unlike the back arrow, it ignores the gohome flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {

                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is destroyed before super.onDestroy.
            webView.destroy();
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Request 0 comes from JsBridge.login, and result code 1 counts as success. The reload
        // carries the user's ids, and scrollingEnabled makes doUpdateVisitedHistory clear the
        // history.
        if (requestCode == 0 && resultCode == 1 && isOwnPage()) {
            webView.scrollingEnabled=true;
            System.currentTimeMillis();
            currentUrl=baseUrl + "?type=2&uid=" + UserInfoCache.getInstance().getUid() + "&mobile="
                    + UserInfoCache.getInstance().getLoginBean().mobile+"&openid="+UserInfoCache.getInstance().getLoginBean().openid;
            webView.loadUrl(currentUrl);
        }else if (requestCode == 1 && resultCode == 1) {
            String orderId = intent.getStringExtra("imgUrl");
            webView.loadUrl("javascript:create_order('" + escapeJsString(orderId) + "')");
        }

        // A cancelled picker returns a null intent, which makes parseResultUri give null.
        if (uploadCallback != null || uploadCallbackMulti != null) {
            switch (requestCode) {
                case REQUEST_SINGLE_FILE:
                    Uri result = parseResultUri(intent);
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(result);
                        uploadCallback = null;
                    }
                    break;
                case REQUEST_MULTI_FILE:
                    try {
                        result = parseResultUri(intent);
                        if (result == null) {
                            // A null result is answered with an empty array so the page's file
                            // input is released. A picked file is answered with a one-element
                            // array.
                            uploadCallbackMulti.onReceiveValue(new Uri[0]);
                            uploadCallbackMulti = null;
                        } else {
                            if (uploadCallbackMulti != null && result != null) {
                                uploadCallbackMulti
                                        .onReceiveValue(new Uri[] { result });
                                uploadCallbackMulti = null;
                            }
                        }
                    } catch (Exception e) {
                        // On any exception the callback gets null and is cleared anyway.
                        if (uploadCallbackMulti != null) {
                            uploadCallbackMulti.onReceiveValue(null);
                        }
                        uploadCallbackMulti =null;
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Set by openFilePicker to the fixed copy target; parseResultUri replaces its extension with
     * the picked file's extension.
     */
    String tempPath="";
    private Uri parseResultUri(Intent intent) {
        Uri result = null;
        if (intent != null) {
            String path =getPathFromUri(intent.getData());
            if (path == null) {
                return null;
            }
            // Example: a picked "/sdcard/DCIM/a.jpg" with tempPath ".../QWB/temp/compress.png"
            // gives the extension "jpg", and the copy target becomes ".../QWB/temp/compress.jpg".
            String[] typs = path.split("\\.");
            String type = null;
            if (typs != null) {
                type = typs[typs.length - 1];
            }
            if (type != null) {
                tempPath = tempPath.split("\\.")[0] + "." + type;
            }
            File f = null;
            try {
                // A failed copy is swallowed, which leaves f null so the page receives a null
                // result.
                f = FileUtils.copyFile(path, tempPath);
            } catch (Exception e) {
            }

            result = f == null ? null : Uri.fromFile(f
                    );
        }
        return result;
    }

    public  String getPathFromUri(Uri uri){
        String path = null;
        if (uri == null) {
            return path;
        }
        // Without a scheme or with file:, the URI path is used directly. A content: URI is looked
        // up through the media DATA column. Any other scheme, a null cursor or an empty cursor
        // gives null.
        String scheme = uri.getScheme();
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals( scheme )) {
            path = uri.getPath();
        }else if (ContentResolver.SCHEME_CONTENT.equals( scheme )) {
            Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if ( index > -1 ) {
                        path = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    private void openFilePicker(int type) {
        // Makes sure the temp folder exists and deletes an earlier compress.png before the picker
        // opens.
        File sadb = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/QWB/temp");
        if (!sadb.exists()) {

            sadb.mkdirs();
        }
        tempPath=Environment.getExternalStorageDirectory()
                .getPath() + "/QWB/temp";
        File faf = new File(tempPath
                + File.separator + "compress.png");
        if(faf.exists()){
            faf.delete();
        }
        tempPath=tempPath
                + File.separator + "compress.png";

        Intent i = null;
        // Both branches build the same gallery ACTION_PICK intent for images. Only the request
        // code decides which callback onActivityResult answers.
        if (type == REQUEST_MULTI_FILE) {
            i = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(i, type);
    }

    private class JsBridge {

        /**
         * 登录界面
         */
        @JavascriptInterface
        public void login() {
            // Request code 0 is matched in onActivityResult, which reloads the page with the
            // user's ids after a successful login.
            ActivityNavigator.startActivityForResult(NewWebViewActivity.this,
                    LoginActivity.class, null,0);

        }

        /**
         * 填写签名界面
         */
        @JavascriptInterface
        public void signature(String name_id, String name) {

            // Only name_id is passed on, as "order_id". The name parameter is not used.
            Bundle b=new Bundle();
            b.putString("order_id",name_id);
            ActivityNavigator.startActivityForResult(NewWebViewActivity.this, SignActivity.class,b, 1);
        }

        /**
         * 标记返回时回到首页
         */
        @JavascriptInterface
        public void gohome() {
            // Read by the back arrow, which then goes back two history entries. The next
            // intercepted navigation clears it.
            webView.showLoading = true;


        }
    }

    class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView view,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is stored for onActivityResult to answer. Returning true tells the view
            // that a reply will come later.
            uploadCallbackMulti = filePathCallback;
            openFilePicker(REQUEST_MULTI_FILE);
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                                boolean isUserGesture, Message resultMsg) {

            // The child view is handed to the page through WebViewTransport but is never shown.
            // Its first navigation is caught and opened in a new NewWebViewActivity instead.
            WebView childWebView = new TextWebView(
                    NewWebViewActivity.this);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            childWebView.setWebChromeClient(new ChromeClient());
            childWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(
                            NewWebViewActivity.this,
                            NewWebViewActivity.class);
                    intent.putExtra("url", url);
                    // The new activity inherits the existing host extra, or else this page's host.
                    // Nested popups therefore keep comparing against the first page's host in
                    // isOwnPage.
                    intent.putExtra("host", getIntent().hasExtra("host") ? getIntent().getStringExtra("host") : Uri.parse(baseUrl).getHost());

                    NewWebViewActivity.this
                            .startActivity(intent);
                    return true;
                }

            });

            transport.setWebView(childWebView);
            resultMsg.sendToTarget();
            return true;
        }

    }
}
