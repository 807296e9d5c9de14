/*
 * Covers the app start: splash timing, deep links handled by StartActivity, content on the main
 * screen's tabs, the me-tab red dot and the update check. Each test runs against its own local
 * ApiServer. Content checks poll with waitFor until texts of the view tree contain strings the
 * server serves, because feeds load asynchronously. Deep links are read back from the queue of
 * started intents, not opened through a real task stack.
 */
package com.he.joint.activity;

import static com.he.joint.AppTestSupport.launchMain;
import static com.he.joint.AppTestSupport.nextStarted;
import static com.he.joint.AppTestSupport.open;
import static com.he.joint.AppTestSupport.settle;
import static com.he.joint.AppTestSupport.signIn;
import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.texts;
import static com.he.joint.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.login.StartActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.bean.response.LoginBean;
import com.he.joint.dialog.UpdateDialog;
import com.he.joint.session.UserInfoCache;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** The start: splash, deep links, the main screen's four tabs and the update check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPathTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashHandsOverToTheFeed() throws Exception {
        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.ivStartPage)).getDrawable());
        // Nothing is started before the splash delay has passed.
        assertNull(nextStarted());
        // Advancing the main looper by one second of fake time fires the delayed hand-over to
        // MainActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity main = open(nextStarted());
        assertTrue(main instanceof MainActivity);
        waitFor(() -> texts(main).contains("仓库招商"));
        List<String> shown = texts(main);
        assertTrue(shown.containsAll(List.of("为您推荐", "招商", "仓库招商", "李律师", "钢价资讯", "张工")));
    }

    private Intent link(String query) {
        Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("joint://open?" + query))).setup();
        // The first nextStarted call yields the later intent; with only one intent the second call
        // is null, and the branch below shifts that one intent into first.
        Intent last = nextStarted();
        Intent first = nextStarted();
        if (first == null) {
            first = last;
            last = null;
        }
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        return last;
    }

    @Test
    public void deepLinksOpenTheirPageOverTheMainScreen() throws Exception {
        Intent news = link("type=1&id=201");
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("201", news.getStringExtra("NEWS_ID"));
        Activity page = open(news);
        waitFor(() -> texts(page).contains("建材价格五月走势"));

        Intent tool = link("type=6&id=401");
        assertEquals(ToolboxDetailsActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("401", tool.getStringExtra("toolbox_id"));

        // An unrecognised type opens only the main screen.
        assertNull(link("type=9&id=201"));
    }

    @Test
    public void tabsShowTheirContent() throws Exception {
        Activity main = launchMain();
        main.findViewById(R.id.llBarAskContainer).performClick();
        waitFor(() -> texts(main).contains("卫生间水管打压多少合适？"));
        assertTrue(texts(main).contains("李律师"));

        main.findViewById(R.id.llBarProductContainer).performClick();
        waitFor(() -> texts(main).contains("消防设计规范"));

        main.findViewById(R.id.llBarMyContainer).performClick();
        settle();
        assertTrue(texts(main).contains("请登录"));
    }

    @Test
    public void signedInMeTabShowsTheNickname() throws Exception {
        signIn();
        Activity main = launchMain();
        main.findViewById(R.id.llBarMyContainer).performClick();
        waitFor(() -> texts(main).contains("小明"));
    }

    @Test
    public void redDotOnlyWhileSomethingIsPending() throws Exception {
        signIn();
        Activity main = launchMain();
        // For the default signed-in user, the me tab's dot becomes visible and no toast is shown.
        waitFor(() -> main.findViewById(R.id.tvMy).getVisibility() == View.VISIBLE);
        assertEquals(0, ShadowToast.shownToastCount());

        // Saving uid 3 with its own token switches the cached user without the sign-in screen.
        LoginBean idle = new LoginBean();
        idle.uid = 3;
        idle.user_token = "token-demo-3";
        UserInfoCache.getInstance().saveUserInfo(idle);
        Activity other = launchMain();
        // The test waits until the server has received addRed for user 3, then lets the answer
        // land before checking that the dot is hidden.
        waitFor(() -> server.lastParams("addRed") != null && "3".equals(server.lastParams("addRed").get("user_id")));
        settle();
        assertEquals(View.INVISIBLE, other.findViewById(R.id.tvMy).getVisibility());
    }

    /**
     * Returns the first shown UpdateDialog, or null when none was shown.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog) return d;
        }
        return null;
    }

    @Test
    public void updateDialogOnlyForAHigherVersion() throws Exception {
        launchMain();
        settle();
        // At the server's default version, no update dialog appears.
        assertNull(updateDialog());

        // The server now reports version 2, which is higher, so the next launch must show the
        // update dialog with its prompt.
        server.setUpdateVersion("2");
        launchMain();
        waitFor(() -> updateDialog() != null);
        Dialog d = updateDialog();
        assertTrue(d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains("发现新版本，请更新"));
    }
}
