/*
 * Runs the app's main screen: a bottom tab bar over a content area that shows one tab view at a
 * time. currentTab (1 home, 2 Q&A, 4 my, 5 product) drives switchTab, and tab clicks, onNewIntent
 * and onResume each change it. The first switch to a tab inflates its view once, and later
 * switches only change visibility. On creation the screen asks the server for an update and for
 * message counts, registers a receiver for a permission-guarded app broadcast, and starts
 * MyService, which onDestroy stops. An accepted update is downloaded on a worker thread, checked
 * against the installed app's package and signatures, and handed to the system installer; Back
 * must be pressed twice within two seconds to exit.
 */
package com.he.joint.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltelio.mlink.annotation.MLinkDefaultRouter;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.CheckUpdateRequest;
import com.he.joint.api.MessageCountRequest;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.bean.AddRedBean;
import com.he.joint.bean.CheckUpdateBean;
import com.he.joint.dialog.NotificationDialog;
import com.he.joint.dialog.UpdateDialog;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.service.MyService;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.NotificationUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.he.joint.view.MainHomeVeiw4;
import com.he.joint.view.MainMyView;
import com.he.joint.view.MainProductView;
import com.he.joint.view.MainQuestionView_V2;
import com.third.permission.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 首页面
 */
@MLinkDefaultRouter
public class MainActivity extends BaseActivity {

    private FrameLayout contentContainer;// 内容容器
    private LinearLayout homeTabContainer;// "首页"标签按钮容器
    private LinearLayout askTabContainer;// "问答"标签按钮容器
    private LinearLayout questionTabContainer;// "提问"标签按钮容器
    private LinearLayout myTabContainer;// "我的"标签按钮容器
    private LinearLayout productTabContainer;// "产品"标签按钮容器

    private ImageView homeTabIcon;// "首页"标签按钮图标
    private ImageView askTabIcon;// "问答"标签按钮图标
    private ImageView myTabIcon;// "我的"标签按钮图标
    private ImageView productTabIcon;// "产品"标签按钮图标
    private TextView myRedDot;// "我的"红色小点

    private TextView homeTabLabel;// "首页"标签按钮文字
    private TextView askTabLabel;// "问答"标签按钮文字
    private TextView myTabLabel;// "我的"标签按钮文字
    private TextView productTabLabel;// "产品"标签按钮文字

    private MainHomeVeiw4 homeView;// 首页视图
    private MainQuestionView_V2 questionView;// 问答视图
    private MainProductView productView;// 产品视图
    private MainMyView myView;// 我的视图
    private MyBroadcastReceiver receiver;
    /**
     * Selected tab: 1 home, 2 Q&A, 4 my, 5 product. switchTab has no branch for 3, because the
     * ask-question container opens an activity instead of selecting a tab.
     */
    public int currentTab = 1;
    private ProgressDialog progressDialog;
    /**
     * Kept from the last successful update check so that onRequestPermissionsResult can reuse its
     * link once storage permission is granted.
     */
    private CheckUpdateBean updateInfo;
    /**
     * Last counts delivered through MyBroadcastReceiver; a value of exactly "1" in either one
     * shows the red dot.
     */
    private String myAnswerCount = "";
    private String myQuestionCount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main);
        initViews();
        // Both requests are asynchronous, and their callbacks touch views such as myRedDot, so
        // initViews must run first.
        checkUpdate();
        fetchMessageCount();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.he.joint.my.broadcast"); // 只有持有相同的action的接受者才能接收此广播
        receiver = new MyBroadcastReceiver();
        // Registering with this permission limits delivery to senders that hold it;
        // fetchMessageCount sends the same action with the same permission string, so its counts
        // reach this receiver.
        registerReceiver(receiver, filter, "com.he.joint.permission.MY_BROADCAST", null);
    }

    private void initViews() {
        // 内容容器
        contentContainer = (FrameLayout) findView(R.id.flContentContainer);

        // "首页"标签按钮容器
        homeTabContainer = (LinearLayout) findView(R.id.llBarHomeContainer);

        // "问答"标签按钮容器
        askTabContainer = (LinearLayout) findView(R.id.llBarAskContainer);

        // "产品"标签按钮容器
        productTabContainer = (LinearLayout) findView(R.id.llBarProductContainer);

        // "我的"标签按钮容器
        myTabContainer = (LinearLayout) findView(R.id.llBarMyContainer);

        // "提问"标签按钮容器
        questionTabContainer = (LinearLayout) findView(R.id.llBarQuestionContainer);

        // "首页"标签按钮图标
        homeTabIcon = (ImageView) findView(R.id.ivBarHome);

        // "问答"标签按钮图标
        askTabIcon = (ImageView) findView(R.id.ivBarAsk);

        // "我的"标签按钮图标
        myTabIcon = (ImageView) findView(R.id.ivBarMy);

        // "产品"标签按钮图标
        productTabIcon = (ImageView) findView(R.id.ivBarProduct);

        // Red dot on the "my" tab, switched between VISIBLE and INVISIBLE by fetchMessageCount and
        // MyBroadcastReceiver.
        myRedDot = (TextView) findView(R.id.tvMy);

        // "首页"标签按钮文字
        homeTabLabel = (TextView) findView(R.id.tvBarHome);

        // "问答"标签按钮文字
        askTabLabel = (TextView) findView(R.id.tvBarAsk);

        // "我的"标签按钮文字
        myTabLabel = (TextView) findView(R.id.tvBarMy);

        // "产品"标签按钮文字
        productTabLabel = (TextView) findView(R.id.tvBarProduct);

        // Each container gets its own listener instance, but every instance dispatches on the
        // clicked view's id, so they all behave alike.
        homeTabContainer.setOnClickListener(new TabClickListener());
        askTabContainer.setOnClickListener(new TabClickListener());
        productTabContainer.setOnClickListener(new TabClickListener());
        myTabContainer.setOnClickListener(new TabClickListener());
        questionTabContainer.setOnClickListener(new TabClickListener());

        // Shows the default tab, since currentTab starts at 1.
        refreshTab();

        requestStoragePermission();

        // Started for the lifetime of this activity; onDestroy stops it.
        startService(new Intent(MainActivity.this, MyService.class));
    }

    private void requestStoragePermission() {
        // Runtime permission requests exist only from API 23; below that the manifest grant
        // applies. The result for request code 2 falls into the default branch of
        // onRequestPermissionsResult and is ignored.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasPermission = (ContextCompat
                    .checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //必须在onNewIntent中调用setIntent()，才能保证下面getIntent()的是最新值，否则还是第一次启动时带的值
        setIntent(intent);
        //这时才可以调用getIntent（）
        String info = getIntent().getStringExtra("info");
        // Only the extra "shequ" changes the tab, to 2, without re-creating the activity; any
        // other value or a missing extra leaves the current tab as it is.
        if ("shequ".equals(info)) {
            currentTab = 2;
            refreshTab();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getInstance();
        // showMyTab is a static flag; resetting it here makes the switch to tab 4 happen once each
        // time the flag is set, not on every resume.
        if (AppManager.showMyTab && currentTab != 4) {// 需要切换到"我的"&&未选中
            AppManager.getInstance();
            AppManager.showMyTab = false;
            currentTab = 4;
            refreshTab();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration and service start from onCreate before the base class tears
        // down.
        unregisterReceiver(receiver);
        stopService(new Intent(MainActivity.this, MyService.class));
        super.onDestroy();
    }

    /**
     * 切换标签
     */

    public void refreshTab() {
        // Public entry point to redraw the tab bar and content after currentTab has changed.
        switchTab(false);
    }

    @SuppressLint("InflateParams")
    private void switchTab(boolean isUpdate) {
        // 文字颜色
        homeTabLabel.setTextColor(getResources().getColor(R.color.gray_text));
        askTabLabel.setTextColor(getResources().getColor(R.color.gray_text));
        myTabLabel.setTextColor(getResources().getColor(R.color.gray_text));
        productTabLabel.setTextColor(getResources().getColor(R.color.gray_text));

        // 图标
        homeTabIcon.setImageResource(R.drawable.tab_home_normal);
        askTabIcon.setImageResource(R.drawable.tab_zhibo_normal);
        myTabIcon.setImageResource(R.drawable.tab_wode_normal);
        productTabIcon.setImageResource(R.drawable.tab_product_normal);

        // 首页
        if (homeView != null) {
            homeView.setVisibility(View.GONE);
        }

        // 问答
        if (questionView != null) {
            questionView.setVisibility(View.GONE);
        }

        // 产品
        if (productView != null) {
            productView.setVisibility(View.GONE);
        }

        // 我的
        if (myView != null) {
            myView.setVisibility(View.GONE);
        }

        if (currentTab == 1) {
            homeTabLabel.setTextColor(getResources().getColor(R.color.black_333333));
            homeTabIcon.setImageResource(R.drawable.tab_home_pressed);
            if (homeView == null) {
                // Inflated with a null parent and then added to the FrameLayout, so the root's
                // layout attributes are dropped and the container's default params apply.
                homeView = (MainHomeVeiw4) getLayoutInflater().inflate(R.layout.view_main_home4, null);
                contentContainer.addView(homeView);
            }
            homeView.setVisibility(View.VISIBLE);
        } else if (currentTab == 2) {
            askTabLabel.setTextColor(getResources().getColor(R.color.black_333333));
            askTabIcon.setImageResource(R.drawable.tab_zhibo_pressed);
            if (questionView == null) {
                questionView = (MainQuestionView_V2) getLayoutInflater().inflate(R.layout.view_main_question_v2, null);
                contentContainer.addView(questionView);
            }
            questionView.setVisibility(View.VISIBLE);
        } else if (currentTab == 4) {
            myTabLabel.setTextColor(getResources().getColor(R.color.black_333333));
            myTabIcon.setImageResource(R.drawable.tab_wode_pressed);
            if (myView == null) {
                myView = (MainMyView) getLayoutInflater().inflate(R.layout.view_main_my, null);
                contentContainer.addView(myView);
            }
            myView.setVisibility(View.VISIBLE);
        } else if (currentTab == 5) {
            productTabLabel.setTextColor(getResources().getColor(R.color.black_333333));
            productTabIcon.setImageResource(R.drawable.tab_product_pressed);
            if (productView == null) {
                productView = (MainProductView) getLayoutInflater().inflate(R.layout.view_main_product, null);
                contentContainer.addView(productView);
            }
            productView.setVisibility(View.VISIBLE);
        }
        // This check runs on every tab switch but is gated by the Is_Notification preference. Once
        // it holds "1" it is no longer empty, so the prompt appears at most once, and only on
        // KitKat or later while notifications are off.
        final String isNotification = (String) PrefsUtil.getObject(
                "Is_Notification", String.class.getName());
        if (StringUtils2.isEmpty(isNotification) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !NotificationUtils.isNotificationEnabled(context)) {// 系统版本在4.4以上&&通知是关闭状态
            // Written before the dialog shows, so closing it without confirming still keeps it
            // from appearing again.
            PrefsUtil.putObject("Is_Notification", "1");
            final NotificationDialog dialog = new NotificationDialog(context);
            dialog.show();
            dialog.confirmListener = new NotificationDialog.OnNotificationConfirmListener() {
                @Override
                public void onConfirm() {
                    NotificationUtils.openNotificationSettings(context);
                }
            };
        }
    }

    /**
     * 标签点击事件监听器
     */
    private class TabClickListener implements View.OnClickListener {

        /**
         * Tab containers switch the tab and log an analytics event only when the tab actually
         * changes, so tapping the selected tab does nothing. The ask-question container never
         * changes currentTab: it opens QuestionActivity, or LoginActivity with isQuestion=true
         * when no user is logged in.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == homeTabContainer.getId()) {// 切换到"首页"
                if (currentTab != 1) {
                    currentTab = 1;
                    refreshTab();
                    AnalyticsTracker.trackEvent(context, "底部Tab-首页点击", "");
                }
            } else if (v.getId() == askTabContainer.getId()) {// 切换到"问答"
                if (currentTab != 2) {
                    currentTab = 2;
                    refreshTab();
                    AnalyticsTracker.trackEvent(context, "底部Tab-问答点击", "");
                }
            } else if (v.getId() == questionTabContainer.getId()) {// 跳转到"提问"
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isQuestion", true);
                    ActivityNavigator.startActivity(context, LoginActivity.class, bundle);
                } else {
                    AnalyticsTracker.trackEvent(context, "底部Tab-提问", "");
                    ActivityNavigator.startActivity(context, QuestionActivity.class);
                }
            } else if (v.getId() == productTabContainer.getId()) {// 切换到"产品"
                if (currentTab != 5) {
                    currentTab = 5;
                    refreshTab();
                    AnalyticsTracker.trackEvent(context, "底部Tab-产品", "");
                }
            } else if (v.getId() == myTabContainer.getId()) {// 切换到"我的"
                if (currentTab != 4) {
                    currentTab = 4;
                    refreshTab();
                    AnalyticsTracker.trackEvent(context, "底部Tab-我的点击", "");
                }
            }
        }
    }

    /**
     * Shows the update dialog only when the response has code 200, success 1 and a non-null
     * version, and the trimmed version parsed as an integer is greater than the installed
     * versionCode. Example: " 42 " against an installed 40 shows the dialog. Other failures toast
     * the server's message or error message.
     */
    private void checkUpdate() {
        CheckUpdateRequest request = new CheckUpdateRequest();
        request.callback = new ApiResponse.ResponseCallback() {

            @Override
            public void onResponse(ApiResponse response) {
                // 根据code值判断是否请求成功
                if (response.code == 200) {
                    // 根据success判断是否请求成功
                    if (response.success == 1) {
                        // Stored in the field, not just a local, because the permission callback
                        // later reads updateInfo.link.
                        updateInfo = (CheckUpdateBean) response.data;
                        if (updateInfo == null
                                || updateInfo.version == null) {
                            return;
                        }
                        //如果有新版本
                        if (isNewerVersion(Integer
                                .parseInt(updateInfo.version.trim()))) {
                            //当前Activity没有退出,弹出更新对话框
                            if (!MainActivity.this.isFinishing()) {
                                showUpdateDialog(updateInfo);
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
        request.execute();
    }

    /**
     * Deletes any earlier download first so that the new download writes a fresh file. An update
     * value of "0" is passed to UpdateDialog as its close flag, and cancelling then also finishes
     * this activity; any other value only dismisses the dialog.
     */
    private void showUpdateDialog(final CheckUpdateBean updateBean) {
        //删除之前下载的安装包
        cleanOldApk();
        boolean isClose = updateBean.update.equals("0");
        final UpdateDialog dialog = new UpdateDialog(context, updateBean.display,
                isClose);
        dialog.show();
        dialog.onConfirmListener = new UpdateDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Below API 23 the direct path is taken here. From 23 on, the storage permission is
                // checked and requested with code 1, whose grant resumes the download in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < 23) {//基本权限
                    downloadApk(updateBean.link);
                } else {//动态申请权限
                    boolean isHavePermission = PermissionManager.getInstance()
                            .hasPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!isHavePermission) {
                        ToastUtils.show(context, "请打开应用的存储权限（设置->应用->权限）");
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        downloadApk(updateBean.link);
                    }
                }
            }
        };
        dialog.onCancelListener = new UpdateDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                if (updateBean.update.equals("0")) {
                    MainActivity.this.finish();
                }
            }
        };
    }

    /**
     * Request code 2, raised by requestStoragePermission at startup, and any other code reach the
     * default branch and do nothing. An empty grantResults, as when the request is interrupted,
     * counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0	&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadApk(updateInfo.link);
                } else {
                    ToastUtils.show(context, "请打开应用的下载权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a non-cancelable horizontal progress dialog, then on a new thread GETs the URL into
     * <external storage>/download/<app name>.apk. This is the same path that cleanOldApk deletes
     * and launchInstaller reads. The dialog is cancelled on a non-200 response or an IOException,
     * and otherwise by installApk after the file is written.
     */
    public void downloadApk(final String filePath) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
        progressDialog.setProgress(0);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    int total = 0;
                    boolean canWrite = Environment.getExternalStorageDirectory().canWrite();
                    Log.e("tag", "can_write:" + canWrite);
                    String sdPath = Environment.getExternalStorageDirectory()
                            + "/download/";
                    URL url = new URL(filePath);
                    HttpURLConnection urlcon = (HttpURLConnection) url
                            .openConnection();
                    urlcon.setReadTimeout(5000);
                    urlcon.setRequestMethod("GET");
                    urlcon.setRequestProperty("Charset",
                            "GBK,utf-8;q=0.7,*;q=0.3");
                    int filesize = urlcon.getContentLength();
                    int responseCode = urlcon.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputstream = urlcon.getInputStream();
                        // Progress is shown as a percentage, so the maximum is 100 whatever the
                        // file size.
                        progressDialog.setMax(100);
                        FileOutputStream fileoutputstream = null;
                        if (inputstream != null) {
                            File sd = new File(sdPath);
                            if (!sd.exists()) {
                                sd.mkdirs();
                            }
                            // The name comes from the app_name resource; cleanOldApk, this writer
                            // and launchInstaller must all build the same path.
                            File file = new File(sd, getResources().getString(
                                    R.string.app_name) + ".apk");
                            // createNewFile runs only for a missing file; an existing one is
                            // truncated by the FileOutputStream that follows.
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            fileoutputstream = new FileOutputStream(file);
                            // Reads up to 512 KiB per call, writing each chunk and adding its
                            // length to total.
                            byte[] buffer = new byte[512 * 1024];
                            int line = 0;
                            while ((line = inputstream.read(buffer)) != -1) {
                                fileoutputstream.write(buffer, 0, line);
                                total += line;
                                // The percentage is computed in long to avoid int overflow.
                                // Example: 30,000,000 of 60,000,000 bytes gives 3,000,000,000 /
                                // 60,000,000 = 50.
                                progressDialog.setProgress((int) (total * 100L / filesize));
                            }
                        }
                        if (fileoutputstream != null) {
                            fileoutputstream.flush();
                            fileoutputstream.close();
                        }
                        // Runs on the download thread once the stream is exhausted.
                        installApk();
                    } else {
                        // Non-200 responses only close the dialog. The user gets no message.
                        progressDialog.cancel();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                }
            }
        }.start();
    }

    private void installApk() {
        progressDialog.cancel();
        launchInstaller();
    }

    /**
     * Rebuilds the download path and refuses to install unless the archive matches this app's
     * package and signatures; on refusal it returns quietly and the process keeps running.
     */
    private void launchInstaller() {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/download/", getResources().getString(R.string.app_name)
                + ".apk");
        if (!isSignedAsInstalledApp(file)) {
            return;
        }
        openApkFile(this, file);

        // The process is killed right after startActivity returns, leaving the installer to run on
        // its own.
        int myPid = android.os.Process.myPid();
        android.os.Process.killProcess(myPid);
    }

    /**
     * True only when the archive parses, declares this app's package name, carries at least one
     * signature, and its signature array equals the installed package's element by element in
     * order. Example: an APK with a different package name returns false before the installed
     * package info is read.
     */
    private boolean isSignedAsInstalledApp(File file) {
        PackageManager manager = getPackageManager();
        PackageInfo archiveInfo = manager.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = manager.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开APK程序代码
     *
     * @param context
     * @param file
     */
    public static void openApkFile(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.he.joint" +
                    ".fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd" +
                    ".android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Deletes the fixed download path used by downloadApk; called before each update dialog.
     */
    private void cleanOldApk() {
        FileUtils.deleteFile(
                Environment.getExternalStorageDirectory() + "/download/"
                        + getResources().getString(R.string.app_name) + ".apk");
    }

    /**
     * 检测是否有新版本
     *
     * @param code
     * @return
     */
    private boolean isNewerVersion(int code) {
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (code > packageInfo.versionCode) {
            return true;
        }
        return false;
    }

    /**
     * Acts only on success with both answer and question non-empty; a missing field leaves the dot
     * unchanged. The dot shows when either value is exactly "1", so "0" or "2" in both hides it.
     * The same values are then broadcast under the app permission so that MyBroadcastReceiver and
     * other registered receivers see them.
     */
    public void fetchMessageCount() {
        MessageCountRequest request = new MessageCountRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // 根据code值判断是否请求成功
                if (response.code == 200) {
                    // 根据success判断是否请求成功
                    if (response.success == 1) {
                        AddRedBean bean = (AddRedBean) response.data;
                        if (bean == null || !StringUtils2.isNotEmpty(bean.answer)
                                || !StringUtils2.isNotEmpty(bean.question)) {
                            return;
                        }
                        if (bean.answer.equals("1")
                                || bean.question.equals("1")) {
                            myRedDot.setVisibility(View.VISIBLE);
                        } else {
                            myRedDot.setVisibility(View.INVISIBLE);
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.he.joint.my.broadcast");
                        intent.putExtra("myAnswerCount", bean.answer);
                        intent.putExtra("myQuestionCount", bean.question);
                        context.sendBroadcast(intent, "com.he.joint.permission.MY_BROADCAST");
                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };
        request.execute();
    }

    /**
     * 对返回键进行监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for Back, so the default back handling does not finish the
        // activity on the first press.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 记录上一次按下退出按钮的时间
     */
    long lastBackPressTime = 0;

    /**
     * 两次按退出按钮直接退出程序
     */
    public void exitOnBackPress() {
        long currentTimeMillis = System.currentTimeMillis();
        // A press more than 2000 ms after the last hint shows the hint again and restarts the
        // window. Example: a press 1.5 s after the hint exits, while one 2.5 s after shows the
        // hint again.
        if (currentTimeMillis - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast
                    .LENGTH_SHORT).show();
            lastBackPressTime = currentTimeMillis;
        } else {
            finish();
            // Ends the whole process after finishing this activity.
            System.exit(0);
        }
    }

    /**
     * Copies the counts from the app broadcast into myAnswerCount and myQuestionCount and sets the
     * red dot. Comparing with "1" first copes with missing extras, which come back as null.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.he.joint.my.broadcast")) {
                myAnswerCount = intent.getStringExtra("myAnswerCount");
                myQuestionCount = intent.getStringExtra("myQuestionCount");
                if ("1".equals(myAnswerCount)
                        || "1".equals(myQuestionCount)) {
                    myRedDot.setVisibility(View.VISIBLE);
                } else {
                    myRedDot.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
