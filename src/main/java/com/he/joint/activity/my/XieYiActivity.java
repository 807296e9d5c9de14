/*
 * Shows an agreement page in a WebView, picking the title and the page from the int extra under
 * key "XieYiActivity". PRIVACY_TYPE selects the privacy agreement, while any other value, or an
 * intent with no extras at all, falls back to the user agreement.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.webkit.WebView;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;

/**
 * 用户协议
 */
public class XieYiActivity extends BaseActivity {

   public static int PRIVACY_TYPE = 1;
    public static int USER_TYPE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi_web);
        Bundle b = getIntent().getExtras();

        WebView webView = (WebView) findViewById(R.id.webview);
        if (b == null) {
            setTitle2("用户协议");
            webView.loadUrl("https://app-docs.example/agreement/text.html");
        } else {
            // Bundle.getInt returns 0 when the key is absent, so extras that lack this key also
            // land in the user-agreement branch.
            int flag = b.getInt("XieYiActivity");
            if (flag == PRIVACY_TYPE) {
                setTitle2("隐私协议");
                 webView.loadUrl("https://v3-docs.example/xieyi.html");
            } else {
                setTitle2("用户协议");
                webView.loadUrl("https://app-docs.example/agreement/text.html");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
