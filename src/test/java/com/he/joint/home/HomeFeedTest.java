package com.he.joint.home;

import static com.he.joint.AppTestSupport.launchMain;
import static com.he.joint.AppTestSupport.nextStarted;
import static com.he.joint.AppTestSupport.open;
import static com.he.joint.AppTestSupport.settle;
import static com.he.joint.AppTestSupport.signIn;
import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.session.UserInfoCache;
import com.he.joint.activity.home.DtDetailActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.fragment.MainFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import backend.ApiServer;

/** Issue 6: the 首页 tab from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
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

    /** The feed list of the tab with this title. */
    static ExpandableListView feed(Activity a, String tab) {
        waitFor(() -> ((TabLayout) a.findViewById(R.id.tab_layout_main)).getTabCount() > 0);
        settle();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment && tab.equals(f.getArguments().getString("name")) && f.getView() != null) {
                return f.getView().findViewById(R.id.pull_my_home);
            }
        }
        throw new AssertionError("no page " + tab);
    }

    /** Titles of the feed's rows as the adapter draws them. */
    static List<String> titles(ExpandableListView list) {
        List<String> l = new ArrayList<>();
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        for (int i = 0; i < ad.getGroupCount(); i++) {
            l.add(text(ad.getGroupView(i, false, null, list), R.id.tv_dt_content));
        }
        return l;
    }

    /** The row view showing the post with this title (laid out in the list). */
    static View row(ExpandableListView list, String title) {
        waitFor(() -> titles(list).contains(title));
        int i = titles(list).indexOf(title);
        list.setSelection(i);
        settle();
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void pick(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (name.equals(text(v, R.id.tvTitle))) {
                lv.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void browseByCategoryAndCity() throws Exception {
        signIn();
        Activity a = launchMain();
        waitFor(() -> titles(feed(a, "为您推荐")).size() == 6);
        assertEquals(List.of("仓库招商", "钢价资讯", "钢材招商"), titles(feed(a, "为您推荐")).subList(0, 3));
        ((TabLayout) a.findViewById(R.id.tab_layout_main)).getTabAt(1).select();
        waitFor(() -> titles(feed(a, "招商")).contains("仓库招商"));
        assertEquals(List.of("仓库招商", "钢材招商", "招商：建材门店合作"), titles(feed(a, "招商")));

        TextView location = a.findViewById(R.id.tv_location);
        location.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick(popup.getContentView().findViewById(R.id.lv_sheng), "北京市");
        pick(popup.getContentView().findViewById(R.id.lv_shi), "北京市");
        pick(popup.getContentView().findViewById(R.id.lv_qu), "朝阳区");
        assertEquals("朝阳区", location.getText().toString());
        assertFalse(popup.isShowing());
        waitFor(() -> titles(feed(a, "为您推荐")).equals(List.of("仓库招商", "钢价资讯")));
        waitFor(() -> titles(feed(a, "招商")).equals(List.of("仓库招商")));

        // a province without cities is itself the choice
        location.performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick(popup.getContentView().findViewById(R.id.lv_sheng), "香港特别行政区");
        assertEquals("香港特别行政区", location.getText().toString());
        waitFor(() -> titles(feed(a, "为您推荐")).isEmpty());
    }

    /** The resource an ImageView shows. */
    static int res(Activity a, int id) {
        return res(a.getWindow().getDecorView(), id);
    }

    static int res(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the detail of the feed row with this title by tapping it. */
    static Activity detail(Activity a, String title) throws Exception {
        row(feed(a, "为您推荐"), title).findViewById(R.id.ll_item_top).performClick();
        Intent i = nextStarted();
        assertEquals(DtDetailActivity.class.getName(), i.getComponent().getClassName());
        Activity d = open(i);
        waitFor(() -> text(d, R.id.tv_name).length() > 0);
        return d;
    }

    /** Texts of one view in the rows of a detail tab's list (the activity's field of that name). */
    static List<String> tab(Activity d, String recycler, int id) throws Exception {
        Field f = d.getClass().getDeclaredField(recycler);
        f.setAccessible(true);
        RecyclerView rv = (RecyclerView) f.get(d);
        RecyclerView.Adapter ad = rv.getAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            l.add(text(h.itemView, id));
        }
        return l;
    }

    /** Whether the app asked for the login screen since the last look. */
    static boolean loginAsked() {
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void followFromHeaderRowAndDetail() throws Exception {
        signIn();
        Activity a = launchMain();
        waitFor(() -> text(a, R.id.tv_name_home1).equals("张工"));
        View icon = a.findViewById(R.id.img_has_follow1);
        icon.performClick();
        waitFor(() -> "关注成功！".equals(toast()));
        assertEquals(R.drawable.has_follow_icon, res(a, R.id.img_has_follow1));
        icon.performClick();
        waitFor(() -> res(a, R.id.img_has_follow1) == R.drawable.not_follow_icon);

        TextView follow = row(feed(a, "为您推荐"), "仓库招商").findViewById(R.id.tv_follow);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        assertEquals(View.INVISIBLE, row(feed(a, "为您推荐"), "新房验收求经验").findViewById(R.id.tv_follow).getVisibility());

        Activity d = detail(a, "仓库招商");
        assertEquals("已关注", text(d, R.id.tv_follow));
        d.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(d, R.id.tv_follow).equals("+关注"));
    }

    @Test
    public void likeInFeedAndDetail() throws Exception {
        signIn();
        Activity a = launchMain();
        View rowA = row(feed(a, "为您推荐"), "钢材招商");
        assertEquals("2", text(rowA, R.id.tv_dt_zan_count));
        rowA.findViewById(R.id.img_dt_zan).performClick();
        waitFor(() -> text(rowA, R.id.tv_dt_zan_count).equals("3"));
        assertEquals(R.drawable.zan1_icon_choose, res(rowA, R.id.img_dt_zan_icon));
        assertTrue(text(rowA, R.id.tv_topic).contains("小明"));

        Activity d = detail(a, "钢价资讯");
        d.findViewById(R.id.rlZan).performClick();
        waitFor(() -> res(d, R.id.ivZan) == R.drawable.zan1_icon_choose);
        assertEquals("1", text(d, R.id.tv_zan_count));
        d.findViewById(R.id.ll_zan).performClick();
        waitFor(() -> tab0(d, "zanRecycler").contains("小明"));
        d.findViewById(R.id.rlZan).performClick();
        waitFor(() -> res(d, R.id.ivZan) == R.drawable.zan1_icon);
        assertEquals(View.GONE, d.findViewById(R.id.tv_zan_count).getVisibility());
    }

    @Test
    public void likeSignedOutAsksLogin() throws Exception {
        Activity a = launchMain();
        View rowA = row(feed(a, "为您推荐"), "钢材招商");
        rowA.findViewById(R.id.img_dt_zan).performClick();
        assertTrue(loginAsked());
        settle();
        assertEquals("2", text(rowA, R.id.tv_dt_zan_count));
    }

    @Test
    public void shareFromFeedAndDetail() throws Exception {
        signIn();
        Activity a = launchMain();
        View rowA = row(feed(a, "为您推荐"), "钢材招商");
        rowA.findViewById(R.id.img_dt_forward).performClick();
        OnekeyShare.shown.onCancel(null, 0);
        settle();
        assertEquals("1", text(rowA, R.id.tv_dt_forward_count));
        assertEquals(R.drawable.forward_icon, res(rowA, R.id.img_dt_forward));

        rowA.findViewById(R.id.img_dt_forward).performClick();
        OnekeyShare.shown.onComplete(null, 0, new HashMap<>());
        waitFor(() -> text(rowA, R.id.tv_dt_forward_count).equals("2"));
        assertEquals("分享成功", toast());
        assertEquals(R.drawable.forward_icon_choose, res(rowA, R.id.img_dt_forward));

        Activity d = detail(a, "钢价资讯");
        assertEquals("觉得内容不错,分享给朋友吧~", text(d, R.id.tv_no_content));
        d.findViewById(R.id.rlShare).performClick();
        OnekeyShare.shown.onComplete(null, 0, new HashMap<>());
        waitFor(() -> res(d, R.id.ivShare) == R.drawable.forward_icon_choose);
        d.findViewById(R.id.ll_comment).performClick();
        d.findViewById(R.id.ll_share).performClick();
        waitFor(() -> tab0(d, "shareRecycler").contains("小明"));
    }

    static List<String> tab0(Activity d, String recycler) {
        try {
            return tab(d, recycler, R.id.tv_dt_name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
