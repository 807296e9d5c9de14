// Stand-in for KJChat's emoji.DisplayRules, under the names its callers use.
package org.kymjs.chat.emoji;

import android.widget.EditText;

public final class DisplayRules {
    /** Deletes the character before the cursor. */
    public static void backspace(EditText editText) {
        int end = editText.getSelectionEnd();
        if (end > 0) {
            CharSequence text = editText.getText();
            editText.getText().delete(Character.offsetByCodePoints(text, end, -1), end);
        }
    }
}
