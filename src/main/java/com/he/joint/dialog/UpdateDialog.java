package com.he.joint.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

/**
 * New-version notice showing the server's text, with update and cancel. A forced update cannot be
 * dismissed by back key or outside tap; cancel still reaches the listener, which decides.
 */
public class UpdateDialog extends ActionDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public OnConfirmListener onConfirmListener;
    public OnCancelListener onCancelListener;

    public UpdateDialog(Context context, String text, boolean force) {
        super(context);
        init();
        getWindow().setGravity(Gravity.CENTER);
        setTitle(text);
        // A forced update turns off back-key and outside-tap dismissal only; cancel() called in
        // code still fires the cancel listener below.
        setCancelable(!force);
        addItem("立即更新", DialogItemStyle.Blue, number -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
        // The cast makes the lambda a DialogInterface.OnCancelListener, not this class's own
        // OnCancelListener of the same shape.
        setOnCancelListener((DialogInterface.OnCancelListener) d -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        });
    }
}
