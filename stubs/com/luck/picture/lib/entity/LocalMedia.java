// Stand-in for PictureSelector 2.x's entity.LocalMedia, under the member names its callers use.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked file. Nothing is cropped, compressed or copied here, so every path is the file's own. */
public class LocalMedia implements Serializable {
    private final String path;
    private final String mimeType;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    /** getPath() */
    public String l() { return path; }
    /** getAndroidQToPath() */
    public String a() { return path; }
    /** getCompressPath() */
    public String c() { return path; }
    /** getCutPath() */
    public String d() { return null; }
    /** getOriginalPath() */
    public String k() { return path; }
    /** isOriginal() */
    public boolean q() { return false; }
    /** getMimeType() */
    public String i() { return mimeType; }
}
