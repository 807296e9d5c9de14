package com.he.joint.account;

import static com.he.joint.AppTestSupport.*;
import static com.he.joint.account.SignInTest.screen;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.ForgetPasswordActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.login.RegisterActivity;
import com.he.joint.activity.login.RegisterNextActivity;
import com.he.joint.activity.login.RegisterSucessActivity;
import com.he.joint.activity.login.SettingNewPasswordActivity;
import com.he.joint.session.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Issue 5, jobs 2 and 3: register with an SMS code, reset a forgotten password; both from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private ApiServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        UserInfoCache.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launcher → me tab → "请登录" card → login screen → the link with this id. */
    private Activity fromLogin(int link) throws Exception {
        main = launchMain();
        SignInTest.name(main);
        main.findViewById(R.id.ll_my_card_top_login).performClick();
        Activity login = open(screen());
        login.findViewById(link).performClick();
        return open(screen());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void signsIn(String mobile, String password, boolean ok) throws Exception {
        UserInfoCache.getInstance().clearUserInfo();
        main.findViewById(R.id.ll_my_card_top_login).performClick();
        SignInTest.login(mobile, password);
        assertEquals(ok, UserInfoCache.getInstance().isLoggedIn());
    }

    @Test
    public void register() throws Exception {
        Activity reg = fromLogin(R.id.tvRegister);
        assertTrue(reg instanceof RegisterActivity);
        type(reg, R.id.etUserName, "newuser");
        type(reg, R.id.etPhone, "13900000002");
        type(reg, R.id.etPassword, "abc123");
        reg.findViewById(R.id.ll_check).performClick();
        reg.findViewById(R.id.btnRegister).performClick();
        settle();
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        Activity next = open(screen());
        assertTrue(next instanceof RegisterNextActivity);
        assertEquals("短信验证码已发送至 +(86) 13900000002,请注意查收", text(next, R.id.tvInfo));
        waitFor(() -> server.lastSmsCode("13900000002") != null);
        type(next, R.id.etVerCode, server.lastSmsCode("13900000002"));
        next.findViewById(R.id.btnComplete).performClick();
        settle();
        Activity done = open(screen());
        assertTrue(done instanceof RegisterSucessActivity);
        assertEquals("注册成功", text(done, R.id.topNavBarTitle));
        assertEquals("newuser", UserInfoCache.getInstance().getLoginBean().nickname);
        signsIn("13900000002", "abc123", true);
    }

    @Test
    public void registerChecksAgreementAndName() throws Exception {
        Activity reg = fromLogin(R.id.tvRegister);
        type(reg, R.id.etUserName, "abc");
        type(reg, R.id.etPhone, "13900000002");
        type(reg, R.id.etPassword, "abc123");
        reg.findViewById(R.id.btnRegister).performClick();
        assertEquals("请阅读并同意下方条款!", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.ll_check).performClick();
        reg.findViewById(R.id.btnRegister).performClick();
        assertEquals("用户名长度需大于等于4", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(screen());
    }

    @Test
    public void forgottenPassword() throws Exception {
        Activity forget = fromLogin(R.id.tvForgetPassword);
        assertTrue(forget instanceof ForgetPasswordActivity);
        type(forget, R.id.etUserName, "13800000001");
        forget.findViewById(R.id.btnGetVerificationCode).performClick();
        settle();
        assertFalse(forget.findViewById(R.id.btnGetVerificationCode).isEnabled());
        type(forget, R.id.etVerificationCode, server.lastSmsCode("13800000001"));
        forget.findViewById(R.id.btnModify).performClick();
        settle();
        Activity next = open(screen());
        assertTrue(next instanceof SettingNewPasswordActivity);
        assertEquals("设置新密码", text(next, R.id.topNavBarTitle));
        type(next, R.id.etNewPassword, "newpass1");
        type(next, R.id.etPassword, "newpass1");
        next.findViewById(R.id.btnModify).performClick();
        settle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(next.isFinishing() && forget.isFinishing());
        signsIn("13800000001", "123456", false);
        signsIn("13800000001", "newpass1", true);
    }

    @Test
    public void forgottenPasswordChecksInput() throws Exception {
        Activity forget = fromLogin(R.id.tvForgetPassword);
        forget.findViewById(R.id.btnGetVerificationCode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Activity next = open(new Intent(forget, SettingNewPasswordActivity.class).putExtra("mobile", "13800000001"));
        type(next, R.id.etNewPassword, "newpass1");
        next.findViewById(R.id.btnModify).performClick();
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
    }
}
