/*
 * Collects a new nickname in a centered, full-width dialog and passes it to OnNameInputListener on
 * OK. Cancel closes the dialog without a callback.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.utils.SafeToastUtils;

public class EditNameDialog extends BaseDialog {

    private static int width = -1;
    private static int height = -2;

    private EditText editText;
    private TextView cancelView;
    private TextView okView;

    public EditNameDialog(Context context) {
        super(context, width, height, R.layout.dialog_edit_name, R.style.DialogStyle2, Gravity.CENTER);
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.etUserName);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        okView = (TextView) findViewById(R.id.tvOk);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an entirely empty field is rejected. The text is not trimmed, so a name
                // made only of spaces passes and is sent as typed.
                if(EditNameDialog.this.editText.getText().toString().isEmpty()) {
                    // The toast uses the application context rather than the dialog's own.
                    SafeToastUtils.showShortToast(getContext().getApplicationContext(), "请输入昵称!");
                    return;
                }
                String text = EditNameDialog.this.editText.getText().toString();
                OnNameInputListener listener = EditNameDialog.this.listener;
                if (listener != null) {
                    // The listener receives the raw text. After it returns, the dialog closes
                    // whether or not a listener was set.
                    listener.onInput(text);
                }
                reset();
                dismiss();
            }
        });
    }

    private void reset() {
    }


    public interface OnNameInputListener {
        void onInput(String name);
    }

    /**
     * A public field that callers assign directly; it is read at the moment OK is tapped.
     */
    public OnNameInputListener listener;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
