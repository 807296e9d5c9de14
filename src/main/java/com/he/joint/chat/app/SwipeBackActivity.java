/*
 * Activity base that adds swipe-to-go-back through a SwipeBackHelper, created in onCreate and
 * notified again in onPostCreate. View lookups that miss in the activity's own hierarchy are
 * retried in the helper.
 */
package com.he.joint.chat.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 支持右滑返回的Activity
 */
public class SwipeBackActivity extends Activity  {
    private SwipeBackHelper swipeBackHelper;

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Before onCreate the helper is null, so a miss returns null directly instead of asking
        // the helper.
        if (v == null && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Relies on onCreate having run, since the helper is only created there.
        swipeBackHelper.onPostCreate();
    }
}
