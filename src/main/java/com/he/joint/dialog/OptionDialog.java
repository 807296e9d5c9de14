package com.he.joint.dialog;

import android.content.Context;

import java.util.List;

/**
 * Lists text options (e.g. report reasons); a tap closes the list and hands the listener the text.
 */
public class OptionDialog extends ActionDialog {

    public interface OptionSelectListener {
        void onOptionSelected(String option);
    }

    public OptionSelectListener selectListener;

    public OptionDialog(Context context, List<String> options) {
        super(context);
        init();
        for (final String option : options) {
            // The listener gets the option text, not its position, so duplicate options cannot be
            // told apart.
            addItem(option, DialogItemStyle.Blue, number -> {
                if (selectListener != null) {
                    selectListener.onOptionSelected(option);
                }
            });
        }
    }
}
