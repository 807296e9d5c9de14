/*
 * Acts as the launch screen: it shows the logo full-screen and registers the device with JPush,
 * using the cached uid as both alias and sole tag. It also registers this activity with the MLink
 * API. Without intent data it calls checkYYB; on failure it opens MainActivity after one second,
 * and on success it only finishes. With data it opens MainActivity and then the screen chosen by
 * the link's type parameter. onNewIntent passes later links to the MLink router, and
 * onPause/onResume forward lifecycle events to Session.
 */
package com.he.joint.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.veltelio.MLinkAPIFactory;
import cn.veltelio.Session;
import cn.veltelio.mlink.YYBCallback;

import com.he.joint.R;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.session.UserInfoCache;

import java.util.HashSet;
import java.util.Set;

public class StartActivity extends BaseActivity {

    /**
     * 启动页
     */
    private ImageView ivStartPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start);

        ivStartPage = (ImageView) findViewCompat(R.id.ivStartPage);
        ivStartPage.setImageResource(R.drawable.logo);

        // The set holds only the uid, so the alias and the tag carry the same value. aliasCallback
        // logs the outcome.
        final Set<String> tags = new HashSet<>();
        tags.add(UserInfoCache.getInstance().getUid());
        //设置alias和tags
        JPushInterface.setAliasAndTags(getApplicationContext(), UserInfoCache.getInstance().getUid(), tags, aliasCallback);

        MLinkAPIFactory.createAPI(this).registerWithAnnotation(this);

        // Null data means a plain launch rather than a link. In the link branch, finish() runs
        // after handleDeepLink has started its activities.
        if (getIntent().getData() == null) {

            MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onFailed(Context context) {
                    goToMainDelayed();
                }

                @Override
                public void onSuccess() {
                    StartActivity.this.finish();
                }
            });

        } else {
            handleDeepLink();
            finish();
        }

    }

    private void handleDeepLink() {
        Uri data = getIntent().getData();
        String id = data.getQueryParameter("id");
        String type = data.getQueryParameter("type");

        // MainActivity is started first, so the detail screen chosen below is started after it and
        // above it.
        goToMain();

        // type selects the target screen and the extra key it expects. For example, type=2&id=7
        // puts "7" under question_id for DetailinformationActivity, and types 3 and 4 also pass
        // isReport false. An absent or unknown type opens only the main screen, and id is null
        // when its parameter is missing.
        if ("1".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("NEWS_ID", id);
            ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
        } else if ("2".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("question_id", id);
            ActivityNavigator.startActivity(this, DetailinformationActivity.class, bundle);
        }
        else if ("3".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putBoolean("isReport", false);
            ActivityNavigator.startActivity(this, PdfViewActivity.class, bundle);
        }
        else if ("4".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putBoolean("isReport", false);
            ActivityNavigator.startActivity(this, PdfWebViewActivity.class, bundle);
        }
        else if ("5".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            ActivityNavigator.startActivity(this, ProductCompanyActivity.class, bundle);
        }
        //查看百宝箱详情
        else if ("6".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("toolbox_id", id);
            ActivityNavigator.startActivity(this, ToolboxDetailsActivity.class, bundle);
        }
    }

    /**
     * 延迟跳转至首页
     */
    private void goToMainDelayed() {
        // new Handler() binds to the looper of the calling thread, here the UI thread from
        // onCreate, so goToMain and finish run there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMain();
                StartActivity.this.finish();
            }
        }, 1000);
    }

    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is logged as success with the alias, 6002 with a retry message and the alias,
            // and any other code by its value alone. Nothing is retried here.
            switch (code) {
                case 0:
                    Log.d("jPush", "jpush成功，设备alias为：" + alias);
                    break;
                case 6002:
                    Log.d("jPush", "jpush失败重试，设备alias为：" + alias);
                    break;
                default:
                    Log.d("jPush", "jpush失败code：" + code);
            }
        }
    };

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent replaces the stored intent, so later getIntent calls see the new link rather
        // than the one that launched this screen.
        setIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            MLinkAPIFactory.createAPI(this).router(data);
        } else {
            MLinkAPIFactory.createAPI(this).checkYYB();
        }
    }

    @Override
    protected void onPause() {
        // Session is notified on both pause and resume, each time before the superclass call.
        Session.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
    }

    /**
     * 跳转到首页
     */
    private void goToMain() {

        String isFirstLogin = (String) PrefsUtil.getObject("First_Load_App", String.class.getName());

        // This screen finishes itself here, so every path through goToMain also closes the start
        // screen.
        ActivityNavigator.startActivity(context, MainActivity.class);
        finish();
    }
}
