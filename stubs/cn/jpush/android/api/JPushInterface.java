// Stands in for cn.jpush.android.api.JPushInterface (JPush: no push service here, nothing is sent).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
    }
}
