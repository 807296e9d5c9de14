/*
 * Opens ReportsecondlistActivity directly with a title and category id, and checks that the title
 * and the category tabs fetched from the local ApiServer appear among the screen's texts.
 */
package com.he.joint.report;

import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.texts;
import static com.he.joint.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;

import com.he.joint.activity.ReportsecondlistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ReportSecondListTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsItsTitleAndCategoryTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportsecondlistActivity.class)
                .putExtra("Top_Title", "检测报告").putExtra("Category_Id", "21");
        // setup() runs the activity through create, start and resume; the tab texts come from the
        // server, so the test waits until both strings are present.
        Activity a = Robolectric.buildActivity(ReportsecondlistActivity.class, intent).setup().get();
        waitFor(() -> texts(a).contains("检测报告") && texts(a).contains("施工资料"));
    }
}
