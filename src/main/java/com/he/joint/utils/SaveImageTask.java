/*
 * Background job that copies the file at imagePath to savePictureDir plus fileName, creating that
 * directory if needed. On success it posts SaveSuccessRunnable to the UI thread; in every case the
 * finally block then posts DismissDialogRunnable, so the dialog closes even after a failure, while
 * the callback fires only on success.
 */
package com.he.joint.utils;

import android.app.Activity;
import android.app.Dialog;

import com.he.joint.GApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveImageTask implements Runnable {

    final String imagePath;
    final String fileName;
    final Activity activity;
    final ImageSaver.ImageSaveCallback imageSaveCallback;
    final Dialog dialog;

    SaveImageTask(String imagePath, String fileName, Activity activity,
                  ImageSaver.ImageSaveCallback imageSaveCallback, Dialog dialog) {
        this.imagePath = imagePath;
        this.fileName = fileName;
        this.activity = activity;
        this.imageSaveCallback = imageSaveCallback;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            FileInputStream fis = new FileInputStream(new File(imagePath));
            File path = new File(GApp.savePictureDir);
            if (!path.exists()) {
                path.mkdirs();
            }
            // No separator is added between directory and name, and an existing file of that name
            // is overwritten.
            File saveFile = new File(GApp.savePictureDir + fileName);
            FileOutputStream fos = new FileOutputStream(saveFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fis.close();
            fos.close();
            // Posted before the dismiss runnable, so the UI thread runs the callback first.
            activity.runOnUiThread(new SaveSuccessRunnable(this, saveFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            activity.runOnUiThread(new DismissDialogRunnable(this));
        }
    }

}
