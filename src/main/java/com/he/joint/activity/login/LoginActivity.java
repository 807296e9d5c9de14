/*
 * Signs the user in either with account and password or through WeChat via ShareSDK. Both paths
 * build their request params with ApiRequests and end in login(), which posts them to the given
 * endpoint. A response with HTTP 200, resultCode 1 and non-null data is saved to UserInfoCache,
 * and the screen finishes with result 1. Any other outcome toasts the server message or the HTTP
 * status message. The register and forget-password links open their own screens.
 */
package com.he.joint.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.LoginBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 登录页面: account and password, or WeChat. On success the account is saved and the screen
 * closes with result 1.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle2("登录");
        etAccount = (EditText) findView(R.id.etAccount);
        etPassword = (EditText) findView(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.tvForgetPassword).setOnClickListener(this);
        findViewById(R.id.ivWeChat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLogin) {
            // The account is trimmed, but the password is taken exactly as typed, so any spaces in
            // it are kept.
            String account = etAccount.getText().toString().trim();
            String password = etPassword.getText().toString();
            // The account is checked first, so when both fields are empty only the phone-number
            // prompt appears.
            if (StringUtils2.isEmpty(account)) {
                SafeToastUtils.showShortToast(context, "请输入手机号");
            } else if (StringUtils2.isEmpty(password)) {
                SafeToastUtils.showShortToast(context, "请输入密码");
            } else {
                login(RequestCodes.LOGIN, ApiRequests.buildLoginParams(account, password));
            }
        } else if (id == R.id.tvRegister) {
            ActivityNavigator.startActivity(context, RegisterActivity.class);
        } else if (id == R.id.tvForgetPassword) {
            ActivityNavigator.startActivity(context, ForgetPasswordActivity.class);
        } else if (id == R.id.ivWeChat) {
            loginWeChat();
        }
    }

    private void login(String url, com.loopj.android.http.RequestParams params) {
        // The loading dialog opened here is dismissed in the callback whatever the outcome.
        showLoading(context);
        JsonRequest2<LoginBean> request = new JsonRequest2<LoginBean>(LoginBean.class);
        request.setParams(params);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus == HttpURLConnection.HTTP_OK) {
                    if (result.resultCode == 1 && result.data != null) {
                        UserInfoCache.getInstance().saveUserInfo((LoginBean) result.data);
                        // Result 1 tells the screen that opened login that the user is now signed
                        // in.
                        setResult(1);
                        finish();
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        // url names the endpoint: LOGIN for the password path and THIRD_PARTY_LOGIN for the WeChat
        // path.
        request.requestWithParams(url);
    }

    // 微信登录
    private void loginWeChat() {
        Platform plat = ShareSDK.getPlatform(context, Wechat.NAME);
        // Without a working WeChat client the authorization can't start, so the user is asked to
        // install it and nothing else happens.
        if (!plat.isClientValid()) {
            SafeToastUtils.showNonEmptyToast(context, "请您安装微信后再登录", 2000);
            return;
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Completions with any action code other than 8 are ignored.
                if (i != 8) {
                    return;
                }
                PlatformDb db = platform.getDb();
                // Gender "m" maps to "1"; anything else, including null, maps to "0". Calling
                // equals on the literal avoids a null dereference.
                String sex = "m".equals(db.getUserGender()) ? "1" : "0";
                // String.valueOf turns a missing openid or unionid into the text "null" instead of
                // throwing.
                final com.loopj.android.http.RequestParams params = ApiRequests.buildThirdPartyLoginParams(
                        String.valueOf(hashMap.get("openid")), db.getUserName(), sex, db.getUserIcon(),
                        String.valueOf(hashMap.get("unionid")));
                // login() shows a dialog and touches views, so it is posted to the UI thread in
                // case this callback arrives on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        login(RequestCodes.THIRD_PARTY_LOGIN, params);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                SafeToastUtils.showNonEmptyToast(context, "登录失败，请重新登录", 2000);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                SafeToastUtils.showShortToast(context, "取消登录");
            }
        });
        // Starts the WeChat authorization; the outcome arrives in the listener set above.
        plat.showUser(null);
    }
}
