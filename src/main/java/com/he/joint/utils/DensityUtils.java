/*
 * Converts density-independent pixels to pixels using the screen density, which is read once and
 * cached in a static field.
 */
package com.he.joint.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityUtils {
    private static float density = -1;

    public static int dipToPx(Context context, float value) {
        float d = getDensity(context);
        // Adding 0.5 before truncating rounds: 10 dp at density 2.75 gives 27.5 + 0.5, truncated
        // to 28.
        return (int) (value * d + 0.5f);
    }

    public static float getDensity(Context context) {
        if (density <= 0) {
            DisplayMetrics dm = context.getApplicationContext()
                    .getResources().getDisplayMetrics();
            density = dm.density;
        }
        return density;
    }
}
