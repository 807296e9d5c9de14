/*
 * Verifies the logged-in user's phone number with an SMS code for a logoff step. The number is
 * read from UserInfoCache when the views are set up. sendCode asks the server to text a code and,
 * on success, starts a 60-second countdown that locks the send button. confirm checks that a code
 * was typed, and submitCode sends it to the server. A successful check shows the server message,
 * calls OnVerifiedListener and closes the dialog; any failure only shows a toast and leaves the
 * dialog open.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.SafeToastUtils;

public class CheckMobileDialog extends BaseDialog {

    private static int width = -1;
    private static int height = -2;

    private TextView cancelText;
    private TextView okText;
    private TextView phoneText;
    private EditText codeInput;
    private Button sendCodeButton;
    private String mobile;

    public CheckMobileDialog(Context context) {
        super(context, width, height, R.layout.dialog_check_mobile, R.style.DialogStyle2, Gravity.CENTER);
        setCancelable(true);
        // Stored for the toasts and keyboard hiding done later in the click handlers and request
        // callbacks.
        context12 = context;
        initViews();
    }

    /**
     * Replaced with a new instance on each successful send.
     */
    private VerificationTimer countDownTimer;//倒计时

    private void submitCode(String mobile, String code) {

        JsonRequest2<Object> request = new JsonRequest2(null);
        // The code is checked against the same mobile and the same "logoff" tag that were used
        // when it was sent.
        request.addAuthParams(ApiRequests.buildCaptchaParams(mobile, code, "logoff"));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                // The only success path is httpStatus 200 with resultCode 1. A 200 with any other
                // code shows resultMsg, and any other status shows statusMessage.
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        SafeToastUtils.showShortToast(context12, result.resultMsg);
                        OnVerifiedListener listener = CheckMobileDialog.this.listener;
                        if (listener != null) {
                            // Dismissal sits inside the listener check, so without a listener a
                            // correct code only shows the toast and the dialog stays open.
                            listener.onVerified();
                            dismiss();
                        }
                    } else {
                        SafeToastUtils.showShortToast(context12, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context12, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.CHECK_SMS_CODE);
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title);

        cancelText = (TextView) findViewById(R.id.tvCancel);
        okText = (TextView) findViewById(R.id.tvOk);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        codeInput = (EditText) findViewById(R.id.etVerificationCode);
        sendCodeButton = (Button) findViewById(R.id.btnGetVerificationCode);

        // Read once here. This assumes getLoginBean returns a non-null login record.
        mobile = UserInfoCache.getInstance().getLoginBean().mobile;
        phoneText.setText(mobile);

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();

            }
        });
    }

    private void confirm() {
        // Hides the soft keyboard first, if any view currently has focus.
        View v = getCurrentFocus();
        if (null != v) {
            KeyboardUtils.hideKeyboard(context12, v);
        }
        String code = codeInput.getText().toString().trim();
        // The input is trimmed first, so a field of only spaces counts as empty and no request is
        // sent.
        if (0 == code.length()) {
            SafeToastUtils.showShortToast(context12, "请输入验证码");
            return;
        }
        submitCode(mobile, code);

    }

    public interface OnVerifiedListener {
        void onVerified();
    }

    public OnVerifiedListener listener;

    private Context context12;

    private void sendCode() {

        JsonRequest2<Object> request = new JsonRequest2<>(null);
        request.addAuthParams(ApiRequests.buildSmsParams(mobile, "logoff"));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        // The countdown starts only after the server reports the SMS as sent:
                        // 60,000 ms in total, with one tick per 1,000 ms.
                        countDownTimer = new VerificationTimer(60 * 1000, 1000);
                        countDownTimer.start();
                    } else {
                        SafeToastUtils.showShortToast(context12, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context12, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.SEND_SMS_CODE);
    }

    class VerificationTimer extends CountDownTimer {
        public VerificationTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button once the 60 seconds run out, so a new code can be requested.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setBackgroundResource(R.drawable.shape_red_point);
            // Uses the Context stored by BaseDialog, which is the one passed to this dialog's
            // constructor.
            sendCodeButton.setText(context.getResources().getString(R.string.register_get_verification_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows the whole seconds left. Integer division
            // truncates, so 59,800 ms displays 59.
            sendCodeButton.setEnabled(false);
            sendCodeButton.setBackgroundResource(R.drawable.shape_gray_btn);
            sendCodeButton.setText((millisUntilFinished / 1000) + "");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
