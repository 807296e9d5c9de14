/*
 * Shows a full-width confirmation dialog whose title and both button labels come from the caller.
 * An OK tap is reported to OnPayConfirmListener.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;

public class PayConfirmDialog extends BaseDialog {

    private static int width = -1;
    private static int height = -2;
    private String title;
    private String cancelLabel;
    private String okLabel;

    private TextView titleView;

    private TextView cancelView;
    private TextView okView;

    public PayConfirmDialog(Context context, String title, String okLabel, String cancelLabel) {
        super(context, width, height, R.layout.dialog_pay_sure, R.style.DialogStyle2, Gravity.CENTER);
        setCancelable(true);
        // The three strings are stored before initViews because it copies them into the views.
        // Setting them afterwards would leave the title and buttons blank.
        this.title = title;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        okView = (TextView) findViewById(R.id.tvOk);

        titleView.setText(title);
        okView.setText(okLabel);
        cancelView.setText(cancelLabel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens only inside the null check. With no listener, an OK tap leaves
                // the dialog open, while cancel always closes it.
                OnPayConfirmListener listener = PayConfirmDialog.this.listener;
                if (listener != null) {
                    listener.onPayConfirm();
                    dismiss();
                }
            }
        });
    }

    public interface OnPayConfirmListener {
        void onPayConfirm();
    }

    /**
     * Public; it must be assigned before the user taps OK to have any effect.
     */
    public OnPayConfirmListener listener;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
