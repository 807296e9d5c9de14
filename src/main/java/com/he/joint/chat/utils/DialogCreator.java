/*
 * Returns a LoadingDialog with the given message; it is built but not shown, so the caller must
 * call show.
 */
package com.he.joint.chat.utils;

import android.app.Dialog;
import android.content.Context;

import com.he.joint.dialog.LoadingDialog;

/**
 * Builds the chat screens' dialogs.
 */
public class DialogCreator {

    public static Dialog createLoadingDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
