/*
 * Callback pair through which a comment line passes taps and long presses.
 */
package com.he.joint.utils.textviewselector;

import android.view.View;

public interface CommentTextListener {
    void onClick(View view);

    void onLongClick(View view);
}
