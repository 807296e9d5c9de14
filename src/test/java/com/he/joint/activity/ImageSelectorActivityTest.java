/*
 * Checks the round trip of ImageSelectorActivity.start: a bare caller activity starts it, the test
 * opens the started intent and taps the top-bar right button, and the selector must finish with
 * RESULT_OK and return the paths it was given under select_result.
 */
package com.he.joint.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.he.joint.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {

    @Test
    public void doneHandsBackTheSelectedPictures() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // One preselected path goes in; since nothing else is chosen, exactly that list must come
        // back.
        ImageSelectorActivity.start(caller, 0, true, 9, new ArrayList<>(List.of("/sdcard/a.jpg")));
        Intent started = shadowOf(caller).getNextStartedActivity();
        ImageSelectorActivity a = Robolectric.buildActivity(ImageSelectorActivity.class, started).setup().get();
        a.findViewById(R.id.topNavBarRightButton).performClick();
        ShadowActivity shadow = shadowOf(a);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(List.of("/sdcard/a.jpg"), shadow.getResultIntent().getStringArrayListExtra("select_result"));
    }
}
