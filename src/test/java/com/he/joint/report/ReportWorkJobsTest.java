package com.he.joint.report;

import static com.he.joint.AppTestSupport.*;
import static com.he.joint.product.ProductJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.he.joint.R;
import com.he.joint.activity.ReportListActivity;
import com.he.joint.activity.TestReportActivity;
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
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Issue 10, jobs 8-10: test reports, work and offices, each started by its intent. */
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
        Activity list = open(intent(ReportListActivity.class).putExtra("Top_Title", "标准规范").putExtra("Category_Id", "21"));
        View root = list.getWindow().getDecorView();
        waitFor(() -> text(root, "木质防火门检验报告") != null);
        list.findViewById(R.id.llZszt).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.listview);
        for (int i = 0; i < choices.getCount(); i++) {
            View row = choices.getAdapter().getView(i, null, choices);
            if (text(row, "有效") != null) choices.performItemClick(row, i, i);
        }
        waitFor(() -> text(root, "木质防火门检验报告") == null);
        assertNotNull(text(root, "钢质防火门检验报告"));
    }

    @Test
    public void searchTestReports() throws Exception {
        Activity search = open(intent(TestReportActivity.class));
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        ((EditText) search.findViewById(R.id.etProductName)).setText("门");
        search.findViewById(R.id.tvSearch).performClick();
        Intent next = nextStarted();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("Search_Type"));
        assertEquals("门 ", next.getStringExtra("Search_Key"));
    }

    /** NewProject(tag_id 371) after the first city's offices have loaded. */
    static Activity offices() throws Exception {
        Activity offices = open(intent(NewProjectActivity.class).putExtra("tag_id", 371).putExtra("title", "检测机构"));
        waitFor(() -> text(offices.getWindow().getDecorView(), "深圳市消防产品检测站") != null);
        return offices;
    }

    @Test
    public void officeOnMap() throws Exception {
        Activity offices = offices();
        View row = text(offices.getWindow().getDecorView(), "深圳市消防产品检测站");
        while (row.findViewById(R.id.tv_map) == null) row = (View) row.getParent();
        row.findViewById(R.id.tv_map).performClick();
        Intent map = nextStarted();
        assertEquals("22.54", map.getStringExtra("lon"));
        assertEquals("113.95", map.getStringExtra("lat"));
        Activity shown = open(map);
        MapView view = shown.findViewById(R.id.map_view);
        Marker marker = view.getMap().getMapScreenMarkers().get(0);
        assertEquals(new LatLng(22.54, 113.95), marker.getPosition());
    }

    @Test
    public void cityWithoutOffices() throws Exception {
        Activity offices = offices();
        ((Spinner) offices.findViewById(R.id.spanner2)).setSelection(1);
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(text(offices.getWindow().getDecorView(), "深圳市消防产品检测站"));
    }
}
