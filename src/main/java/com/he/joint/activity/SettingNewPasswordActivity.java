/*
 * Lets a user set a new password for the mobile number passed in the intent extras. onCreate reads
 * the number and binds every control to the single onClick dispatcher. onClick routes by view id
 * to the visibility toggles, to field clearing, or to submission. Submission checks both fields
 * for emptiness, shows a loading indicator and sends the number and both entries through
 * PasswordModifier. On code 200 with status 1, its callback finishes every activity in
 * activityStack except MainActivity and LoginActivity. Two boolean flags keep each field's
 * visibility state between clicks.
 */
package com.he.joint.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.PasswordModifier;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;

import java.util.Iterator;

public class SettingNewPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 确定
     */
    private Button btnModify;

    /**
     * 新密码
     */
    private EditText etNewPassword;

    /**
     * 重复新密码
     */
    private EditText etPassword;

    /**
     * 显示密码
     */
    private ImageView ivShowPassword;

    /**
     * 显示密码
     */
    private ImageView ivShowPassword2;

    /**
     * 删除
     */
    private ImageView ivDelete;
    private ImageView ivDelete2;

    /**
     * 密码是否显示
     */
    private boolean newPasswordVisible = false;
    private boolean confirmPasswordVisible = false;

    /**
     * 手机号
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_password);
        setToolbarTitle("设置新密码");

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra defaults to an empty string when the key is absent, and mobile stays null
            // when there are no extras at all. onClick checks it with StringUtils2.isEmpty before
            // any submission.
            mobile = getIntent().getExtras().getString("mobile", "");
        }

        initViews();
    }

    // 初始化界面
    private void initViews() {

        btnModify = (Button) findViewCompat(R.id.btnModify);
        etNewPassword = (EditText) findViewCompat(R.id.etNewPassword);
        etPassword = (EditText) findViewCompat(R.id.etPassword);
        ivShowPassword = (ImageView) findViewCompat(R.id.ivShowPassword);
        ivShowPassword2 = (ImageView) findViewCompat(R.id.ivShowPassword2);
        ivDelete = (ImageView) findViewCompat(R.id.ivDetele);
        ivDelete2 = (ImageView) findViewCompat(R.id.ivDetele2);

        // All seven views share this activity as listener and onClick tells them apart by id. The
        // two text fields match no branch, so clicks on them do nothing.
        btnModify.setOnClickListener(this);
        etNewPassword.setOnClickListener(this);
        etPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        ivShowPassword2.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivDelete2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // At most one branch runs per click. A tap on the confirm button while mobile is empty
        // only shows a toast, so submitNewPassword is reached only with a non-empty number.
        if (v.getId() == btnModify.getId()) {
            if (StringUtils2.isEmpty(mobile)) {
                ToastUtils.show(context, "手机号为空");
            } else {
                submitNewPassword();
            }
        } else if (v.getId() == ivShowPassword.getId()) {
            // The flag is flipped first so the toggle method applies the new state. From the
            // initial false, the first tap sets true and unmasks the text; a second tap masks it
            // again.
            newPasswordVisible = !newPasswordVisible;
            toggleNewPasswordVisibility();
        } else if (v.getId() == ivShowPassword2.getId()) {
            confirmPasswordVisible = !confirmPasswordVisible;
            toggleConfirmPasswordVisibility();
        } else if (v.getId() == ivDelete.getId()) {
            // Clears the text in place; the visibility flag and the eye icon stay as they were.
            etNewPassword.getText().clear();
        } else if (v.getId() == ivDelete2.getId()) {
            etPassword.getText().clear();
        }
    }

    /**
     * 切换新密码显示
     */
    private void toggleNewPasswordVisibility() {
        // HideReturnsTransformationMethod shows characters as typed and
        // PasswordTransformationMethod masks them. The icon is swapped in the same branch so the
        // button always matches the field.
        if (newPasswordVisible) {
            ivShowPassword.setImageResource(R.drawable.denglu_xianshi_2);
            etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivShowPassword.setImageResource(R.drawable.denglu_xianshi);
            etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 切换确认密码显示
     */
    private void toggleConfirmPasswordVisibility() {
        if (confirmPasswordVisible) {
            ivShowPassword2.setImageResource(R.drawable.denglu_xianshi_2);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivShowPassword2.setImageResource(R.drawable.denglu_xianshi);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 关闭除了首页和登录页面以外的所有Activity
     */
    private void finishOtherActivities() {
        // Walking with an explicit Iterator lets entries be removed through it during the loop.
        // Null entries are skipped and left in the stack, as are MainActivity and LoginActivity,
        // so one of those remains open.
        for (Iterator<Activity> iterator = activityStack.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            if (activity != null) {
                if (!(activity instanceof MainActivity) && !(activity instanceof LoginActivity)) {
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 提交新密码
     */
    private void submitNewPassword() {
        // The fields are checked in order, so when both are empty only the first prompt appears.
        if (StringUtils2.isEmpty(etNewPassword.getText().toString())) {
            ToastUtils.show(context, "请输入新密码");
        } else if (StringUtils2.isEmpty(etPassword.getText().toString())) {
            ToastUtils.show(context, "请再次输入新密码");
        } else {
            // The loading indicator stays up until the callback runs, which hides it first on
            // every outcome.
            showLoading(context);

            PasswordModifier modifier = new PasswordModifier();
            modifier.callback = new ApiResponse.ResponseCallback() {
                @Override
                public void onResponse(ApiResponse response) {

                    hideLoading();

                    // With code 200 and status 1, the server message is shown and the other
                    // screens close. With code 200 and any other status, the same message field is
                    // shown and nothing closes. Any other code shows errorMessage instead.
                    if (response.code == 200) {
                        if (response.status == 1) {
                            ToastUtils.show(context, response.message);
                            finishOtherActivities();
                        } else {
                            ToastUtils.show(context, response.message);
                        }
                    } else {
                        ToastUtils.show(context, response.errorMessage);
                    }
                }
            };
            // The request starts only after the callback is assigned, so its response has a
            // handler.
            modifier.modify(mobile, etNewPassword.getText().toString(), etPassword.getText().toString());
        }
    }
}
