// Stand-in for PictureSelector 2.x's PictureSelectionModel, under the member names its callers use.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** Selection options; the selection screens are not part of the stand-in (forResult asks the system's picker). */
public final class PictureSelectionModel {
    final Activity activity;
    final int mimeType;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    /**
     * Every option setter returns the model unchanged, so the options are dropped, unlike the
     * library.
     */
    public PictureSelectionModel m(ImageEngine engine) { return this; }
    public PictureSelectionModel z(int style) { return this; }
    public PictureSelectionModel a(boolean on) { return this; }
    public PictureSelectionModel b(int value) { return this; }
    public PictureSelectionModel c(int value) { return this; }
    public PictureSelectionModel e(int width, int height) { return this; }
    public PictureSelectionModel f(boolean on) { return this; }
    public PictureSelectionModel g(int value) { return this; }
    public PictureSelectionModel h(boolean on) { return this; }
    public PictureSelectionModel i(boolean on) { return this; }
    public PictureSelectionModel j(boolean on) { return this; }
    public PictureSelectionModel k(boolean on) { return this; }
    public PictureSelectionModel l(boolean on) { return this; }
    public PictureSelectionModel n(int value) { return this; }
    public PictureSelectionModel o(int value) { return this; }
    public PictureSelectionModel p(int value) { return this; }
    public PictureSelectionModel q(int value) { return this; }
    public PictureSelectionModel s(boolean on) { return this; }
    public PictureSelectionModel t(boolean on) { return this; }
    public PictureSelectionModel u(boolean on) { return this; }
    public PictureSelectionModel v(List<LocalMedia> selected) { return this; }
    public PictureSelectionModel w(int value) { return this; }
    public PictureSelectionModel x(int value) { return this; }
    public PictureSelectionModel y(boolean on) { return this; }

    /** openExternalPreview(position, media): no preview screen here. */
    public void r(int position, List<LocalMedia> media) {
    }

    /** forResult(requestCode): the system's picker stands in for the selection screen; its answer carries PictureSelector.EXTRA_RESULT_SELECTION. */
    public void d(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), requestCode);
    }
}
