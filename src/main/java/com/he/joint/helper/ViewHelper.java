package com.he.joint.helper;

import android.view.View;

public class ViewHelper {

    /** Fails at the lookup, not at first use, when an id is missing from the layout. */
    public static void checkView(View view) {
        if (view == null) {
            throw new NullPointerException("view not found in layout");
        }
    }
}
