package com.he.joint;

import com.he.joint.session.UserInfoCache;

/** The app as each test starts it: a new process, so no user is kept in memory from the test before. */
public class TestGApp extends GApp {
    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field f = UserInfoCache.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
