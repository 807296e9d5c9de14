package com.he.joint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the message centre page (view_main_message); the screen looks its views up through it.
 */
public class MainMessageView extends LinearLayout {

    public MainMessageView(Context context) {
        super(context);
    }

    public MainMessageView(Context context, AttributeSet attrs) {
        // The AttributeSet constructor is the one used when the layout inflates this view.
        super(context, attrs);
    }
}
