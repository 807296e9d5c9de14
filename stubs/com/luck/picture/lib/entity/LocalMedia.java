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

    public String getPath() { return path; }
    public String getAndroidQToPath() { return path; }
    public String getCompressPath() { return path; }
    public String getCutPath() { return null; }
    public String getOriginalPath() { return path; }
    public boolean isOriginal() { return false; }
    public String getMimeType() { return mimeType; }
}
