package com.he.joint.utils.pictureselect;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Shared settings for the picture selector: the engine that loads its thumbnails and previews.
 */
public class PictureSelectConfig {

    /** Loads pictures with Glide. */
    public static ImageEngine createEngine() {
        // A new engine on each call; it keeps no state, so any number of them can be handed out.
        return new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // Glide runs the load off the main thread and puts the result into the view when
                // it arrives.
                Glide.with(context).load(url).into(imageView);
            }
        };
    }
}
