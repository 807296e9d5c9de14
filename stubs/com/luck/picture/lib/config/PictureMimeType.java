// Stand-in for PictureSelector 2.x's config.PictureMimeType, under the member names its callers use.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    /** 1 image, 2 video, 3 audio. */
    public static int isPictureType(String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) {
            return 2;
        }
        return mimeType != null && mimeType.startsWith("audio") ? 3 : 1;
    }
}
