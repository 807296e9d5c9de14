package com.he.joint.account;

import static com.he.joint.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.my.SettingActivity;
import com.he.joint.session.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Issue 5, job 1: sign in from the me tab's card, sign out from Settings. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        UserInfoCache.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Back on the main screen, the user taps another tab and then the me tab: its name line. */
    static TextView name(Activity main) {
        main.findViewById(R.id.llBarHomeContainer).performClick();
        main.findViewById(R.id.llBarMyContainer).performClick();
        settle();
        return main.findViewById(R.id.tv_my_card_name);
    }

    /** The screen the app started last, passing over the system's permission requests. */
    static Intent screen() {
        Intent i = nextStarted();
        while (i != null && i.getComponent() == null) i = nextStarted();
        return i;
    }

    static Activity login(String account, String password) throws Exception {
        Activity login = open(screen());
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.etAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        settle();
        return login;
    }

    @Test
    public void signInThenSignOut() throws Exception {
        Activity main = launchMain();
        assertEquals("请登录", name(main).getText().toString());
        main.findViewById(R.id.ll_my_card_top_login).performClick();
        assertTrue(login("13800000001", "123456").isFinishing());
        waitFor(() -> "小明".equals(name(main).getText().toString()));

        main.findViewById(R.id.rl_setting).performClick();
        Activity setting = open(screen());
        assertTrue(setting instanceof SettingActivity);
        setting.findViewById(R.id.btn_logout).performClick();
        assertTrue(setting.isFinishing());
        assertEquals("请登录", name(main).getText().toString());
    }

    @Test
    public void wrongPasswordStaysSignedOut() throws Exception {
        Activity main = launchMain();
        name(main);
        main.findViewById(R.id.ll_my_card_top_login).performClick();
        Activity login = login("13800000001", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
    }
}
