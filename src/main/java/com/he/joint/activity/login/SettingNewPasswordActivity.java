/*
 * Takes a new password twice and submits it with the phone number passed in as the "mobile" extra,
 * then on success closes every screen except MainActivity and LoginActivity. One onClick serves
 * the registered views and branches on view id: the submit button, two eye icons that flip ish or
 * ish2 and reapply their field's transformation, and two clear icons. A submit passes through
 * onClick, onDeterminOfModify and submitNewPassword, and each step stops with a toast when its
 * check fails. The request callback dismisses the loading dialog before it reports the server's
 * message.
 */
package com.he.joint.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.base.BaseActivity;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;

import java.net.HttpURLConnection;
import java.util.Iterator;

/**
 * 设置新密码页面
 */

public class SettingNewPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivShowPassword;
    private ImageView ivShowPassword2;
    private ImageView ivDetele;
    private ImageView ivDetele2;
    private EditText etNewPassword;
    private EditText etPassword;
    private Button btnModify;

    /**
     * Set in getData from the "mobile" extra: an empty string when extras exist without that key,
     * and left null when there are no extras.
     */
    private String phoneNum;

    //为true时，密码可见；为false时，密码不可见
    private boolean ish=false;
    /**
     * Same flag for the confirmation field; both start false, so the first tap on an eye icon
     * shows its text.
     */
    private boolean ish2=false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        setTitle2("设置新密码");
        // getData runs before initViews, so phoneNum is already set by the time the submit button
        // can be clicked.
        getData();
        initViews();
    }

    private void getData() {
        if(getIntent()!=null && getIntent().getExtras()!=null){
            Bundle extras = getIntent().getExtras();
            // The two-argument getString returns "" instead of null when the key is missing.
            phoneNum = extras.getString("mobile", "");

        }
    }

    private void initViews() {

        btnModify = (Button) findView(R.id.btnModify);
        etNewPassword = (EditText) findView(R.id.etNewPassword);
        etPassword = (EditText) findView(R.id.etPassword);

        ivShowPassword = (ImageView) findView(R.id.ivShowPassword);
        ivShowPassword2 = (ImageView) findView(R.id.ivShowPassword2);
        ivDetele = (ImageView) findView(R.id.ivDetele);
        ivDetele2 = (ImageView) findView(R.id.ivDetele2);

        btnModify.setOnClickListener(this);
        etNewPassword.setOnClickListener(this);
        etPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        ivShowPassword2.setOnClickListener(this);
        ivDetele.setOnClickListener(this);
        ivDetele2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if(v.getId() == btnModify.getId()){
            String mobile = phoneNum;
            // The phone number is checked first, so a missing number is reported before either
            // password field is read.
            if(StringUtils2.isEmpty(mobile)){
                SafeToastUtils.showShortToast(context,"手机号为空");
                return;
            }
            onDeterminOfModify();

        } else if (v.getId() ==ivShowPassword.getId()){
            // The flag is flipped before the redraw, so modifyPasswordState reads the new state.
            ish=!ish;
            modifyPasswordState();
        } else if (v.getId() == ivShowPassword2.getId()){
            ish2=!ish2;
            modifyPasswordState2();
        } else if (v.getId() ==ivDetele.getId()){
            // Each clear icon empties only its own field: ivDetele clears the new password and
            // ivDetele2 the confirmation.
            etNewPassword.getText().clear();
        } else if (v.getId() ==ivDetele2.getId()){
            etPassword.getText().clear();
        }

    }

    /**
     * 设置新密码的可见及不可见状态
     */
    private void modifyPasswordState() {

        // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks
        // it, and the icon switches between the two drawables to match.
        if (ish) {
            ivShowPassword.setImageResource(R.drawable.denglu_xianshi_2);
            //选择则设置为可见
            etNewPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            ivShowPassword.setImageResource(R.drawable.denglu_xianshi);
            //反选则设置为不可见
            etNewPassword
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
        }
    }

    /**
     * 设置再次输入新密码的可见及不可见状态
     */
    private void modifyPasswordState2() {

        // Mirrors modifyPasswordState for the confirmation field and ish2.
        if (ish2) {
            ivShowPassword2.setImageResource(R.drawable.denglu_xianshi_2);
            //选择则设置为可见
            etPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            ivShowPassword2.setImageResource(R.drawable.denglu_xianshi);
            //反选则设置为不可见
            etPassword
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
        }
    }

    private void onDeterminOfModify() {
        // Only emptiness is checked here; both entries go unchanged to the URL builder.
        if(StringUtils2.isEmpty(etNewPassword.getText().toString())){
            SafeToastUtils.showShortToast(context,"请输入新密码");
            return;
        }

        if(StringUtils2.isEmpty(etPassword.getText().toString())){
            SafeToastUtils.showShortToast(context,"请再次输入新密码");
            return;
        }

        submitNewPassword();
    }

    private void submitNewPassword() {

        showLoading(context);
        // A null response class is used because only the status, resultCode and messages of the
        // reply are read.
        JsonRequest2<Object> request = new JsonRequest2<Object>(null);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {

                dismissLoading();
                if(result.httpStatus == HttpURLConnection.HTTP_OK){
                    if(result.resultCode == 1){
                        // On success the server's resultMsg is shown too, before the stack is
                        // trimmed.
                        SafeToastUtils.showShortToast(context,result.resultMsg);
                        finishAllExceptLogin();

                    }else{
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                }else{
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        // This request goes through requestUrl with a URL built from the phone number, new
        // password and confirmation, in that order, not through added parameters.
        request.requestUrl(ApiRequests.buildRegisterUrl(phoneNum,etNewPassword.getText().toString(),etPassword.getText().toString()));
    }

    /**
     * 关闭除了登陆页面外的其他所有页面,获得焦点的页面可见
     */
    private void finishAllExceptLogin() {

        // Removing through the iterator avoids a ConcurrentModificationException. Non-null
        // activities that are neither MainActivity nor LoginActivity, including this one if it is
        // in the stack, are removed and finished, and null entries are skipped.
        Iterator<Activity> it = activityStack.iterator();
        while(it.hasNext()){
            Activity act = it.next();
            if(act!=null){
                //关闭除了指定页面以外
                if(!(act instanceof MainActivity) && !(act instanceof LoginActivity)){
                    it.remove();
                    act.finish();
                }
            }
        }
    }
}
