/*
 * Runs on the UI thread after a successful copy and passes a file Uri of the saved image to the
 * task's callback.
 */
package com.he.joint.utils;

import android.net.Uri;

import java.io.File;

class SaveSuccessRunnable implements Runnable {

    final File saveFile;
    final SaveImageTask task;

    SaveSuccessRunnable(SaveImageTask task, File file) {
        this.task = task;
        this.saveFile = file;
    }

    @Override
    public void run() {
        Uri contentUri = Uri.fromFile(saveFile);
        task.imageSaveCallback.onSaved(contentUri);
    }

}
