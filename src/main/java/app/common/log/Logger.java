/*
 * Static helper that forwards a tag and a message to Android's debug-level log.
 */
package app.common.log;

import android.util.Log;

public final class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
