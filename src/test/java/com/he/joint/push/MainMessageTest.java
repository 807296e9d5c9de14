/*
 * Checks that the notice list in MainMessageActivity pages against the local ApiServer. setUp
 * opens the screen and waits for a first page of ten rows. pull scrolls to an edge and sends a
 * touch pair to the refresh layout: upward loads the next page and downward reloads the first. row
 * reads one field from a group view built through the adapter, so it also works for rows off
 * screen.
 */
package com.he.joint.push;

import static com.he.joint.AppTestSupport.nextStarted;
import static com.he.joint.AppTestSupport.open;
import static com.he.joint.AppTestSupport.settle;
import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.MainMessageActivity;
import com.he.joint.activity.NoticeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ApiServer;

/** The notice list of MainMessageActivity, paged by pulling. */
@RunWith(RobolectricTestRunner.class)
public class MainMessageTest {
    private ApiServer server;
    private Activity screen;
    private ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        screen = open(new Intent(RuntimeEnvironment.getApplication(), MainMessageActivity.class));
        list = screen.findViewById(R.id.expandListView);
        waitFor(() -> list.getCount() == 10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Scrolls the list to its end (dy < 0) or top, then drags a finger over it by dy pixels. */
    private void pull(float dy) {
        // A negative dy is an upward drag, which loads more only from the last row, so the last
        // row is selected; a positive dy pulls down from the top row.
        int edge = dy < 0 ? list.getCount() - 1 : 0;
        list.setSelection(edge);
        // The selection takes effect on layout, so the drag waits until the edge row is really
        // visible.
        waitFor(() -> (dy < 0 ? list.getLastVisiblePosition() : list.getFirstVisiblePosition()) == edge);
        View layout = screen.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // Only DOWN and UP are sent, 100 ms apart; pull(-300), for example, moves from y 200 to y
        // -100.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    private String row(int position, int id) {
        View row = list.getExpandableListAdapter().getGroupView(position, false, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesArePagedAndOpen() {
        assertEquals("通知12", row(0, R.id.tvNotice));
        assertEquals("2024-05-11", row(0, R.id.tvNoticeDate));
        pull(-300);
        waitFor(() -> list.getCount() > 10);
        // Position 10 is the first row of the second page.
        assertEquals("停水通知", row(10, R.id.tvNotice));
        list.getExpandableListAdapter().getGroupView(10, false, null, list).performClick();
        Intent started = nextStarted();
        assertEquals(NoticeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("停水通知", started.getStringExtra("Top_Title"));
        // Tapping a notice starts NoticeDetailActivity with the title as Top_Title and the notice
        // id as NEWS_ID.
        assertEquals("11002", started.getStringExtra("NEWS_ID"));
    }

    @Test
    public void pullingDownReloadsTheFirstPage() {
        pull(-300);
        waitFor(() -> list.getCount() > 10);
        pull(300);
        // A pull-down replaces the list instead of adding to it, so the count falls back to 10.
        waitFor(() -> list.getCount() == 10);
        assertEquals("通知12", row(0, R.id.tvNotice));
        settle();
        // After settle, the count still being 10 shows that no late second page was added again.
        assertEquals(10, list.getCount());
    }
}
