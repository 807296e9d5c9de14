/*
 * Holds and releases the record button with synthetic touches on RecoderAcitivity. DOWN followed
 * by UP must add one clip to the list, while DOWN followed by CANCEL must add none, leaving the
 * count at 1.
 */
package com.he.joint.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.he.joint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecoderActivityTest {

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the touch is at (1,1) inside the button with
        // no meta keys.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    @Test
    public void holdingTheButtonRecordsAClip() {
        RecoderAcitivity a = Robolectric.buildActivity(RecoderAcitivity.class).setup().get();
        View button = a.findViewById(R.id.id_recorder_button);
        ListView list = a.findViewById(R.id.id_listview);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(1, list.getAdapter().getCount());
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_CANCEL);
        assertEquals(1, list.getAdapter().getCount());
    }
}
