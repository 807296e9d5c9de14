// Stand-in for okhttputils' OkHttpUtils (com.lzy.okhttputils): only the application context is asked for.
package com.lzy.okhttputils;

import android.content.Context;

public final class OkHttpUtils {
    /** The running application (the library keeps the one given to its init). */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
