/*
 * Drives the product screens end to end against the local ApiServer. setUp starts the server and
 * signs in before each test, and tearDown stops it. The static helpers build on each other:
 * product goes from the main screen to the product list and on to the named product's page, and
 * company starts from that page to open one company. Both helpers search the view tree with text
 * for an exact string. Each test then follows, likes or rates by clicking, and reopens the screen
 * from its own intent to check that the server returns the change.
 */
package com.he.joint.product;

import static com.he.joint.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.product.EvaluateActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.session.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;

/** Pick a product, follow it, its companies, rate one. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Held so that tearDown can stop the server this test's setUp started.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Being signed in lets the follow, like and rate clicks reach the server; the signed-out
        // tests clear the user cache first, and those clicks open LoginActivity instead.
        signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first view under root whose text is text, or null. */
    public static View text(View root, String text) {
        // Searches depth-first with children in order, so it returns the first match in that
        // order; only exact equality counts, so "防火门" does not match "防火门获证厂家".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        // Also reached for a leaf that is not a TextView and for a group with no matching
        // descendant.
        return null;
    }

    /** Launcher -> 首页 img_choose_product -> ProductActivity -> the product named. */
    static Activity product(String name) throws Exception {
        Activity main = launchMain();
        // The home screen's product picker starts the product list, and open turns the intent from
        // nextStarted into a live activity.
        main.findViewById(R.id.img_choose_product).performClick();
        Activity list = open(nextStarted());
        ExpandableListView products = list.findViewById(R.id.pull_my_home);
        // The rows come from the server, so row() may still return -1; waiting first keeps
        // performItemClick from getting -1 as its position.
        waitFor(() -> row(products, name) >= 0);
        products.performItemClick(null, row(products, name), 0);
        Activity page = open(nextStarted());
        // The heading is the product name followed by 获证厂家, so waiting for it means the page has
        // loaded data for this product before the caller asserts.
        waitFor(() -> text(page.getWindow().getDecorView(), name + "获证厂家") != null);
        return page;
    }

    /** The list position of the product row showing the name (not the header's grid of top products), or -1. */
    static int row(ExpandableListView products, String name) {
        android.widget.ExpandableListAdapter a = products.getExpandableListAdapter();
        // A null adapter ends the loop at once and gives -1, so waitFor keeps polling until the
        // list is filled.
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View v = a.getChildView(g, c, false, null, products);
                // A child holding gl_product is the header grid, which may show the same name, so
                // only plain product rows can match.
                if (v.findViewById(R.id.gl_product) == null && text(v, name) != null) {
                    // The flat position counts the expanded group headers and children above the
                    // row, which is what performItemClick expects; for example, child 1 of an
                    // expanded group 0 is at flat position 2.
                    return products.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                }
            }
        }
        return -1;
    }

    @Test
    public void pickProduct() throws Exception {
        Activity page = product("防火门");
        assertEquals("防火门", page.getIntent().getStringExtra("product_name"));
        // The test expects three companies on this product's page, which keeps the no-companies
        // text GONE.
        assertEquals(3, ((ListView) page.findViewById(R.id.lv_company)).getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_no_changshang).getVisibility());
    }

    @Test
    public void moreCompanies() throws Exception {
        Activity page = product("防火门");
        page.findViewById(R.id.tv_more_cangjia).performClick();
        Activity more = open(nextStarted());
        ExpandableListView list = more.findViewById(R.id.elvCompany);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // The more-companies screen is expected to list four groups, and its title is built from
        // the product name.
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals("防火门获证厂家", ((TextView) more.findViewById(R.id.topNavBarTitle)).getText().toString());
    }

    @Test
    public void productWithoutCompaniesShowsNone() throws Exception {
        Activity page = product("挡烟垂壁");
        // This product has no companies, so the placeholder text is visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_changshang).getVisibility());
    }

    @Test
    public void followProduct() throws Exception {
        Activity page = product("防火门");
        TextView care = page.findViewById(R.id.tv_add_care);
        assertEquals("添加关注", care.getText().toString());
        care.performClick();
        // The label changes only after the server answers, hence the wait; reopening from the same
        // intent checks that the follow is read back from the server and not just shown locally.
        waitFor(() -> "已关注".equals(care.getText().toString()));
        Activity again = open(page.getIntent());
        waitFor(() -> text(again.getWindow().getDecorView(), "已关注") != null);
    }

    @Test
    public void followSignedOutOpensLogin() throws Exception {
        Activity page = product("防火门");
        // With the cached user cleared, the click starts LoginActivity instead of calling the
        // server.
        UserInfoCache.getInstance().clearUserInfo();
        page.findViewById(R.id.tv_add_care).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn();
        Activity again = open(page.getIntent());
        waitFor(() -> text(again.getWindow().getDecorView(), "防火门获证厂家") != null);
        // After signing in again, the reopened page still offers 添加关注, which shows the signed-out
        // click followed nothing.
        assertEquals("添加关注", ((TextView) again.findViewById(R.id.tv_add_care)).getText().toString());
    }

    /** The product page -> the company row named -> ProductCompanyActivity, loaded. */
    static Activity company(String name) throws Exception {
        Activity page = product("防火门");
        ListView companies = page.findViewById(R.id.lv_company);
        // Rows are built off-screen through the adapter, so the loop does not depend on which rows
        // are laid out; the row holding the name is clicked.
        for (int i = 0; i < companies.getAdapter().getCount(); i++) {
            View row = companies.getAdapter().getView(i, null, companies);
            if (text(row, name) != null) row.performClick();
        }
        Activity company = open(nextStarted());
        // 想用(0人) is the like counter at zero, and seeing it means the company details have loaded.
        waitFor(() -> text(company.getWindow().getDecorView(), "想用(0人)") != null);
        return company;
    }

    @Test
    public void likeCompany() throws Exception {
        Activity company = company("华盾消防科技有限公司");
        assertEquals("0755-1000002", ((TextView) company.findViewById(R.id.tv_info_phone)).getText().toString());
        assertEquals("华盾消防科技有限公司", ((TextView) company.findViewById(R.id.tv_company_name)).getText().toString());
        ((View) company.findViewById(R.id.tv_save).getParent()).performClick();
        // Checked with no wait, so the counter changes as soon as it is clicked; settle lets the
        // pending request finish before the reopened page reads the count back as 1.
        assertEquals("想用(1人)", ((TextView) company.findViewById(R.id.tv_save)).getText().toString());
        settle();
        Activity again = open(company.getIntent());
        waitFor(() -> text(again.getWindow().getDecorView(), "想用(1人)") != null);
    }

    @Test
    public void likeSignedOutOpensLogin() throws Exception {
        Activity company = company("华盾消防科技有限公司");
        UserInfoCache.getInstance().clearUserInfo();
        ((View) company.findViewById(R.id.tv_save).getParent()).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        settle();
        signIn();
        Activity again = open(company.getIntent());
        // The count is still zero after signing in again, so the signed-out click recorded no
        // like.
        waitFor(() -> text(again.getWindow().getDecorView(), "想用(0人)") != null);
    }

    @Test
    public void rateCompany() throws Exception {
        Activity company = company("安达消防门业有限公司");
        ((View) company.findViewById(R.id.tv_evaluate).getParent()).performClick();
        // Kept so that the company page can later get its result under the intent that started the
        // list.
        Intent toList = nextStarted();
        Activity list = open(toList);
        settle();
        list.findViewById(R.id.tv_add_evaluate).performClick();
        Intent toRate = nextStarted();
        // The list passes this company's id on to the rating screen.
        assertEquals("10011", toRate.getStringExtra("company_id"));
        Activity rate = open(toRate);
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(3.5f);
        ((EditText) rate.findViewById(R.id.et_content)).setText("质量好");
        rate.findViewById(R.id.tv_send_evaluate).performClick();
        waitFor(rate::isFinishing);
        // Sending finishes the rating screen with result code 200.
        assertEquals(200, shadowOf(rate).getResultCode());
        // Results are handed back by hand here: first to the list, which then shows the new
        // comment and sets its own result to 200.
        shadowOf(list).receiveResult(toRate, 200, null);
        waitFor(() -> text(list.getWindow().getDecorView(), "质量好") != null);
        assertEquals(200, shadowOf(list).getResultCode());
        // Then the result goes to the company page, whose evaluation counter becomes 评价(1人).
        shadowOf(company).receiveResult(toList, 200, null);
        waitFor(() -> text(company.getWindow().getDecorView(), "评价(1人)") != null);
        Activity again = open(company.getIntent());
        // The reopened page shows the stored score; the float from getRating is compared as the
        // string 3.5.
        waitFor(() -> "3.5".equals(String.valueOf(((RatingBar) again.findViewById(R.id.rating_bar)).getRating())));
    }

    @Test
    public void blankRatingIsRefused() throws Exception {
        // The rating screen is opened directly with only the company_id extra, skipping the
        // company pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("company_id", "10011");
        Activity rate = open(intent);
        ((EditText) rate.findViewById(R.id.et_content)).setText("  ");
        rate.findViewById(R.id.tv_send_evaluate).performClick();
        // Text made only of spaces counts as empty, so a toast is shown and the screen stays open.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());
    }
}
