/*
 * Shows a centered, full-width consent dialog with two lines of text, each carrying a tappable
 * agreement title that opens XieYiActivity for either the user agreement or the privacy policy.
 * The constructor sizes the window through BaseDialog, keeps the Context for navigation, and then
 * wires the text and buttons in initViews. Cancel and confirm each report to the optional
 * OnAgreementListener before the dialog closes. Closing with the back key reports nothing to it.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.my.XieYiActivity;
import com.he.joint.navigation.ActivityNavigator;

public class AgreementDialog extends BaseDialog{

    private static int width = -1;
    private static int height = -2;

    private TextView usageText;
    private TextView privacyText;

    private Button cancelButton;
    private Button confirmButton;

    /**
     * Kept so the span click handlers can start XieYiActivity from the Context the dialog was
     * built with.
     */
    private Context context11;
    public AgreementDialog(Context context) {
        super(context, width, height, R.layout.dialog_agreement, R.style.DialogStyle2, Gravity.CENTER);
        setCancelable(true);
        context11 = context;
        initViews();
    }

    private void initViews() {
        usageText = (TextView) findViewById(R.id.tv_agreement_shiyong);
        privacyText = (TextView) findViewById(R.id.tv_agreement_yinsi);
        confirmButton = (Button) findViewById(R.id.btn_sure);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        // Each line is built in three pieces: a plain prefix set with setText, the clickable title
        // appended as a span, then the plain remainder appended after it.
        String usage = "3.您可以通过查看完整版";
        usageText.setText(usage);
        SpannableString usageString = new SpannableString(" 《用户协议》 ");
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                // The int extra under the key "XieYiActivity" tells the target which agreement to
                // show. The privacy span sends PRIVACY_TYPE under the same key.
                bundle.putInt("XieYiActivity", XieYiActivity.USER_TYPE);
                ActivityNavigator.startActivity(context11, XieYiActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling first; the colour is then forced to blue
                // and the paint flags are set to underline.
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
            }
        };
        // Spanning 0 to length covers the whole title, including its padding spaces, so the spaces
        // are tappable too. EXCLUSIVE_EXCLUSIVE keeps the text appended after it out of the span.
        usageString.setSpan(span, 0, usageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        usageText.append(usageString);
        SpannableString usage1 = new SpannableString("以便了解我们服务规则。");
        usageText.append(usage1);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan, so
        // the title would be styled but do nothing.
        usageText.setMovementMethod(LinkMovementMethod.getInstance());


        String privcy = "4.您可以通过查看完整版";
        privacyText.setText(privcy);
        SpannableString privacyString = new SpannableString(" 《隐私协议》 ");
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                bundle.putInt("XieYiActivity", XieYiActivity.PRIVACY_TYPE);
                ActivityNavigator.startActivity(context11, XieYiActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
            }
        };
        privacyString.setSpan(privacySpan, 0, privacyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.append(privacyString);
        SpannableString privacy1 = new SpannableString("以便了解我们收集、使用、共享、存储信息的情况,以及对信息的保护措施。");
        privacyText.append(privacy1);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the button still closes the dialog.
                OnAgreementListener listener = AgreementDialog.this.listener;
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnAgreementListener listener = AgreementDialog.this.listener;
                if (null != listener) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Callbacks for the two buttons. onCancel fires only from the cancel button, not when the back
     * key dismisses the dialog.
     */
    public interface OnAgreementListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Set through setListener or directly, since the field is public. It is read at click time, so
     * it can be assigned after construction.
     */
    public OnAgreementListener listener;
    public void setListener(OnAgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
