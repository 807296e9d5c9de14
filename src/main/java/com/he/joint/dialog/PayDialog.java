/*
 * Asks whether to pay to view an answer, reusing the dialog_pay_sure layout with a title built
 * from the amount passed in. An OK tap is reported to OnPayListener.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;

public class PayDialog extends BaseDialog {

    private static int width = -1;
    private static int height = -2;
    private String message;

    private TextView titleView;

    private TextView cancelView;
    private TextView okView;

    public PayDialog(Context context, String message) {
        super(context, width, height, R.layout.dialog_pay_sure, R.style.DialogStyle2, Gravity.CENTER);
        setCancelable(true);
        this.message = message;
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        okView = (TextView) findViewById(R.id.tvOk);

        // message is inserted between fixed text as the amount, with no formatting or checks: "5"
        // gives 该答案需要支付5元查看.
        titleView.setText("该答案需要支付" + message + "元查看");

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes the dialog only when a listener is set, while cancel always closes it.
                OnPayListener listener = PayDialog.this.listener;
                if (listener != null) {
                    listener.onPay();
                    dismiss();
                }
            }
        });
    }

    public interface OnPayListener {
        void onPay();
    }

    public OnPayListener listener;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
