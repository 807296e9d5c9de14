/*
 * Turns images chosen in the picker into files ready to send, with one background task per image.
 * handlePickedImages reads the original-image flag and the item list from the picker's result
 * Intent, then starts an ImageCopyTask for each item. Each task either copies the source file into
 * the image write path under a hashed name or writes a scaled copy. It then registers the result
 * with the media scanner and hands the file and flag back on the main thread through
 * ImageResultCallback. Items that end with a null file produce no callback.
 */
package com.he.joint.chat;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.he.joint.R;
import com.he.joint.chat.picker.PickerResultHelper;
import com.he.joint.chat.pickerimage.ImageItem;
import com.he.joint.chat.utils.FileExtensionUtils;
import com.he.joint.chat.utils.ImageCacheUtils;
import com.he.joint.chat.utils.ImageFileUtils;
import com.he.joint.chat.utils.MediaType;
import com.he.joint.chat.utils.PathBuilder;
import com.he.joint.chat.utils.UrlHashUtils;

import java.io.File;
import java.util.List;

public class ImagePickerHelper {
    /**
     * Called on the main thread once per image that was produced; isOriginImage repeats the flag
     * the task was built with.
     */
    public interface ImageResultCallback {
        void onImageReady(File file, boolean isOriginImage);
    }

    /**
     * Does the copy or scaling for a single ImageItem off the main thread. A new instance is
     * needed per image, since an AsyncTask can execute only once.
     */
    public static class ImageCopyTask extends AsyncTask<Void, Void, File> {

        private Context context;
        private boolean original;
        private ImageItem item;
        private ImageResultCallback callback;

        public ImageCopyTask(Context context, boolean isOriginalImage, ImageItem item, ImageResultCallback callback) {
            this.context = context;
            this.original = isOriginalImage;
            this.item = item;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected File doInBackground(Void... params) {
            String filePath = item.getFilePath();
            // A missing or empty path yields null, which onPostExecute treats as a failure and
            // reports to no one.
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            if (original) {
                // Name for the original copy is the hash of the source path plus its extension;
                // for example, a .jpg source gives the hash followed by ".jpg", placed under the
                // image write path.
                String newName = UrlHashUtils.hash(filePath) + "." + FileExtensionUtils.getExtension(filePath);
                String dest = PathBuilder.getWritePath(newName, MediaType.TYPE_IMAGE);
                ImageCacheUtils.copyFile(filePath, dest);
                File dir = new File(dest);
                // Scanning makes the copied file visible to media queries before it is handed
                // back.
                ImageFileUtils.scanFile(context, dir);
                return new File(dest);
            } else {
                // Scaled path: createScaledImage returning null is the only case here that shows
                // an error.
                File newFile = ImageFileUtils.createScaledImage(new File(filePath), FileExtensionUtils.getExtension(filePath));
                if (newFile == null) {
                    // doInBackground runs on a worker thread, so the Toast is posted to the main
                    // looper instead of being shown directly.
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                        }
                    });
                    return null;
                }
                ImageFileUtils.scanFile(context, newFile);
                return newFile;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // Runs on the main thread. A null file, from an empty path or failed scaling, ends the
            // task without calling back.
            if (file == null) {
                return;
            } else {
                if (callback != null) {
                    callback.onImageReady(file, original);
                }
            }
        }
    }

    /**
     * Expects the Intent returned by the picker. Each item is processed independently, so
     * callbacks arrive separately, one per produced file, and an empty list starts nothing.
     */
    public static void handlePickedImages(Context context, Intent data, ImageResultCallback callback) {
        // An absent extra means false, so images are scaled unless the picker asked for originals.
        boolean isOriginal = data.getBooleanExtra("is_original", false);
        List<ImageItem> imagePathList = PickerResultHelper.getImageItems(data);
        // A null list shows the same error toast as a failed scale and starts no tasks.
        if (imagePathList == null) {
            Toast.makeText(context, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        for (final ImageItem item : imagePathList) {
            // The wrapper checks the caller's callback for null on each delivery, so a null
            // callback is accepted and the images are still processed.
            new ImageCopyTask(context, isOriginal, item, new ImageResultCallback() {
                @Override
                public void onImageReady(File file, boolean isOriginalImage) {
                    if (callback != null) {
                        callback.onImageReady(file, isOriginalImage);
                    }
                }
            }).execute();
        }
    }
}
