/*
 * Asks the user to confirm a cancellation in a centered, full-width dialog. The cancel text only
 * closes it, and the OK text calls the optional OnConfirmListener.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;

public class CancellationDialog extends BaseDialog{

    private static int width = -1;
    private static int height = -2;

    private TextView cancelText;
    private TextView okText;

    public CancellationDialog(Context context) {
        super(context, width, height, R.layout.dialog_cancellation, R.style.DialogStyle2, Gravity.CENTER);
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title);
        cancelText = (TextView) findViewById(R.id.tvCancel);
        okText = (TextView) findViewById(R.id.tvOk);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens only inside the null check, so with no listener assigned, a
                // tap on OK leaves the dialog open.
                OnConfirmListener listener = CancellationDialog.this.listener;
                if (listener != null) {
                    listener.onConfirm();
                    dismiss();
                }
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Public with no setter, so callers assign it directly. It is read at tap time.
     */
    public OnConfirmListener listener;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
