/*
 * Exercises test reports, the work board, office lists with their map, and the site checklist
 * flow, each opened from an intent that intent() builds, against the local ApiServer with a user
 * signed in. Helpers hand each test a ready screen: found runs a test-report search and collects
 * the titles, offices waits for the office list, rows and filter read a work tab, and newChecklist
 * walks to the naming dialog. Steps between screens read the started intent with nextStarted and
 * open it, and results are passed back by hand with receiveResult.
 */
package com.he.joint.report;

import static com.he.joint.AppTestSupport.*;
import static com.he.joint.product.ProductJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import com.he.joint.R;
import com.he.joint.activity.ReportListActivity;
import com.he.joint.activity.ShiDiActivity;
import com.he.joint.activity.TestReportActivity;
import com.he.joint.activity.my.MeterielReadActivity;
import com.he.joint.activity.WorkActivity;
import com.he.joint.activity.product.CccCailiaoDetailActivity;
import com.he.joint.activity.old.NewProjectActivity;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.he.joint.activity.home.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Test reports, work and offices, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class ReportWorkJobsTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void validReportsOnly() throws Exception {
        // Both reports are listed at first; choosing 有效 in the status popup keeps only the
        // steel-door report.
        Activity list = open(intent(ReportListActivity.class).putExtra("Top_Title", "标准规范").putExtra("Category_Id", "21"));
        View root = list.getWindow().getDecorView();
        waitFor(() -> text(root, "木质防火门检验报告") != null);
        list.findViewById(R.id.llZszt).performClick();
        // The popup is outside the activity's view tree, so it is taken from the application
        // shadow's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.listview);
        for (int i = 0; i < choices.getCount(); i++) {
            View row = choices.getAdapter().getView(i, null, choices);
            // Rows are built through the adapter, and the one reading 有效 is clicked with i as both
            // position and id.
            if (text(row, "有效") != null) choices.performItemClick(row, i, i);
        }
        // The filter reloads from the server, so the test waits for the removed title to disappear
        // before checking the one that stays.
        waitFor(() -> text(root, "木质防火门检验报告") == null);
        assertNotNull(text(root, "钢质防火门检验报告"));
    }

    @Test
    public void searchTestReports() throws Exception {
        Activity search = open(intent(TestReportActivity.class));
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Searching with both fields empty only shows a toast and starts no results screen.
        assertNull(nextStarted());
        List<String> both = found(search, "防火门", "");
        assertTrue(both.containsAll(List.of("钢质防火门检验报告", "木质防火门检验报告")));
        // Filling the company field narrows the results to the wooden-door report, and 水泥 matches
        // neither report.
        List<String> one = found(search, "防火门", "永固");
        assertTrue(one.contains("木质防火门检验报告"));
        assertFalse(one.contains("钢质防火门检验报告"));
        List<String> none = found(search, "水泥", "");
        assertFalse(none.contains("钢质防火门检验报告") || none.contains("木质防火门检验报告"));
    }

    /** The report titles a test-report search lists with the two fields typed. */
    static List<String> found(Activity search, String title, String company) throws Exception {
        ((EditText) search.findViewById(R.id.etProductName)).setText(title);
        ((EditText) search.findViewById(R.id.etCompanyName)).setText(company);
        search.findViewById(R.id.tvSearch).performClick();
        Intent next = nextStarted();
        // The search hands Search_Type 3 to the results screen.
        assertEquals("3", next.getStringExtra("Search_Type"));
        Activity results = open(next);
        // settle is used instead of waitFor because an empty result is a valid outcome with
        // nothing to wait for.
        settle();
        ExpandableListView list = results.findViewById(R.id.expandListView);
        List<String> titles = new ArrayList<>();
        // A null adapter leaves the title list empty.
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            titles.add(((TextView) list.getExpandableListAdapter().getGroupView(i, false, null, list).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    /** NewProject(tag_id 371) after the first city's offices have loaded. */
    static Activity offices() throws Exception {
        Activity offices = open(intent(NewProjectActivity.class).putExtra("tag_id", 371).putExtra("title", "检测机构"));
        // Returns only after this office's name appears, so the list has loaded.
        waitFor(() -> text(offices.getWindow().getDecorView(), "深圳市消防产品检测站") != null);
        return offices;
    }

    @Test
    public void officeOnMap() throws Exception {
        Activity offices = offices();
        // Starts at the name's text view; the loop below climbs parents until one holds the tv_map
        // button, which is the whole row.
        View row = text(offices.getWindow().getDecorView(), "深圳市消防产品检测站");
        while (row.findViewById(R.id.tv_map) == null) row = (View) row.getParent();
        row.findViewById(R.id.tv_map).performClick();
        Intent map = nextStarted();
        assertEquals("22.54", map.getStringExtra("lon"));
        assertEquals("113.95", map.getStringExtra("lat"));
        // The map screen gets the coordinates as strings and is expected to place its first marker
        // at LatLng(22.54, 113.95).
        Activity shown = open(map);
        MapView view = shown.findViewById(R.id.map_view);
        Marker marker = view.getMap().getMapScreenMarkers().get(0);
        assertEquals(new LatLng(22.54, 113.95), marker.getPosition());
    }

    @Test
    public void cityWithoutOffices() throws Exception {
        Activity offices = offices();
        ((Spinner) offices.findViewById(R.id.spanner2)).setSelection(1);
        // Choosing the second city loads no offices: the screen says so with a toast, and the
        // first city's office is gone.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(text(offices.getWindow().getDecorView(), "深圳市消防产品检测站"));
    }

    /** Work types of the rows a work tab's list holds, in order. */
    static String rows(View tab) {
        ExpandableListView list = tab.findViewById(R.id.pull_my_zixun);
        StringBuilder b = new StringBuilder();
        // Group views are built through the adapter and joined with single spaces, so rows 电工 and
        // 焊工 give "电工 焊工"; with no adapter the result is "".
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            View row = list.getExpandableListAdapter().getGroupView(i, false, null, list);
            b.append(((TextView) row.findViewById(R.id.tv_work)).getText()).append(' ');
        }
        return b.toString().trim();
    }

    /** The tab's 工种 filter (its rows hold views of the same id). */
    static View filter(View tab) {
        ViewGroup g = (ViewGroup) tab;
        // Only direct children are scanned, because findViewById would also find the tv_type
        // inside the rows; the result is null when no child matches.
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i).getId() == R.id.tv_type) return g.getChildAt(i);
        return null;
    }

    @Test
    public void work() throws Exception {
        Activity work = open(intent(WorkActivity.class).putExtra("type", 2));
        View root = work.getWindow().getDecorView();
        ViewPager tabs = work.findViewById(R.id.vp_work);
        // Pager child 0 is the jobs tab and child 1 is the people tab, so both must already be
        // laid out.
        View jobs = tabs.getChildAt(0), people = tabs.getChildAt(1);
        waitFor(() -> rows(jobs).equals("电工 焊工"));
        View type = filter(jobs);
        type.performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_type);
        // Picking the first type in the popup narrows the jobs to 焊工 and shows 电焊工 on the filter.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        waitFor(() -> rows(jobs).equals("焊工"));
        assertEquals("电焊工", ((TextView) type).getText().toString());

        work.findViewById(R.id.iv_work_search).performClick();
        Intent toSearch = nextStarted();
        Activity search = open(toSearch);
        EditText key = search.findViewById(R.id.et_content);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search key is refused with a toast.
        assertEquals("输入内容不能空", ShadowToast.getTextOfLatestToast());
        key.setText("焊工");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen's result code and intent are handed back by hand, after which both
        // tabs show only 焊工.
        shadowOf(work).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor(() -> rows(people).equals("焊工"));
        assertEquals("焊工", rows(jobs));
        ExpandableListView list = jobs.findViewById(R.id.pull_my_zixun);
        // Row 0 is the only job left and opens its detail screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = open(nextStarted());
        waitFor(() -> text(detail.getWindow().getDecorView(), "防火门焊接") != null);
        // On this first detail, next is hidden; last moves to 门禁布线, where last is hidden and next
        // leads back.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_next).getVisibility());
        detail.findViewById(R.id.tv_last).performClick();
        waitFor(() -> text(detail.getWindow().getDecorView(), "门禁布线") != null);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_last).getVisibility());
        detail.findViewById(R.id.tv_next).performClick();
        waitFor(() -> text(detail.getWindow().getDecorView(), "防火门焊接") != null);
        detail.findViewById(R.id.tv_shenming).performClick();
        Intent notice = nextStarted();
        assertEquals(CccCailiaoDetailActivity.class.getName(), notice.getComponent().getClassName());
        // The disclaimer link opens CccCailiaoDetailActivity with the title 免责声明.
        assertEquals("免责声明", notice.getStringExtra("title"));
    }

    /** ShiDi -> tv_new_meters -> Meteriel (tag 371) with two rows checked -> 保存 -> the name dialog. */
    static Dialog newChecklist() throws Exception {
        Activity shidi = open(intent(ShiDiActivity.class));
        shidi.findViewById(R.id.tv_new_meters).performClick();
        Intent toList = nextStarted();
        // This button sends tag_id as an int, while the grid item in checklist() sends it as a
        // String.
        assertEquals(371, toList.getIntExtra("tag_id", 0));
        Activity list = open(toList);
        ListView rows = list.findViewById(R.id.lv_metres);
        rows.getChildAt(0).findViewById(R.id.iv_gouxuan).performClick();
        // Rows 0 and 2 are checked; getChildAt needs them already laid out.
        rows.getChildAt(2).findViewById(R.id.iv_gouxuan).performClick();
        list.findViewById(R.id.tv_save).performClick();
        // 保存 opens the dialog that names the checklist, taken as the latest dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void checklist() throws Exception {
        Activity shidi = open(intent(ShiDiActivity.class));
        RecyclerView grid = shidi.findViewById(R.id.rv_shidi);
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.ll_shidi).performClick();
        Activity more = open(nextStarted());
        assertEquals("371", more.getIntent().getStringExtra("tag_id"));
        assertEquals("实地验收", ((TextView) more.findViewById(R.id.topNavBarTitle)).getText().toString());
        waitFor(() -> text(more.getWindow().getDecorView(), "防火门现场验收要点") != null);

        Dialog name = newChecklist();
        ((EditText) name.findViewById(R.id.et_content)).setText("A栋");
        // With the name filled in, saving succeeds, and the saved list shows the name with the
        // prefix 【报审】.
        name.findViewById(R.id.bt_positive).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity read = open(intent(MeterielReadActivity.class));
        ListView saved = read.findViewById(R.id.lv_finishing);
        waitFor(() -> text(saved, "【报审】A栋") != null);
        View row = saved.getChildAt(0);
        row.findViewById(R.id.btnDelete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity again = open(intent(MeterielReadActivity.class));
        settle();
        // The reopened list has zero rows, which shows the server removed the deleted checklist.
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_finishing)).getAdapter().getCount());
    }

    @Test
    public void checklistNeedsName() throws Exception {
        Dialog name = newChecklist();
        name.findViewById(R.id.bt_positive).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // An empty name gives a toast, and the dialog stays open.
        assertTrue(name.isShowing());
    }
}
