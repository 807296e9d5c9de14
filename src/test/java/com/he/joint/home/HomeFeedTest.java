package com.he.joint.home;

import static com.he.joint.AppTestSupport.launchMain;
import static com.he.joint.AppTestSupport.settle;
import static com.he.joint.AppTestSupport.signIn;
import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.he.joint.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ApiServer;

/** Issue 6: the 首页 tab from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The feed list of the tab with this title. */
    static ExpandableListView feed(Activity a, String tab) {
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
}
