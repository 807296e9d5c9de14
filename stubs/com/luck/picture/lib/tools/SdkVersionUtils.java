// Stand-in for PictureSelector 2.x's tools.SdkVersionUtils, under the member name its callers use.
package com.luck.picture.lib.tools;

import android.os.Build;

public final class SdkVersionUtils {
    /** Android 10 or later. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
