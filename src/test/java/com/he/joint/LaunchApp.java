/*
 * Starts the local ApiServer, opens the main screen through AppTestSupport, lets pending work
 * settle, then prints the visible view tree and saves the drawn screen as a PNG. Native graphics
 * mode and the fixed 360x640dp xhdpi qualifier make the drawing real pixels at a fixed size. main
 * runs the class through JUnitCore so it works as a plain program, and exits 0 or 1 by the result.
 */
package com.he.joint;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.ApiServer;

/** The start: backend stand-in, launcher, 1 s splash, then prints the main screen and saves it as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    public static void main(String[] args) {
        // JUnitCore honours @RunWith, so Robolectric sets up the Android environment even when
        // started from main.
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ApiServer server = AppTestSupport.startServer();
        try {
            Activity a = AppTestSupport.launchMain();
            AppTestSupport.settle();
            View root = a.getWindow().getDecorView();
            System.out.println("screen: " + a.getClass().getName());
            dump(root, "");
            // The bitmap takes the decor view's laid-out size, and createBitmap throws when either
            // side is zero.
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            // The app.screenshot system property picks the path and defaults to target/app.png,
            // made absolute so the printed path is unambiguous.
            File out = new File(System.getProperty("app.screenshot", "target/app.png")).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + out);
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first, one line per view, two more spaces per level, for example TextView #tvTitle
     * "text" [720x96].
     */
    static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
        String txt = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + txt + " [" + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Ids with no resource entry make getResourceEntryName throw, so the raw id is printed in hex
     * instead.
     */
    static String idName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return Integer.toHexString(v.getId()); }
    }
}
