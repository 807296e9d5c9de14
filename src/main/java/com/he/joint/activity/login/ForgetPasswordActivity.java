/*
 * Drives a two-step password-recovery screen. First the phone number is sent to request an SMS
 * code, then the number and the entered code are posted for verification. requestVerificationCode
 * and submitVerification each build a JsonRequest2 with auth parameters tagged "forgetpwd" and
 * show a loading indicator. Each handles the reply in its own callback, which checks the HTTP
 * status first and then the server resultCode. A successful code request starts a one-minute
 * VerifyCodeTimer that locks the code button, and a successful verification opens
 * SettingNewPasswordActivity carrying the mobile number.
 */
package com.he.joint.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.BaseRequest.OnResultListener;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;

/**
 * Registered as the click listener for the four controls bound in initViews; its own onRequestDone
 * is a separate result handler, while both requests here set anonymous callbacks instead.
 */
public class ForgetPasswordActivity extends BaseActivity implements
		OnClickListener, OnResultListener {

	private EditText userNameInput;
	private Button getCodeButton;
	private EditText verificationCodeInput;
	private ImageView showPasswordIcon;
	private Button modifyButton;
	private ImageView clearIcon;
	private EditText passwordInput;
	/**
	 * Replaced by a new timer each time a code request succeeds; it drives the code button's
	 * countdown text and enabled state.
	 */
	private VerifyCodeTimer verifyCodeTimer;
	/**
	 * Starts false, so the call to updatePasswordVisibility in onCreate leaves the password field
	 * masked; the eye icon toggles it.
	 */
	private boolean passwordVisible = false;

	/**
	 * mobile is final because the callback reads it after the reply arrives, to pass it on to the
	 * next screen.
	 */
	private void submitVerification(final String mobile, String captcha) {
		showLoading(context);
		JsonRequest2<String> req = new JsonRequest2<String>(null);
		req.addAuthParams(ApiRequests.buildCaptchaParams(mobile, captcha,
				"forgetpwd"));
		req.setCallback(new OnResultListener() {

			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();
				// A non-200 status shows the transport's statusMessage; a 200 with resultCode
				// other than 1 shows the server's resultMsg; only resultCode 1 moves on.
				if (request.httpStatus == 200) {
					if (request.resultCode == 1) {
						SafeToastUtils.showShortToast(context,
								request.resultMsg);

						// Only the verified number is handed forward, under the key "mobile"; the
						// code itself is not passed.
						Bundle b = new Bundle();
						b.putString("mobile", mobile);
						ActivityNavigator.startActivity(context,
								SettingNewPasswordActivity.class, b);

					} else {
						SafeToastUtils.showShortToast(context,
								request.resultMsg);
					}
				} else {
					// statusMessage错误信息
					SafeToastUtils.showShortToast(context,
							request.statusMessage);
				}
			}

		});
		req.requestWithParams(RequestCodes.FORGET_VERIFY);
	}

	private void initViews() {
		userNameInput = (EditText) findView(R.id.etUserName);
		verificationCodeInput = (EditText) findView(R.id.etVerificationCode);
		passwordInput = (EditText) findView(R.id.etPassword);
		getCodeButton = (Button) findView(R.id.btnGetVerificationCode);
		modifyButton = (Button) findView(R.id.btnModify);
		showPasswordIcon = (ImageView) findView(R.id.ivShowPassword);
		clearIcon = (ImageView) findView(R.id.ivDetele);

		modifyButton.setOnClickListener(this);
		showPasswordIcon.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
	}

	/**
	 * The keyboard is hidden first, then a blank phone number or code stops with a toast, so
	 * submitVerification only receives non-empty values; the password field is not read here.
	 */
	private void submitForm() {
		// Hide the keyboard before submitting.
		View focusView = this.getCurrentFocus();
		if (focusView != null) {
			KeyboardUtils.hideKeyboard(context, focusView);
		}
		// Trimming makes input made only of spaces count as empty.
		String mobile = userNameInput.getText().toString().trim();
		String captcha = verificationCodeInput.getText().toString().trim();

		if (mobile.length() == 0) {
			SafeToastUtils.showShortToast(context, "请输入手机号");
			return;
		}

		if (captcha.length() == 0) {
			SafeToastUtils.showShortToast(context, "请输入验证码");
			return;
		}

		submitVerification(mobile, captcha);
	}

	/**
	 * Only emptiness is checked, so any non-blank text is sent as the number.
	 */
	private void requestVerificationCode() {
		String account = userNameInput.getText().toString().trim();
		if (account.length() == 0) {
			SafeToastUtils.showShortToast(context, "请输入手机号");
			return;
		}

		showLoading(context);
		JsonRequest2<String> req = new JsonRequest2<String>(null);
		req.addAuthParams(ApiRequests.buildSmsParams(account, "forgetpwd"));
		req.setCallback(new OnResultListener() {

			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();
				if (request.httpStatus == 200) {
					if (request.resultCode == 1) {
						// 60000 ms in total with 1000 ms ticks gives a one-minute lockout of the
						// code button, counted down once per second.
						verifyCodeTimer = new VerifyCodeTimer(60000, 1000);
						verifyCodeTimer.start();
					} else {
						SafeToastUtils.showShortToast(context,
								request.resultMsg);
					}
				} else {
					// statusMessage错误信息
					SafeToastUtils.showShortToast(context,
							request.statusMessage);
				}
			}

		});
		req.requestWithParams(RequestCodes.FORGET_SEND_CODE);
	}

	/**
	 * The plain transformation shows the typed characters, the password transformation masks them,
	 * and the icon swaps to match each state.
	 */
	private void updatePasswordVisibility() {
		if (passwordVisible) {
			showPasswordIcon.setImageResource(R.drawable.denglu_xianshi_2);
			passwordInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			showPasswordIcon.setImageResource(R.drawable.denglu_xianshi);
			passwordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}

	@Override
	public void onClick(View view) {
		// Compares against the ids of the stored views, so initViews must have run before any
		// click arrives.
		if (view.getId() == modifyButton.getId()) {
			submitForm();
		} else if (view.getId() == getCodeButton.getId()) {
			requestVerificationCode();
		} else if (view.getId() == showPasswordIcon.getId()) {
			passwordVisible = !passwordVisible;
			updatePasswordVisibility();
		} else if (view.getId() == clearIcon.getId()) {
			// The clear icon empties only the phone number field.
			userNameInput.getText().clear();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// A "title" extra lets the caller set the screen title; with no extras the default
		// forget-password string is used.
		if (getIntent() != null && getIntent().getExtras() != null) {
			setTitle2(getIntent().getExtras().getString("title"));
		} else {
			setTitle2(getString(R.string.forget_password));
		}
		initViews();
		// Applied once the views exist, so the field starts in the state matching passwordVisible.
		updatePasswordVisibility();

	}

	/**
	 * When resultCode is 1, this handler acts only if retCode is 2. It then starts the same
	 * one-minute countdown when data equals "success" and shows a failure toast otherwise.
	 */
	@Override
	public void onRequestDone(BaseRequest request) {
		dismissLoading();
		if (request.httpStatus == 200) {
			if (request.resultCode == 1) {
				if (request.retCode != 3 && request.retCode == 2) {
					String res = (String) request.data;
					if (StringUtils2.isNotEmpty(res)
							&& res.equals("success")) {
						SafeToastUtils.showShortToast(context, "获取验证码成功");
						verifyCodeTimer = new VerifyCodeTimer(60000, 1000);
						verifyCodeTimer.start();
					} else {
						SafeToastUtils.showShortToast(context, "获取验证码失败");
					}
				}
			} else {
				SafeToastUtils.showShortToast(context, request.resultMsg);
			}
		} else {
			SafeToastUtils.showShortToast(context, request.statusMessage);
		}
	}

	/**
	 * An inner class, so its callbacks can reach the activity's getCodeButton and resources.
	 */
	class VerifyCodeTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// On finish, the button is re-enabled with its red background and original label.
			getCodeButton.setEnabled(true);
			getCodeButton.setBackgroundResource(R.drawable.shape_red_point);
			getCodeButton.setText(getResources().getString(
					R.string.register_get_verification_code));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setEnabled(false);
			getCodeButton.setBackgroundResource(R.drawable.shape_gray_btn);
			// Integer division truncates, e.g. 45800 ms left shows "45".
			getCodeButton.setText("" + millisUntilFinished / 1000);
		}

	}
}
