/*
 * Handles sign-up: it collects a username, phone number and password, checks them locally, and
 * asks the server about the username and phone before moving on to a second registration screen.
 * onCreate builds the views, wires every clickable control to this activity's onClick, and applies
 * the initial masked password state. onClick routes taps by view id. The register tap only reaches
 * submitRegister once the agreement checkbox flag is set. A successful server reply carries the
 * three field values to RegisterNextActivity in a Bundle.
 */
package com.he.joint.activity.login;

import android.Manifest;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.activity.my.XieYiActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;

import lib.permission.request.PermissionHelper;
import lib.permission.request.PermissionCallback;

/**
 * Serves as the click listener for its own views, so one onClick handles the register button,
 * password eye icon, both agreement links and the checkbox.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText userNameInput;
    private EditText phoneInput;
    private EditText passwordInput;
    private Button registerButton;
    private ImageView showPasswordIcon;
    private TextView userAgreementText;
    private TextView privacyPolicyText;
    /**
     * Starts false, so the password field is masked when the screen first opens.
     */
    private boolean passwordVisible = false;
    private LinearLayout checkLayout;
    private View checkView;
    /**
     * Starts false and is flipped only by taps on checkLayout, so registration stays blocked until
     * the user ticks the box at least once.
     */
    private boolean agreed = false;

    /**
     * Runs checks in a fixed order and stops at the first failure, showing one toast and returning
     * false. Limits are inclusive: usernames of 4–20 characters and passwords of 6–20. For
     * example, username "abc" fails the length-4 check even when the password is also empty. The
     * middle argument receives the phone text, and only its emptiness is checked.
     */
    private boolean validateInputs(String username, String code, String password) {
        if (username.length() == 0) {
            SafeToastUtils.showNonEmptyToast(context, getString(R.string.register_input_phone_number), 1000);
            return false;
        }

        if (username.length() < 4) {
            SafeToastUtils.showNonEmptyToast(context,"用户名长度需大于等于4", 1000);
            return false;
        }

        if (username.length() > 20) {
            SafeToastUtils.showNonEmptyToast(context,"用户名长度需小于等于20",  1000);

            return false;
        }

        // Emoji are checked only after the length checks pass, so an over-long username with an
        // emoji reports the length error.
        if (StringUtils2.containsEmoji(username)) {
            SafeToastUtils.showShortToast(this, "用户名不能有表情");
            return false;
        }

        if (code.length() == 0) {
            SafeToastUtils.showNonEmptyToast(context, getString(R.string.register_input_phone_code), 1000);
            return false;
        }

        if (password.length() == 0) {
            SafeToastUtils.showNonEmptyToast(context, getString(R.string.register_input_password), 1000);
            return false;
        }

        if (password.length() < 6) {
            SafeToastUtils.showNonEmptyToast(context,"密码长度需大于等于6",  1000);
            return false;
        }

        if (password.length() > 20) {
            SafeToastUtils.showNonEmptyToast(context,"密码长度需小于等于20",  1000);
            return false;
        }

        if (StringUtils2.containsEmoji(password)) {
            SafeToastUtils.showShortToast(this, "密码不能有表情");
            return false;
        }

        return true;
    }

    /**
     * setFlags replaces the whole paint flag set with UNDERLINE_TEXT_FLAG, which is why
     * anti-aliasing is switched back on right after it for both link texts.
     */
    private void initViews() {
        //用户名
        userNameInput = findView(R.id.etUserName);
        //账号
        phoneInput = findView(R.id.etPhone);
        //密码
        passwordInput = findView(R.id.etPassword);
        //注册按钮
        registerButton = findView(R.id.btnRegister);
        //密码可见
        showPasswordIcon = findView(R.id.ivShowPassword);
        //用户协议
        userAgreementText = findView(R.id.tvXieyi_shiyong);
        //隐私政策
        privacyPolicyText = findView(R.id.tvXieyi_yinsi);
        //选择按钮背景
        checkView = findView(R.id.view_check);
        //选择按钮
        checkLayout = findView(R.id.ll_check);
        registerButton.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        //隐私政策
        privacyPolicyText.setOnClickListener(this);
        //选择按钮
        checkLayout.setOnClickListener(this);
        //下划线
        privacyPolicyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        privacyPolicyText.getPaint().setAntiAlias(true);

        //用户服务协议
        userAgreementText.setOnClickListener(this);
        //下划线
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        userAgreementText.getPaint().setAntiAlias(true);
        // Asks for the permissions as the last step of view setup, once per onCreate.
        requestPermissions();
    }

    private void requestPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.SEND_SMS
        };
        // Both callbacks are empty, so granting or denying changes nothing on this screen.
        PermissionHelper.getInstance().requestPermissions(((Activity) context), permissions, new PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String deniedPermission) {

            }
        });
    }

    /**
     * Validates the trimmed inputs first, then shows a loading indicator that the response
     * callback dismisses on every outcome.
     */
    private void submitRegister() {

        String username = userNameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (!validateInputs(username, phone, password)) return;
        showLoading(context);
        final JsonRequest2<Object> request2 = new JsonRequest2<>(null);
        request2.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        SafeToastUtils.showShortToast(context, "获取验证码成功");

                        // The fields are read again when the response arrives, so the Bundle holds
                        // whatever the inputs contain at that moment.
                        String username = userNameInput.getText().toString().trim();
                        String mobile = phoneInput.getText().toString().trim();
                        String psw = passwordInput.getText().toString().trim();


                        Bundle bundle = new Bundle();
                        bundle.putString("userName", username);
                        bundle.putString("mobile", mobile);
                        bundle.putString("password", psw);

                        // The keys "userName", "mobile" and "password" are what the next screen
                        // receives.
                        ActivityNavigator.startActivity(context, RegisterNextActivity.class,bundle);
                    } else {
                        // On HTTP 200 with a non-1 result code the server's resultMsg is shown;
                        // for any other HTTP status the statusMessage is shown.
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });

        // Only username and phone go into the URL; the password is used only in the Bundle passed
        // on success.
        request2.requestUrl(ApiRequests.buildUsernameCheckUrl(username, phone));
    }

    /**
     * Applies the current passwordVisible value rather than flipping it; callers change the flag
     * first. When false the text is masked and the denglu_xianshi icon is shown.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            showPasswordIcon.setImageResource(R.drawable.denglu_xianshi_2);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPasswordIcon.setImageResource(R.drawable.denglu_xianshi);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by comparing ids with the stored fields, so each branch depends on
        // those fields having been set in initViews.
        if (v.getId() == registerButton.getId()) {
            if (agreed) {
                submitRegister();
            } else {
                SafeToastUtils.showNonEmptyToast(context, "请阅读并同意下方条款!", 2000);
            }
        } else if (v.getId() == showPasswordIcon.getId()) {
            // Flips the flag before calling togglePasswordVisibility, which then shows the new
            // state.
            passwordVisible = !passwordVisible;
            togglePasswordVisibility();
        } else if (v.getId() == privacyPolicyText.getId()) {
            Bundle bundle = new Bundle();
            // The same "XieYiActivity" key is used for both links. Only the type value tells
            // XieYiActivity which document to show.
            bundle.putInt("XieYiActivity", XieYiActivity.PRIVACY_TYPE);
            ActivityNavigator.startActivity(context, XieYiActivity.class,bundle);
        } else if (v.getId() == userAgreementText.getId()) {
            Bundle bundle = new Bundle();
            bundle.putInt("XieYiActivity", XieYiActivity.USER_TYPE);
            ActivityNavigator.startActivity(context, XieYiActivity.class,bundle);
        } else if (v.getId() == checkLayout.getId()) {
            // The filled background marks agreed as true and the plain one marks it false, so the
            // drawable always follows the flag.
            agreed = !agreed;
            if (agreed) {
                checkView.setBackground(getDrawable(R.drawable.check_oval_yellow_all));
            } else {
                checkView.setBackground(getDrawable(R.drawable.check_oval_yellow));

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findView looks the controls up in it.
        setContentView(R.layout.activity_register);
        setTitle2(getString(R.string.register));
        initViews();
        // Runs after initViews because it uses showPasswordIcon and passwordInput. With the flag
        // still false it sets the masked state and icon.
        togglePasswordVisibility();
    }

}
