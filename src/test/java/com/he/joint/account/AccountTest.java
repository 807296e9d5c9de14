/*
 * Exercises signed-in account screens end to end against a local ApiServer: before each test the
 * server starts and a user is signed in, and afterwards the server stops and the cached user is
 * cleared. Screens are reached the way a user would reach them. A click makes the app start an
 * intent, screen() takes that intent and open turns it into a running activity, so clicks and
 * opens must come in the order the app starts screens. Steps that wait on a server answer call
 * settle or waitFor before asserting. The server is also queried directly, for sent SMS codes and
 * stored user info, to check what the app actually changed.
 */
package com.he.joint.account;

import static com.he.joint.AppTestSupport.*;
import static com.he.joint.account.SignInTest.screen;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.ResetNickNameActivity;
import com.he.joint.activity.login.ForgetPasswordActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.my.AboutActivity;
import com.he.joint.activity.my.CancellationActivity;
import com.he.joint.activity.my.MoreFeedbackActivity;
import com.he.joint.activity.my.MyBindPhoneCardActivity;
import com.he.joint.activity.my.MyHeadImgActivity;
import com.he.joint.activity.my.PersonalSettingActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.session.UserInfoCache;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Signed in: password and phone, account deletion, nickname and introduction, feedback and About. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private ApiServer server;
    /**
     * Set by fromSettings; deleteAccount reads it again after the account is gone.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the cached user keeps this class's sign-in out of the next test.
        UserInfoCache.getInstance().clearUserInfo();
    }

    /** Launcher → me tab → Settings → the row with this id. */
    private Activity fromSettings(int row) throws Exception {
        // name(main) switches to the me tab and settles, so the row about to be clicked has been
        // shown.
        main = launchMain();
        SignInTest.name(main);
        main.findViewById(R.id.rl_setting).performClick();
        Activity setting = open(screen());
        setting.findViewById(row).performClick();
        // The second screen() takes the intent started by clicking the settings row.
        return open(screen());
    }

    private static void type(Object where, int id, String text) {
        // Dialog and Activity share no findViewById supertype, so the target is cast by its kind;
        // anything that is not a Dialog is cast to Activity.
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
        // With no code typed, modify must stop at the empty-code toast and leave the screen open.
        bind.findViewById(R.id.btnModify).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The server records the code it sent for each number, so the test types exactly that
        // code.
        type(bind, R.id.etVerificationCode, server.lastSmsCode("13700000003"));
        bind.findViewById(R.id.btnModify).performClick();
        settle();
        assertTrue(bind.isFinishing());
        // The user info is read straight from the server with the demo token, which proves the new
        // number was stored and not only shown.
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
        // The verification dialog shows the signed-in account's number.
        assertEquals("13800000001", ((TextView) check.findViewById(R.id.tv_phone)).getText().toString());
        check.findViewById(R.id.btnGetVerificationCode).performClick();
        settle();
        // Picks a code sure to differ from the one sent: 000000, or 111111 when 000000 was the
        // code sent.
        type(check, R.id.etVerificationCode, "000000".equals(server.lastSmsCode("13800000001")) ? "111111" : "000000");
        check.findViewById(R.id.tvOk).performClick();
        // The rejection arrives asynchronously, so the test polls for the toast; the dialog must
        // stay open afterwards.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(check.isShowing());

        type(check, R.id.etVerificationCode, server.lastSmsCode("13800000001"));
        check.findViewById(R.id.tvOk).performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A correct code replaces the check with a second, different confirmation dialog.
        assertNotSame(check, confirm);
        confirm.findViewById(R.id.tvOk).performClick();
        settle();
        assertTrue(cancel.isFinishing());
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
        assertEquals("请登录", SignInTest.name(main).getText().toString());
        main.findViewById(R.id.ll_my_card_top_login).performClick();
        // Signing in with the old credentials must now fail, which shows the account was removed
        // on the server and not only signed out locally.
        SignInTest.login("13800000001", "123456");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A freshly launched main screen reads the name from the current cache, not from an
     * already-shown view.
     */
    private static String meTabName() throws Exception {
        return SignInTest.name(launchMain()).getText().toString();
    }

    @Test
    public void nicknameFromHeadScreen() throws Exception {
        // The screen is opened directly with the extras it reads: name fills editName, and cover
        // is an image URL on the local server.
        Activity head = open(new Intent(RuntimeEnvironment.getApplication(), MyHeadImgActivity.class)
                .putExtra("name", "小明").putExtra("cover", server.baseUrl() + "/files/u1.png"));
        assertEquals("小明", ((TextView) head.findViewById(R.id.editName)).getText().toString());
        type(head, R.id.editName, "");
        // An empty nickname is rejected with a toast and the screen stays open.
        head.findViewById(R.id.topNavBarRightButton).performClick();
        assertEquals("昵称不可以为空!", ShadowToast.getTextOfLatestToast());
        type(head, R.id.editName, "新昵称");
        head.findViewById(R.id.topNavBarRightButton).performClick();
        settle();
        assertTrue(head.isFinishing());
        assertEquals("新昵称", meTabName());
    }

    @Test
    public void introductionFromOwnPage() throws Exception {
        Activity main = launchMain();
        SignInTest.name(main);
        main.findViewById(R.id.rl_write_my_info).performClick();
        Activity page = open(screen());
        assertTrue(page instanceof PersonalDetailPageActivity);
        // Lets the page's own load finish before its tv_follow button is used.
        settle();
        page.findViewById(R.id.tv_follow).performClick();
        Activity setting = open(screen());
        assertTrue(setting instanceof PersonalSettingActivity);
        settle();
        type(setting, R.id.et_personal_introduce, "十年水电经验");
        setting.findViewById(R.id.topNavBarRightButton).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(setting.isFinishing());
        // Reopening the page must show the saved introduction in tvTitle, so the text made the
        // round trip through the server.
        main.findViewById(R.id.rl_write_my_info).performClick();
        Activity again = open(screen());
        settle();
        assertEquals("十年水电经验", ((TextView) again.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void resetNickname() throws Exception {
        Activity reset = open(new Intent(RuntimeEnvironment.getApplication(), ResetNickNameActivity.class));
        reset.findViewById(R.id.btnComplete).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.etUserName, "昵称二");
        reset.findViewById(R.id.btnComplete).performClick();
        // The screen finishes only once the server answers, so the test polls for it.
        waitFor(reset::isFinishing);
        // The new name must reach both the cached login bean and the me tab.
        assertEquals("昵称二", UserInfoCache.getInstance().getLoginBean().nickname);
        assertEquals("昵称二", meTabName());
    }

    @Test
    public void feedbackAndAbout() throws Exception {
        Activity main = launchMain();
        SignInTest.name(main);
        main.findViewById(R.id.rl_feedback).performClick();
        Activity feedback = open(screen());
        assertTrue(feedback instanceof MoreFeedbackActivity);
        type(feedback, R.id.et_feedback_content, "无法下载");
        type(feedback, R.id.et_feedback_contact, "13800000001");
        feedback.findViewById(R.id.topNavBarRightButton).performClick();
        waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());

        // The user is cleared first, so About must open without a signed-in user.
        UserInfoCache.getInstance().clearUserInfo();
        main.findViewById(R.id.rl_about_our).performClick();
        Activity about = open(screen());
        assertTrue(about instanceof AboutActivity);
        assertEquals("JOINT", ((TextView) about.findViewById(R.id.tv_about_name)).getText().toString());
    }

    @Test
    public void feedbackSignedOutAsksToSignIn() throws Exception {
        UserInfoCache.getInstance().clearUserInfo();
        Activity main = launchMain();
        SignInTest.name(main);
        main.findViewById(R.id.rl_feedback).performClick();
        // When signed out, the feedback row starts the login screen instead of feedback.
        assertEquals(LoginActivity.class.getName(), screen().getComponent().getClassName());
    }
}
