// Stands in for cn.jpush.android.api.JPushInterface (JPush: no push service here, nothing is sent).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    static String alias;
    static Set<String> tags;

    /** Keeps alias and tags and answers 0 (success). */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        // Answers at once here; JPush calls back asynchronously.
        if (callback != null) callback.gotResult(0, alias, tags);
    }
}
