/*
 * Wraps an ActionDialog behind a chainable builder whose setters return this. It turns ItemColor
 * into the color int and ItemClickListener into the dialog's choice callback. init must be chained
 * before addItem or show, because the wrapped dialog creates its views only then.
 */
package com.he.joint.dialog;

import android.content.Context;

/**
 * Chainable front of an ActionDialog: init, then add items and show. An item tap closes the sheet
 * and reports the item's number, counted from 1.
 */
public class ActionSheetDialog {

    public enum ItemColor {
        Blue(0xFF037BFF), Red(0xFFFD4A2E);
        final int color;

        ItemColor(int color) {
            this.color = color;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int which);
    }

    private final ActionDialog dialog;

    public ActionSheetDialog(Context context) {
        dialog = new ActionDialog(context);
    }

    public ActionSheetDialog init() {
        dialog.init();
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addItem(String text, ItemColor color, final ItemClickListener listener) {
        // The number, counted from 1, is passed through unchanged, and the call is skipped when
        // listener is null.
        dialog.addItem(text, color.color, which -> {
            if (listener != null) {
                listener.onItemClick(which);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
