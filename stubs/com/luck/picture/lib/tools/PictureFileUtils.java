// Stand-in for PictureSelector 2.x's tools.PictureFileUtils, under the member name its callers use.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class PictureFileUtils {
    /** The stand-in writes no cache files, so there is none to delete. */
    public static void deleteAllCacheDirFile(Context context) {
    }
}
