/*
 * UI tests for a news post's detail screen, opened from the main feed with detail(a, "钢价资讯")
 * against a local ApiServer. Cached user info is cleared before each test, so a test is signed out
 * unless it calls signIn. type writes into the most recently shown comment dialog and taps send.
 * tabRow binds a detail tab's list rows off-screen to find one by its comment text. sheet finds a
 * dialog fragment by tag once pending work has settled. The tests cover comment validation,
 * comments and replies from the detail screen and the feed, collecting, login prompts when signed
 * out, what detail shows, reporting, and tips that create orders without paying them.
 */
package com.he.joint.home;

import static com.he.joint.AppTestSupport.launchMain;
import static com.he.joint.AppTestSupport.nextStarted;
import static com.he.joint.AppTestSupport.open;
import static com.he.joint.AppTestSupport.settle;
import static com.he.joint.AppTestSupport.signIn;
import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.waitFor;
import static com.he.joint.home.HomeFeedTest.detail;
import static com.he.joint.home.HomeFeedTest.feed;
import static com.he.joint.home.HomeFeedTest.loginAsked;
import static com.he.joint.home.HomeFeedTest.res;
import static com.he.joint.home.HomeFeedTest.row;
import static com.he.joint.home.HomeFeedTest.tab0;
import static com.he.joint.home.HomeFeedTest.text;
import static com.he.joint.home.HomeFeedTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.he.joint.R;
import com.he.joint.session.UserInfoCache;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.ApiServer;

/** What a reader does on a post's detail (and its comments in the feed). */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Clears the signed-in user so no login state carries over from an earlier test.
        UserInfoCache.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types into the comment dialog shown last and taps send. */
    static void type(String text) {
        // Whichever dialog was shown last gets the text, so any other dialog opened in between
        // would receive it instead.
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.et_input_message)).setText(text);
        dlg.findViewById(R.id.ll_tv).performClick();
    }

    /** The row views of a detail tab's list. */
    static View tabRow(Activity d, String recycler, String content) throws Exception {
        // getDeclaredField looks only at fields declared on the activity's own class, not
        // inherited ones.
        Field f = d.getClass().getDeclaredField(recycler);
        f.setAccessible(true);
        RecyclerView rv = (RecyclerView) f.get(d);
        RecyclerView.Adapter ad = rv.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, so rows that are not on
            // screen are checked too; the first match wins and null means none matched.
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            if (content.equals(text(h.itemView, R.id.tv_dt_comment_content))) return h.itemView;
        }
        return null;
    }

    static View sheet(Activity a, String tag) {
        settle();
        // Settling first lets pending fragment transactions commit; an unknown tag leaves f null
        // and this line throws.
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        return f.getDialog().getWindow().getDecorView();
    }

    @Test
    public void commentAndReply() throws Exception {
        signIn();
        Activity a = launchMain();
        Activity d = detail(a, "钢价资讯");
        d.findViewById(R.id.ll_send_comment).performClick();
        type("");
        assertEquals("请输入文字", toast());
        // Builds 201 copies of '好' to go past the length limit; the empty string above is rejected
        // with a different toast.
        type(new String(new char[201]).replace('\0', '好'));
        assertEquals("超过最大字数限制", toast());
        type("好文");
        // Waits because the accepted comment is posted over the network and the toast only appears
        // once the answer arrives.
        waitFor(() -> "评论成功".equals(toast()));
        d.findViewById(R.id.ll_comment).performClick();
        waitFor(() -> {
            try {
                return tabRow(d, "commentRecycler", "好文") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Replying to an existing comment must produce a row addressed to its author, shown in
        // tv_dt_comment_name_to.
        tabRow(d, "commentRecycler", "涨得真快").findViewById(R.id.img_dt_reply).performClick();
        type("谢谢");
        waitFor(() -> {
            try {
                View r = tabRow(d, "commentRecycler", "谢谢");
                return r != null && text(r, R.id.tv_dt_comment_name_to).equals("张工");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // in the feed: a reply under U2's comment on B
        View rowB = row(feed(a, "为您推荐"), "钢价资讯");
        RecyclerView rv = rowB.findViewById(R.id.recycler);
        settle();
        View u2 = null;
        // Only attached children are searched here, so the target comment must already be laid out
        // after settle().
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_item_comment)).getText().toString().contains("涨得真快")) u2 = rv.getChildAt(i);
        }
        assertNotNull(u2);
        u2.findViewById(R.id.tv_item_comment).performClick();
        type("同意");
        waitFor(() -> {
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                // View type 0 is hard-coded, and every position is bound, including rows that are
                // not attached.
                RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
                rv.getAdapter().bindViewHolder(h, i);
                if (text(h.itemView, R.id.tv_item_comment).contains("同意")) return true;
            }
            return false;
        });
    }

    @Test
    public void collect() throws Exception {
        signIn();
        Activity d = detail(launchMain(), "钢价资讯");
        d.findViewById(R.id.rlFavor).performClick();
        waitFor(() -> "收藏成功！".equals(toast()));
        // The favor icon swaps to ty_xingxing1 on collect and back to uncollection on the second
        // click.
        assertEquals(R.drawable.ty_xingxing1, res(d, R.id.ivFavor));
        d.findViewById(R.id.ll_collection).performClick();
        waitFor(() -> tab0(d, "collectionRecycler").contains("小明"));
        d.findViewById(R.id.rlFavor).performClick();
        waitFor(() -> res(d, R.id.ivFavor) == R.drawable.uncollection);
    }

    @Test
    public void collectAndReportSignedOutAskLogin() throws Exception {
        Activity d = detail(launchMain(), "钢价资讯");
        d.findViewById(R.id.rlFavor).performClick();
        // Checked right after the click without waiting, so the login prompt must come up
        // synchronously when signed out.
        assertTrue(loginAsked());
        d.findViewById(R.id.img_about).performClick();
        assertTrue(loginAsked());
    }

    @Test
    public void read() throws Exception {
        signIn();
        Activity d = detail(launchMain(), "钢价资讯");
        assertEquals("资讯详情", text(d, R.id.topNavBarTitle));
        assertEquals("张工", text(d, R.id.tv_name));
        assertEquals("北京市朝阳区", text(d, R.id.tv_address));
        // Reads the HTML last handed to loadDataWithBaseURL on the WebView shadow.
        assertTrue(shadowOf((android.webkit.WebView) d.findViewById(R.id.wb_view)).getLastLoadDataWithBaseURL().data.contains("本周钢价小幅上涨"));
        assertEquals("1", text(d, R.id.tv_share_count));
        assertEquals(View.GONE, d.findViewById(R.id.tv_zan_count).getVisibility());
        // Both suggestion lists fill asynchronously; once both are non-empty each must hold
        // exactly 3 views.
        waitFor(() -> ((ViewGroup) d.findViewById(R.id.ll_like_container)).getChildCount() > 0
                && ((ViewGroup) d.findViewById(R.id.ll_news_container)).getChildCount() > 0);
        assertEquals(3, ((ViewGroup) d.findViewById(R.id.ll_like_container)).getChildCount());
        assertEquals(3, ((ViewGroup) d.findViewById(R.id.ll_news_container)).getChildCount());
        assertEquals("觉得内容不错,分享给朋友吧~", text(d, R.id.tv_no_content));
    }

    @Test
    public void readSignedOutShowsNoSuggestions() throws Exception {
        Activity d = detail(launchMain(), "钢价资讯");
        // The news list filling shows loading has finished; after settling, the like list must
        // still be empty when signed out.
        waitFor(() -> ((ViewGroup) d.findViewById(R.id.ll_news_container)).getChildCount() > 0);
        settle();
        assertEquals(0, ((LinearLayout) d.findViewById(R.id.ll_like_container)).getChildCount());
    }

    @Test
    public void report() throws Exception {
        signIn();
        Activity d = detail(launchMain(), "钢价资讯");
        d.findViewById(R.id.img_about).performClick();
        sheet(d, "BottomMenuFragmentDialog").findViewById(R.id.ll_report).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        TextView reason = null;
        // The reason dialog is searched by its touchable text views, since the reason rows are
        // found by their text.
        for (View v : options.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "内容不实".equals(((TextView) v).getText().toString())) reason = (TextView) v;
        }
        assertNotNull(reason);
        reason.performClick();
        waitFor(() -> "举报成功".equals(toast()));
        // The first report row must carry the chosen reason, the post id 6002, the type and uid 1.
        JsonObject r = server.rows("abuse_reports").get(0);
        assertEquals(List.of("内容不实", "6002", "资讯", "1"), List.of(r.get("content").getAsString(), r.get("relation_id").getAsString(),
                r.get("type").getAsString(), r.get("uid").getAsString()));
    }

    @Test
    public void tipStaysUnpaid() throws Exception {
        signIn();
        Activity d = detail(launchMain(), "钢价资讯");
        d.findViewById(R.id.tv_appreciate).performClick();
        View sheet = sheet(d, "");
        assertEquals("张工", text(sheet, R.id.tv_name));
        sheet.findViewById(R.id.tv_money_2).performClick();
        // A fixed amount creates an order at once; the detail screen stays open and the tip count
        // stays "0" because the order is never paid.
        waitFor(() -> server.rows("orders").size() == 1);
        settle();
        assertEquals("资讯详情", text(d, R.id.topNavBarTitle));
        assertEquals("0", text(d, R.id.tv_personal_count));

        d.findViewById(R.id.tv_appreciate).performClick();
        sheet(d, "").findViewById(R.id.tv_other_money).performClick();
        Intent i = nextStarted();
        assertEquals("张工", i.getStringExtra("name"));
        Activity m = open(i);
        EditText money = m.findViewById(R.id.edit_money);
        // Both "0.5" and an empty field get the same out-of-range toast and must create no order.
        for (String bad : new String[]{"0.5", ""}) {
            money.setText(bad);
            m.findViewById(R.id.btn_submit).performClick();
            assertEquals("超过范围!", toast());
        }
        settle();
        assertEquals(1, server.rows("orders").size());
        money.setText("20");
        m.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> server.rows("orders").size() == 2);
        settle();
        assertTrue(!m.isFinishing());
        // Both orders are recorded with status 0, one of 5 and one of 20, on post 6002.
        List<String> orders = server.rows("orders").stream().map(o -> o.get("money").getAsString() + "/" + o.get("relation_id").getAsString()
                + "/" + o.get("status").getAsString()).collect(Collectors.toList());
        assertEquals(List.of("5/6002/0", "20/6002/0"), orders);
    }
}
