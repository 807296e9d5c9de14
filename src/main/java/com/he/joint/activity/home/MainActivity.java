/*
 * Hosts the app's main screen, a bottom bar of four tabs that swaps lazily inflated page views
 * inside one container, together with an update check, a red-dot badge and a double-press exit.
 * onCreate wires the tabs, starts a background service, asks the server for a newer version and
 * for badge counts, and registers a receiver for the badge broadcast. onDestroy undoes the
 * receiver and the service. The update path runs from checkUpdate to the dialog, then through a
 * storage-permission check to downloadApk, which writes one fixed APK file that
 * installDownloadedApk opens before the process is killed. currentTab is the shared state that
 * every tab switch sets before calling refreshTabs.
 */
package com.he.joint.activity.home;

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
import android.os.Process;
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
import com.he.joint.api.AddRedRequest;
import com.he.joint.api.ApiHost;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CheckUpdateTask;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.AddRedBean;
import com.he.joint.bean.CheckUpdateBean;
import com.he.joint.dialog.NotificationDialog;
import com.he.joint.dialog.UpdateDialog;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.session.AppManager;
import com.he.joint.service.MyService;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.NotificationUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.MainHomeMyViewPage;
import com.he.joint.view.MainHomePageView;
import com.he.joint.view.MainHomeQuestionPageView;
import com.he.joint.view.WenKuPageView;

import lib.permission.core.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tab codes held in currentTab are 1 for home, 2 for questions, 4 for my and 5 for products; no
 * code path here uses 3.
 */
@MLinkDefaultRouter
public class MainActivity extends BaseActivity {
    //主页视图
    private MainHomePageView homePage;
    //问答视图
    private MainHomeQuestionPageView questionPage;
    //产品视图
    private WenKuPageView wenkuPage;
    //我的视图
    private MainHomeMyViewPage myPage;

    /**
     * Single container that receives each page view the first time its tab is selected; after
     * that, pages are only shown or hidden and are not removed here.
     */
    private FrameLayout contentContainer;
    private LinearLayout homeTab;
    private LinearLayout askTab;
    private LinearLayout productTab;
    private LinearLayout myTab;
    private ImageView homeIcon;
    private ImageView askIcon;
    private ImageView productIcon;
    private ImageView myIcon;
    private TextView homeLabel;
    private TextView askLabel;
    private TextView productLabel;
    private TextView myLabel;
    /**
     * Badge on the my tab, shown when either count from the server reply or from the broadcast
     * equals "1".
     */
    private TextView myRedDot;
    /**
     * Starts on the home tab; TabClickListener, onNewIntent and onResume change it and then call
     * refreshTabs to redraw.
     */
    public int currentTab = 1;

    /**
     * Set by checkUpdate; onRequestPermissionsResult reads its link once storage permission is
     * granted, so it must be filled before the update dialog can ask for permission.
     */
    private CheckUpdateBean updateInfo;
    /**
     * Created anew by each downloadApk call; onDownloadFinished and the failure branches cancel
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy; the pair must stay balanced, or
     * unregisterReceiver throws.
     */
    private CountReceiver countReceiver;
    //我的回答数量
    private String myAnswerCount = "";
    //我的问题数量
    private String myQuestionCount = "";



    /**
     * Removes any APK left by an earlier download before offering the new one, so the fixed
     * download path holds no stale file when the new download starts.
     */
    private void showUpdateDialog(final CheckUpdateBean bean) {
        deleteOldApk();
        // An update value of "0" marks a forced update; the same check later decides whether
        // cancelling closes the activity.
        boolean isForceUpdate = bean.update.equals("0");
        final UpdateDialog updateDialog = new UpdateDialog(context,bean.display, isForceUpdate);
        updateDialog.show();
        updateDialog.onConfirmListener = new UpdateDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Below API 23, storage permission is granted at install time, so the download
                // starts directly.
                if (Build.VERSION.SDK_INT < 23) {
                    downloadApk(bean.link);
                } else {
                    // 请求存储权限
                    if (!PermissionHelper.getInstance().hasPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        SafeToastUtils.showShortToast(context,"请打开应用的存储权限（设置->应用->权限）");
                        // Request code 1 is the one onRequestPermissionsResult answers by starting
                        // the download with updateInfo.link.
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        downloadApk(bean.link);
                    }
                }

            }
        };
        updateDialog.onCancelListener = new UpdateDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                updateDialog.dismiss();
                // For a forced update, declining ends this activity instead of letting the user
                // continue.
                if (bean.update.equals("0")) {
                    finish();
                }
            }
        };
    }

    /**
     * Asked at startup with request code 2; onRequestPermissionsResult acts only on code 1, so
     * nothing further happens here when this request is answered.
     */
    private void requestStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    /**
     * Uses the same path as downloadApk and installDownloadedApk, which is external storage, then
     * /download/, then the app_name string with .apk.
     */
    private void deleteOldApk() {
        String name = getResources().getString(R.string.app_name);
        FileUtils.deleteFile(Environment.getExternalStorageDirectory() + "/download/" + name + ".apk");
    }

    /**
     * Called from the download thread after the file has been written and closed; it cancels the
     * progress dialog, then hands the file to the installer.
     */
    private void onDownloadFinished() {
        progressDialog.cancel();
        installDownloadedApk();


    }

    private void checkUpdate() {
        CheckUpdateTask task = new CheckUpdateTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // A reply is acted on only when the HTTP status is 200 and the server result code
                // is 1; other cases show the server or status message as a toast.
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        updateInfo = (CheckUpdateBean) request.data;
                        //有新版本
                        if (updateInfo == null || updateInfo.version == null) {
                            return;
                        }
                        // The version is a numeric string compared against the installed
                        // versionCode; for example, " 42 " trims to 42, which beats an installed
                        // 41 and shows the dialog.
                        if (isNewerVersion(Integer.parseInt(updateInfo.version.trim()))) {
                            // Skips the dialog if the activity is already finishing by the time
                            // the reply arrives, since its window may be gone.
                            if (!isFinishing()) {
                                showUpdateDialog(updateInfo);
                            }
                        }

                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        };
        task.loadCheckUpdate();
    }

    /**
     * Looks up the bottom-bar views, gives each tab a click listener, draws the initial tab, asks
     * for storage permission and starts the background service that onDestroy stops.
     */
    private void initViews() {
        contentContainer = (FrameLayout) findView(R.id.flContentContainer);

        homeTab = (LinearLayout) findView(R.id.llBarHomeContainer);
        askTab = (LinearLayout) findView(R.id.llBarAskContainer);
        productTab = (LinearLayout) findView(R.id.llBarProductContainer);
        productIcon = (ImageView) findView(R.id.ivBarProduct);
        productLabel = (TextView) findView(R.id.tvBarProduct);
        myTab = (LinearLayout) findView(R.id.llBarMyContainer);
        homeIcon = (ImageView) findView(R.id.ivBarHome);
        askIcon = (ImageView) findView(R.id.ivBarAsk);
        myIcon = (ImageView) findView(R.id.ivBarMy);
//红点
        myRedDot = (TextView) findView(R.id.tvMy);

        homeLabel = (TextView) findView(R.id.tvBarHome);
        askLabel = (TextView) findView(R.id.tvBarAsk);
        myLabel = (TextView) findView(R.id.tvBarMy);

        // Each tab gets its own listener instance; the listener tells tabs apart by comparing view
        // ids.
        homeTab.setOnClickListener(new TabClickListener());
        askTab.setOnClickListener(new TabClickListener());
        productTab.setOnClickListener(new TabClickListener());
        myTab.setOnClickListener(new TabClickListener());

        // Draws the tab for the default currentTab of 1, inflating the home page.
        refreshTabs();

        requestStoragePermission();


        Intent intent = new Intent(this, MyService.class);
        startService(intent);

    }



    /**
     * Opens the system package installer on the given file; it is static, so it needs only a
     * context.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            //7.0之后使用内容提供器
            Uri apkUri = FileProvider.getUriForFile(context, "com.he.joint.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            //7.0 之前使用
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Returns true only when the server's version number is strictly greater than the installed
     * versionCode; equal numbers mean no update.
     */
    private boolean isNewerVersion(int serverAppVersion) {
        PackageManager manager = context.getPackageManager();//应用程序包的管理者
        PackageInfo info = null;//根据app传程序包名，得到程序版本清单
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return serverAppVersion > info.versionCode;
    }

    /**
     * Repaints the whole bottom bar from currentTab. Every label and icon is reset to its normal
     * look and every created page is hidden. Then only the selected tab is highlighted, and its
     * page is inflated on first use and shown. A currentTab outside 1, 2, 4 and 5 leaves all tabs
     * normal and all pages hidden. The notification-permission prompt check also runs on each
     * call.
     */
    @SuppressLint("InflateParams")
    private void updateTabs(boolean forceRefresh) {
        homeLabel.setTextColor(getResources().getColor(R.color.gray_text));
        askLabel.setTextColor(getResources().getColor(R.color.gray_text));
        myLabel.setTextColor(getResources().getColor(R.color.gray_text));
        homeIcon.setImageResource(R.drawable.tab_home_normal);
        askIcon.setImageResource(R.drawable.tab_zhibo_normal);
        myIcon.setImageResource(R.drawable.tab_wode_normal);
productLabel.setTextColor(getResources().getColor(R.color.gray_text));
        productIcon.setImageResource(R.drawable.tab_product_normal);
        if (homePage != null) {
            homePage.setVisibility(View.GONE);
        }
        if (questionPage != null) {
            questionPage.setVisibility(View.GONE);
        }
        if (wenkuPage != null) {
            wenkuPage.setVisibility(View.GONE);
        }

        if (myPage != null) {
            myPage.setVisibility(View.GONE);
        }

        if (currentTab == 1) {
            homeLabel.setTextColor(getResources().getColor(R.color.black_333333));
            homeIcon.setImageResource(R.drawable.tab_home_pressed);
            if (homePage == null) {
                // Inflated without a parent and then added, so the page is created only on the
                // first visit and the same view instance is reused on later visits.
                homePage = (MainHomePageView) (getLayoutInflater().inflate(R.layout.view_main_home_page, null));
                contentContainer.addView(homePage);
            }
            homePage.setVisibility(View.VISIBLE);

        } else if (currentTab == 2) {

            askLabel.setTextColor(getResources().getColor(R.color.black_333333));
            askIcon.setImageResource(R.drawable.tab_zhibo_pressed);
            if (questionPage == null) {
                questionPage = (MainHomeQuestionPageView) (getLayoutInflater().inflate(R.layout.view_question_layout, null));
                contentContainer.addView(questionPage);
            }
            questionPage.setVisibility(View.VISIBLE);
        }
        else if (currentTab == 4) {
            myLabel.setTextColor(getResources().getColor(R.color.black_333333));
            myIcon.setImageResource(R.drawable.tab_wode_pressed);
            if (myPage == null) {
                myPage = (MainHomeMyViewPage) (getLayoutInflater().inflate(R.layout.view_my, null));
                contentContainer.addView(myPage);
            }
            myPage.setVisibility(View.VISIBLE);
        } else if (currentTab == 5) {
            productLabel.setTextColor(getResources().getColor(R.color.black_333333));
            productIcon.setImageResource(R.drawable.tab_product_pressed);
            if (wenkuPage == null) {
                wenkuPage = (WenKuPageView) (getLayoutInflater().inflate(R.layout.view_main_wenku, null));
                contentContainer.addView(wenkuPage);
            }
            wenkuPage.setVisibility(View.VISIBLE);
        }

        //判断是否启用了通知权限
        String isNotification = (String) PrefsUtil.getObject("Is_Notification", String.class.getName());
        // The prompt is considered only while the Is_Notification preference is empty and on API
        // 19 or later. Once the dialog is shown, the preference is set to "1", so it is not shown
        // again while that value stays stored. If notifications are enabled, nothing is stored and
        // the check repeats on the next tab refresh.
        if (StringUtils2.isEmpty(isNotification) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //判断通知权限
            boolean isOpened = NotificationUtils.isNotificationEnabled(context);
            if (!isOpened) {
                PrefsUtil.putObject("Is_Notification", "1");
                final NotificationDialog NotificationDialog = new NotificationDialog(context);
                NotificationDialog.show();
                NotificationDialog.listener = new NotificationDialog.OnOpenNoticeListener() {

                    @Override
                    public void onOpenNotice() {
                        // Takes the user to the system notification settings for this app.
                        NotificationUtils.openNotificationSettings(context);
                    }
                };
            }
        }

    }

    /**
     * Builds the same fixed APK path that downloadApk wrote, launches the installer, then kills
     * the app's own process right after the install intent is sent.
     */
    private void installDownloadedApk() {
        String name = getResources().getString(R.string.app_name);
        File file = new File(Environment.getExternalStorageDirectory() + "/download/", name + ".apk");
        installApk(this, file);
        int id = Process.myPid();
        Process.killProcess(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main);


        // Views must be bound before checkUpdate and loadRedDotCount run, because their callbacks
        // touch the red dot and show dialogs.
        initViews();
        checkUpdate();

        loadRedDotCount();
        //红点广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.he.joint.my.broadcast");

        countReceiver = new CountReceiver();
        // The receiver accepts only broadcasts from senders holding this permission;
        // loadRedDotCount sends with the same permission, which receivers must also hold.
        registerReceiver(countReceiver, myIntentFilter, "com.he.joint.permission.MY_BROADCAST", null);
    }

    @Override
    public void onDestroy() {

        // Undoes the receiver registration and the service start done in onCreate and initViews.
        unregisterReceiver(countReceiver);
        Intent intent = new Intent(this, MyService.class);
        stopService(intent);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back presses go to handleBackPress instead of the default handling in super.
                    handleBackPress();
                    return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent returns this new intent rather than the one that
        // first launched the activity.
        setIntent(intent);
        // An info extra of "shequ" jumps to the questions tab (2); other intents leave the current
        // tab unchanged.
        if ("shequ".equals(getIntent().getStringExtra("info"))) {
            currentTab = 2;
            refreshTabs();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1, sent from the update dialog, is handled; a grant starts the
        // download of the stored update link.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadApk(updateInfo.link);
            } else {
                SafeToastUtils.showShortToast(context,"请打开应用的下载权限");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // AppManager.initialized acts as a one-shot request to open the my tab; it is cleared
        // after switching so that the next resume doesn't switch again.
        AppManager.refresh();
        if (AppManager.initialized && currentTab != 4) {
            AppManager.refresh();
            AppManager.initialized = false;
            currentTab = 4;
            refreshTabs();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //下载更新
    public void downloadApk(final String url) {
        // A new horizontal dialog that the user can't cancel is made for each download; the thread
        // below updates and cancels it.
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置样式
        progressDialog.setTitle("正在下载");//设置标题
        progressDialog.setMessage("请稍候...");//设置进度条的提示信息
        progressDialog.setCancelable(false);//设置进度条是否能被取消
        progressDialog.setProgress(0);
        progressDialog.show();//显示进度条

        // Network and file I/O run on a separate thread so the UI thread is not blocked.
        new Thread() {
            public void run() {
                try {
                    boolean canwrite = Environment.getExternalStorageDirectory().canWrite();
                    Log.e("tag", "can_" + "write:" + canwrite);
                    String path = Environment.getExternalStorageDirectory() + "/download/";
                    URL Url = new URL(ApiHost.resolve(url));
                    //用URL生成一个URL连接对象，同时打开一个连接
                    HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
                    //设置超时的时间，毫秒
                    conn.setReadTimeout(5000);
                    //设置提交数据的方式
                    conn.setRequestMethod("GET");
                    //设置字符集
                    conn.setRequestProperty("Charset", "GBK,utf-8;q=0.7,*;q=0.3");
                    // The content length is the byte total used to scale progress into a
                    // percentage.
                    int max = conn.getContentLength();
                    //得到服务器的相应码
                    int code = conn.getResponseCode();
                    // Only HTTP 200 writes a file; any other code closes the dialog without a
                    // message.
                    if (code == 200) {
                        //得到服务器返回的输入流
                        //如果请求码是200，表示请求成功
                        InputStream iStream = conn.getInputStream();
                        // Progress is kept as a percentage, so the max is 100 rather than the byte
                        // count.
                        progressDialog.setMax(100);
                        FileOutputStream fos = null;
                        if (iStream != null) {
                            File file = new File(path);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            String name = getResources().getString(R.string.app_name);
                            File file2 = new File(file, name + ".apk");
                            // An existing file is overwritten, because FileOutputStream truncates
                            // it on open.
                            if (!file2.exists()) {
                                file2.createNewFile();
                            }
                            fos = new FileOutputStream(file2);
                            // Reads in chunks of 524,288 bytes (2 × 256 × 1024).
                            byte[] b = new byte[2 * 256 * 1024];
                            int i = 0;
                            int j = 0;
                            // Progress is bytes so far times 100 over the content length, computed
                            // in long to avoid int overflow. For example, after one full chunk of
                            // a 2,000,000-byte file, 524,288 × 100 / 2,000,000 gives 26.
                            while ((i = iStream.read(b)) != -1) {
                                //将获取到的流写入文件中
                                fos.write(b, 0, i);
                                //当前进度增加
                                j += i;
                                //设置进度条的进度
                                progressDialog.setProgress((int) (j * 100L / max));
                            }
                        }
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        // Runs only after the stream is flushed and closed, so the installer sees
                        // the complete file.
                        onDownloadFinished();
                    } else {
                        progressDialog.cancel();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                }
            }
        }.start();
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    long lastBackPressTime;

    /**
     * Two back presses within 2000 ms exit the app. For example, presses at 10,000 and 11,500 ms
     * differ by 1,500, so the second press finishes the activity and stops the VM. A gap over 2000
     * ms shows the hint again and restarts the window.
     */
    public void handleBackPress() {
        long backPressTime = System.currentTimeMillis();
        if (backPressTime - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    //加载红点
    public void loadRedDotCount() {
        // Asks the server whether there are new answers or questions and sets the badge; the same
        // values are broadcast so that CountReceiver stores them.
        AddRedRequest redRequest = new AddRedRequest();

        redRequest.listener = new BaseRequest.OnResultListener() {

            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {

                        AddRedBean addRedBean = (AddRedBean) request.data;
                        if (addRedBean == null) {
                            return;
                        }
                        // Both fields must be non-empty; if either is missing, the badge and the
                        // broadcast are left untouched.
                        if (!StringUtils2.isNotEmpty(addRedBean.answer) || !StringUtils2.isNotEmpty(addRedBean.question)) {
                            return;
                        }
                        // A value of "1" in either field shows the badge; anything else hides it
                        // but keeps its space, since INVISIBLE is used rather than GONE.
                        if (addRedBean.answer.equals("1") || addRedBean.question.equals("1")) {
                            myRedDot.setVisibility(View.VISIBLE);

                        } else {
                            myRedDot.setVisibility(View.INVISIBLE);

                        }

                        //发送广播
                        Intent intent = new Intent();
                        // The action and permission match the filter registered in onCreate, so
                        // this activity's own receiver gets the counts.
                        intent.setAction("com.he.joint.my.broadcast");
                        intent.putExtra("myAnswerCount", addRedBean.answer);
                        intent.putExtra("myQuestionCount", addRedBean.question);

                        MainActivity.this.context.sendBroadcast(intent, "com.he.joint.permission.MY_BROADCAST");


                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        };

        redRequest.loadData();

    }

    /**
     * Switches tabs only when the clicked tab differs from currentTab, so repeated taps neither
     * redraw nor log an analytics event.
     */
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == homeTab.getId()) {
                if (currentTab != 1) {
                    currentTab = 1;
                    refreshTabs();
                    AnalyticsTracker.trackEvent(context, "底部Tab-首页点击", "");
                }
            } else if (view.getId() == askTab.getId()) {
                if (currentTab != 2) {
                    currentTab = 2;
                    refreshTabs();
                    AnalyticsTracker.trackEvent(context, "底部Tab-问答点击", "");
                }
            }
            else if (view.getId() == productTab.getId()) {
                if (currentTab != 5) {
                    currentTab = 5;
                    refreshTabs();
                    AnalyticsTracker.trackEvent(context, "底部Tab-产品", "");
                }
            } else if (view.getId() == myTab.getId()) {
                if (currentTab != 4) {
                    currentTab = 4;
                    refreshTabs();
                    AnalyticsTracker.trackEvent(context, "底部Tab-我的点击", "");
                }
            }
        }
    }

    /**
     * Stores both counts from the broadcast and sets the badge the same way loadRedDotCount does;
     * a missing extra reads as null and counts as not "1".
     */
    private class CountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.he.joint.my.broadcast")) {
                myAnswerCount = intent.getStringExtra("myAnswerCount");
                myQuestionCount = intent.getStringExtra("myQuestionCount");

                if ("1".equals(myAnswerCount) || "1".equals(myQuestionCount)) {
                    myRedDot.setVisibility(View.VISIBLE);

                } else {
                    myRedDot.setVisibility(View.INVISIBLE);

                }

            }
        }
    }

    /**
     * Single entry point for redrawing the tabs; it passes false to updateTabs.
     */
    public void refreshTabs() {
        updateTabs(false);
    }
}
