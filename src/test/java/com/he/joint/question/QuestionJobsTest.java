/*
 * Drives the app's question-and-answer screens end to end under Robolectric, against a local
 * ApiServer that is started and seeded from questions.json before each test and stopped after it.
 * Static helpers search view trees by exact text (texts, row, item), move from the main screen to
 * the 问答 tab and one of its trade tabs, open a question's detail, and drive a controller's
 * lifecycle to mimic coming back from a child screen. Each test clicks views, takes the next
 * started Intent with nextStarted, opens it, and polls with waitFor until asynchronous loads have
 * landed. It then checks toasts, view state, or the parameters the server last received for a
 * named request. The signed-in user lives in the UserInfoCache singleton, so tests switch users
 * with signInAs and then open a fresh screen.
 */
package com.he.joint.question;

import static com.he.joint.AppTestSupport.launchMain;
import static com.he.joint.AppTestSupport.nextStarted;
import static com.he.joint.AppTestSupport.open;
import static com.he.joint.AppTestSupport.settle;
import static com.he.joint.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.he.joint.AppTestSupport;
import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.login.StartActivity;
import com.he.joint.activity.ExpertDetailsActivity;
import com.he.joint.activity.HotQuestionActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.activity.other.PersonalPageActivity;
import com.he.joint.activity.question.DetailinformationActivity;
import com.he.joint.activity.question.QuestionDetailActivity;
import com.he.joint.activity.question.HomeAskSendActivity;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.activity.question.SettleAccountActivity;
import com.he.joint.activity.question.SubmitSuccessActivity;
import com.he.joint.bean.response.LoginBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.view.MainHomeQuestionPageView;
import com.he.joint.view.TextWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import org.kymjs.chat.bean.Message;
import org.kymjs.chat.widget.KJChatKeyboard;

import backend.ApiServer;

/** Questions and answers from the 问答 tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class QuestionJobsTest {
    /**
     * A new server for each test, so data the tests change (answers, follows, likes, edited rows)
     * does not carry over between tests.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before any screen is launched, so the first requests the screens
        // make can be answered.
        server = AppTestSupport.startServer();
        server.load("/backend/questions.json");
        // Every test starts signed out; tests that expect LoginActivity after a click depend on
        // this.
        UserInfoCache.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails; screens are closed before the server is stopped.
        AppTestSupport.closeScreens();
        server.stop();
    }

    /**
     * Puts a user into the shared cache; screens created afterwards see that user. For example,
     * 7101 gives uid 7101 and token "token-7101".
     */
    static void signInAs(int uid) {
        LoginBean bean = new LoginBean();
        bean.uid = uid;
        bean.user_token = "token-" + uid;
        UserInfoCache.getInstance().saveUserInfo(bean);
    }

    /**
     * Collects the text of every TextView under v, depth first, with a parent before its children
     * and children in index order; tests use indexOf on the result to compare the order of rows on
     * screen. Returns an empty list when there is no TextView.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The view with this id showing this text under v, or null. */
    static View row(View v, int id, String text) {
        // An id of 0 matches any id, so callers can search by text alone, as with the keyboard's
        // "Send" button. The text must match exactly, and the first match in depth-first order
        // wins.
        if ((id == 0 || v.getId() == id) && v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), id, text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The child of a list whose texts hold text. */
    static View item(View list, String text) {
        // Only direct children are rows; a child matches when any TextView in its subtree has
        // exactly this text. On no match the error lists every text under the list, so a failure
        // shows what was actually on screen.
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) if (texts(g.getChildAt(i)).contains(text)) return g.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The 问答 tab's own view (the home tab has views with the same ids). */
    static View qaView(Activity a) {
        // Only direct children of the content container are examined, and the first
        // MainHomeQuestionPageView found is returned.
        ViewGroup c = a.findViewById(R.id.flContentContainer);
        for (int i = 0; i < c.getChildCount(); i++) if (c.getChildAt(i) instanceof MainHomeQuestionPageView) return c.getChildAt(i);
        throw new AssertionError("no Q&A view");
    }

    /**
     * The view must exist and be a TextView; any other view throws.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The main screen on the 问答 tab, its trade tabs loaded. */
    static FragmentActivity qa() throws Exception {
        // Clicking the bottom bar entry switches to the 問答 tab; the trade tabs come from the
        // server, so a tab count above zero shows that they have loaded.
        FragmentActivity a = (FragmentActivity) launchMain();
        a.findViewById(R.id.llBarAskContainer).performClick();
        waitFor(() -> ((TabLayout) a.findViewById(R.id.tab_layout_question)).getTabCount() > 0);
        return a;
    }

    /** Selects the trade tab and returns its page once it lists the question. */
    static View trade(FragmentActivity a, String name, String question) {
        // The label must match a tab's text exactly; the loop does not stop at the last tab.
        TabLayout tabs = a.findViewById(R.id.tab_layout_question);
        int i = 0;
        while (!name.equals(tabs.getTabAt(i).getText().toString())) i++;
        tabs.getTabAt(i).select();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", which
        // is how the fragment for tab i is found without holding a reference to the adapter.
        String tag = "android:switcher:" + R.id.view_pager_question + ":" + i;
        // Waiting for the question text, not just the fragment, makes sure the page's list has
        // loaded before callers search it.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && texts(a.getSupportFragmentManager().findFragmentByTag(tag).getView()).contains(question));
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static HomeAskSendActivity ask(FragmentActivity main, String content, String category) throws Exception {
        // The button inside the Q&A view is used, because the home tab has a view with the same
        // id.
        qaView(main).findViewById(R.id.tv_question).performClick();
        Intent i = nextStarted();
        assertEquals(HomeAskSendActivity.class.getName(), i.getComponent().getClassName());
        HomeAskSendActivity ask = (HomeAskSendActivity) open(i);
        View form = ask.getWindow().getDecorView();
        // The categories load asynchronously; "暖通" showing up means the category list has been
        // filled, so choose can find the label.
        waitFor(() -> row(form, R.id.tv_item_question, "暖通") != null);
        ((EditText) ask.findViewById(R.id.edit_question)).setText(content);
        // A null category leaves none chosen, which askMistakesAndShortCoins relies on to reach
        // the category check.
        if (category != null) choose(ask, category);
        return ask;
    }

    static void choose(Activity ask, String category) {
        // The label is found by exact text, and the climb goes up to the RecyclerView's direct
        // child. The whole item view is clicked, not the label.
        View c = row(ask.getWindow().getDecorView(), R.id.tv_item_question, category);
        while (!(c.getParent() instanceof RecyclerView)) c = (View) c.getParent();
        c.performClick();
    }


    /** Opens a question's detail as a user does: 问答, its trade, its row. */
    static ActivityController<QuestionDetailNewActivity> detail(String trade, String question) throws Exception {
        // Signed-in state has to be set before this call, since qa launches a new main screen.
        View p = trade(qa(), trade, question);
        item(p.findViewById(R.id.pull_my_question), question).performClick();
        // The detail is built through a controller, with setup doing create, start and resume, so
        // that back can drive its lifecycle again later.
        ActivityController<QuestionDetailNewActivity> c = Robolectric.buildActivity(QuestionDetailNewActivity.class, nextStarted()).setup();
        // The count label begins with "共" only once the detail has loaded, for example "共2人回答".
        waitFor(() -> text(c.get(), R.id.tv_answer_count).startsWith("共"));
        return c;
    }

    /** Comes back to the screen, as after a screen it started closes. */
    static void back(ActivityController<?> c) {
        // The full pause, stop, restart, start and resume sequence runs the same callbacks as
        // returning from a child screen, so tests can see a detail reload after an answer or reply
        // is sent; settle lets the reload's pending work run.
        c.pause().stop().restart().start().resume();
        settle();
    }

    /** The answer row of this answerer on the detail screen. */
    static View answerRow(Activity d, String name) {
        // Finds the answerer's name label within the detail list and climbs until the parent is
        // the list itself, so the returned view is the whole answer row. The name has to be on
        // screen.
        View n = row(d.findViewById(R.id.pull_question_detail), R.id.tv_question_answer_name, name);
        while (n.getParent() != d.findViewById(R.id.pull_question_detail)) n = (View) n.getParent();
        return n;
    }

    /**
     * The text of the most recent toast, or null if none has been shown.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void browseByTradeAndState() throws Exception {
        FragmentActivity a = qa();
        View p = trade(a, "电工", "配电箱怎么接地？");
        View r = item(p.findViewById(R.id.pull_my_question), "配电箱怎么接地？");
        List<String> t = texts(r);
        // The answer count, the reward and its unit are separate TextViews in the row, so each is
        // checked on its own.
        assertTrue(t.toString(), t.contains("2人回答") && t.contains("5") && t.contains("/元"));
        List<String> card = texts(item(a.findViewById(R.id.h_scroll), "专家甲"));
        // The expert card in the horizontal scroller shows its fields and its price in coins.
        assertTrue(card.toString(), card.contains("配电，照明") && card.contains("10利器币"));
        r.performClick();
        QuestionDetailNewActivity d = (QuestionDetailNewActivity) open(nextStarted());
        waitFor(() -> text(d, R.id.tv_answer_count).equals("共2人回答"));
        // ll_top_selected holds the reply-state filters; tv_total is visible on the "零回复" one
        // before it is picked.
        View zero = item(p.findViewById(R.id.ll_top_selected), "零回复");
        assertEquals(View.VISIBLE, zero.findViewById(R.id.tv_total).getVisibility());
        zero.performClick();
        // The question with 2 answers leaving the page shows that the filter is applied to the
        // list.
        waitFor(() -> !texts(p).contains("配电箱怎么接地？"));
        assertTrue(zero.isSelected());
        // Switching trade still works after filtering, since trade waits for the other tab's
        // question.
        trade(a, "焊工", "焊机外壳要接地吗？");
        qaView(a).findViewById(R.id.tv_question).performClick();
        // Nobody is signed in, so asking starts LoginActivity rather than the ask form.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void askFreeThenPaidWithCoins() throws Exception {
        signInAs(7101);
        FragmentActivity main = qa();
        HomeAskSendActivity ask = ask(main, "暖气片不热怎么办", "暖通");
        ask.findViewById(R.id.btn_send).performClick();
        waitFor(ask::isFinishing);
        Map<String, String> sent = server.lastParams("SEND_QUESTION");
        // With nothing picked, the question goes out with reward "0" and time "24h"; q_typeid is
        // the id sent for the chosen category.
        assertEquals("0", sent.get("q_money"));
        assertEquals("24h", sent.get("q_time"));
        assertEquals("7052", sent.get("q_typeid"));
        // qa launches a new main screen, and the new question has to be the first row of that
        // trade's list.
        ViewGroup list = trade(qa(), "焊工", "暖气片不热怎么办").findViewById(R.id.pull_my_question);
        assertTrue(texts(list.getChildAt(0)).contains("暖气片不热怎么办"));
        Thread.sleep(1100);
        ask = ask(main, "电表跳闸", "电气");
        // tv_money5 and tv_time2 pick a reward and a time, so sending opens SettleAccountActivity
        // instead of posting the question.
        ask.findViewById(R.id.tv_money5).performClick();
        ask.findViewById(R.id.tv_time2).performClick();
        ask.findViewById(R.id.btn_send).performClick();
        Intent i = nextStarted();
        SettleAccountActivity pay = (SettleAccountActivity) open(i);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("结算台"));
        assertEquals("5", text(pay, R.id.tv_pay_money));
        // The balance comes from the server; for user 7101 it is 10, which covers the 5 asked, so
        // paying by coins goes ahead.
        waitFor(() -> text(pay, R.id.tv_my_money).equals("10"));
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(pay::isFinishing);
        // Paying by coins sends the reward as q_coin, 5, with the chosen time of 12h.
        assertEquals("5", server.lastParams("SEND_QUESTION").get("q_coin"));
        assertEquals("12h", server.lastParams("SEND_QUESTION").get("q_time"));
        // Giving the ask screen a result from the checkout it started makes it finish.
        shadowOf(ask).receiveResult(i, 99, null);
        assertTrue(ask.isFinishing());
    }

    @Test
    public void submitSuccessOpensTheQuestion() throws Exception {
        // Only the question id is passed; the detail opened from the button has to load question
        // 7007 by itself.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubmitSuccessActivity.class).putExtra("questionId", "7007");
        open(i).findViewById(R.id.btn_watch_question).performClick();
        QuestionDetailNewActivity d = (QuestionDetailNewActivity) open(nextStarted());
        waitFor(() -> text(d, R.id.tv_question_detail_content).equals("配电箱怎么接地？"));
    }

    @Test
    public void askMistakesAndShortCoins() throws Exception {
        signInAs(7301);
        FragmentActivity main = qa();
        HomeAskSendActivity ask = ask(main, "", null);
        ask.findViewById(R.id.btn_send).performClick();
        // Checked first: empty content.
        assertEquals("请输入问题内容!", toast());
        Thread.sleep(1100);
        ((EditText) ask.findViewById(R.id.edit_question)).setText("电表跳闸");
        ask.findViewById(R.id.btn_send).performClick();
        // With content but no category, the category message appears.
        assertEquals("请选择问题分类!", toast());
        Thread.sleep(1100);
        choose(ask, "电气");
        // Focusing the custom amount field with nothing in it makes the reward count as invalid.
        ask.findViewById(R.id.edit_custom_money).requestFocus();
        ask.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入正确的悬赏金额!", toast());
        Thread.sleep(1100);
        ask.findViewById(R.id.tv_money5).performClick();
        ask.findViewById(R.id.btn_send).performClick();
        // A picked reward of 5 opens the checkout.
        SettleAccountActivity pay = (SettleAccountActivity) open(nextStarted());
        // User 7301 has 3 coins, less than the 5 asked, so the shortfall label shows and paying by
        // coins is refused with a toast.
        waitFor(() -> text(pay, R.id.tv_my_money).equals("3"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_short_money).getVisibility());
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("利器币不足请充值", toast());
        // After the rl_wx_pay_container option is chosen, paying either shows "请支付" or reaches the
        // server; either is accepted here.
        pay.findViewById(R.id.rl_wx_pay_container).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "请支付".equals(toast()) || server.lastParams("SEND_QUESTION") != null);
        settle();
        // The reward goes out as q_money 5, and the checkout stays open.
        assertEquals("5", server.lastParams("SEND_QUESTION").get("q_money"));
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void expertAnswers() throws Exception {
        signInAs(7201);
        ActivityController<QuestionDetailNewActivity> c = detail("焊工", "焊机外壳要接地吗？");
        c.get().findViewById(R.id.tv_i_to_answer).performClick();
        Activity answer = open(nextStarted());
        answer.findViewById(R.id.btn_send).performClick();
        // An empty answer is refused before anything is sent.
        assertEquals("请输入回答内容!", toast());
        Thread.sleep(1100);
        ((EditText) answer.findViewById(R.id.edit_content)).setText("要，外壳必须接地。");
        answer.findViewById(R.id.btn_send).performClick();
        waitFor(answer::isFinishing);
        assertEquals("回答成功", toast());
        // Coming back to the detail reloads it, and the count goes from no answers to "共1人回答".
        back(c);
        waitFor(() -> text(c.get(), R.id.tv_answer_count).equals("共1人回答"));
    }

    /** Picks one picture and one video through the screen's picker (its first grid cell). */
    static void pickPictureAndVideo(Activity a) throws Exception {
        // Real one-byte files are written so the picked paths exist on disk; only their extensions
        // matter to the checks that follow.
        File png = new File(a.getCacheDir(), "pick.png"), mp4 = new File(a.getCacheDir(), "pick.mp4");
        Files.write(png.toPath(), new byte[]{1});
        Files.write(mp4.toPath(), new byte[]{2});
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        ((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(0).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(new LocalMedia(png.getPath(), "image/png"), new LocalMedia(mp4.getPath(), "video/mp4")));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
    }

    @Test
    public void expertAnswersWithAPictureAndAVideo() throws Exception {
        signInAs(7201);
        ActivityController<QuestionDetailNewActivity> c = detail("焊工", "焊机外壳要接地吗？");
        c.get().findViewById(R.id.tv_i_to_answer).performClick();
        Activity answer = open(nextStarted());
        ((EditText) answer.findViewById(R.id.edit_content)).setText("要，外壳必须接地。");
        pickPictureAndVideo(answer);
        answer.findViewById(R.id.btn_send).performClick();
        // Sending with media is asynchronous, so the test waits for the request instead of for the
        // screen to finish.
        waitFor(() -> server.lastParams("ANSWER_REQUEST") != null);
        Map<String, String> sent = server.lastParams("ANSWER_REQUEST");
        // Each file is sent in its own field, the picture as a_img and the video as a_video,
        // checked by extension.
        assertTrue(sent.toString(), sent.get("a_img").endsWith(".png") && sent.get("a_video").endsWith(".mp4"));
    }

    @Test
    public void expiredUnansweredQuestionShowsOnlyTheSecondBottomBar() throws Exception {
        signInAs(7101);
        // Sets adopt_status to 1 on question 7008's loaded row before the detail is opened, so the
        // detail receives that state.
        for (JsonObject q : server.rows("questions")) if (q.get("id").getAsInt() == 7008) q.addProperty("adopt_status", 1);
        QuestionDetailNewActivity d = detail("焊工", "焊机外壳要接地吗？").get();
        // Only the second bottom bar is visible; the first one is gone.
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_bottom2).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void askerAdoptsAndRatesThenOthersPayToSee() throws Exception {
        signInAs(7101);
        ActivityController<QuestionDetailNewActivity> c = detail("电工", "配电箱怎么接地？");
        QuestionDetailNewActivity d = c.get();
        // The asker does not get the follow box on their own question.
        assertTrue(d.findViewById(R.id.ll_follow_box).getVisibility() != View.VISIBLE);
        answerRow(d, "专家乙").findViewById(R.id.tv_adopt).performClick();
        // After adopting, the row shows the adopted mark and its button turns into "评价".
        waitFor(() -> answerRow(d, "专家乙").findViewById(R.id.img_adopt).getVisibility() == View.VISIBLE);
        TextView rate = answerRow(d, "专家乙").findViewById(R.id.tv_adopt);
        assertEquals("评价", rate.getText().toString());
        rate.performClick();
        Activity e = open(nextStarted());
        e.findViewById(R.id.tv_send_evaluate).performClick();
        // An empty evaluation is refused with a toast.
        assertEquals("请输入评论内容", toast());
        ((RatingBar) e.findViewById(R.id.rating_bar)).setRating(3.5f);
        ((EditText) e.findViewById(R.id.et_content)).setText("很清楚");
        e.findViewById(R.id.tv_send_evaluate).performClick();
        waitFor(e::isFinishing);
        // The 3.5 stars are sent as "3", so the half star is dropped.
        assertEquals("3", server.lastParams("EVALUATE").get("evaluate_value"));
        back(c);
        // After coming back, the same button reads "已评价".
        waitFor(() -> ((TextView) answerRow(d, "专家乙").findViewById(R.id.tv_adopt)).getText().toString().equals("已评价"));

        signInAs(7301);
        QuestionDetailNewActivity o = detail("电工", "配电箱怎么接地？").get();
        // For user 7301 the adopted answer is hidden behind a pay bar priced at 1.
        View locked = answerRow(o, "专家乙").findViewById(R.id.ll_question_answer_pay);
        assertEquals(View.VISIBLE, locked.getVisibility());
        assertEquals("1", ((TextView) answerRow(o, "专家乙").findViewById(R.id.tv_question_answer_pay)).getText().toString());
        locked.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("该答案需要支付1元查看", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        // Cancelling the dialog sends no payment request.
        pay.findViewById(R.id.tvCancel).performClick();
        settle();
        assertEquals(null, server.lastParams("PAY_ANSWER"));
        locked.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor(() -> server.lastParams("PAY_ANSWER") != null);
        Map<String, String> sent = server.lastParams("PAY_ANSWER");
        // The payment names the answerer 7202, question 7007, amount 1 and answer 7012, all joined
        // into one string so a single assert covers them.
        assertEquals("7202 7007 1 7012", sent.get("answeruserid") + " " + sent.get("qid") + " " + sent.get("money") + " " + sent.get("answerid"));
        settle();
        // The pay bar is still visible after the request has been handled.
        assertEquals(View.VISIBLE, answerRow(o, "专家乙").findViewById(R.id.ll_question_answer_pay).getVisibility());
    }

    @Test
    public void followAndShareQuestion() throws Exception {
        signInAs(7301);
        QuestionDetailNewActivity d = detail("电工", "配电箱怎么接地？").get();
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_question_show_money).getVisibility());
        // The reward and its unit are separate views that read "5/元" together.
        assertEquals("5/元", text(d, R.id.tv_question_show_money) + text(d, R.id.tv_question_unit));
        d.findViewById(R.id.ll_follow_box).performClick();
        waitFor(() -> text(d, R.id.tv_follow).equals("已关注"));
        // A second click unfollows, so the box toggles.
        d.findViewById(R.id.ll_follow_box).performClick();
        waitFor(() -> text(d, R.id.tv_follow).equals("关注"));
        d.findViewById(R.id.ll_share).performClick();
        // The share is read back from OnekeyShare.last: its text is the question and its URL comes
        // from the loaded data.
        assertEquals("配电箱怎么接地？", OnekeyShare.last.text);
        assertEquals("http://www.questions.example/", OnekeyShare.last.url);
    }

    @Test
    public void searchQuestionsAndPeople() throws Exception {
        signInAs(7301);
        FragmentActivity main = qa();
        qaView(main).findViewById(R.id.ll_search).performClick();
        Activity s = open(nextStarted());
        View all = s.getWindow().getDecorView();
        EditText in = s.findViewById(R.id.etSearch);
        // Searching with an empty box only shows a toast.
        in.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不能空", toast());
        in.setText("接地");
        in.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "接地" appears in both questions, so both must be listed.
        waitFor(() -> texts(all).contains("配电箱怎么接地？") && texts(all).contains("焊机外壳要接地吗？"));
        // ll_user switches the results to people.
        s.findViewById(R.id.ll_user).performClick();
        waitFor(() -> texts(all).contains("专家甲"));
        in.setText("xyz");
        in.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no results shows the ll_blank view.
        waitFor(() -> s.findViewById(R.id.ll_blank).getVisibility() == View.VISIBLE);

        qaView(main).findViewById(R.id.rl_float_search).performClick();
        Activity f = open(nextStarted());
        EditText in2 = f.findViewById(R.id.etSearch);
        in2.setText("接地");
        in2.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second screen shows result counts in its tab labels: 2 questions and 1 person for
        // "接地".
        waitFor(() -> text(f, R.id.tv_wenti).equals("问题(2)"));
        f.findViewById(R.id.ll_daren).performClick();
        waitFor(() -> text(f, R.id.tv_daren).equals("达人(1)"));
        // The follow button for that person appears asynchronously, so the test waits for it
        // before clicking.
        waitFor(() -> row(f.getWindow().getDecorView(), R.id.tv_follow, "+关注") != null);
        TextView follow = (TextView) row(f.getWindow().getDecorView(), R.id.tv_follow, "+关注");
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
    }

    @Test
    public void chatOnAnAnswer() throws Exception {
        signInAs(7101);
        QuestionDetailNewActivity d = detail("电工", "配电箱怎么接地？").get();
        TextView talks = answerRow(d, "专家乙").findViewById(R.id.tv_question_answer_count);
        // The row's link shows how many messages the answer's chat holds, 3 here.
        assertEquals("查看所有3条对话 >", talks.getText().toString());
        talks.performClick();
        Intent i = nextStarted();
        Activity chat = open(i);
        ListView list = chat.findViewById(R.id.chat_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // For the asker, the first message counts as sent and the second as received.
        assertTrue(((Message) list.getAdapter().getItem(0)).getIsSend() && !((Message) list.getAdapter().getItem(1)).getIsSend());
        KJChatKeyboard keys = chat.findViewById(R.id.chat_msg_input_box);
        assertEquals(View.VISIBLE, keys.getVisibility());
        keys.getEditTextBox().setText("好的");
        row(keys, 0, "Send").performClick();
        // Sending adds one row, taking the count from 3 to 4.
        waitFor(() -> list.getAdapter().getCount() == 4);

        signInAs(7301);
        // The same intent is reopened as user 7301, who gets no input box.
        Activity other = open(i);
        waitFor(() -> ((ListView) other.findViewById(R.id.chat_listview)).getAdapter() != null);
        assertEquals(View.GONE, other.findViewById(R.id.chat_msg_input_box).getVisibility());
    }

    @Test
    public void expertPageFollowAndRate() throws Exception {
        FragmentActivity main = qa();
        waitFor(() -> texts(main.findViewById(R.id.h_scroll)).contains("专家甲"));
        item(main.findViewById(R.id.h_scroll), "专家甲").performClick();
        Activity p = open(nextStarted());
        waitFor(() -> text(p, R.id.tvName).equals("专家甲"));
        // The expert's fields are shown as separate tags in the flex box.
        assertTrue(texts(p.findViewById(R.id.flex_box_layout)).toString(), texts(p.findViewById(R.id.flex_box_layout)).contains("照明"));
        p.findViewById(R.id.tv_follow).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signInAs(7301);
        p.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(p, R.id.tv_follow).equals("已关注"));

        // Opens the expert's ratings, adds one, and checks a failed send and then a successful
        // one.
        p.findViewById(R.id.ll_rating).performClick();
        Activity list = open(nextStarted());
        View all = list.getWindow().getDecorView();
        waitFor(() -> texts(all).contains("讲得清楚") && texts(all).contains("很专业"));
        list.findViewById(R.id.tv_add_evaluate).performClick();
        Intent i = nextStarted();
        Activity e = open(i);
        e.findViewById(R.id.tv_send_evaluate).performClick();
        assertEquals("请输入评论内容", toast());
        ((RatingBar) e.findViewById(R.id.rating_bar)).setRating(3.5f);
        ((EditText) e.findViewById(R.id.et_content)).setText("回答及时");
        // Pointing the api.base property at the /uploads path makes the evaluation request fail,
        // so the screen must toast "网络连接失败" and stay open; resetting it lets the retry go through.
        System.setProperty("api.base", server.baseUrl() + "/uploads");
        e.findViewById(R.id.tv_send_evaluate).performClick();
        waitFor(() -> "网络连接失败".equals(toast()));
        assertFalse(e.isFinishing());
        System.setProperty("api.base", server.baseUrl());
        e.findViewById(R.id.tv_send_evaluate).performClick();
        waitFor(e::isFinishing);
        // The 3.5 stars are sent as score "3", the same truncation seen with evaluate_value.
        assertEquals("3", server.lastParams("COMMENT_URL").get("score"));
        // Handing the list the result of its add screen, resultCode 200, makes it reload and show
        // the new comment.
        shadowOf(list).receiveResult(i, 200, null);
        waitFor(() -> texts(all).contains("回答及时"));

        // The message button opens a private chat headed with the expert's name; one message sent
        // gives a list of one row.
        p.findViewById(R.id.img_message).performClick();
        Activity pm = open(nextStarted());
        assertEquals("专家甲", text(pm, R.id.tv_title));
        KJChatKeyboard keys = pm.findViewById(R.id.chat_msg_input_box);
        keys.getEditTextBox().setText("您好");
        row(keys, 0, "Send").performClick();
        ListView rows = pm.findViewById(R.id.chat_listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
    }

    @Test
    public void askAnExpert() throws Exception {
        signInAs(7101);
        FragmentActivity main = qa();
        waitFor(() -> texts(main.findViewById(R.id.h_scroll)).contains("专家甲"));
        // tv_ask on the expert card opens an ask form aimed at that expert, with the expert's name
        // and level at the top.
        item(main.findViewById(R.id.h_scroll), "专家甲").findViewById(R.id.tv_ask).performClick();
        Activity ask = open(nextStarted());
        waitFor(() -> text(ask, R.id.tv_name).equals("专家甲") && row(ask.getWindow().getDecorView(), R.id.tv_item_question, "电气") != null);
        assertEquals("工程师", text(ask, R.id.tv_level));
        ((EditText) ask.findViewById(R.id.edit_question)).setText("照明回路怎么布线");
        ask.findViewById(R.id.btn_send).performClick();
        // This form uses its own wording for a missing category.
        assertEquals("请选择问题类型", toast());
        choose(ask, "电气");
        ask.findViewById(R.id.btn_send).performClick();
        waitFor(() -> server.lastParams("SEND_QUESTION") != null);
        settle();
        // The question goes to expert 7201 with q_money 10, the price on the expert's card, and
        // the form stays open.
        assertEquals("7201 10", server.lastParams("SEND_QUESTION").get("expertid") + " " + server.lastParams("SEND_QUESTION").get("q_money"));
        assertTrue(!ask.isFinishing());
    }

    @Test
    public void askAnExpertWithAPictureAndAVideo() throws Exception {
        signInAs(7101);
        FragmentActivity main = qa();
        waitFor(() -> texts(main.findViewById(R.id.h_scroll)).contains("专家甲"));
        item(main.findViewById(R.id.h_scroll), "专家甲").findViewById(R.id.tv_ask).performClick();
        Activity ask = open(nextStarted());
        // Waits for the categories to load before choosing one.
        waitFor(() -> row(ask.getWindow().getDecorView(), R.id.tv_item_question, "电气") != null);
        ((EditText) ask.findViewById(R.id.edit_question)).setText("照明回路怎么布线");
        choose(ask, "电气");
        pickPictureAndVideo(ask);
        ask.findViewById(R.id.btn_send).performClick();
        waitFor(() -> server.lastParams("SEND_QUESTION") != null);
        Map<String, String> sent = server.lastParams("SEND_QUESTION");
        // The question's media fields are q_img and q_video, where answers use a_img and a_video.
        assertTrue(sent.toString(), sent.get("q_img").endsWith(".png") && sent.get("q_video").endsWith(".mp4"));
    }

    @Test
    public void oldDetailFromLauncherLink() throws Exception {
        signInAs(7301);
        // A deep link with type=2 and id=7007 into StartActivity starts the older detail screen
        // for that question, built here through a controller so back can reload it.
        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("joint://open?type=2&id=7007"))).setup();
        ActivityController<DetailinformationActivity> c = Robolectric.buildActivity(DetailinformationActivity.class, nextStarted()).setup();
        Activity d = c.get();
        View all = d.getWindow().getDecorView();
        waitFor(() -> texts(all).contains("接地电阻不大于4欧。"));
        // Collecting flips the label to "已收藏" once the server answers.
        d.findViewById(R.id.llCollection).performClick();
        waitFor(() -> text(d, R.id.tvCollection).equals("已收藏"));
        d.findViewById(R.id.tvAnswer).performClick();
        Activity answer = open(nextStarted());
        answer.findViewById(R.id.topNavBarRightButton).performClick();
        // The answer screen checks for empty content before sending.
        assertEquals("请输入回复内容", toast());
        ((EditText) answer.findViewById(R.id.etContent)).setText("先测接地电阻");
        answer.findViewById(R.id.topNavBarRightButton).performClick();
        waitFor(answer::isFinishing);
        // Each return to the detail reloads it, so first the new answer and then the reply to the
        // first answer show up.
        back(c);
        waitFor(() -> texts(all).contains("先测接地电阻"));
        item(d.findViewById(R.id.expandListView), "接地电阻不大于4欧。").findViewById(R.id.llReply).performClick();
        Activity reply = open(nextStarted());
        ((EditText) reply.findViewById(R.id.etContent)).setText("同意");
        reply.findViewById(R.id.topNavBarRightButton).performClick();
        waitFor(reply::isFinishing);
        back(c);
        waitFor(() -> texts(all).contains("同意"));
    }

    @Test
    public void inviteExpertsToAnswer() throws Exception {
        signInAs(7101);
        // Same deep link form, this time for question 7008.
        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("joint://open?type=2&id=7008"))).setup();
        Activity d = open(nextStarted());
        waitFor(() -> texts(d.getWindow().getDecorView()).contains("焊机外壳要接地吗？"));
        d.findViewById(R.id.llInvitationAnswer).performClick();
        Activity inv = open(nextStarted());
        View all = inv.getWindow().getDecorView();
        // The invite list needs both the experts and the trade tags loaded before it is used.
        waitFor(() -> texts(all).contains("专家乙") && texts(inv.findViewById(R.id.llTopTag)).contains("焊工"));
        TextView invite = item(inv.findViewById(R.id.expandListView), "专家乙").findViewById(R.id.tvInvitation);
        invite.performClick();
        // Clicking twice and then settling checks that the second click leaves the row at "已邀请".
        invite.performClick();
        waitFor(() -> invite.getText().toString().equals("已邀请"));
        settle();
        assertEquals("已邀请", invite.getText().toString());
        item(inv.findViewById(R.id.llTopTag), "焊工").performClick();
        // Picking the trade tag reloads the invite list with that tag's id, 7002.
        waitFor(() -> "7002".equals(server.lastParams("invitationlist").get("id")));
    }

    @Test
    public void oldHotQuestionsAndQuestionDetail() throws Exception {
        // Opens the older hot-question list signed out; it lists question 7007.
        Activity hot = open(new Intent(RuntimeEnvironment.getApplication(), HotQuestionActivity.class));
        waitFor(() -> texts(hot.getWindow().getDecorView()).contains("配电箱怎么接地？"));
        signInAs(7201);
        Activity d = open(new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("question_id", "7007"));
        waitFor(() -> texts(d.getWindow().getDecorView()).contains("接地电阻不大于4欧。"));
        // User 7201 sees the top bar's right image on this detail.
        assertEquals(View.VISIBLE, d.findViewById(R.id.topNavBarRightImg).getVisibility());
        Activity e = open(new Intent(RuntimeEnvironment.getApplication(), ExpertDetailsActivity.class).putExtra("expert_id", "7201"));
        waitFor(() -> text(e, R.id.tvName).equals("专家甲") && texts(e.getWindow().getDecorView()).contains("配电箱怎么接地？"));
        // The older expert screen shows one answer and no followers; the spacing in "回答  1" is
        // part of the text.
        assertEquals("回答  1", text(e, R.id.tvAnswerNum));
        assertEquals("0个粉丝", text(e, R.id.tvAttentionNum));
        // Choosing the hot ordering asks the server again with sort=hot.
        e.findViewById(R.id.tvHotSelect).performClick();
        waitFor(() -> "hot".equals(server.lastParams("expertReplyList").get("sort")));
    }

    @Test
    public void replyRowUnderAnAnswerRepliesToThatAnswer() throws Exception {
        signInAs(7301);
        ActivityController<QuestionDetailActivity> c = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("question_id", "7007")).setup();
        ViewGroup list = c.get().findViewById(R.id.expandListView);
        waitFor(() -> texts(list).contains("用扁钢做接地极。"));
        // Replies to each of the two answers in turn, coming back after each so the list reloads
        // with the new reply.
        for (String answer : new String[]{"接地电阻不大于4欧。", "用扁钢做接地极。"}) {
            item(list, answer).findViewById(R.id.llReply).performClick();
            Activity reply = open(nextStarted());
            ((EditText) reply.findViewById(R.id.etContent)).setText("回复" + answer);
            reply.findViewById(R.id.topNavBarRightButton).performClick();
            waitFor(reply::isFinishing);
            back(c);
            waitFor(() -> texts(list).contains("回复" + answer));
        }
        // Starts at the second answer's row and walks forward to the first row that has a tvReply,
        // which is the reply just posted under that answer.
        int i = list.indexOfChild(item(list, "用扁钢做接地极。"));
        while (list.getChildAt(i).findViewById(R.id.tvReply) == null) i++;
        list.getChildAt(i).findViewById(R.id.tvReply).performClick();
        // Clicking that reply starts a screen aimed at reply 7011, so a reply row refers to its
        // own reply.
        assertEquals("7011", nextStarted().getStringExtra("replyId"));
    }

    @Test
    public void personalPageByIntent() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalPageActivity.class).putExtra("expertid", "7201");
        Activity p = open(i);
        waitFor(() -> text(p, R.id.tvName).equals("专家甲"));
        p.findViewById(R.id.tv_follow).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signInAs(7301);
        p.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(p, R.id.tv_follow).equals("已关注"));
    }

    /**
     * One finger drag: down at (5, 5), a move to (40, 30) after 10 ms, and up there at 20 ms,
     * which is enough to leave a stroke on the paint view.
     */
    static void stroke(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 30, 0));
    }

    /** The page in web opens a new window, which goes to url; returns the screen the app opens for it. */
    static Activity newWindow(Activity web, String url) throws Exception {
        // The app's web widget wraps a platform WebView, whose Robolectric shadow gives access to
        // its clients and the URLs it loaded.
        android.webkit.WebView inner = (android.webkit.WebView) ((TextWebView) web.findViewById(R.id.x5_web_view)).getView();
        // A window request is modelled the way the platform does it: a Message holding a
        // WebViewTransport goes to onCreateWindow, and the app puts its new child WebView into the
        // transport.
        android.os.Message m = android.os.Message.obtain(new android.os.Handler(android.os.Looper.getMainLooper()));
        android.webkit.WebView.WebViewTransport transport = inner.new WebViewTransport();
        m.obj = transport;
        shadowOf(inner).getWebChromeClient().onCreateWindow(inner, false, true, m);
        settle();
        android.webkit.WebView child = transport.getWebView();
        // Loading the URL in the child goes through the child's WebViewClient, which makes the app
        // start a new web screen; that screen is opened and returned.
        shadowOf(child).getWebViewClient().shouldOverrideUrlLoading(child, url);
        return open(nextStarted());
    }

    static String loaded(Activity web) {
        // The URL most recently loaded into the screen's inner WebView.
        return shadowOf((android.webkit.WebView) ((TextWebView) web.findViewById(R.id.x5_web_view)).getView()).getLastLoadedUrl();
    }

    @Test
    public void h5SignatureFromBanner() throws Exception {
        signInAs(7101);
        // The storage permission is granted up front so the flow does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity main = qa();
        View banner = qaView(main).findViewById(R.id.banner);
        waitFor(() -> banner.findViewById(R.id.ivPicture) != null);
        banner.findViewById(R.id.ivPicture).performClick();
        Intent i = nextStarted();
        String u = server.baseUrl() + "/files/sign.html";
        assertEquals(u, i.getStringExtra("url"));
        Activity web = open(i);
        android.webkit.WebView inner = (android.webkit.WebView) ((TextWebView) web.findViewById(R.id.x5_web_view)).getView();
        // The page on the app's own server is loaded with type=2, the user's uid 7101 and a mobile
        // field added to its query.
        assertTrue(shadowOf(inner).getLastLoadedUrl(), shadowOf(inner).getLastLoadedUrl().startsWith(u + "?type=2&uid=7101&mobile="));
        // a new window of the page: the user's ids go to the page's own site only
        Activity other = newWindow(web, "https://other.example/page");
        // A window opened to another site gets the same keys with empty values.
        assertEquals("https://other.example/page?uid=&mobile=", loaded(other));
        Object otherHz = shadowOf((android.webkit.WebView) ((TextWebView) other.findViewById(R.id.x5_web_view)).getView()).getJavascriptInterface("hz");
        // The page's "hz" object is reached through reflection, since its methods are only meant
        // to be called from script; login on the other site starts a screen, and its result does
        // not reload the page with ids.
        Method login = otherHz.getClass().getDeclaredMethod("login");
        login.setAccessible(true);
        login.invoke(otherHz);
        shadowOf(other).receiveResult(nextStarted(), 1, new Intent());
        assertEquals("https://other.example/page?uid=&mobile=", loaded(other));
        // A new window back on the app's own server does get the user's ids.
        assertTrue(loaded(newWindow(web, server.baseUrl() + "/files/next.html")).startsWith(server.baseUrl() + "/files/next.html?type=2&uid=7101&mobile="));
        Object hz = shadowOf(inner).getJavascriptInterface("hz");
        Method sign = hz.getClass().getDeclaredMethod("signature", String.class, String.class);
        sign.setAccessible(true);
        // The page asks for a signature for order "88"; this opens the signature pad.
        sign.invoke(hz, "88", "5");
        Intent si = nextStarted();
        Activity pad = open(si);
        stroke(pad.findViewById(R.id.paint_view));
        // Clearing after a stroke leaves the pad empty, so confirming is refused with "请先签名".
        pad.findViewById(R.id.bt_clear).performClick();
        pad.findViewById(R.id.bt_sure).performClick();
        waitFor(() -> "请先签名".equals(toast()));
        stroke(pad.findViewById(R.id.paint_view));
        pad.findViewById(R.id.bt_sure).performClick();
        waitFor(pad::isFinishing);
        // A real stroke is uploaded with the order number passed in from the page.
        assertEquals("88", server.lastParams("uploadImage").get("order_number"));
        Intent result = shadowOf(pad).getResultIntent();
        shadowOf(web).receiveResult(si, 1, result);
        // The pad's result goes back to the web screen, which calls the page's create_order with
        // the uploaded image URL, under /uploads/ on the server.
        assertEquals("javascript:create_order('" + result.getStringExtra("imgUrl") + "')", shadowOf(inner).getLastLoadedUrl());
        assertTrue(result.getStringExtra("imgUrl").startsWith(server.baseUrl() + "/uploads/"));
        // Toasts are reset so the next wait sees the toast of the fresh pad, not the earlier one
        // with the same text.
        ShadowToast.reset();
        // A new pad from the same intent, confirmed with no stroke at all, is refused as well.
        Activity untouched = open(si);
        untouched.findViewById(R.id.bt_sure).performClick();
        waitFor(() -> "请先签名".equals(toast()));
    }

    @Test
    public void expertAllAnswers() throws Exception {
        Activity p = open(new Intent(RuntimeEnvironment.getApplication(), PersonalDetailPageActivity.class).putExtra("expertid", "7201"));
        View all = p.getWindow().getDecorView();
        // The link text holds the expert's answer count, 1, and is found by text alone since no id
        // is given.
        waitFor(() -> row(all, 0, "查看全部1个回答") != null);
        row(all, 0, "查看全部1个回答").performClick();
        Activity answers = open(nextStarted());
        waitFor(() -> texts(answers.getWindow().getDecorView()).contains("配电箱怎么接地？"));
    }

    @Test
    public void expertArticleLikeShownOnReopenAndSharedAsMe() throws Exception {
        signInAs(7101);
        Activity p = open(new Intent(RuntimeEnvironment.getApplication(), PersonalDetailPageActivity.class).putExtra("expertid", "7201"));
        View list = p.findViewById(R.id.recycler_person);
        waitFor(() -> texts(list).contains("配电箱接地做法"));
        item(list, "配电箱接地做法").findViewById(R.id.img_dt_zan).performClick();
        waitFor(() -> ((TextView) item(list, "配电箱接地做法").findViewById(R.id.tv_dt_zan_count)).getText().toString().equals("1"));
        Activity again = open(new Intent(RuntimeEnvironment.getApplication(), PersonalDetailPageActivity.class).putExtra("expertid", "7201"));
        View list2 = again.findViewById(R.id.recycler_person);
        waitFor(() -> texts(list2).contains("配电箱接地做法"));
        TextView count = item(list2, "配电箱接地做法").findViewById(R.id.tv_dt_zan_count);
        assertEquals("1", count.getText().toString());
        // On reopening, the count is 1 and drawn in orange_red, showing that this user's like came
        // back from the server.
        assertEquals(again.getResources().getColor(R.color.orange_red), count.getCurrentTextColor());
        item(list2, "配电箱接地做法").findViewById(R.id.img_dt_forward).performClick();
        // The share sheet is not shown; the completion callback stored on OnekeyShare.last is
        // called directly, as if the share had finished.
        OnekeyShare.last.callback.onComplete(null, 0, new HashMap<>());
        waitFor(() -> server.lastParams("MEMBER_DOCUMENT_URL") != null);
        // The share is recorded for the signed-in user 7101, not for the expert 7201 whose page it
        // is.
        assertEquals("7101", server.lastParams("MEMBER_DOCUMENT_URL").get("member_id"));
    }

    @Test
    public void expertArticlesAndSort() throws Exception {
        FragmentActivity p = (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), PersonalDetailPageActivity.class).putExtra("expertid", "7201"));
        // The articles fragment is the pager's position 0, found by the FragmentPagerAdapter tag
        // scheme.
        String tag = "android:switcher:" + R.id.view_pager_person + ":0";
        waitFor(() -> p.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View f = p.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // By default the 2 articles are ordered with "照明回路选线" before "配电箱接地做法"; both must be
        // present before their positions are compared.
        waitFor(() -> ((TextView) f.findViewById(R.id.tv_all_news)).getText().toString().equals("文章(2)")
                && texts(f).indexOf("照明回路选线") >= 0 && texts(f).indexOf("照明回路选线") < texts(f).indexOf("配电箱接地做法"));
        TextView sort = f.findViewById(R.id.tv_newest_news);
        sort.performClick();
        // After the first click the label reads "按热度排序" and the two articles swap places.
        assertEquals("按热度排序", sort.getText().toString());
        waitFor(() -> texts(f).indexOf("配电箱接地做法") >= 0 && texts(f).indexOf("配电箱接地做法") < texts(f).indexOf("照明回路选线"));
        sort.performClick();
        assertEquals("按时间排序", sort.getText().toString());
        // A second click sets the label back to "按时间排序" and asks the server again with sort "1".
        waitFor(() -> "1".equals(server.lastParams("EXPERT_DETAIL").get("sort")));
    }

    @Test
    public void askExpertFromOldExpertPage() throws Exception {
        signInAs(7101);
        Activity e = open(new Intent(RuntimeEnvironment.getApplication(), ExpertDetailsActivity.class).putExtra("expert_id", "7201"));
        waitFor(() -> text(e, R.id.tvName).equals("专家甲"));
        e.findViewById(R.id.tvQuestion).performClick();
        Activity ask = open(nextStarted());
        ask.findViewById(R.id.topNavBarRightButton).performClick();
        assertEquals("请输入提问标题", toast());
        ((EditText) ask.findViewById(R.id.etTitle)).setText("漏电开关总跳");
        ((EditText) ask.findViewById(R.id.etContent)).setText("一合闸就跳怎么办？");
        ask.findViewById(R.id.topNavBarRightButton).performClick();
        waitFor(ask::isFinishing);
        // The question is sent with expert_id 7201, the expert whose page it was asked from.
        assertEquals("7201", server.lastParams("questionSubmit").get("expert_id"));
        Intent i = nextStarted();
        // After finishing, the form has started the older detail screen, which shows the new
        // title.
        assertEquals(DetailinformationActivity.class.getName(), i.getComponent().getClassName());
        Activity d = open(i);
        waitFor(() -> texts(d.getWindow().getDecorView()).contains("漏电开关总跳"));
    }
}
