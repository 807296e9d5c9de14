/*
 * Builds the personal "my" page as a linear layout of entries. After inflation, initViews binds
 * the views, makes this view the click listener of each entry and registers a receiver for the
 * page's broadcast action; updateLoginState then resets the header for a logged-out user. The
 * receiver is kept in shareReceiver: onAttachedToWindow registers one only when it is null, and
 * onDetachedFromWindow unregisters it and clears the field. onClick sends taps through a
 * double-tap guard and then picks a target by view id, sending logged-out users to login for most
 * entries. getAddRedData fetches the red-dot flags, shows or hides the two dots and broadcasts the
 * same flags. getData loads the profile and, when the server rejects a stored token, offers to log
 * out and open login.
 */
package com.he.joint.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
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

import com.he.joint.R;
import com.he.joint.activity.DownloadManageActivity;
import com.he.joint.activity.MainMessageActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.my.AboutActivity;
import com.he.joint.activity.my.MeterielReadActivity;
import com.he.joint.activity.my.MoreFeedbackActivity;
import com.he.joint.activity.my.MyAnswerActivity;
import com.he.joint.activity.my.MyAttentionActivity;
import com.he.joint.activity.my.MyCollectListActivity;
import com.he.joint.activity.my.MyInfoActivity;
import com.he.joint.activity.my.MyQuestionActivity;
import com.he.joint.activity.my.SettingActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.api.AddRedRequest;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.LogoutRequest;
import com.he.joint.api.UserProfileRequest;
import com.he.joint.bean.AddRedBean;
import com.he.joint.bean.UserProfileBean;
import com.he.joint.db.DownloadDao;
import com.he.joint.dialog.DeleteDialog;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.helper.ViewHelper;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;

import java.util.HashMap;

public class MainMyView extends LinearLayout implements View.OnClickListener {
    //我的回复红点
    private TextView myAnswerRedDot;
    //我的问题红点
    private TextView myQuestionRedDot;
    //我的专家身份 和 我的回复 分隔线
    private View myAnswerLine, expertInfoLine;
    //我的问答模块
    private RelativeLayout myAnswerLayout, myQuestionLayout;
    //我的收藏模块
    private LinearLayout favoriteLayout;
    //我的下载
    private LinearLayout downloadLayout;
    //我的足迹模块
    private LinearLayout viewRecordLayout;
    //意见反馈
    private LinearLayout feedbackLayout;
    //关于
    private LinearLayout aboutLayout;
    //分享
    private LinearLayout shareLayout;
    //我的任务
    private LinearLayout taskLayout;
    //头部我的头像
    private ImageView avatarImage;
    //消息入口
    private ImageView backImage;
    //设置按钮
    private ImageView settingImage;
    //我的用户名
    private TextView userNameText;
    //我的关注数量
    private TextView attentionCountText;
    //我的收藏数量
    private TextView collectCountText;
    // 分享会用到的参数
    private Handler uiHandler = new Handler();
    //广播接收器
    private MyBroadcastReceiver shareReceiver;

    public MainMyView(Context context) {
        super(context);
    }

    public MainMyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 判断当前用户是否登录
     */
    private void updateLoginState() {
        // Only the logged-out case changes any view. A logged-in user keeps whatever the header
        // and counts already show.
        if (!UserInfoCache.getInstance().isLoggedIn()) {
//            未登录时头像和名称
            avatarImage.setImageResource(R.drawable.wode_weidenglu);
            userNameText.setText("点击登录");
//            隐藏专家信息分隔线
            expertInfoLine.setVisibility(GONE);
//            显示我的问答
            myAnswerLayout.setVisibility(VISIBLE);
            myAnswerLine.setVisibility(VISIBLE);
//            未登录状态时关注、收藏设置为0
            attentionCountText.setText("0");
            collectCountText.setText("0");
        }
    }

    /**
     * The cast to T is unchecked. A mismatch between the layout and the type of the field being
     * assigned fails as a ClassCastException at the assignment in the caller, not here.
     */
    private <T> T findViewChecked(int id) {
        View view = findViewById(id);
        ViewHelper.checkView(view);
        return (T) view;
    }

    private void getData() {
        UserProfileRequest userY = new UserProfileRequest();
        userY.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        UserProfileBean userProfileBean = (UserProfileBean) result.data;
                        if (userProfileBean != null) {
                            setData(userProfileBean);
                        }
                    } else {
                        // The relogin dialog appears only when a token is stored, so a rejected
                        // profile request for a user without a token produces no message.
                        if (StringUtils2.isNotEmpty(UserInfoCache.getInstance().getUserToken())) {
                            DeleteDialog deleteDialog = new DeleteDialog(getContext(), result.resultMsg + "是否重新登录？");
                            deleteDialog.show();
                            deleteDialog.sureListener = new DeleteDialog.OnSureListener() {
                                @Override
                                public void onSure() {
                                    // The logout request is built first because getLoginOut reads
                                    // the token and uid from the cache as it sends them; clearing
                                    // the cache first would send empty credentials.
                                    getLoginOut();
                                    //清空用户信息
                                    UserInfoCache.getInstance().clearUserInfo();
                                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                                }
                            };
                        }

                    }
                } else {
                    SafeToastUtils.showShortToast(getContext(), result.statusMessage);
                }
            }
        };
        userY.getUserProfile(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken());
    }

    private void getLoginOut() {
        // The logout response is ignored. Local sign-out is done by the caller clearing the cache,
        // whatever the server answers.
        LogoutRequest request = new LogoutRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
            }
        };
        request.logout(UserInfoCache.getInstance().getUserToken(), UserInfoCache.getInstance().getUid());
    }

    /**
     * The body is empty, so a successful profile response leaves the screen unchanged.
     */
    private void setData(UserProfileBean userProfileBean) {
    }

    private void initViews() {
        //------------------------------------------------模块界面 模块数字 --------------------------------------
        myAnswerLine = findViewChecked(R.id.lineMyAnswer);
        expertInfoLine = findViewChecked(R.id.lineExpertInfo);
        myAnswerLayout = findViewChecked(R.id.llMyAnswer);
        myQuestionLayout = findViewChecked(R.id.llMyQuestion);
        favoriteLayout = findViewChecked(R.id.llFavorite);
        downloadLayout = findViewChecked(R.id.llMyDownload);
        viewRecordLayout = findViewChecked(R.id.llViewRecord);
        taskLayout = findViewChecked(R.id.ll_task);
        feedbackLayout = findViewChecked(R.id.llFeedback);
        aboutLayout = findViewChecked(R.id.llAbout);
        shareLayout = findViewChecked(R.id.llshare);
        avatarImage = findViewChecked(R.id.ivUserHead);
        settingImage = findViewChecked(R.id.topNavBarRightImg);
        backImage = findViewChecked(R.id.topNavBarleftImg);
        userNameText = findViewChecked(R.id.tvUserName);
        // The answer and download count views are only looked up into local variables; no shown
        // code writes to them afterwards.
        TextView answerCountText = findViewChecked(R.id.tvAnswerCount);
        myAnswerRedDot = findViewChecked(R.id.tvMyAnswerRed);
        myQuestionRedDot = findViewChecked(R.id.tvMyQustionRed);
        attentionCountText = findViewChecked(R.id.tvMyAttentionNum);
        TextView downloadCountText = findViewChecked(R.id.tvMyDownloadNum);
        collectCountText = findViewChecked(R.id.tvMyCollectionNum);
        //-----------------------------------------------点击事件--------------------------------------------
        settingImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        myAnswerLayout.setOnClickListener(this);
        myQuestionLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        viewRecordLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        //-------------------------------------注册广播更新界面消息------------------------------------
        IntentFilter intentFilter = new IntentFilter();
        //添加一个接收的广播地址
        intentFilter.addAction("com.he.joint.my.broadcast");
        //实例化广播接收器
        shareReceiver = new MyBroadcastReceiver();
        //注册广播
        getContext().registerReceiver(shareReceiver, intentFilter);
        //数据库操作对象初始化
        DownloadDao downloadDao = new DownloadDao(getContext());
    }

    /**
     * 分享页面
     */
    private void showShareDialog() {
        // The SDK is initialised on every share tap, just before the share panel is built.
        ShareSDK.initSDK(getContext());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享标题
        oks.setTitle("我正在使用“蓝盾助手”，推荐给你。");
        // 标题链接
        oks.setTitleUrl("http://www.app.example/");
        // 分享文本
        oks.setText("查报告、找资料、读新规，帮你更高效获取消防行业知识");
        // 图片路径
        oks.setImagePath("http://api.app.example/uploads/attachment/image/logo.png");
        // 图片网络地址
        if (StringUtils2.isNotEmpty("http://api.app.example/uploads/attachment/image/logo.png")) {
            oks.setImageUrl("http://api.app.example/uploads/attachment/image/logo.png");
        } else {
            oks.setImageUrl("http://api.app.example/uploads/attachment/image/logo.png");
        }
        // 分享链接
        oks.setUrl("http://www.app.example/");
        // These callbacks may arrive off the main thread, so the success toast is posted through
        // uiHandler. That handler is bound to the thread that constructed this view.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // A success toast is shown only for the three platforms named here. A share to any
                // other platform completes silently.
                if (SinaWeibo.NAME.equals(platform.getName()) ||
                        platform.getName().equals("QZone") || platform.getName().equals("WechatMoments")) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                // On error the failure is logged. For Weibo only, the platform's stored account is
                // also removed, so the next share there starts from a fresh authorization.
                Log.e("sharesdk", "sharesdk-error=" + throwable.toString());
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    platform.removeAccount(true);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // 启动分享GUI
        oks.show(getContext());
    }

    //-------------------------------------------红点数据---------------------------------------

    public void getAddRedData() {
        // Unlike getData and the login checks in onClick, this request takes no uid or token from
        // UserInfoCache.
        AddRedRequest addRedRequest = new AddRedRequest();
        addRedRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        AddRedBean addRedBean = (AddRedBean) result.data;
                        if (addRedBean != null) {
                            // A dot becomes visible only when its flag is exactly "1". Null, empty
                            // or any other value, such as "0" or "2", sets INVISIBLE, which hides
                            // the dot but keeps its space in the layout.
                            if (StringUtils2.isNotEmpty(addRedBean.answer) && addRedBean.answer.equals("1")) {
                                myAnswerRedDot.setVisibility(VISIBLE);
                            } else {
                                myAnswerRedDot.setVisibility(INVISIBLE);
                            }
                            if (StringUtils2.isNotEmpty(addRedBean.question) && addRedBean.question.equals("1")) {
                                myQuestionRedDot.setVisibility(VISIBLE);
                            } else {
                                myQuestionRedDot.setVisibility(INVISIBLE);
                            }
                            // The broadcast carries the raw flags under count-named extras. It is
                            // sent with a receiver permission, so only receivers whose app holds
                            // that permission get it.
                            Intent intent = new Intent();
                            intent.setAction("com.he.joint.my.broadcast");
                            intent.putExtra("myAnswerCount", addRedBean.answer);
                            intent.putExtra("myQuestionCount", addRedBean.question);
                            //发送广播
                            getContext().sendBroadcast(intent, "com.he.joint.permission.MY_BROADCAST");
                        }
                    } else {
                        SafeToastUtils.showShortToast(getContext(), result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(getContext(), result.statusMessage);
                }
            }
        };
        addRedRequest.loadData();
    }

    /**
     * 可见性变化时调用，可见时刷新登录状态
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each time the page becomes visible the login state is re-checked, so returning from a
        // logout resets the header.
        if (visibility == VISIBLE) {
            updateLoginState();
        }
    }

    /**
     * 初始化控件并刷新登录状态
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // initViews must run first, because updateLoginState writes to the views it assigns.
            initViews();
            updateLoginState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A receiver registered in initViews is still set here, so the first attach registers
        // nothing more. After a detach has unregistered it and cleared the field, the next attach
        // registers a fresh receiver for the same action.
        if (shareReceiver == null && !isInEditMode()) {
            shareReceiver = new MyBroadcastReceiver();
            getContext().registerReceiver(shareReceiver, new IntentFilter("com.he.joint.my.broadcast"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check, together with clearing the field below, keeps a second detach from
        // unregistering again, which the framework rejects with an IllegalArgumentException.
        if (shareReceiver != null) {
            getContext().unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // A tap that the guard reports as a double tap is dropped before any navigation or
        // tracking.
        if (DoubleTapGuard.isDoubleTap()) {
            return;
        }
        // The ids are read from the bound fields, so every branch needs initViews to have run.
        // Settings, download, about and share open without a login check; every other entry sends
        // a logged-out user to login instead.
        if (v.getId() == settingImage.getId()) {
            ActivityNavigator.startActivity(getContext(), SettingActivity.class);
        } else if (v.getId() == avatarImage.getId()) {
            //跳转至个人信息界面
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                return;
            }
            ActivityNavigator.startActivity(getContext(), MyInfoActivity.class);
        } else if (v.getId() == userNameText.getId()) {
            // The name is the login entry. For a logged-out user it records a login-click event
            // and opens login; for a logged-in user it opens the detail page with the user's own
            // uid as expert_id.
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                AnalyticsTracker.trackEvent(getContext(), "登录点击", "");
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                //跳转至用户的登录界面
                return;
            }
            //查看专家信息详情
            Bundle bundle = new Bundle();
            bundle.putString("expert_id", UserInfoCache.getInstance().getUid());
            ActivityNavigator.startActivity(getContext(), PersonalDetailPageActivity.class, bundle);
        } else if (v.getId() == myAnswerLayout.getId()) {
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                return;
            }
            // The event is recorded only after the login check passes, so taps by logged-out users
            // are not tracked under this entry.
            AnalyticsTracker.trackEvent(getContext(), "我的问答点击", "");
            ActivityNavigator.startActivity(getContext(), MyAnswerActivity.class);
        } else if (v.getId() == myQuestionLayout.getId()) {
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                return;
            }
            AnalyticsTracker.trackEvent(getContext(), "我的问题点击", "");
            ActivityNavigator.startActivity(getContext(), MyQuestionActivity.class);
        } else if (v.getId() == favoriteLayout.getId()) {
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                return;
            }
            AnalyticsTracker.trackEvent(getContext(), "我的收藏点击", "");
            ActivityNavigator.startActivity(getContext(), MyCollectListActivity.class);
        } else if (v.getId() == downloadLayout.getId()) {
            // Downloads are kept on the device and opened without a login check.
            ActivityNavigator.startActivity(getContext(), DownloadManageActivity.class);
        } else if (v.getId() == viewRecordLayout.getId()) {
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                return;
            }
            AnalyticsTracker.trackEvent(getContext(), "我的关注点击", "");
            ActivityNavigator.startActivity(getContext(), MyAttentionActivity.class);
        } else if (v.getId() == feedbackLayout.getId()) {
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                return;
            }
            AnalyticsTracker.trackEvent(getContext(), "意见反馈点击", "");
            ActivityNavigator.startActivity(getContext(), MoreFeedbackActivity.class);
        } else if (v.getId() == aboutLayout.getId()) {
            ActivityNavigator.startActivity(getContext(), AboutActivity.class);
        } else if (v.getId() == shareLayout.getId()) {
            // Sharing needs no login; it builds and shows the share panel directly.
            showShareDialog();
        } else if (v.getId() == taskLayout.getId()) {
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                return;
            }
            AnalyticsTracker.trackEvent(getContext(), "办事清单点击", "");
            ActivityNavigator.startActivity(getContext(), MeterielReadActivity.class);
        } else if (v.getId() == backImage.getId()) {
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                return;
            }
            // The top-left image opens the message screen, and only for logged-in users.
            ActivityNavigator.startActivity(getContext(), MainMessageActivity.class);
        }

    }


    //接收我的页面广播
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The result of the action comparison is discarded, so a received broadcast has no
            // effect.
            intent.getAction().equals("com.he.joint.my.broadcast");
        }
    }
}
