package com.he.joint.dialog;

import android.content.Context;

import java.util.List;

/**
 * Lists a report's attachments by file name; a tap closes the list and hands the listener the
 * attachment's index (from 0) and url.
 */
public class AttachDialog extends ActionDialog {

    public interface AttachDialogListener {
        void onSelect(int position, String url);
    }

    public AttachDialogListener listener;

    public AttachDialog(Context context, List<String> urls) {
        super(context);
        init();
        for (final String url : urls) {
            // The label is the text after the last '/', e.g. ".../docs/a.pdf" gives "a.pdf". A url
            // without '/' gives lastIndexOf -1 plus 1 = 0, so the whole url is used.
            addItem(url.substring(url.lastIndexOf('/') + 1), DialogItemStyle.Blue, number -> {
                if (listener != null) {
                    // number - 1 equals the url's index in the list, because these items are the
                    // only rows in itemsLayout.
                    listener.onSelect(number - 1, url);
                }
            });
        }
    }
}
