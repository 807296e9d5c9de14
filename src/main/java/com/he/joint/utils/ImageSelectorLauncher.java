/*
 * Opens the image picker screen, forwarding the request code, the multi-select mode, the count
 * limit and the already chosen paths to ImageSelectorActivity.start.
 */
package com.he.joint.utils;

import android.app.Activity;

import com.he.joint.activity.ImageSelectorActivity;

import java.util.ArrayList;

public class ImageSelectorLauncher {

    public static void launchImageSelector(Activity context, int requestCode, boolean multiSelect, int count, ArrayList<String> extraResult) {
        ImageSelectorActivity.start(context, requestCode, multiSelect,count,extraResult);
    }
}
