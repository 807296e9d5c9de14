package com.he.joint.product;

import static com.he.joint.AppTestSupport.*;
import static com.he.joint.product.ProductJobsTest.product;
import static com.he.joint.product.ProductJobsTest.text;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.he.joint.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Issue 10, jobs 5-6: CCC certificates of a company and a product's certification plan. */
@RunWith(RobolectricTestRunner.class)
public class CccJobsTest {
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

    /** Job 1's product page -> iv_ccc -> CccNew, loaded. */
    static Activity cccHome() throws Exception {
        Activity page = product("防火门");
        page.findViewById(R.id.iv_ccc).performClick();
        Activity ccc = open(nextStarted());
        waitFor(() -> text(ccc.getWindow().getDecorView(), "认证流程") != null);
        return ccc;
    }

    /** Clicks the row of an expandable list that shows text. */
    static void tapRow(ExpandableListView list, String text) {
        View row = text(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    @Test
    public void certificates() throws Exception {
        Activity ccc = cccHome();
        ccc.findViewById(R.id.tv_search).performClick();
        Activity search = open(nextStarted());
        EditText edit = search.findViewById(R.id.ccc_edit_name);
        edit.setText("消防");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ExpandableListView companies = search.findViewById(R.id.expandListView);
        waitFor(() -> companies.getExpandableListAdapter() != null && text(companies, "华盾消防科技有限公司") != null);
        assertEquals(2, companies.getExpandableListAdapter().getGroupCount());
        tapRow(companies, "华盾消防科技有限公司");
        Activity certs = open(nextStarted());
        View root = certs.getWindow().getDecorView();
        waitFor(() -> text(root, "乙级钢质防火门") != null && text(root, "丙级木质防火门") != null);
        ViewPager tabs = certs.findViewById(R.id.vp_zhengshu);
        ExpandableListView valid = tabs.getChildAt(0).findViewById(R.id.expandListView);
        assertEquals(2, valid.getExpandableListAdapter().getGroupCount());
        View paused = text(root, "丙级木质防火门");
        while (paused.findViewById(R.id.tv_day) == null) paused = (View) paused.getParent();
        assertEquals("30天", ((android.widget.TextView) paused.findViewById(R.id.tv_day)).getText() + "" + ((android.widget.TextView) paused.findViewById(R.id.tv_day_month)).getText());
        valid.getChildAt(0).findViewById(R.id.iv_detail).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        text(menu.getWindow().getDecorView(), "证书暂停").performClick();
        Intent flow = nextStarted();
        assertEquals("2", flow.getStringExtra("certificate_id"));
        assertEquals("10012", flow.getStringExtra("company_id"));
        Activity identify = open(flow);
        settle();
        assertEquals(2, ((ViewPager) identify.findViewById(R.id.vp_ccc)).getCurrentItem());
    }

    @Test
    public void emptySearchIsRefused() throws Exception {
        Activity ccc = cccHome();
        ccc.findViewById(R.id.tv_search).performClick();
        Activity search = open(nextStarted());
        ((EditText) search.findViewById(R.id.ccc_edit_name)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不能空", ShadowToast.getTextOfLatestToast());
    }
}
