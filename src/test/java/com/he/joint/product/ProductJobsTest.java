package com.he.joint.product;

import static com.he.joint.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.session.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.ApiServer;

/** Issue 10, jobs 1-4: pick a product, follow it, its companies, rate one. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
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

    /** The first view under root whose text is text, or null. */
    static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Launcher -> 首页 img_choose_product -> ProductActivity -> the product named. */
    static Activity product(String name) throws Exception {
        Activity main = launchMain();
        main.findViewById(R.id.img_choose_product).performClick();
        Activity list = open(nextStarted());
        ExpandableListView products = list.findViewById(R.id.pull_my_home);
        waitFor(() -> text(products, name) != null);
        View row = text(products, name);
        while (row.getParent() != products) row = (View) row.getParent();
        products.performItemClick(row, products.getPositionForView(row), 0);
        Activity page = open(nextStarted());
        waitFor(() -> text(page.getWindow().getDecorView(), name + "获证厂家") != null);
        return page;
    }

    @Test
    public void pickProduct() throws Exception {
        Activity page = product("防火门");
        assertEquals("防火门", page.getIntent().getStringExtra("product_name"));
        assertEquals(3, ((ListView) page.findViewById(R.id.lv_company)).getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_no_changshang).getVisibility());
    }

    @Test
    public void productWithoutCompaniesShowsNone() throws Exception {
        Activity page = product("挡烟垂壁");
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_changshang).getVisibility());
    }

    @Test
    public void followProduct() throws Exception {
        Activity page = product("防火门");
        TextView care = page.findViewById(R.id.tv_add_care);
        assertEquals("添加关注", care.getText().toString());
        care.performClick();
        waitFor(() -> "已关注".equals(care.getText().toString()));
        Activity again = open(page.getIntent());
        waitFor(() -> text(again.getWindow().getDecorView(), "已关注") != null);
    }

    @Test
    public void followSignedOutOpensLogin() throws Exception {
        Activity page = product("防火门");
        UserInfoCache.getInstance().clearUserInfo();
        page.findViewById(R.id.tv_add_care).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn();
        Activity again = open(page.getIntent());
        waitFor(() -> text(again.getWindow().getDecorView(), "防火门获证厂家") != null);
        assertEquals("添加关注", ((TextView) again.findViewById(R.id.tv_add_care)).getText().toString());
    }
}
