/*
 * Robolectric tests that drive the library tab and the material, tool and news screens against a
 * local ApiServer, checking the rows the adapters bind and the intents the app queues. Each test
 * gets a fresh server from setUp, and tearDown stops it. Loads are asynchronous, so tests wait
 * with waitFor on adapter counts or shown texts rather than fixed delays. Screens start only when
 * a test takes a queued intent from nextStarted and passes it to open. The find, texts and shown
 * helpers walk view trees and flatten row texts into "|"-joined strings that assertions search
 * with contains or indexOf.
 */
package com.he.joint.wenku;

import static com.he.joint.AppTestSupport.launchMain;
import static com.he.joint.AppTestSupport.nextStarted;
import static com.he.joint.AppTestSupport.open;
import static com.he.joint.AppTestSupport.settle;
import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import android.support.design.widget.TabLayout;

import com.he.joint.activity.InformationTopicActivity;
import com.he.joint.activity.ToolboxDetailsActivity;
import com.he.joint.activity.ToolboxListActivity;
import com.he.joint.activity.ZiXunActivity;
import com.he.joint.activity.old.NewsFlashListAcitivity;
import com.he.joint.activity.old.NewsListActivity;
import com.he.joint.activity.home.GettoollistActivity;
import com.he.joint.activity.home.SearchActivity;
import com.he.joint.activity.product.MaterialListActivity;
import com.he.joint.activity.product.MaterialSecondListActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.view.WenKuPageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Library tab: browse, search, categories, tools; the news and tool screens started by intent. */
@RunWith(RobolectricTestRunner.class)
public class WenKuTest {
    /**
     * Replaced before every test, so request records read through lastParams cover only the
     * current test; baseUrl supplies the host expected in image URLs.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first view of a type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first pre-order: the root is tested before its children, and the first match found
        // in child order wins.
        if (type.isInstance(root)) return type.cast(root);
        // The instanceof check in the condition guards the cast, so a leaf view runs no iterations
        // and the method falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    static String text(View row, int id) {
        // Throws NullPointerException when the row has no view with that id, and
        // ClassCastException when it is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger dragged up over the view (a pull up at the list's end loads more). */
    public static void pullUp(View v) {
        // Both events share the same down time t; the up event is stamped 50 ms later so they read
        // as one gesture.
        long t = SystemClock.uptimeMillis();
        // Down at y=400 and up at y=100 is a 300-pixel upward drag with no MOVE events between
        // them; callers pass the list's parent, not the list.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** Opens the library tab and waits for its first page. */
    static ExpandableListView libraryTab() throws Exception {
        Activity main = launchMain();
        // Clicking this bar item switches the main screen to the library page before its list is
        // looked up.
        main.findViewById(R.id.llBarProductContainer).performClick();
        ExpandableListView list = find(main.getWindow().getDecorView(), WenKuPageView.class).findViewById(R.id.expandListView);
        // Three groups means the first page has bound: tests treat group 0 as the header with
        // search and category controls, group 1 as materials and group 2 as tools. The loop after
        // this drains intents queued during launch, so later nextStarted calls see only intents
        // from the test's own clicks.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        while (nextStarted() != null) ;
        return list;
    }

    @Test
    public void browseMaterialsAndTools() throws Exception {
        ExpandableListView list = libraryTab();
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // Group 1 has three material children; child index 2 is the last of them.
        assertEquals(3, a.getChildrenCount(1));
        View row = a.getChildView(1, 2, false, null, list);
        assertEquals("消防设计规范", text(row, R.id.tvTitle));
        assertEquals("建筑防火设计要求", text(row, R.id.tvContent));
        assertEquals("0.4K", text(row, R.id.tvSize));
        assertEquals("  |  2024-06-01", text(row, R.id.tvTimeFormat));
        assertEquals(10, a.getChildrenCount(2));
        // Scrolling to the last position and letting layout settle puts the list at its end, which
        // a pull up needs before it loads more.
        list.setSelection(list.getCount() - 1);
        com.he.joint.AppTestSupport.settle();

        pullUp((View) list.getParent());
        // Growing from 10 to 12 shows the second page is appended to the tool group rather than
        // replacing it.
        waitFor(() -> a.getChildrenCount(2) == 12);
    }

    @Test
    public void fourthTileWithThreeCategoriesStartsNothing() throws Exception {
        ExpandableListView list = libraryTab();
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.llManagement).performClick();
        // A null here means the click queued no intent at all.
        assertNull(nextStarted());
    }

    /** The screen the app asked to start, checked to be of the given class, opened. */
    static Activity opened(Class<?> screen) throws Exception {
        Intent i = nextStarted();
        // The comparison uses the explicit component's class name; a null intent, meaning nothing
        // was started, fails here with NullPointerException.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return open(i);
    }

    /** Opens search from the library tab's search bar and searches for the text. */
    static Activity search(String text) throws Exception {
        ExpandableListView list = libraryTab();
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.rlSearch).performClick();
        Activity s = opened(SearchActivity.class);
        EditText box = s.findViewById(R.id.etSearch);
        box.setText(text);
        // Simulates the keyboard's search key, the path that triggers the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return s;
    }

    @Test
    public void searchFindsMaterialsAndOpensThePdf() throws Exception {
        Activity s = search("消防");
        ExpandableListView list = s.findViewById(R.id.expandListView);
        // The adapter stays null until results arrive, so it is checked before the count; group 1
        // holds the first result row.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        View first = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        assertEquals("消防设计规范", text(first, R.id.tv_wenku_title));
        first.performClick();
        Intent i = nextStarted();
        assertEquals(PdfWebViewActivity.class.getName(), i.getComponent().getClassName());
        // The PDF screen gets the material's id and the "pdf" type as string extras.
        assertEquals("8001", i.getStringExtra("id"));
        assertEquals("pdf", i.getStringExtra("type"));
    }

    @Test
    public void emptySearchOnlyToasts() throws Exception {
        // A single space is treated as empty input: the app toasts and sends no search.
        Activity s = search(" ");
        assertEquals("输入内容不能空", ShadowToast.getTextOfLatestToast());
        // Settling first lets any pending work run, so a null adapter afterwards shows no result
        // list was ever set.
        settle();
        assertNull(((ExpandableListView) s.findViewById(R.id.expandListView)).getExpandableListAdapter());
    }

    static String tabTitle(ViewGroup tabs, int i) {
        // Tab i's label is read from its tvName child.
        return ((TextView) tabs.getChildAt(i).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void categoryTabsFilterMaterials() throws Exception {
        ExpandableListView list = libraryTab();
        View header = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        header.findViewById(R.id.llStandard).performClick();
        Activity a = opened(MaterialSecondListActivity.class);
        ExpandableListView materials = a.findViewById(R.id.expandListView);
        ExpandableListAdapter m = materials.getExpandableListAdapter();
        ViewGroup tabs = a.findViewById(R.id.llTopTag);
        // The first tab is selected on arrival and lists two materials; clicking tab 1 below
        // refilters the same adapter down to one.
        waitFor(() -> m.getGroupCount() == 2);
        assertEquals("国家标准", tabTitle(tabs, 0));
        assertEquals("行业标准", tabTitle(tabs, 1));
        assertEquals("消防器材手册", text(m.getGroupView(0, false, null, materials), R.id.tvTitle));
        tabs.getChildAt(1).performClick();
        waitFor(() -> m.getGroupCount() == 1);
        assertEquals("消防器材手册", text(m.getGroupView(0, false, null, materials), R.id.tvTitle));

        // The library header built earlier still dispatches clicks after another screen opened, so
        // the law category can be reached from it.
        header.findViewById(R.id.llLaw).performClick();
        Activity law = opened(MaterialListActivity.class);
        ExpandableListView laws = law.findViewById(R.id.expandListView);
        waitFor(() -> laws.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("建筑节能导则", text(laws.getExpandableListAdapter().getGroupView(0, false, null, laws), R.id.tv_wenku_title));
    }

    @Test
    public void selectedCategoryTabSendsNothing() throws Exception {
        ExpandableListView list = libraryTab();
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.llStandard).performClick();
        Activity a = opened(MaterialSecondListActivity.class);
        ExpandableListView materials = a.findViewById(R.id.expandListView);
        waitFor(() -> materials.getExpandableListAdapter().getGroupCount() == 2);
        ((ViewGroup) a.findViewById(R.id.llTopTag)).getChildAt(0).performClick();
        // Child 0 is the tab already selected; after settling the count still being 2 shows no
        // reload changed the list.
        settle();
        assertEquals(2, materials.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void toolsByNavAndToolDetails() throws Exception {
        ExpandableListView list = libraryTab();
        // The "more" link in the tools group opens the full tool list.
        list.getExpandableListAdapter().getGroupView(2, true, null, list).findViewById(R.id.tvMore).performClick();
        Activity a = opened(GettoollistActivity.class);
        ExpandableListView tools = a.findViewById(R.id.expandListView);
        ExpandableListAdapter t = tools.getExpandableListAdapter();
        ViewGroup tags = a.findViewById(R.id.llTopTag);
        // Tools and tags arrive separately, so both must be present before tags are clicked.
        waitFor(() -> t.getGroupCount() == 6 && tags.getChildCount() == 2);
        assertEquals("消防", tabTitle(tags, 0));
        assertEquals("电气", tabTitle(tags, 1));
        // The image URL is stored as the ImageView's tag and is built from the server's base URL.
        assertEquals("{base}/files/t1.png".replace("{base}", server.baseUrl()), t.getGroupView(0, false, null, tools).findViewById(R.id.ivImage).getTag());
        assertEquals("消防工具1|工具说明1", text(t.getGroupView(0, false, null, tools), R.id.tvTitle) + "|" + text(t.getGroupView(0, false, null, tools), R.id.tvContent));
        t.getGroupView(0, false, null, tools).performClick();
        // The detail intent is taken now but opened only after switching tags, so its toolbox_id
        // of 8201 must have been fixed at click time.
        Intent detail = nextStarted();
        tags.getChildAt(1).performClick();
        // The first row's image ending in t7.png marks the second tag's list as bound; the count
        // of 6 below shows it replaced the old rows.
        waitFor(() -> t.getGroupView(0, false, null, tools).findViewById(R.id.ivImage).getTag().toString().endsWith("t7.png"));
        assertEquals(6, t.getGroupCount());

        assertEquals("8201", detail.getStringExtra("toolbox_id"));
        Activity d = open(detail);
        ListView rows = d.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 5);
        assertEquals("消防工具1", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("工具说明1", text(rows.getAdapter().getView(0, null, rows), R.id.tvDes));
    }

    @Test
    public void currentToolTagReloadsFirstPage() throws Exception {
        // Opened directly by intent, without going through the library tab.
        Activity a = screen(GettoollistActivity.class);
        ExpandableListView tools = a.findViewById(R.id.expandListView);
        ViewGroup tags = a.findViewById(R.id.llTopTag);
        waitFor(() -> tools.getExpandableListAdapter().getGroupCount() == 6 && tags.getChildCount() == 2);
        tags.getChildAt(0).performClick();
        settle();
        // Clicking the current tag leaves six rows, not twelve: the first page is loaded again
        // instead of appended.
        assertEquals(6, tools.getExpandableListAdapter().getGroupCount());
    }

    static Activity screen(Class<? extends Activity> c) throws Exception {
        // Builds an explicit intent from the application context and opens that screen.
        return open(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** The texts of a view and its children, each followed by "|". */
    static String texts(View v) {
        // A TextView's own text comes before its children's, and an empty text still adds "|"; so
        // "消防工具1||工具说明1|" means an empty TextView sits between title and description.
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The texts of every group and child row the list's adapter binds. */
    static String shown(ExpandableListView l) {
        ExpandableListAdapter a = l.getExpandableListAdapter();
        StringBuilder b = new StringBuilder();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Groups are bound as expanded and every child is visited in adapter order, whatever
            // the list shows on screen.
            b.append(texts(a.getGroupView(g, true, null, l)));
            for (int c = 0; c < a.getChildrenCount(g); c++) b.append(texts(a.getChildView(g, c, false, null, l)));
        }
        return b.toString();
    }

    @Test
    public void topicScreenListsMaterialsAndTools() throws Exception {
        ExpandableListView list = screen(InformationTopicActivity.class).findViewById(R.id.expandListView);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        waitFor(() -> a.getGroupCount() == 3);
        assertEquals(3, a.getChildrenCount(1));
        assertEquals(10, a.getChildrenCount(2));
        assertTrue(shown(list).contains("消防工具1||工具说明1|"));
    }

    @Test
    public void toolboxListLoadsMore() throws Exception {
        ListView list = screen(ToolboxListActivity.class).findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Index 9 is the last of the first ten rows, placing the list at its end before the pull.
        list.setSelection(9);
        settle();
        pullUp((View) list.getParent());
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void newsTabsShowTheirRows() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ZiXunActivity.class);
        // The int extra "type" picks the initial tab; with 4 the first tab's rows are expected
        // before any tab is touched.
        Activity a = open(i.putExtra("type", 4));
        ExpandableListView list = a.findViewById(R.id.pull_my_zixun);
        waitFor(() -> shown(list).contains("行业动态新闻"));
        assertTrue(!shown(list).contains("政策解读新闻"));
        TabLayout tabs = a.findViewById(R.id.tab_bar);
        assertEquals("政策解读", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Selecting tab 1 must replace the rows completely, not add to them.
        waitFor(() -> shown(list).contains("政策解读新闻") && !shown(list).contains("行业动态新闻"));
    }

    @Test
    public void newsFlashGroupsByDate() throws Exception {
        ExpandableListView list = screen(NewsFlashListAcitivity.class).findViewById(R.id.expandListView);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 1);
        String s = shown(list);
        // The earlier date's header must come before the item and the item before the later date's
        // header, so items group under their date with the newest date first; s is the failure
        // message.
        assertTrue(s, s.indexOf("2024-06-13") < s.indexOf("招标信息一则") && s.indexOf("招标信息一则") < s.indexOf("2024-06-12"));
    }

    @Test
    public void workNewsTabs() throws Exception {
        Activity a = screen(NewsListActivity.class);
        ExpandableListView list = a.findViewById(R.id.expandListView);
        waitFor(() -> shown(list).contains("招聘信息一则"));
        // Switching to this tab must swap the list's rows for the other news type.
        a.findViewById(R.id.ll_zaobiao).performClick();
        waitFor(() -> shown(list).contains("招标信息一则") && !shown(list).contains("招聘信息一则"));
    }

    @Test
    public void currentWorkTabReloadsNothing() throws Exception {
        Activity a = screen(NewsListActivity.class);
        ExpandableListView list = a.findViewById(R.id.expandListView);
        waitFor(() -> shown(list).contains("招聘信息一则"));
        settle();
        // The recorded parameters object is captured after settling so any late request from the
        // first load is already counted.
        Object sent = server.lastParams("typeNewsList");
        a.findViewById(R.id.ll_zhaopin).performClick();
        settle();
        // assertSame compares identity, so any new typeNewsList request after clicking the current
        // tab would record a different object and fail.
        assertSame(sent, server.lastParams("typeNewsList"));
        assertTrue(shown(list).contains("招聘信息一则"));
    }
}
