/*
 * Collects a nickname, phone number and password for sign-up, checks them locally, and asks the
 * server to send an SMS code to the phone. Clicks on the register button, the eye icon and the
 * agreement text all go through one onClick, which tells them apart by view id. Apart from the
 * views, the only shared state is the showPassword flag, which refreshPasswordStyle turns into
 * masking. When the code request reports success, the three trimmed inputs are passed on to
 * RegisterNextActivity, which does the verification and the actual registration.
 */
package com.he.joint.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.ApiResponse.ResponseCallback;
import com.he.joint.api.SendCodeRequest;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;

/**
 * 用户注册的Activity
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    //用户昵称输入框
    private EditText userNameInput;
    //手机号输入框
    private EditText phoneInput;
    //密码输入框
    private EditText passwordInput;
    //注册按钮
    private Button registerButton;
    //显示密码的图标
    private ImageView showPasswordIcon;
    //密码格式显示
    private boolean showPassword = false;
    //注册协议的显示
    private TextView tv_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle(getString(R.string.register));
        initViews();
        // Applies the initial false flag, so the password starts masked and shows the matching
        // icon.
        refreshPasswordStyle();
    }

    private void initViews() {
        userNameInput = (EditText) findView(R.id.etUserName);
        phoneInput = (EditText) findView(R.id.etPhone);
        passwordInput = (EditText) findView(R.id.etPassword);
        registerButton = (Button) findView(R.id.btnRegister);
        showPasswordIcon = (ImageView) findView(R.id.ivShowPassword);
        tv_xieyi = (TextView) findView(R.id.tvXieyi);
        registerButton.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        //添加下划线
        tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tv_xieyi.getPaint().setAntiAlias(true);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id rather than by reference, so each branch fires only for the view
        // whose id it compares.
        if (v.getId() == registerButton.getId()) {
            register();
        } else if (v.getId() == showPasswordIcon.getId()) {
            // Each tap flips between masked and plain text, and refreshPasswordStyle keeps the
            // icon in step.
            showPassword = !showPassword;
            refreshPasswordStyle();
        } else if(v.getId()==tv_xieyi.getId()){
            ActivityNavigator.startActivity(context, XieYiActivity.class);
        }
    }

    private void refreshPasswordStyle() {
        if (showPassword) {
            showPasswordIcon.setImageResource(R.drawable.denglu_xianshi_2);
            // HideReturnsTransformationMethod shows the characters as typed, while
            // PasswordTransformationMethod masks them.
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPasswordIcon.setImageResource(R.drawable.denglu_xianshi);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 验证输入的注册信息是否正确
     *
     * @return 注册信息是否正确
     */
    private boolean validateInputs(String userName, String phoneNumber, String password) {
        // Checks run in a fixed order and only the first failing rule shows a toast before false
        // is returned. For example, a trimmed nickname "abc" stops at the length-4 rule even if
        // the password is empty.
        if (userName.length() == 0) {
            ToastUtils.show(context, getString(R.string.register_input_phone_number), 1000);
        }
        else if (userName.length() < 4) {
            ToastUtils.show(context, "用户名长度需大于等于4", 1000);
        }else if(userName.length() >20){
            ToastUtils.show(context,"用户名长度需小于等于20",1000);
        }else if(StringUtils2.containsEmoji(userName)){
            ToastUtils.show(this,"用户名不能有表情");
        }
        else if (phoneNumber.length() == 0) {
            // The phone number is only checked for being non-empty; no format check is done before
            // the code is requested.
            ToastUtils.show(context, getString(R.string.register_input_phone_code), 1000);
        }
        else if (password.length() == 0) {
            ToastUtils.show(context, getString(R.string.register_input_password), 1000);
        } else if (password.length() < 6) {
            ToastUtils.show(context, "密码长度需大于等于6", 1000);
        }else if(password.length() > 20){
            ToastUtils.show(context, "密码长度需小于等于20", 1000);
        }else if(StringUtils2.containsEmoji(password)){
            ToastUtils.show(this,"密码不能有表情");
        }else {
            // Reached only when every rule above has passed.
            return true;
        }
        return false;
    }

    private void register() {
        // Inputs are trimmed before validation, so leading or trailing spaces never count toward
        // the length limits.
        String userName = userNameInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (validateInputs(userName, phoneNumber, password)) {
            // The loading indicator stays up until onResponse hides it.
            showLoading(context);
            SendCodeRequest request = new SendCodeRequest();
            request.type = 2;
            request.send(phoneNumber,"1");
            request.callback = this;
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Hidden first, so it goes away on both the success and the failure paths.
        hideLoading();
        // Success needs both a code of 200 and a status of 1. A 200 with another status shows the
        // server's message, and any other code shows errorMessage.
        if (response.code == 200) {
            if (response.status == 1) {
                ToastUtils.show(context, "获取验证码成功");
                //服务端返回短信验证码即控制页面跳转至下一个页面
                String userNameS = userNameInput.getText().toString().trim();
                String phoneNumberS = phoneInput.getText().toString().trim();
                String passwordS = passwordInput.getText().toString().trim();
                //将输入信息存储于bundle 传递至下一个activity
                Bundle bundle = new Bundle();
                // These keys are the same names RegisterNextActivity reads from its intent extras.
                bundle.putString("userName", userNameS);
                bundle.putString("mobile", phoneNumberS);
                bundle.putString("password", passwordS);
                ActivityNavigator.startActivity(context, RegisterNextActivity.class, bundle);
            } else {
                ToastUtils.show(context, response.message);
            }
        } else {
            ToastUtils.show(context, response.errorMessage);
        }
    }
}
