/*
 * Starts copying an image file into the app's picture-saving directory in the background.
 * saveImage checks external storage first; when it is mounted it shows a loading dialog and hands
 * the work to a SaveImageTask on a new thread, which later reports the saved file's Uri through
 * ImageSaveCallback on the UI thread. Otherwise it only shows a toast, and the callback is never
 * invoked.
 */
package com.he.joint.utils;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.he.joint.GApp;
import com.he.joint.R;
import com.he.joint.chat.utils.DialogCreator;

public class ImageSaver {

    private static ImageSaver instance = new ImageSaver();

    public static ImageSaver getInstance() {
        return instance;
    }

    public static String getPngPath(final String fileName) {
        // No separator is inserted: name "a" becomes pictureDir followed directly by "a.png".
        return GApp.pictureDir + fileName + ".png";
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public void saveImage(final String fileName, final String imagePath, final Activity activity, final ImageSaveCallback imageSaveCallback) {
        if (isSdCardMounted()) {
            Dialog dialog = DialogCreator.createLoadingDialog(activity, activity
                    .getString(R.string.jmui_loading));
            dialog.show();
            Thread addImageToGalleryThread = new Thread(new SaveImageTask(imagePath, fileName, activity, imageSaveCallback, dialog));
            addImageToGalleryThread.start();
        } else {
            Toast.makeText(activity, activity.getString(R.string.jmui_sdcard_not_exist_toast), Toast.LENGTH_SHORT).show();
        }
    }

    public interface ImageSaveCallback {
        void onSaved(Uri uri);
    }
}
