// Stands in for cn.veltelio.Session (deep-link SDK session statistics: nothing is recorded).
package cn.veltelio;

import android.content.Context;

public class Session {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
