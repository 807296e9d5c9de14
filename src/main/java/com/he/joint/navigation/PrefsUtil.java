package com.he.joint.navigation;

import android.content.Context;

import com.he.joint.utils.SharedPrefsStore;

/**
 * App-wide preferences: keeps serializable values (strings, keyword sets) under a key.
 */
public class PrefsUtil {
    private static final String NAME = "joint_prefs";
    private static Context context;
    private static SharedPrefsStore store;

    /**
     * Must run before any other method; store and context stay null until then.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        store = new SharedPrefsStore(context, NAME);
    }

    /** className names the stored type, e.g. String.class.getName() or "java.util.Set". */
    public static Object getObject(String key, String className) {
        Object value = store.getObject(key, Object.class);
        // A missing set comes back empty so callers can add to it; any other missing value comes
        // back null.
        return value == null && "java.util.Set".equals(className) ? new java.util.HashSet<String>() : value;
    }

    public static void putObject(String key, Object value) {
        store.putObject(key, value);
    }

    public static void remove(String key) {
        context.getSharedPreferences(NAME, 0).edit().remove(key).commit();
    }
}
