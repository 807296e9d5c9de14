/*
 * Lets the user bind a phone number by entering the number and an SMS code. Tapping the code
 * button sends an SMS request; on success a 60-second SmsCountDownTimer locks the button and shows
 * the seconds left. Tapping the modify button checks that both fields are filled, then calls
 * requestBind. requestBind chooses between two requests: the BIND_PHONE request when the launching
 * intent carried extras, and the CHANGE_PHONE request, which uses the cached uid and token, when
 * it did not. Either request closes the activity on success, and onCreate must set hasExtras
 * before any click can reach requestBind.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.SafeToastUtils;

/**
 * 更改手机号码
 */
public class MyBindPhoneCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 手机号码
     */
    private EditText phoneEdit;
    /**
     * 新手机号验证码
     */
    private EditText codeEdit;

    /**
     * 获取验证码
     */
    private Button getCodeButton;

    /**
     * 修改
     */
    private Button modifyButton;

    /**
     * 密码显示图标
     */
    private ImageView showPasswordIcon;


    /**
     * 清除手机号码
     */
    private ImageView clearPhoneIcon;

    /**
     * 短信验证码倒计时
     */
    private SmsCountDownTimer countDownTimer;

    /** 是否带上参数 */
    private boolean hasExtras;

    /**
     * Hides the keyboard and checks the fields in order, phone then code, so only the first empty
     * field gets a toast; both must be non-empty before requestBind runs.
     */
    private void submit() {
        // getCurrentFocus returns null when no view holds focus, so the keyboard is hidden only
        // when there is a focused view to pass in.
        View view = getCurrentFocus();
        if (view!=null)
            KeyboardUtils.hideKeyboard(context, view);

        // Input is trimmed first, so a phone field holding only spaces, such as "   ", becomes ""
        // and is treated as empty.
        final String phone=phoneEdit.getText().toString().trim();
        final String code=codeEdit.getText().toString().trim();
        if (phone.length()==0)
        {
            SafeToastUtils.showShortToast(context,"请输入手机号");
        }else if(code.length()==0)
        {
            SafeToastUtils.showShortToast(context,"请输入验证码");
        }
        else {
            requestBind(phone, code);
        }
    }

    // 验证新绑定的手机号码
    private void requestBind(final String phone, final String code) {
        // The loading dialog opened here is dismissed at the top of each callback, before any
        // branch, so it closes on success and on both kinds of failure.
        showLoading(context);
        // hasExtras picks the request: captcha-style params with purpose "binding" when extras
        // exist, otherwise uid, token, phone and code from UserInfoCache.
        if (hasExtras){
            JsonRequest2 request = new JsonRequest2<>(null);
            request.addAuthParams(ApiRequests.buildCaptchaParams(phone, code, "binding"));
            request.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest response) {
                    dismissLoading();
                    // Success requires both HTTP 200 and resultCode 1. A 200 with another
                    // resultCode shows the server's resultMsg. A non-200 status shows
                    // statusMessage instead.
                    if (response.httpStatus == 200) {
                        if(response.resultCode==1)
                        {
                            SafeToastUtils.showShortToast(context, response.resultMsg);
                            // The activity closes only on full success; on failure it stays open
                            // so the user can correct the input.
                            finish();
                        }else
                        {
                            SafeToastUtils.showShortToast(context,response.resultMsg);
                        }
                    }else
                    {
                        SafeToastUtils.showShortToast(context,response.statusMessage);
                    }
                }
            });
            request.requestWithParams(RequestCodes.BIND_PHONE);
        }else{

            JsonRequest2 request = new JsonRequest2<>(null);
            // The session values are read at request time, so the cache must already hold the
            // logged-in uid and token.
            request.addAuthParams(ApiRequests.buildBindMobileParams(UserInfoCache.getInstance().getUid(),UserInfoCache.getInstance().getUserToken(),phone,code));
            request.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest response) {
                    dismissLoading();
                    if (response.httpStatus == 200) {
                        if(response.resultCode==1)
                        {
                            // Unlike the extras branch, success here closes the screen without
                            // showing the server message.
                            finish();
                        }else
                        {
                            SafeToastUtils.showShortToast(context,response.resultMsg);
                        }
                    }else
                    {
                        SafeToastUtils.showShortToast(context,response.statusMessage);
                    }
                }
            });
            request.requestWithParams(RequestCodes.CHANGE_PHONE);
        }
    }

    /**
     * Looks up the views and makes this activity the click listener for the four views; onClick
     * then dispatches on the view id.
     */
    private void initViews()
    {
        phoneEdit= (EditText) findView(R.id.etPhone);
        codeEdit= (EditText) findView(R.id.etVerificationCode);
        EditText passwordEdit= (EditText) findView(R.id.etPassword);
        getCodeButton= (Button) findView(R.id.btnGetVerificationCode);
        modifyButton= (Button) findView(R.id.btnModify);
        showPasswordIcon= (ImageView) findView(R.id.ivShowPassword);
        clearPhoneIcon= (ImageView) findView(R.id.ivDetele);
        modifyButton.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
    }

    /**
     * Needs a non-empty trimmed phone, then requests an SMS with the same "binding" purpose that
     * the extras branch of requestBind sends with the code.
     */
    private void requestVerificationCode() {
        final String phone=phoneEdit.getText().toString().trim();
        if(phone.length()==0)
        {
            SafeToastUtils.showShortToast(context,"请输入手机号");
            return;
        }
        showLoading(context);
        JsonRequest2 request = new JsonRequest2<>(null);
        request.addAuthParams(ApiRequests.buildSmsParams(phone, "binding"));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                dismissLoading();
                if (response.httpStatus == 200) {
                    if(response.resultCode==1)
                    {
                        SafeToastUtils.showShortToast(context,response.resultMsg);
                        // 60 * 1000 ms in total with a 1000 ms tick, so the button counts down
                        // about sixty seconds. Each successful request stores a new timer in the
                        // field.
                        countDownTimer = new SmsCountDownTimer(60* 1000, 1 * 1000);
                        countDownTimer.start();
                    }else
                    {
                        SafeToastUtils.showShortToast(context,response.resultMsg);
                    }
                }else
                {
                    SafeToastUtils.showShortToast(context,response.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.SEND_CODE);
    }

    /**
     * An inner class, so it can reach getCodeButton and the activity's resources directly.
     */
    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setBackgroundResource(R.drawable.shape_red_point);
            getCodeButton.setText(getResources().getString(R.string.register_get_verification_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and greys it out, so no new SMS request can start
            // until onFinish re-enables it and restores the red background and label.
            getCodeButton.setEnabled(false);
            getCodeButton.setBackgroundResource(R.drawable.shape_gray_btn);
            // Integer division drops the fraction, for example 59500 ms left shows "59". Appending
            // "" turns the long into text.
            getCodeButton.setText(millisUntilFinished / 1000 + "");
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing.
        switch (v.getId())
        {
            case R.id.ivDetele:
                phoneEdit.getText().clear();
                break;
            case R.id.btnGetVerificationCode :
                requestVerificationCode();
                break;
            case R.id.btnModify:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bind_phone_card);
        setTitle2("绑定手机号");
        // True whenever the intent carries any extras bundle, whatever its contents; requestBind
        // reads this flag to pick its request.
        hasExtras = getIntent() != null && getIntent().getExtras() != null;
        initViews();
    }
}
