package com.he.joint.account;

import static com.he.joint.AppTestSupport.*;
import static com.he.joint.account.SignInTest.screen;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.ForgetPasswordActivity;
import com.he.joint.activity.my.CancellationActivity;
import com.he.joint.activity.my.MyBindPhoneCardActivity;
import com.he.joint.session.UserInfoCache;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Issue 5, jobs 4 and 5: password and phone from 账号与安全, account deletion; signed in, from the me tab's Settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ApiServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn();
    }

    @After
    public void tearDown() {
        server.stop();
        UserInfoCache.getInstance().clearUserInfo();
    }

    /** Launcher → me tab → Settings → the row with this id. */
    private Activity fromSettings(int row) throws Exception {
        main = launchMain();
        SignInTest.name(main);
        main.findViewById(R.id.rl_setting).performClick();
        Activity setting = open(screen());
        setting.findViewById(row).performClick();
        return open(screen());
    }

    private static void type(Object where, int id, String text) {
        EditText e = where instanceof Dialog ? ((Dialog) where).findViewById(id) : ((Activity) where).findViewById(id);
        e.setText(text);
    }

    @Test
    public void passwordAndPhone() throws Exception {
        Activity security = fromSettings(R.id.tv_account_security);
        security.findViewById(R.id.llModifyPassword).performClick();
        Activity forget = open(screen());
        assertTrue(forget instanceof ForgetPasswordActivity);
        assertEquals("修改密码", ((TextView) forget.findViewById(R.id.topNavBarTitle)).getText().toString());

        security.findViewById(R.id.llMobile).performClick();
        Activity bind = open(screen());
        assertTrue(bind instanceof MyBindPhoneCardActivity);
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.topNavBarTitle)).getText().toString());
        type(bind, R.id.etPhone, "13700000003");
        bind.findViewById(R.id.btnGetVerificationCode).performClick();
        settle();
        bind.findViewById(R.id.btnModify).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.etVerificationCode, server.lastSmsCode("13700000003"));
        bind.findViewById(R.id.btnModify).performClick();
        settle();
        assertTrue(bind.isFinishing());
        try (InputStream in = new URL(server.baseUrl() + "/app/USER_INFO?usertoken=token-demo-1").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.US_ASCII).contains("\"mobile\":\"13700000003\""));
        }
    }

    @Test
    public void deleteAccount() throws Exception {
        Activity cancel = fromSettings(R.id.tv_cancellation);
        assertTrue(cancel instanceof CancellationActivity);
        cancel.findViewById(R.id.btn_cancellation).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        assertEquals("13800000001", ((TextView) check.findViewById(R.id.tv_phone)).getText().toString());
        check.findViewById(R.id.btnGetVerificationCode).performClick();
        settle();
        type(check, R.id.etVerificationCode, "000000".equals(server.lastSmsCode("13800000001")) ? "111111" : "000000");
        check.findViewById(R.id.tvOk).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isShowing());

        type(check, R.id.etVerificationCode, server.lastSmsCode("13800000001"));
        check.findViewById(R.id.tvOk).performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(check, confirm);
        confirm.findViewById(R.id.tvOk).performClick();
        settle();
        assertTrue(cancel.isFinishing());
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
        assertEquals("请登录", SignInTest.name(main).getText().toString());
        main.findViewById(R.id.ll_my_card_top_login).performClick();
        SignInTest.login("13800000001", "123456");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
