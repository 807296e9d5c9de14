/*
 * Full-screen splash that shows the logo and decides where the launch goes. With a data URI it
 * handles the deep link right away; otherwise it calls the MLink API's checkYYB and, on failure,
 * opens MainActivity after a one-second delay, finishing itself on each path. onNewIntent passes
 * later links to the MLink router, and onResume and onPause forward lifecycle events to Session.
 */
package com.he.joint.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.veltelio.MLinkAPIFactory;
import cn.veltelio.Session;
import cn.veltelio.mlink.YYBCallback;

import com.he.joint.R;
import com.he.joint.activity.ToolboxDetailsActivity;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.product.PdfViewActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.activity.product.ProductCompanyActivity;
import com.he.joint.activity.question.DetailinformationActivity;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.session.UserInfoCache;

import java.util.HashSet;
import java.util.Set;

/**
 * 启动页面
 */

public class StartActivity extends BaseActivity{

    private ImageView ivStartPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag hides the status bar while the splash image is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        initViews();
        initDatas();

    }

    /**
     * 初始化控件
     */
    private void initViews() {

        ivStartPage = (ImageView) findView(R.id.ivStartPage);

        ivStartPage.setImageResource(R.drawable.logo);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {

        Set<String> tag = new HashSet<String>();
        String ur = UserInfoCache.getInstance().getUserType();
        tag.add(ur);
        // Registers this activity with the MLink API before either branch below calls it.
        MLinkAPIFactory.createAPI(this).registerWithAnnotation(this);

        // A data URI means the app was opened from a link; that path skips both the delay and the
        // checkYYB call.
        if (getIntent().getData() != null) {
            handleDeepLink();
            finish();
        } else {
            // onSuccess only finishes this screen, and onFailed falls back to the timed jump to
            // MainActivity.
            MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailed(Context context) {

                    scheduleDelayedNavigation();
                }
            });
        }

    }

    private void scheduleDelayedNavigation() {

        // 1s 延时跳转
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the 1000 ms delay MainActivity opens and the splash closes.
                navigateToMain();
                finish();
            }
        }, 1000);
    }

    private void navigateToMain() {
        String flag = (String) PrefsUtil.getObject("First_Load_App",
                String.class.getName());

        //跳转到主页
        ActivityNavigator.startActivity(context,
                MainActivity.class);
        // Finishing here keeps the splash from staying under MainActivity.
        finish();
    }


    /**
     * 处理Magicwindow
     */
    private void handleDeepLink() {
        //获取跳转链接参数
        Intent intent = getIntent();
        Uri notificationUrl = intent.getData();
        // getQueryParameter gives null for an absent key, and the string-first equals checks below
        // then match nothing, so only MainActivity opens.
        String id = notificationUrl.getQueryParameter("id");
        String type = notificationUrl.getQueryParameter("type");

        // MainActivity is started first, so the detail screen started after it is placed above it.
        navigateToMain();
        // Each type value picks one screen and the extra key it expects: 1 NEWS_ID, 2 question_id,
        // 3 and 4 id with isReport false, 5 id, 6 toolbox_id.
        if("1".equals(type)){
            Bundle bundle = new Bundle();
            bundle.putString("NEWS_ID", id);
            ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
        } else if ("2".equals(type)){
            Bundle bundle = new Bundle();
            bundle.putString("question_id", id);
            ActivityNavigator.startActivity(this, DetailinformationActivity.class, bundle);
        } else if ("3".equals(type)){//产品报告
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putBoolean("isReport",false);
            ActivityNavigator.startActivity(this, PdfViewActivity.class, bundle);
        } else if ("4".equals(type)){//非产品报告
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putBoolean("isReport",false);
            ActivityNavigator.startActivity(this, PdfWebViewActivity.class, bundle);
        } else if ("5".equals(type)) {//生产企业
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            ActivityNavigator.startActivity(this, ProductCompanyActivity.class, bundle);
        } else if ("6".equals(type)) {//工具箱
            Bundle bundle = new Bundle();
            bundle.putString("toolbox_id", id);
            ActivityNavigator.startActivity(this, ToolboxDetailsActivity.class, bundle);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls see this link and not the
        // launch intent.
        setIntent(intent);
        final Uri uri = intent.getData();
        if (uri != null) {
            // Links that arrive while this activity exists go to the MLink router, not to
            // handleDeepLink.
            MLinkAPIFactory.createAPI(this).router(uri);
        } else {
            //应用直接跳转
            MLinkAPIFactory.createAPI(this).checkYYB();

        }
    }

    @Override
    protected void onResume() {
        // Session.onResume is called before the superclass call, and onPause does the same with
        // Session.onPause.
        Session.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Session.onPause(this);
        super.onPause();
    }
}
