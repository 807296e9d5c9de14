/*
 * Wraps Android's verbose log call behind one static helper.
 */
package com.he.joint.utils.web;

import android.util.Log;

public class LogHelper {

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
