package com.he.joint.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Preview of a share picture with save and share rows. Cancel (row or back key) goes to the
 * listener's cancel, which closes the dialog.
 */
public class ShareDialog extends ActionDialog {

    public interface ShareDialogListener {
        void onSaveClick();

        void onShareClick();

        void cancel();
    }

    public ShareDialogListener listener;
    private final ImageView preview;

    public ShareDialog(Context context) {
        super(context);
        init();
        preview = new ImageView(context);
        preview.setAdjustViewBounds(true);
        // Index 0 puts the preview above the hidden title row.
        root.addView(preview, 0);
        // listener must be set before a tap; these lambdas call it without a null check.
        addItem("保存到相册", DialogItemStyle.Blue, number -> listener.onSaveClick());
        addItem("分享", DialogItemStyle.Blue, number -> listener.onShareClick());
        // Fires for the cancel row and the back key, not for item taps, which dismiss.
        setOnCancelListener(d -> listener.cancel());
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        preview.setImageBitmap(bitmap);
    }
}
