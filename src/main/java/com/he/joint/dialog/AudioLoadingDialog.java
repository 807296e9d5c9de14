/*
 * Shows a full-width loading dialog whose image background plays a frame animation; startAnimation
 * and stopAnimation pair the animation with show and dismiss. The layout's img_audio background
 * must be an AnimationDrawable, because it is cast without a check.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import com.he.joint.R;

public class AudioLoadingDialog extends BaseDialog {

    private static int width = -1;
    private static int height = -2;
    private ImageView imageView;
    private AnimationDrawable animationDrawable;

    public AudioLoadingDialog(Context context) {
        super(context, width, height, R.layout.dialog_audio, R.style.Loading_View, Gravity.CENTER);
        setCancelable(true);
        imageView = (ImageView) findViewById(R.id.img_audio);
        Log.d("startRecord", "AudioDialog");
    }

    public void startAnimation() {
        // The isShowing guard stops repeated calls from restarting the frames or showing the
        // dialog twice. The drawable is fetched once and then reused.
        if (!isShowing()) {
            if(animationDrawable == null) {
                animationDrawable = (AnimationDrawable) imageView.getBackground();
            }
            animationDrawable.start();
            show();
        }
    }

    public void stopAnimation() {
        // Does nothing before the first startAnimation, while the drawable is still null.
        if (isShowing() && animationDrawable != null) {
            animationDrawable.stop();
            dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageView != null) {
            ((AnimationDrawable) imageView.getBackground()).stop();
        }
    }
}
