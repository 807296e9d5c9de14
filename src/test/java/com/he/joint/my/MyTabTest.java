/*
 * Robolectric tests for the me tab against an ApiServer loaded with /backend/my-tab.json before
 * each test. signInA writes a LoginBean for uid 9001 into UserInfoCache, meTab launches main and
 * taps the me entry, and tap opens whatever screen a click started. Screens are mostly read as
 * text: shown idles the looper briefly and joins the texts under a view with newlines, and
 * substring checks on that string replace row-by-row checks. Recursive view searches (row,
 * withText, listIn, collect) find their targets by text or type instead of ids.
 */
package com.he.joint.my;

import static com.he.joint.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.MainMessageActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.my.MyAttentionActivity;
import com.he.joint.activity.my.MyFavoriteActivity;
import com.he.joint.activity.my.MyQuestionActivity;
import com.he.joint.activity.my.MyBindDrawPwdActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.bean.response.LoginBean;
import com.he.joint.session.UserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;
import cn.sharesdk.framework.Platform;

/** The "me" tab's own pages for a signed-in user A (seed uid 9001). */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Each test starts from the same seed data.
        server.load("/backend/my-tab.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Puts a signed-in user with uid 9001 and its token straight into the cache, bypassing the
     * login screen.
     */
    static void signInA() {
        LoginBean bean = new LoginBean();
        bean.uid = 9001;
        bean.user_token = "token-9001";
        bean.nickname = "A";
        bean.mobile = "13800009001";
        UserInfoCache.getInstance().saveUserInfo(bean);
    }

    /** The main screen with the me tab shown. */
    static Activity meTab() throws Exception {
        Activity main = launchMain();
        // llBarMyContainer is the me entry of the bottom bar.
        main.findViewById(R.id.llBarMyContainer).performClick();
        settle();
        return main;
    }

    /** Texts of the shown text views under v, one per line. */
    static String shown(View v) {
        // Idles 100 ms first so posted UI work is applied; the trailing newline lets a check such
        // as "B\n" also match the last line.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return String.join("\n", com.he.joint.AppTestSupport.texts(v)) + "\n";
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps an entry of the me tab and opens the screen it starts. */
    static Activity tap(Activity main, int id) throws Exception {
        main.findViewById(id).performClick();
        // Opens the next unconsumed started intent, so the tap must have started a screen.
        Activity a = open(nextStarted());
        settle();
        return a;
    }

    @Test
    public void profileCard() throws Exception {
        signInA();
        Activity main = meTab();
        // The card fills in asynchronously; the seed gives A 2 posts, 1 followed, 2 fans and 6
        // favourites.
        waitFor(() -> text(main, R.id.tv_my_card_name).equals("A"));
        assertEquals("A的签名", text(main, R.id.tv_my_sign));
        assertEquals("2", text(main, R.id.tv_my_publish_count));
        assertEquals("1", text(main, R.id.tv_my_follow_count));
        assertEquals("2", text(main, R.id.tv_focus_me_count));
        assertEquals("6", text(main, R.id.tv_my_favorite_count));
    }

    @Test
    public void signedOutShowsZerosAndEntriesAskToSignIn() throws Exception {
        UserInfoCache.getInstance().clearUserInfo();
        Activity main = meTab();
        assertEquals("请登录", text(main, R.id.tv_my_card_name));
        assertEquals("0", text(main, R.id.tv_my_publish_count));
        assertEquals("0", text(main, R.id.tv_my_favorite_count));
        // Signed out, each of these entries starts LoginActivity instead of its page.
        for (int id : new int[]{R.id.rl_my_question, R.id.ll_my_collection, R.id.ll_my_fans, R.id.ll_my_publish, R.id.rl_my_income}) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void questionsAskedAnsweredAndPutToMe() throws Exception {
        signInA();
        Activity main = meTab();
        Activity asked = tap(main, R.id.rl_my_question);
        waitFor(() -> text(asked, R.id.tv_count).equals("(2)"));
        String t = shown(asked.getWindow().getDecorView());
        // Among the asked questions only one shows a price, ¥ 5.5, which the ¥ sign appearing just
        // once proves.
        assertTrue(t, t.contains("¥ 5.5\n\n墙面开裂怎么处理？") && t.contains("地漏怎么选？") && t.indexOf('¥') == t.lastIndexOf('¥'));
        Activity answered = tap(main, R.id.rl_my_answer);
        t = shown(answered.getWindow().getDecorView());
        // The answered list and the asked-of-me list each leave out the other's questions.
        assertTrue(t, t.contains("吊顶用什么龙骨？") && !t.contains("地漏怎么选？"));
        Activity askMe = tap(main, R.id.rl_ask_me);
        t = shown(askMe.getWindow().getDecorView());
        assertTrue(t, t.contains("插座离地多高？") && !t.contains("吊顶用什么龙骨？"));
    }

    /** The collect pages of the pager, by tab: 资讯, 文库, 招聘/求职, 报告, 问题. */
    static String[] collectPages(Activity a) {
        ViewGroup pager = a.findViewById(R.id.viewpager);
        String[] pages = new String[5];
        for (int i = 0; i < pager.getChildCount(); i++) {
            String t = shown(pager.getChildAt(i));
            // Pages are matched by a known title in their text, not by position, so pager child
            // order does not matter; a page without any of the titles leaves its slot null.
            for (int k = 0; k < 5; k++) if (t.contains(new String[]{"建材价格五月走势", "住宅装饰装修工程施工规范", "水电工", "开关插座3C证书", "卫生间水管打压多少合适？"}[k])) pages[k] = t;
        }
        return pages;
    }

    @Test
    public void collectionsOfEveryTabAndDeleting() throws Exception {
        signInA();
        Activity main = meTab();
        Activity a = tap(main, R.id.ll_my_collection);
        String[] pages = collectPages(a);
        assertTrue(pages[0], pages[0].contains("装配式建筑新规发布"));
        for (String page : pages) assertNotNull(page);
        // btnDelete removes 装配式建筑新规发布 from the 资讯 collection, and reopening the page reads the
        // collection again.
        a.findViewById(R.id.btnDelete).performClick();
        settle();
        Activity again = tap(main, R.id.ll_my_collection);
        pages = collectPages(again);
        assertTrue(pages[0], !pages[0].contains("装配式建筑新规发布"));
    }

    @Test
    public void loadingPastTheEndOfCollectionsChangesNothing() throws Exception {
        signInA();
        // With page size 1 the 资讯 list opens with one row; the first pull-up loads a second, and
        // the next finds no more, so the count stays 2.
        server.setPageSize(1);
        Activity a = tap(meTab(), R.id.ll_my_collection);
        ViewGroup pager = a.findViewById(R.id.viewpager);
        View news = null;
        for (int i = 0; i < pager.getChildCount(); i++) if (shown(pager.getChildAt(i)).contains("装配式建筑新规发布")) news = pager.getChildAt(i);
        ListView list = news.findViewById(R.id.listview);
        assertEquals(1, list.getCount());
        for (int n : new int[]{2, 2}) {
            View refresh = news.findViewById(R.id.refresh_view);
            // ACTION_DOWN at y 150 followed by ACTION_UP at y 10 is a 140-pixel upward drag, the
            // pull-up that loads more.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
            settle();
            assertEquals(n, list.getCount());
        }
        assertTrue(shown(news).contains("建材价格五月走势"));
    }

    /** The list row showing the text. */
    static View row(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void fansFollowedExpertAndMessagesOnMyPosts() throws Exception {
        signInA();
        Activity main = meTab();
        String t = shown(tap(main, R.id.ll_my_fans).getWindow().getDecorView());
        // B and C are A's fans; the newline suffix keeps names that only start with those letters
        // from matching.
        assertTrue(t, t.contains("B\n") && t.contains("C\n"));
        Activity experts = tap(main, R.id.ll_my_attention);
        shown(experts.getWindow().getDecorView());
        row(experts.getWindow().getDecorView(), "张工").performClick();
        Intent detail = nextStarted();
        assertEquals(PersonalDetailPageActivity.class.getName(), detail.getComponent().getClassName());
        // 张工's row opens the person page with expertid 2.
        assertEquals("2", detail.getStringExtra("expertid"));
        Activity messages = tap(main, R.id.rl_my_message);
        t = shown(tap(messages, R.id.rl_comment).getWindow().getDecorView());
        // The comment, like and collection notice pages list what others did on A's posts.
        assertTrue(t, t.contains("B\n") && t.contains("写得好") && t.contains("回复@AA的资讯帖\n同意楼上"));
        t = shown(tap(messages, R.id.rl_zan).getWindow().getDecorView());
        assertTrue(t, t.contains("B\n") && t.contains("A的资讯帖"));
        t = shown(tap(messages, R.id.rl_collection).getWindow().getDecorView());
        assertTrue(t, t.contains("C\n") && t.contains("收藏了"));
    }

    static void pullUp(View refresh) {
        // The same 140-pixel upward drag as in loadingPastTheEndOfCollectionsChangesNothing.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
    }

    @Test
    public void aFailedLoadMoreOfMyCommentsLetsTheNextOneAsk() throws Exception {
        signInA();
        server.setPageSize(1);
        Activity comments = tap(tap(meTab(), R.id.rl_my_message), R.id.rl_comment);
        View refresh = comments.findViewById(R.id.refresh_view);
        // Pointing api.base at /uploads makes the next load-more fail with 网络连接失败; after it is
        // restored, the following pull-up must not ask for pageindex 1.
        System.setProperty("api.base", server.baseUrl() + "/uploads");
        pullUp(refresh);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        System.setProperty("api.base", server.baseUrl());
        pullUp(refresh);
        assertNotEquals("1", server.lastParams("MY_COMMENT_LIST").get("pageindex"));
    }

    static ListView listIn(View v) {
        // Depth-first search that returns the first ListView found.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void myPostsByCategory() throws Exception {
        signInA();
        Activity a = tap(meTab(), R.id.ll_my_publish);
        ViewPager pager = a.findViewById(R.id.view_pager_my_publish);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Moves the pager to the last page before reading; page 0 then lists 2 posts, page 5 none,
        // and page 1 only A's 招商 post.
        pager.setCurrentItem(5);
        shown(pager);
        assertEquals(2, listIn(pages.getItem(0).getView()).getCount());
        assertEquals(0, listIn(pages.getItem(5).getView()).getCount());
        pager.setCurrentItem(1);
        String t = shown(pages.getItem(1).getView());
        assertTrue(t, t.contains("A的招商帖") && !t.contains("A的资讯帖") && listIn(pages.getItem(1).getView()).getCount() == 1);
    }

    static View withText(View v, String text) {
        // Returns the first TextView in depth-first order whose text is exactly equal.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = withText(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // Parent before children in depth-first order; withdraw relies on this order to get the
        // amount field before the password field.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** A WeChat sign-in from the withdraw button, with a client user the test gives. */
    static void weChatSignIn(Activity balance) {
        // Platform.setUser supplies the client user for the sign-in tap; clearing it in finally
        // leaves later taps and tests with no user.
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", "wx-open-9001");
        user.put("unionid", "wx-union-9001");
        user.put("province", "广东");
        user.put("city", "深圳");
        Platform.setUser(user);
        try {
            balance.findViewById(R.id.tv_get_money).performClick();
        } finally {
            Platform.setUser(null);
        }
    }

    /** Taps withdraw, types amount and code in the dialog and confirms. */
    static void withdraw(Activity balance, String amount, String pwd) {
        balance.findViewById(R.id.tv_get_money).performClick();
        // The dialog's first EditText is the amount and its second is the password.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<EditText> edits = new ArrayList<>();
        collect(dialog, EditText.class, edits);
        edits.get(0).setText(amount);
        edits.get(1).setText(pwd);
        withText(dialog, "确定").performClick();
        settle();
    }

    @Test
    public void withdrawAfterWeChatSignInAndCode() throws Exception {
        signInA();
        Activity main = meTab();
        Activity balance = tap(main, R.id.rl_my_income);
        // The balance is 20.00 with a 12.00 entry; the first tap, made with no client user, only
        // shows a toast.
        assertEquals("¥ 20.00", text(balance, R.id.tv_my_money));
        assertTrue(shown(balance.getWindow().getDecorView()).contains("12.00"));
        balance.findViewById(R.id.tv_get_money).performClick();
        assertEquals("请您安装微信后再登录", ShadowToast.getTextOfLatestToast());
        weChatSignIn(balance);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        balance.findViewById(R.id.tv_get_money).performClick();
        // With no withdraw password set, the tap opens MyBindDrawPwdActivity to set one.
        Activity bind = open(nextStarted());
        assertEquals(MyBindDrawPwdActivity.class, bind.getClass());
        type(bind, R.id.etDrawPwd, "123456");
        type(bind, R.id.etDrawRePwd, "123456");
        bind.findViewById(R.id.btnModify).performClick();
        waitFor(bind::isFinishing);
        withdraw(balance, "5", "123456");
        waitFor(balance::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // both passwords are posted in the body, never in the URL
        String posted = ShadowLog.getLogsForTag("http-postStringData").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        assertTrue(posted, posted.contains("/CHANGE_PASSWORD_URL?uid=9001&") && posted.contains("/WITHDRAW_URL?uid=9001&"));
        assertFalse(posted, posted.contains("123456"));
        // Withdrawing 5 from 20.00 leaves 15.00 on a freshly opened balance page.
        assertEquals("¥ 15.00", text(tap(main, R.id.rl_my_income), R.id.tv_my_money));
    }

    @Test
    public void withdrawMistakes() throws Exception {
        signInA();
        LoginBean bean = UserInfoCache.getInstance().getLoginBean();
        // Gives the user a withdraw password up front, so the withdraw tap goes straight to the
        // dialog.
        bean.withdraw_pwd = "123456";
        UserInfoCache.getInstance().saveUserInfo(bean);
        Activity balance = tap(meTab(), R.id.rl_my_income);
        weChatSignIn(balance);
        withdraw(balance, "25", "123456");
        // 25 exceeds the 20.00 balance, and the error shows inside the dialog instead of as a
        // toast.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提现金额不可大于总余额"));
        withdraw(balance, "5", "654321");
        assertEquals("提现密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(balance.isFinishing());
        Activity bind = tap(balance, R.id.rl_money_pwd_setting);
        // A five-character password is rejected as too short, then 12345 and 123457 are rejected
        // as not matching.
        type(bind, R.id.etDrawPwd, "12345");
        type(bind, R.id.etDrawRePwd, "12345");
        bind.findViewById(R.id.btnModify).performClick();
        assertEquals("密码要大于6位", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.etDrawRePwd, "123457");
        bind.findViewById(R.id.btnModify).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    /**
     * The activity last opened by screen, which tapText works on.
     */
    static Activity shown;

    static String screen(Class<? extends Activity> c) throws Exception {
        shown = open(new Intent(RuntimeEnvironment.getApplication(), c));
        settle();
        return shown(shown.getWindow().getDecorView());
    }

    /** Taps the view showing the text on the screen last opened and returns what it shows then. */
    static String tapText(String text) {
        withText(shown.getWindow().getDecorView(), text).performClick();
        settle();
        return shown(shown.getWindow().getDecorView());
    }

    @Test
    public void followedQuestionsExpertsAndProductsByIntent() throws Exception {
        signInA();
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class));
        ViewPager pager = a.findViewById(R.id.view_pager_person);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // With page 0 current, an offscreen limit of 2 keeps pages 0 to 2 created, so all three
        // have views.
        pager.setOffscreenPageLimit(2);
        settle();
        String[] expected = {"卫生间水管打压多少合适？", "张工", "墙壁开关"};
        for (int i = 0; i < 3; i++) {
            String t = shown(pages.getItem(i).getView());
            assertTrue(t, t.contains(expected[i]));
        }
        // The followed question shows no paid-answer prompt.
        assertFalse(shown(pages.getItem(0).getView()).contains("付费查看答案"));
    }

    @Test
    public void myQuestionsByReplyStateByIntent() throws Exception {
        signInA();
        String t = screen(MyQuestionActivity.class);
        // The default tab is the replied one, which is empty for A; the pending tab shows a count
        // of 2.
        assertTrue(t, t.contains("暂无已回复问题"));
        t = tapText("待回复 (2)");
        assertTrue(t, t.contains("墙面开裂怎么处理？"));
        // Switching the cached user to uid 9003 and reopening the screen gives a pending count of
        // 0; the sleep comes before that tab is tapped.
        LoginBean c = new LoginBean();
        c.uid = 9003;
        c.user_token = "token-9003";
        UserInfoCache.getInstance().saveUserInfo(c);
        screen(MyQuestionActivity.class);
        Thread.sleep(800);
        t = tapText("待回复 (0)");
        assertTrue(t, t.contains("暂无未回复问题"));
    }

    @Test
    public void favouritesAndNoticesByIntent() throws Exception {
        signInA();
        String t = screen(MyFavoriteActivity.class);
        assertTrue(t, t.contains("建材价格五月走势") && t.contains("装配式建筑新规发布"));
        t = screen(MainMessageActivity.class);
        // The notice with the highest id is expected on screen, whatever order the seed rows are
        // in.
        String newest = server.rows("notices").stream()
                .max(java.util.Comparator.comparingLong(n -> n.get("id").getAsLong())).get().get("title").getAsString();
        assertTrue(t, t.contains(newest));
    }
}
