package com.he.joint.helper;

import android.util.Log;
import android.view.View;

public class ViewHelper {

    /** Logs a lookup whose id is missing from the layout; callers null-check what they use. */
    public static void checkView(View view) {
        // Only logs; nothing is thrown, so the caller still gets the null.
        if (view == null) {
            Log.w("ViewHelper", "view not found in layout");
        }
    }
}
