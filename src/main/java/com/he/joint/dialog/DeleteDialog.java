/*
 * Shows a wrap-content confirmation dialog whose title is the caller's message. The confirm and
 * cancel texts each have their own listener.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;

public class DeleteDialog extends BaseDialog {

    private static int width = -2;
    private static int height = -2;
    private String message;

    private TextView titleView;

    private TextView cancelView;
    private TextView okView;

    public DeleteDialog(Context context, String message) {
        super(context, width, height, R.layout.dialog_delete, R.style.DialogStyle2, Gravity.CENTER);
        // Stored before initViews, because initViews copies it into the title view.
        this.message = message;
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        TextView subTitleView = (TextView) findViewById(R.id.tvSubTitle);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        okView = (TextView) findViewById(R.id.tvOk);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button reports to its own optional listener and then closes, so either
                // button closes the dialog even with no listener set.
                OnSureListener listener = DeleteDialog.this.sureListener;
                if (listener != null) {
                    listener.onSure();
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnCancelListener listener = DeleteDialog.this.cancelListener;
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        // A null message leaves the title blank.
        titleView.setText(message);

    }

    public interface OnSureListener {
        void onSure();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Both listeners are public fields that callers set directly. The back key closes the dialog
     * without calling cancelListener.
     */
    public OnSureListener sureListener;
    public OnCancelListener cancelListener;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
