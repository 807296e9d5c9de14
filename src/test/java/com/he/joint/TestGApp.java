package com.he.joint;

import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.RapidCallGuard;

/**
 * The app as each test starts it: a new process, so no user and no last tap time is kept in memory
 * from the test before.
 */
public class TestGApp extends GApp {
    @Override
    public void onCreate() {
        // These static fields are reset before super.onCreate() so the app's own start sees none
        // of the previous test's user or tap times.
        reset(UserInfoCache.class, "instance", null);
        reset(RapidCallGuard.class, "lastCallTime", 0L);
        reset(DoubleTapGuard.class, "lastCallTime", 0L);
        AppTestSupport.opened.clear();
        super.onCreate();
        // This runs after super.onCreate(), so the start's own work is drained too. Toasts and
        // started screens are then dropped so assertions see only this test's.
        drainAnswersOfTheTestBefore();
    }

    /** Answers of the test before that were still on their way land now, before this test looks. */
    private void drainAnswersOfTheTestBefore() {
        AppTestSupport.settle(0);
        org.robolectric.shadows.ShadowToast.reset();
        org.robolectric.Shadows.shadowOf(this).clearNextStartedActivities();
    }

    private static void reset(Class<?> c, String field, Object value) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails the start loudly instead of leaving old state
            // behind.
            throw new IllegalStateException(e);
        }
    }
}
