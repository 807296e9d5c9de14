/*
 * Holds one chat on/off flag and a cached avatar path and username in a single static
 * SharedPreferences store. init must run first: until then every setter does nothing and isOpen
 * returns false.
 */
package com.he.joint.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ChatPreferences {

    /**
     * Set only by init and shared by all callers; each init call replaces it.
     */
    static SharedPreferences prefs;

    public static boolean isOpen() {
        if (prefs != null) {
            return prefs.getBoolean("isopen", false);
        }

        return false;
    }

    public static void init(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void setCachedAvatarPath(String path) {
        if (prefs != null) {
            // apply makes the value visible to reads at once but writes it to disk in the
            // background.
            prefs.edit().putString("jchat_cached_avatar_path", path).apply();
        }
    }

    public static void setCachedUsername(String username) {
        if (prefs != null) {
            prefs.edit().putString("jchat_cached_username", username)
                    .apply();
        }
    }

    public static void setOpen(boolean b) {
        if (prefs != null) {
            prefs.edit().putBoolean("isopen", b)
                    .apply();
        }
    }
}
