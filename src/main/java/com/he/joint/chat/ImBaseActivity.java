/*
 * Base screen for chat pages. On top of swipe-back support, it sets the shared base layout and
 * subscribes itself to JMessage events for its lifetime. It also records the screen's density and
 * pixel size for subclasses. A login state change that carries the current user caches that user's
 * name and avatar path, then logs out of JMessage. When a view has focus, a touch that reaches the
 * activity closes the soft keyboard instead of going on to normal handling.
 */
package com.he.joint.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.he.joint.R;
import com.he.joint.chat.app.SwipeBackActivity;
import com.he.joint.utils.ChatPreferences;
import com.he.joint.utils.ImageSaver;

import java.io.File;

/**
 * 普通Activity模版
 */
public class ImBaseActivity extends SwipeBackActivity {
    private Dialog dialog;
    /**
     * Filled once in onCreate from the default display's metrics, so subclasses can read these
     * fields only after calling super.onCreate.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected float density;
    protected int densityDpi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the swipe-back helper is created before this layout is
        // set. The event receiver registered next is removed again in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        //注册系统事件
        JMessageClient.registerEventReceiver(this);
        //获取手机分辨率参数
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;  // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        densityDpi = dm.densityDpi;  // 屏幕密度（每寸像素：120/160/240/320）
        screenWidth = dm.widthPixels;  // 屏幕宽（像素，如：480px）
        screenHeight = dm.heightPixels;  // 屏幕高（像素，如：800px）
        float density1 = Math.min(screenWidth / 720f, screenHeight / 1280f);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no JMessage event reaches this activity after
        // teardown. A dialog that is set is dismissed here so it is not left attached to a
        // destroyed window.
        JMessageClient.unRegisterEventReceiver(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    //系统事件通知回调
    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        // Only events that carry the signed-in user's info act; otherwise nothing is cached and no
        // logout happens.
        if (null != myInfo) {
            File avatar = myInfo.getAvatarFile();
            String avatarFilePath;
            // Prefers the avatar file already on disk. When that file is absent or deleted, it
            // falls back to the PNG path that ImageSaver builds from the user name.
            if (avatar != null && avatar.exists()) {
                avatarFilePath = avatar.getAbsolutePath();
            } else {
                avatarFilePath = ImageSaver.getPngPath(myInfo.getUserName());
            }
            // The preferences are initialised for this user name before the avatar path is
            // written, and logout comes only after both values are cached.
            ChatPreferences.init(myInfo.getUserName());//缓存用户名
            ChatPreferences.setCachedAvatarPath(avatarFilePath);//缓存头像地址
            JMessageClient.logout(); //退出操作
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a focused view, the touch is consumed: the result is whether the keyboard was
        // actually hidden, and super.onTouchEvent is not called. With no focus, default handling
        // applies.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

}
