/*
 * Robolectric test of the swipe gesture on SlideListView. It builds a list with a single-row
 * SlideItemAdapter, sets slide mode RIGHT, measures and lays it out at 400 by 800, and then feeds
 * touch events that drag leftward from x 390 to x 100. It checks that the row's first child goes
 * from INVISIBLE to VISIBLE and that the row's offset ends at -400.
 */
package com.he.joint.slidelistview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.he.joint.slidelistview.wrap.SlideItemWrapLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideListViewTest {

    @Test
    public void swipeLeftOpensRightMenu() {
        Context context = RuntimeEnvironment.getApplication();
        SlideListView list = new SlideListView(context);
        new FrameLayout(context).addView(list);
        list.setAdapter(new SlideItemAdapter(context) {
            public int getLeftLayoutId(int type) { return android.R.layout.simple_list_item_1; }
            public int getRightLayoutId(int type) { return 0; }
            public int getContentLayoutId(int type) { return android.R.layout.simple_list_item_1; }
            public int getCount() { return 1; }
            public Object getItem(int position) { return null; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is handed back as it is. A new row comes from createItemView with
                // view type 0, and the layout-id methods above ignore that type.
                return convertView != null ? convertView : createItemView(0);
            }
        });
        list.setSlideMode(SlideListView.SlideMode.RIGHT);
        // Exact specs fix the list, and so the row, at 400 pixels wide. That width is the size of
        // the -400 offset asserted at the end.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        // Rows exist as children only after layout. Child 0 is the wrapper built for adapter
        // position 0.
        SlideItemWrapLayout row = (SlideItemWrapLayout) list.getChildAt(0);
        View menu = row.getChildAt(0);
        // Before any touch, the row's first child is hidden.
        assertEquals(View.INVISIBLE, menu.getVisibility());

        // The drag starts 10 pixels from the right edge. It makes a short 20-pixel move first,
        // then moves to x 100, 290 pixels from the start, and lifts there.
        touch(list, MotionEvent.ACTION_DOWN, 390);
        touch(list, MotionEvent.ACTION_MOVE, 370);
        touch(list, MotionEvent.ACTION_MOVE, 100);
        touch(list, MotionEvent.ACTION_UP, 100);

        assertEquals(-400f, row.getOffset(), 0f);
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    private static void touch(View view, int action, float x) {
        // The down and event times are both 0, y is fixed at 10 and the meta state is 0, so only
        // the action and x change between the events.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }
}
