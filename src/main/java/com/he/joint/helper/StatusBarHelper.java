package com.he.joint.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the status bar of a screen with a translucent status bar: a coloured view of the status
 * bar's height is laid over the top of the window, and the screen's content starts below it.
 */
public class StatusBarHelper {
    private View tintView;
    private View content;

    public StatusBarHelper(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The platform's status bar height; when it is not found the tint view is 0 high and the
        // content gets no padding.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        content = decor.findViewById(android.R.id.content);
        tintView = new View(activity);
        tintView.setVisibility(View.GONE);
        // Added to the decor, not the content, so it lies over the top of the window outside the
        // screen's layout.
        decor.addView(tintView, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (content != null) {
            // Top padding is replaced, not added to, so enabling twice pads once; disabling sets
            // it to 0.
            content.setPadding(content.getPaddingLeft(), enabled ? tintView.getLayoutParams().height : 0,
                    content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    public void setStatusBarTintResource(int colorRes) {
        tintView.setBackgroundResource(colorRes);
    }
}
