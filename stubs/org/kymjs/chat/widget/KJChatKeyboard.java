// Stand-in for KJChat's widget.KJChatKeyboard: text box, send button and a panel of functions, under the member names its callers use.
package org.kymjs.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.kymjs.chat.OnOperationListener;

import java.util.List;

/** The functions panel holds two entries, reported as selectedFunction(0) and (1). */
public class KJChatKeyboard extends LinearLayout {
    private final EditText editText;
    private final LinearLayout functions;
    private OnOperationListener listener;

    /**
     * Only the text bar and a two-entry function panel are built, unlike KJChat's keyboard, which
     * also has emoji and face pages, so selectedEmoji, selectedBackSpace and selectedFace are
     * never reported here.
     */
    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button more = new Button(context);
        more.setText("+");
        editText = new EditText(context);
        Button send = new Button(context);
        send.setText("Send");
        bar.addView(more);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        addView(bar);
        functions = new LinearLayout(context);
        functions.setVisibility(GONE);
        for (int i = 0; i < 2; i++) {
            final int index = i;
            Button function = new Button(context);
            function.setText(i == 0 ? "Image" : "Camera");
            function.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.selectedFunction(index);
                }
            });
            functions.addView(function);
        }
        addView(functions);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                functions.setVisibility(isShow() ? GONE : VISIBLE);
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.send(editText.getText().toString());
                editText.setText(null);
            }
        });
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public EditText getEditTextBox() {
        return editText;
    }

    /** Picture faces are not offered here. */
    public void setFaceData(List<String> faceData) {
    }

    /** Whether the panel is open. */
    public boolean isShow() {
        return functions.getVisibility() == VISIBLE;
    }

    public void hideLayout() {
        functions.setVisibility(GONE);
    }

    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
