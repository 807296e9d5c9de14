/*
 * Serves as the base for the app's dialogs. It applies the theme, inflates the layout, then sizes
 * and positions the window from the constructor arguments.
 */
package com.he.joint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.he.joint.session.AppManager;

public class BaseDialog extends Dialog {
    protected Context context;

    /**
     * width and height take -1 for match parent or -2 for wrap content. Any other value is treated
     * as density-independent units and converted with AppManager.screenDensity.
     */
    protected BaseDialog(Context context, int width, int height, int layoutResId, int themeId, int gravity) {
        super(context, themeId);
        this.context = context;
        setContentView(layoutResId);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        if (width == -1) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else if (width == -2) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            // Adding 0.5 before the int cast rounds to the nearest pixel: 101 at density 1.5 gives
            // 151.5 + 0.5 = 152.
            lp.width = (int) (width * AppManager.screenDensity + 0.5);
        }

        if (height == -1) {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else if (height == -2) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = (int) (height * AppManager.screenDensity + 0.5);
        }

        lp.gravity = gravity;
        // setAttributes pushes the changed size and gravity to the window.
        window.setAttributes(lp);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
