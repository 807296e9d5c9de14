/*
 * Tests signed-out flows: sign-in and sign-out, third-party sign-in through the Platform user map,
 * registration, password reset, the agreement pages and the guide. Before each test a local
 * ApiServer starts and the cached user is cleared; afterwards the server stops and the Platform
 * user is reset. Flows run by clicking views, taking the next started intent with screen and
 * opening it, with settle or waitFor wherever the app waits on the server. name, screen and login
 * are static so AccountTest can reuse them.
 */
package com.he.joint.account;

import static com.he.joint.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.he.joint.R;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.login.ForgetPasswordActivity;
import com.he.joint.activity.login.GuideActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.login.RegisterActivity;
import com.he.joint.activity.login.RegisterNextActivity;
import com.he.joint.activity.login.RegisterSucessActivity;
import com.he.joint.activity.login.SettingNewPasswordActivity;
import com.he.joint.activity.my.SettingActivity;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.session.UserInfoCache;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Signed out: sign in and out, register, forgotten password, agreements, guide. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Started fresh per test and stopped in tearDown.
     */
    private ApiServer server;
    /**
     * Set by fromLogin; signsIn clicks on it, so fromLogin must run before signsIn.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        UserInfoCache.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        server.stop();
        // setUser is static, so a user set by weChat would otherwise carry over into later tests.
        Platform.setUser(null);
    }

    /** Back on the main screen, the user taps another tab and then the me tab: its name line. */
    static TextView name(Activity main) {
        main.findViewById(R.id.llBarHomeContainer).performClick();
        main.findViewById(R.id.llBarMyContainer).performClick();
        // Lets the me tab's loading finish before its name line is read.
        settle();
        return main.findViewById(R.id.tv_my_card_name);
    }

    /** The screen the app started last, passing over the system's permission requests. */
    static Intent screen() {
        // Each nextStarted call takes one intent off the queue. Intents without a component are
        // dropped, and null comes back once the queue is empty.
        Intent i = nextStarted();
        while (i != null && i.getComponent() == null) i = nextStarted();
        return i;
    }

    static Activity login(String account, String password) throws Exception {
        Activity login = open(screen());
        // The previous click must have started the login screen.
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.etAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        settle();
        // Returns the login screen so callers can check whether it finished (sign-in worked) or
        // stayed open (sign-in failed).
        return login;
    }

    @Test
    public void signInThenSignOut() throws Exception {
        Activity main = launchMain();
        assertEquals("请登录", name(main).getText().toString());
        main.findViewById(R.id.ll_my_card_top_login).performClick();
        assertTrue(login("13800000001", "123456").isFinishing());
        // The name shows only after the server answers; name re-taps the tabs on every poll.
        waitFor(() -> "小明".equals(name(main).getText().toString()));

        main.findViewById(R.id.rl_setting).performClick();
        Activity setting = open(screen());
        assertTrue(setting instanceof SettingActivity);
        setting.findViewById(R.id.btn_logout).performClick();
        // Logout finishes Settings at once, with no server wait before the assertion.
        assertTrue(setting.isFinishing());
        assertEquals("请登录", name(main).getText().toString());
    }

    @Test
    public void weChat() throws Exception {
        Activity main = launchMain();
        name(main);
        main.findViewById(R.id.ll_my_card_top_login).performClick();
        Activity login = open(screen());
        login.findViewById(R.id.ivWeChat).performClick();
        // With no Platform user set, the ivWeChat click ends at the install prompt.
        assertEquals("请您安装微信后再登录", ShadowToast.getTextOfLatestToast());
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", "wx-5001");
        user.put("unionid", "union-5001");
        user.put("nickname", "微信用户");
        // Once a user map with openid, unionid and nickname is set, the next click signs in, and
        // that nickname appears on the me tab.
        Platform.setUser(user);
        login.findViewById(R.id.ivWeChat).performClick();
        settle();
        assertTrue(login.isFinishing());
        assertEquals("微信用户", name(main).getText().toString());
    }

    @Test
    public void wrongPasswordStaysSignedOut() throws Exception {
        Activity main = launchMain();
        name(main);
        main.findViewById(R.id.ll_my_card_top_login).performClick();
        Activity login = login("13800000001", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // On a wrong password the login screen stays open and the cache stays signed out.
        assertFalse(login.isFinishing());
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
    }

    /** Launcher → me tab → "请登录" card → login screen → the link with this id. */
    private Activity fromLogin(int link) throws Exception {
        // Kept in the field so signsIn can reach the login card again.
        main = launchMain();
        name(main);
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
        // Clears the cache first so the outcome depends only on these credentials; ok is the
        // expected signed-in state.
        UserInfoCache.getInstance().clearUserInfo();
        main.findViewById(R.id.ll_my_card_top_login).performClick();
        login(mobile, password);
        assertEquals(ok, UserInfoCache.getInstance().isLoggedIn());
    }

    @Test
    public void register() throws Exception {
        Activity reg = fromLogin(R.id.tvRegister);
        assertTrue(reg instanceof RegisterActivity);
        type(reg, R.id.etUserName, "newuser");
        type(reg, R.id.etPhone, "13900000002");
        type(reg, R.id.etPassword, "abc123");
        // Ticks the agreement box, without which registration stops at a toast.
        reg.findViewById(R.id.ll_check).performClick();
        reg.findViewById(R.id.btnRegister).performClick();
        // The code-sent toast comes from an asynchronous answer, so the test waits for it before
        // taking the next screen.
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity next = open(screen());
        assertTrue(next instanceof RegisterNextActivity);
        assertEquals("短信验证码已发送至 +(86) 13900000002,请注意查收", text(next, R.id.tvInfo));
        // The test waits until the server has recorded a code for this number before typing it.
        waitFor(() -> server.lastSmsCode("13900000002") != null);
        type(next, R.id.etVerCode, server.lastSmsCode("13900000002"));
        next.findViewById(R.id.btnComplete).performClick();
        settle();
        Activity done = open(screen());
        assertTrue(done instanceof RegisterSucessActivity);
        assertEquals("注册成功", text(done, R.id.topNavBarTitle));
        // Registration leaves the cache holding the new user, with the typed name as nickname.
        assertEquals("newuser", UserInfoCache.getInstance().getLoginBean().nickname);
        // A fresh sign-in with the new number and password proves the account exists on the
        // server.
        signsIn("13900000002", "abc123", true);
    }

    @Test
    public void registerChecksAgreementAndName() throws Exception {
        Activity reg = fromLogin(R.id.tvRegister);
        type(reg, R.id.etUserName, "abc");
        type(reg, R.id.etPhone, "13900000002");
        type(reg, R.id.etPassword, "abc123");
        reg.findViewById(R.id.btnRegister).performClick();
        // The agreement is checked before the name: the first click fails on the unticked box even
        // with valid fields.
        assertEquals("请阅读并同意下方条款!", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.ll_check).performClick();
        reg.findViewById(R.id.btnRegister).performClick();
        // abc has 3 characters, one short of the minimum of 4, so the second click fails on
        // length.
        assertEquals("用户名长度需大于等于4", ShadowToast.getTextOfLatestToast());
        settle();
        // Neither rejected click started any screen.
        assertNull(screen());
    }

    @Test
    public void forgottenPassword() throws Exception {
        Activity forget = fromLogin(R.id.tvForgetPassword);
        assertTrue(forget instanceof ForgetPasswordActivity);
        type(forget, R.id.etUserName, "13800000001");
        forget.findViewById(R.id.btnGetVerificationCode).performClick();
        settle();
        // After a code is sent, its button stays disabled.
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
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving the new password closes both the new-password screen and the forgotten-password
        // screen.
        assertTrue(next.isFinishing() && forget.isFinishing());
        // The old password no longer works and the new one does.
        signsIn("13800000001", "123456", false);
        signsIn("13800000001", "newpass1", true);
    }

    @Test
    public void forgottenPasswordChecksInput() throws Exception {
        Activity forget = fromLogin(R.id.tvForgetPassword);
        forget.findViewById(R.id.btnGetVerificationCode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The new-password screen is opened directly with the mobile extra; only the first
        // password field is filled, so the missing confirmation is reported.
        Activity next = open(new Intent(forget, SettingNewPasswordActivity.class).putExtra("mobile", "13800000001"));
        type(next, R.id.etNewPassword, "newpass1");
        next.findViewById(R.id.btnModify).performClick();
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementsFromRegister() throws Exception {
        Activity reg = fromLogin(R.id.tvRegister);
        reg.findViewById(R.id.tvXieyi_yinsi).performClick();
        Activity privacy = open(screen());
        assertEquals("隐私协议", text(privacy, R.id.topNavBarTitle));
        // The privacy page loads its agreement into the WebView, and the test checks the last URL
        // loaded.
        assertEquals("https://v3-docs.example/xieyi.html", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        // The register screen is still usable in the test after the privacy page opened, so the
        // second link is clicked on it.
        reg.findViewById(R.id.tvXieyi_shiyong).performClick();
        assertEquals("用户协议", text(open(screen()), R.id.topNavBarTitle));
    }

    @Test
    public void guide() throws Exception {
        Activity guide = open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        ViewGroup dots = guide.findViewById(R.id.ll);
        // Tapping a dot moves the pager to that page and enables only that page's dot.
        dots.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(dots.getChildAt(0).isEnabled());
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(dots.getChildAt(2).isEnabled() && !dots.getChildAt(0).isEnabled());
        // Page 3 is the last one and holds btn_login, looked up inside the pager.
        pager.setCurrentItem(3);
        pager.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), screen().getComponent().getClassName());
        // Leaving the guide saves First_Load_App as the string true, starts MainActivity and
        // finishes the guide.
        assertEquals("true", PrefsUtil.getObject("First_Load_App", String.class.getName()));
        assertTrue(guide.isFinishing());
    }
}
