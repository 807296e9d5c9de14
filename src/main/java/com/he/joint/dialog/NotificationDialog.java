/*
 * Prompts the user to turn on notifications in a wrap-content, centered dialog. Only the
 * open-notice text calls OnOpenNoticeListener before closing. The cancel text, the close icon and
 * the back key just dismiss.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;

public class NotificationDialog extends BaseDialog {

    private static int width = -2;
    private static int height = -2;

    private TextView cancelView;
    private TextView openNoticeView;
    private ImageView closeView;

    public NotificationDialog(Context context) {
        super(context, width, height, R.layout.dialog_notification, R.style.DialogStyle2, Gravity.CENTER);
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        cancelView = (TextView) findViewById(R.id.tvCancel);
        openNoticeView = (TextView) findViewById(R.id.tvOpenNotice);
        closeView = (ImageView) findViewById(R.id.ivClose);

        openNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener decides what opening notices means. With none set, the tap simply
                // closes the dialog.
                OnOpenNoticeListener listener = NotificationDialog.this.listener;
                if (listener != null) {
                    listener.onOpenNotice();
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The close icon behaves exactly like the cancel text.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnOpenNoticeListener {
        void onOpenNotice();
    }

    /**
     * Public and read at tap time, so it can be assigned at any point before the user taps.
     */
    public OnOpenNoticeListener listener;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
