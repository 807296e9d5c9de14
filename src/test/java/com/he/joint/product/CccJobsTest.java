/*
 * Tests the CCC screens reached from the product page "防火门", against a local ApiServer with a
 * signed-in user. cccHome opens the CCC home and waits for it to load, and plan continues from
 * there to the product's guide and its initial-certification screen. choose opens a selection
 * list, taps a row and hands that activity's result back to the host by hand, because Robolectric
 * does not deliver results between activities on its own. The tests cover company search and its
 * parameters, certificate tabs and the menu flow from a paused certificate, the plan's choices
 * carried into the next screen, and that leaving a selection without choosing keeps earlier rows.
 */
package com.he.joint.product;

import static com.he.joint.AppTestSupport.*;
import static com.he.joint.product.ProductJobsTest.product;
import static com.he.joint.product.ProductJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.he.joint.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** CCC certificates of a company and a product's certification plan. */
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

    /** The product page -> iv_ccc -> CccNew, loaded. */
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
        // A key containing '&' must reach the server as one searchkey value, not be split at the
        // ampersand.
        edit.setText("华盾&科技");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("华盾&科技", server.lastParams("companysearchlist").get("searchkey"));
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
        // The first pager page holds the valid certificates, two groups here.
        ExpandableListView valid = tabs.getChildAt(0).findViewById(R.id.expandListView);
        assertEquals(2, valid.getExpandableListAdapter().getGroupCount());
        View paused = text(root, "丙级木质防火门");
        while (paused.findViewById(R.id.tv_day) == null) paused = (View) paused.getParent();
        assertEquals("30天", ((android.widget.TextView) paused.findViewById(R.id.tv_day)).getText() + "" + ((android.widget.TextView) paused.findViewById(R.id.tv_day_month)).getText());
        valid.getChildAt(0).findViewById(R.id.iv_detail).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        text(menu.getWindow().getDecorView(), "证书暂停").performClick();
        Intent flow = nextStarted();
        // The pause flow is started with this certificate's id and its company's id as string
        // extras.
        assertEquals("2", flow.getStringExtra("certificate_id"));
        assertEquals("10012", flow.getStringExtra("company_id"));
        Activity identify = open(flow);
        settle();
        // That flow opens on page index 2 of its pager.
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

    /** CccNew -> product 防火门 -> CccLiuCheng -> iv_chushi -> CccChuShi, loaded. */
    static Activity plan() throws Exception {
        Activity ccc = cccHome();
        View product = text(ccc.getWindow().getDecorView(), "防火门");
        while (!(product.getParent() instanceof RecyclerView)) product = (View) product.getParent();
        product.performClick();
        Activity guide = open(nextStarted());
        assertEquals("防火门认证流程指南", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        guide.findViewById(R.id.iv_chushi).performClick();
        Activity plan = open(nextStarted());
        ExpandableListView groups = plan.findViewById(R.id.expandListView);
        waitFor(() -> groups.getExpandableListAdapter() != null);
        // Scrolls back to the first group so its rows are laid out for the text lookups that
        // follow.
        groups.setSelectedGroup(0);
        settle();
        return plan;
    }

    /** Taps the view, opens the SelectList it starts and taps the row named; hands the result back. */
    static void choose(Activity host, View button, String row) throws Exception {
        button.performClick();
        Intent intent = nextStarted();
        Activity select = open(intent);
        RecyclerView rows = select.findViewById(R.id.rv_meter_name);
        text(rows, row).performClick();
        // Passes the selection screen's result code and intent into the host's result handling.
        shadowOf(host).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
    }

    @Test
    public void certificationPlan() throws Exception {
        Activity plan = plan();
        View root = plan.getWindow().getDecorView();
        ExpandableListView groups = plan.findViewById(R.id.expandListView);
        assertEquals("防火门初始认证", ((TextView) plan.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
        assertNotNull(text(root, "华东审查机构"));
        choose(plan, root.findViewById(R.id.tv_quyu_name), "华南审查机构");
        groups.setSelectedGroup(0);
        waitFor(() -> text(root, "华南审查机构") != null);
        // Changing the district reloads the plan but keeps 4 groups.
        assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
        choose(plan, text(root, "钢质"), "木质");
        groups.setSelectedGroup(0);
        waitFor(() -> text(root, "木质") != null);
        plan.findViewById(R.id.tv_save).performClick();
        Intent next = nextStarted();
        // The saved choices travel as the select and district_id extras.
        assertEquals("12,21;11,21", next.getStringExtra("select"));
        assertEquals("10032", next.getStringExtra("district_id"));
        Activity identify = open(next);
        View pages = identify.getWindow().getDecorView();
        waitFor(() -> text(pages, "每单元送样2樘") != null);
        // The next screen's material list must show one entry for each materials row on the
        // server.
        assertEquals(server.rows("materials").size(), ((RecyclerView) pages.findViewById(R.id.rv_meters)).getAdapter().getItemCount());
        identify.findViewById(R.id.tv_liucheng).performClick();
        settle();
        assertNotNull(text(pages, "认证申请"));
    }

    @Test
    public void backFromSelectListKeepsRows() throws Exception {
        Activity plan = plan();
        View root = plan.getWindow().getDecorView();
        choose(plan, text(root, "钢质"), "木质");
        root.findViewById(R.id.tv_quyu_name).performClick();
        Intent intent = nextStarted();
        Activity select = open(intent);
        select.findViewById(R.id.ivBack).performClick();
        // Forwards whatever result the selection screen set on back; the earlier "木质" choice and
        // the original district must both survive.
        shadowOf(plan).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ((ExpandableListView) plan.findViewById(R.id.expandListView)).setSelectedGroup(0);
        settle();
        assertNotNull(text(root, "木质"));
        assertNotNull(text(root, "华东审查机构"));
    }
}
