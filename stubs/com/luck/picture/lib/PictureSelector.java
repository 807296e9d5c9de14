// Stand-in for PictureSelector 2.x's PictureSelector (com.luck.picture.lib): entry point, result reader.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Intent extra holding the picked media (an ArrayList of LocalMedia). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The media a selection returned in its result intent; empty when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return list == null ? new ArrayList<LocalMedia>() : (List<LocalMedia>) list;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * No camera opens here; forResult still asks the system's picker.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The model for a preview. */
    public PictureSelectionModel themeStyle(int style) {
        return new PictureSelectionModel(activity, 0);
    }

    /** The video player is not part of the stand-in. */
    public void externalPictureVideo(String path) {
    }

    /** The audio player is not part of the stand-in. */
    public void externalPictureAudio(String path) {
    }
}
