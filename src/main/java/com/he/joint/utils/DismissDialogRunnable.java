/*
 * Dismisses a save task's loading dialog; posted to the UI thread when the task ends.
 */
package com.he.joint.utils;

class DismissDialogRunnable implements Runnable {

    final SaveImageTask task;

    DismissDialogRunnable(SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
    }

}
