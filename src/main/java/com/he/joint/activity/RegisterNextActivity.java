/*
 * Second sign-up step: it receives the nickname, phone and password from the first screen, asks
 * for the SMS code, and offers a resend once a 60-second countdown ends. Submitting first sends
 * the code for verification, and only when that succeeds does completeRegistration send the
 * registration request with the three stored values. A successful registration saves the returned
 * user, opens the success screen and finishes every activity in activityStack except MainActivity.
 * The loading indicator shown on submit stays up across both requests and is hidden by whichever
 * callback ends the flow.
 */
package com.he.joint.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.ApiResponse.ResponseCallback;
import com.he.joint.api.RegisterRequest;
import com.he.joint.api.SendCodeRequest;
import com.he.joint.api.VerifyCodeRequest;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.UserInfoBean;
import com.he.joint.manager.UserManager;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;

import java.util.Iterator;

/**
 * 用户注册的Activity
 */
public class RegisterNextActivity extends BaseActivity {

    /**
     * Created and started once in initViews; the resend handler restarts this same instance.
     */
    private CodeCountDownTimer countDownTimer;//倒计时模块

    //短信验证文本框
    private TextView infoView, sendCodeView;

    //发送验证码输入框
    private EditText codeInput;

    //完成按钮
    private Button completeButton;


    //接收试图传递的数据
    private String userName, mobile, password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next);
        setTitle("输入验证码短信");

        //保存上一层次传递的消息
        if (getIntent() != null) {
            // The keys match the ones RegisterActivity puts in its bundle.
            userName = getIntent().getStringExtra("userName");
            mobile = getIntent().getStringExtra("mobile");
            password = getIntent().getStringExtra("password");
        }
        initViews();
    }

    private void initViews() {
        infoView = (TextView) findView(R.id.tvInfo);
        codeInput = (EditText) findView(R.id.etVerCode);
        sendCodeView = (TextView) findView(R.id.tvSendCode);
        completeButton = (Button) findView(R.id.btnComplete);

        infoView.setText("短信验证码已发送至 +(86) " + mobile + ",请注意查收");
        SpannableStringBuilder builder = new SpannableStringBuilder(infoView.getText().toString());
        // The prefix "短信验证码已发送至" is 9 characters and " +(86) " is 7, so the number starts at index
        // 16. The span from 9 to mobile.length() + 16 therefore colors the country code and the
        // number black; for an 11-digit number it covers 9 to 27.
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 9, mobile.length() + 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoView.setText(builder);


        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerifyCode();
            }
        });

        /**
         *  开启计时器，倒数60s
         *  当计时器倒数记时结束时 提示页面显示重新发送验证码
         */
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        // The timer starts as soon as the screen opens, because the first code was already
        // requested on the previous screen.
        countDownTimer.start();
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend goes ahead only when mobile passes the mobile-number check; otherwise a
                // toast asks the user to check the number.
                if(StringUtils2.isMobileNumber(mobile)) {
                    resendVerifyCode();
                    // Restarting the timer disables the resend view again for another 60 seconds.
                    countDownTimer.start();
                }else{
                    ToastUtils.show(context, "请检查手机号码是否正确");
                }
            }
        });
    }


    /**
     * 结束其他所有旧Activity页面
     */
    private void closeOtherActivities() {
        // Entries are removed through the iterator while walking activityStack, so items can be
        // dropped mid-loop. MainActivity instances and null entries are left in place.
        for(Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity != null && !(activity instanceof MainActivity)) {
                it.remove();
                activity.finish();
            }
        }
    }

    private void submitVerifyCode() {
        // Closes the soft keyboard for the focused view; if no view has focus, this step is
        // skipped.
        View view = getCurrentFocus();
        if (view != null) {
            KeyboardUtils.hideKeyboard(context, view);
        }

        String verCode = codeInput.getText().toString().trim();



        // An empty code or one containing emoji is rejected locally with a toast, and no request
        // is sent.
        if(verCode.length()==0){
            ToastUtils.show(context, getString(R.string.register_input_phone_number), 1000);
        }else if(StringUtils2.containsEmoji(verCode)){
            ToastUtils.show(context,"验证码不能有表情");
        }else {
            // Not hidden on the verification success path below, because completeRegistration's
            // callback takes over and hides it when registration finishes.
            showLoading(context);
            VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest();
            verifyCodeRequest.callback = new ResponseCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    // Success needs code 200 and status 1. Either failure hides the loading
                    // indicator and shows the server's text.
                    if (response.code == 200) {
                        if (response.status == 1) {
                            //短信验证码已通过 即调到注册玩成的界面
                            completeRegistration();
                        } else {
                            hideLoading();
                            ToastUtils.show(context, response.message);
                        }
                    } else {
                        hideLoading();
                        ToastUtils.show(context, response.errorMessage);
                    }
                }
            };
            verifyCodeRequest.verify(mobile, verCode);
        }

    }

    /**
     * 注册并登录
     */
    private void completeRegistration() {
        View view = getCurrentFocus();
        if (view != null) {
            KeyboardUtils.hideKeyboard(context, view);
        }
        // Registration uses the nickname, phone and password carried over from the first screen,
        // not anything typed here.
        RegisterRequest request = new RegisterRequest();
        request.callback = new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                if (response.code == 200) {
                    if (response.status == 1) {
                        // If a successful response has null data, loading is hidden but nothing is
                        // saved and there is no navigation, so the user stays on this screen.
                        UserInfoBean userInfoBean = (UserInfoBean) response.data;
                        if (userInfoBean != null) {
                            UserManager.getInstance().saveUser(userInfoBean);
                            ActivityNavigator.startActivity(context, RegisterSucessActivity.class);
                            // Runs after the success screen is started, and finishes every
                            // activity in activityStack that is not a MainActivity.
                            closeOtherActivities();
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };
        request.register(userName, mobile, password);

    }

    //发送验证码
    private void resendVerifyCode() {
        // Unlike submit, this shows the server message on any 200 response without checking
        // status.
        showLoading(context);
        SendCodeRequest request = new SendCodeRequest();
        request.callback = new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                if (response.code == 200) {
                    ToastUtils.show(context, response.message);
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };
        request.send(mobile,"1");
    }

    /**
     * 计时模块
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reached after the 60000 ms given at construction, and re-enables resend.
            sendCodeView.setEnabled(true);
            sendCodeView.setText("重发验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The resend view is disabled on every tick and enabled only in onFinish, so taps
            // during the countdown do nothing.
            sendCodeView.setEnabled(false);
            // Integer division shows whole seconds left, so 59500 ms displays as 59.
            sendCodeView.setText("重发验证码" + millisUntilFinished / 1000);
        }
    }
}
