package com.he.joint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.he.joint.activity.login.StartActivity;
import com.he.joint.bean.response.LoginBean;
import com.he.joint.session.UserInfoCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.ApiServer;

/** What the job tests share: the backend stand-in, a signed-in user, the launcher and waiting for answers. */
public final class AppTestSupport {
    /**
     * Holds every screen open() starts, until closeScreens stops them.
     */
    static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private AppTestSupport() {
    }

    /** Starts the backend stand-in and points the app at it. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty("api.base", server.start());
        return server;
    }

    /** Signs in as the seed account 13800000001 (uid 1). */
    public static LoginBean signIn() {
        LoginBean bean = new LoginBean();
        bean.uid = 1;
        bean.user_token = "token-demo-1";
        bean.nickname = "小明";
        bean.mobile = "13800000001";
        // Saved in the cache the app reads for the signed-in user.
        UserInfoCache.getInstance().saveUserInfo(bean);
        return bean;
    }

    /** Runs the main looper until the condition holds (answers of the stand-in arrive there), at most 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // The latest toast goes into the message as a hint of what the app last reported.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // Answers are delivered on the main looper, so it must run for the condition to
            // change. The sleep gives worker threads time.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while so that pending answers are handled. */
    public static void settle() {
        settle(30);
    }

    /** Runs the main looper for at least so many rounds of 10 ms, and on while a request is on its way (up to 5 s). */
    static void settle(int rounds) {
        long end = System.currentTimeMillis() + 5000;
        // && binds tighter than ||: at least rounds passes always run, and more follow only while
        // a request is in flight and under 5 s. settle(30) lasts about 300 ms when nothing is
        // pending.
        for (int i = 0; i < rounds || requestsInFlight() && System.currentTimeMillis() < end; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last run handles what the final request delivered.
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen an intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; an implicit one has no class to build.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the screen through create, start and resume, as on a real launch.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Whether a request of the app is still on its way (the HTTP library runs each on a worker thread). */
    static boolean requestsInFlight() {
        // A request counts as in flight while any thread has the library's request class on its
        // stack.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.loopj.android.http.AsyncHttpRequest")) return true;
            }
        }
        return false;
    }

    /** Stops the screens the test opened, so that no timer of theirs (the chats poll) asks in a later test. */
    public static void closeScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // A screen that finished itself is already stopped.
            }
        }
        // Cleared so the next test starts with none.
        opened.clear();
    }

    /** Opens the launcher, lets the 1 s splash hand over and returns the main screen. */
    public static Activity launchMain() throws ClassNotFoundException {
        Robolectric.buildActivity(StartActivity.class).setup();
        // Moves the looper clock 1 s ahead so the splash's delayed start runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // nextStarted must not be null here, or open has no intent to read.
        return open(nextStarted());
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view leaves out its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Buttons and edit fields extend TextView, so their texts are listed too.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Depth first, with a parent's text before its children's.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The texts shown by a screen. */
    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
