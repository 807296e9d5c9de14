package com.he.joint.account;

import static com.he.joint.AppTestSupport.*;
import static com.he.joint.account.SignInTest.screen;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.ResetNickNameActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.my.AboutActivity;
import com.he.joint.activity.my.MoreFeedbackActivity;
import com.he.joint.activity.my.MyHeadImgActivity;
import com.he.joint.activity.my.PersonalSettingActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.session.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Issue 5, jobs 6 and 7: nickname and introduction, feedback and About. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        UserInfoCache.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        server.stop();
        UserInfoCache.getInstance().clearUserInfo();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String meTabName() throws Exception {
        return SignInTest.name(launchMain()).getText().toString();
    }

    @Test
    public void nicknameFromHeadScreen() throws Exception {
        signIn();
        Activity head = open(new Intent(RuntimeEnvironment.getApplication(), MyHeadImgActivity.class)
                .putExtra("name", "小明").putExtra("cover", server.baseUrl() + "/files/u1.png"));
        assertEquals("小明", ((TextView) head.findViewById(R.id.editName)).getText().toString());
        type(head, R.id.editName, "");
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
        signIn();
        Activity main = launchMain();
        SignInTest.name(main);
        main.findViewById(R.id.rl_write_my_info).performClick();
        Activity page = open(screen());
        assertTrue(page instanceof PersonalDetailPageActivity);
        settle();
        page.findViewById(R.id.tv_follow).performClick();
        Activity setting = open(screen());
        assertTrue(setting instanceof PersonalSettingActivity);
        settle();
        type(setting, R.id.et_personal_introduce, "十年水电经验");
        setting.findViewById(R.id.topNavBarRightButton).performClick();
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        main.findViewById(R.id.rl_write_my_info).performClick();
        Activity again = open(screen());
        settle();
        assertEquals("十年水电经验", ((TextView) again.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void resetNickname() throws Exception {
        signIn();
        Activity reset = open(new Intent(RuntimeEnvironment.getApplication(), ResetNickNameActivity.class));
        reset.findViewById(R.id.btnComplete).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.etUserName, "昵称二");
        reset.findViewById(R.id.btnComplete).performClick();
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("昵称二", meTabName());
    }

    @Test
    public void feedbackAndAbout() throws Exception {
        signIn();
        Activity main = launchMain();
        SignInTest.name(main);
        main.findViewById(R.id.rl_feedback).performClick();
        Activity feedback = open(screen());
        assertTrue(feedback instanceof MoreFeedbackActivity);
        type(feedback, R.id.et_feedback_content, "无法下载");
        type(feedback, R.id.et_feedback_contact, "13800000001");
        feedback.findViewById(R.id.topNavBarRightButton).performClick();
        settle();
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        UserInfoCache.getInstance().clearUserInfo();
        main.findViewById(R.id.rl_about_our).performClick();
        Activity about = open(screen());
        assertTrue(about instanceof AboutActivity);
        assertEquals("JOINT", ((TextView) about.findViewById(R.id.tv_about_name)).getText().toString());
    }

    @Test
    public void feedbackSignedOutAsksToSignIn() throws Exception {
        Activity main = launchMain();
        SignInTest.name(main);
        main.findViewById(R.id.rl_feedback).performClick();
        assertEquals(LoginActivity.class.getName(), screen().getComponent().getClassName());
    }
}
