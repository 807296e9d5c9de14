// Stand-in for PictureSelector 2.x's config.PictureMimeType, under the member names its callers use.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** ofAll() */
    public static int m() {
        return 0;
    }

    /** ofImage() */
    public static int o() {
        return 1;
    }

    /** isPictureType(mimeType): 1 image, 2 video, 3 audio. */
    public static int h(String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) {
            return 2;
        }
        return mimeType != null && mimeType.startsWith("audio") ? 3 : 1;
    }
}
