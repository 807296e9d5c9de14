/*
 * Second registration step: it shows the number the SMS went to, requests a code on entry, runs a
 * 60-second resend countdown and registers the account once the server accepts the typed code. The
 * userName, mobile and password extras are read in onCreate, and initViews runs before the first
 * SMS request because the callbacks use the views and timer it builds. A submit passes through
 * submitVerifyCode, verifyCode, onVerifySuccess and registerAccount, and each step goes on only on
 * HTTP 200 with resultCode 1. Success caches the LoginBean, opens the success screen and clears
 * the shared activityStack except MainActivity entries.
 */
package com.he.joint.activity.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.LoginBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;

import java.net.HttpURLConnection;
import java.util.Iterator;

/**
 * 注册页面下一个步骤页面
 */
public class RegisterNextActivity extends BaseActivity {


    private TextView tvInfo;
    private EditText etVerCode;
    private TextView tvSendCode;
    private Button btnComplete;

    /**
     * Started once in initViews and started again from the resend click, and each start begins a
     * fresh 60-second run.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * Filled from intent extras in onCreate; registerAccount sends all three, and mobile is also
     * used for the SMS request and the code check.
     */
    private String userName;
    private String mobile;
    private String password;

    /**
     * 倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * millisInFuture is the full run length and countDownInterval the tick spacing, both in
         * milliseconds; initViews passes 60000 and 1000.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 倒计时完成时被调用
         */
        @Override
        public void onFinish() {
            // Only this call makes the resend label clickable again after onTick has disabled it.
            tvSendCode.setEnabled(true);
            tvSendCode.setText("重发验证码");
        }

        /**
         * 在计时过程中回调
         * @param millisUntilFinished 剩余的时间 单位：毫秒
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //设置不可点击
            tvSendCode.setEnabled(false);

            // Integer division drops the fraction, so 45500 ms left shows as 45.
            tvSendCode.setText("重发验证码"+millisUntilFinished/1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next);
        setTitle2("输入验证码短信");
        // Missing extras leave these fields null, and mobile must be non-null before initViews,
        // which reads its length.
        if(getIntent() != null){
            userName = getIntent().getStringExtra("userName");
            mobile = getIntent().getStringExtra("mobile");
            password = getIntent().getStringExtra("password");
        }
        initViews();

        // Runs after initViews, so the timer is already counting down while the first code is
        // requested.
        requestInitialSmsCode();
    }

    private void initViews() {
        tvInfo = (TextView) findView(R.id.tvInfo);
        etVerCode = (EditText) findView(R.id.etVerCode);
        tvSendCode = (TextView) findView(R.id.tvSendCode);
        btnComplete = (Button) findView(R.id.btnComplete);

        //info:
        tvInfo.setText("短信验证码已发送至 +(86) "+mobile+",请注意查收");

        SpannableStringBuilder ssb = new SpannableStringBuilder(tvInfo.getText().toString());
        // The prefix before the space is 9 characters, so index 9 starts at " +(86) " and the
        // number begins at 16; for an 11-digit mobile the black span runs from 9 to 27 and covers
        // the country code and the number.
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 9, 16+mobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInfo.setText(ssb);

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerifyCode();
            }
        });
        //倒计时
        countDownTimer = new CodeCountDownTimer(60*1000, 1000);
        countDownTimer.start();

        //重新发送验证码
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is disabled while the timer ticks, so this runs only after a run has
                // finished; the number's format is checked before a new SMS is requested and the
                // countdown restarts.
                if (StringUtils2.isMobileNumber(mobile)) {
                    sendSmsCode(mobile);
                    countDownTimer.start();
                }
                else {
                    SafeToastUtils.showShortToast(context, "请检查手机号码是否正确");
                }
            }
        });
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode() {
        //hide soft keyboard
        View focus = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
        // a focused view exists.
        if(focus != null){
            KeyboardUtils.hideKeyboard(context, focus);
        }

        // Surrounding spaces are trimmed, so a code of only spaces counts as empty and is
        // rejected.
        String vercode = etVerCode.getText().toString().trim();
        if (vercode.length() == 0) {
            SafeToastUtils.showNonEmptyToast(context, getString(R.string.register_input_phone_number), 1000);
            return;
        }

        //验证码不能含表情
        if (StringUtils2.containsEmoji(vercode)) {
            SafeToastUtils.showShortToast(context, "验证码不能有表情");
            return;
        }

        // Only a code that is non-empty and has no emoji reaches the server.
        verifyCode(mobile, vercode);
    }

    /**
     * 验证码校验
     */
    private void verifyCode(String originMobile, String vercode) {
        showLoading(context);
        // A null response class is passed because only the status, result code and messages of the
        // reply are read.
        JsonRequest2<Object> request = new JsonRequest2<Object>(null);
        // The "register" scene string matches the one sendSmsCode uses when it requests the code.
        request.addAuthParams(ApiRequests.buildCaptchaParams(originMobile, vercode, "register"));
        request.setCallback(new BaseRequest.OnResultListener() {

            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // An HTTP failure shows statusMessage; a 200 reply with any resultCode other than
                // 1 shows the server's resultMsg and keeps the user on this page.
                if(result.httpStatus == HttpURLConnection.HTTP_OK) {
                    if(result.resultCode == 1){
                        onVerifySuccess();
                    }else{
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                }else{
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.REQUEST_VERIFY_CODE);
    }

    /**
     * 验证码通过,发起注册请求
     */
    private void onVerifySuccess() {
        //hide soft keyboard
        View focusedView = getCurrentFocus();
        // Same null guard as in submitVerifyCode, applied before the register request starts.
        if(focusedView != null) {
            KeyboardUtils.hideKeyboard(context, focusedView);
        }

        registerAccount();
    }

    /**
     * 发起注册请求
     */
    private void registerAccount() {
        showLoading(context);

        // The reply is parsed into LoginBean so its data can be cached as the current user.
        JsonRequest2<LoginBean> request = new JsonRequest2<LoginBean>(LoginBean.class);
        request.addAuthParams(ApiRequests.buildRegisterParams(userName, password, mobile));
        request.setCallback(new BaseRequest.OnResultListener() {

            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus == HttpURLConnection.HTTP_OK) {
                    if (result.resultCode == 1) {
                        LoginBean loginBean = (LoginBean) result.data;
                        // A success reply without data does nothing further: no toast and no
                        // navigation, and the loading dialog is already dismissed.
                        if (loginBean != null) {
                            //save loginInfo;
                            UserInfoCache.getInstance().saveUserInfo(loginBean);

                            // The success screen is started before the stack is trimmed.
                            ActivityNavigator.startActivity(context,
                                    RegisterSucessActivity.class);
                            finishOtherActivities();
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }});
        request.requestWithParams(RequestCodes.REQUEST_REGISTER);
    }

    /**
     * Walks the activityStack held by BaseActivity and, through the iterator, removes and finishes
     * every non-null entry that is not a MainActivity. Calling it.remove avoids a
     * ConcurrentModificationException during the loop, and null entries are skipped and left in
     * place.
     */
    private void finishOtherActivities() {
        //验证成功,新建堆栈并关闭之前堆栈
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity act = it.next();
            if (act != null) {
                //关闭除了主页以外的页面
                if (!(act instanceof MainActivity)) {
                    it.remove();
                    act.finish();
                }
            }
        }
    }
    /**
     * 请求发送验证码
     */
    private void requestInitialSmsCode() {
        // Sends the first code to the number passed in, without the format check that the resend
        // click applies.
        sendSmsCode(mobile);
    }

    /**
     *  发送手机短信验证码
     */
    private void sendSmsCode(String originMobile) {
        showLoading(context);
        JsonRequest2<Object> request = new JsonRequest2<Object>(null);
        // Only the number and the "register" scene go into the request parameters.
        request.addAuthParams(ApiRequests.buildSmsParams(originMobile, "register"));
        request.setCallback(new BaseRequest.OnResultListener() {

            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // Success is silent; only a failure shows a toast, with the server's resultMsg or
                // the HTTP statusMessage.
                if(result.httpStatus == HttpURLConnection.HTTP_OK){
                    if(result.resultCode != 1){
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                }else{
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.REQUEST_VERIFY_CODE_SMS);
    }

}
