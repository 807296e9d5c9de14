/*
 * Lets a logged-in user delete their account after one or two confirmation dialogs. The button
 * opens a phone-verification dialog first when the cached login has a mobile number, and passing
 * it opens the confirmation dialog; without a number the confirmation dialog opens directly.
 * Confirming sends the cancel-account request. On result code 1 it logs the user out on the
 * server, clears the cached user info and closes the screen. The logout callback then resets the
 * JPush alias and tags, and that outcome is only logged.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.LogoutRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.LoginBean;
import com.he.joint.dialog.CancellationDialog;
import com.he.joint.dialog.CheckMobileDialog;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;

import java.util.HashSet;
import java.util.Set;

// 注销账户
public class CancellationActivity extends BaseActivity {
    private Button cancelButton;

    // 验证手机号、“是否确定注销账户”的对话框
    private CheckMobileDialog warningDialog;
    /**
     * Both dialogs are created once and reused; their listeners are reassigned each time they are
     * shown.
     */
    private CancellationDialog confirmDialog;

    /**
     * Logs the alias update outcome: code 0 as success, 6002 with a retry message, any other code
     * with its number.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int i, String alias, Set<String> set) {
            switch (i) {
                case 0:
                    Log.d("jPush", "jpush成功，设备alias为：" + alias);
                    break;
                case 6002:
                    Log.d("jPush", "jpush失败重试，设备alias为：" + alias);
                    break;
                default:
                    Log.d("jPush", "jpush失败code：" + i);
            }
        }
    };

    // 退出登录，成功后清空JPush别名
    private void clearJPushAlias() {
        LogoutRequest logoutRequest = new LogoutRequest();
        logoutRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // The push alias is reset only when the server logout reports HTTP 200 and result
                // code 1.
                if(request.httpStatus == 200 && request.resultCode == 1) {
                    Set<String> set = new HashSet<>();
                    JPushInterface.setAliasAndTags(getApplicationContext(),"",set,aliasCallback);
                }
            }
        };
        logoutRequest.logout(UserInfoCache.getInstance().getUserToken(), UserInfoCache.getInstance().getUid());
    }

    // 注销账户
    private void cancelAccount() {
        // No response class is given, since the callback reads only the status and result fields.
        JsonRequest2<Object> request2 = new JsonRequest2<>(null);
        request2.addAuthParams(ApiRequests.buildBaseParams());
        request2.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();

                if(request.httpStatus == 200) {
                    if(request.resultCode == 1) {
                        // Must run before clearUserInfo: the logout call reads the token and uid
                        // from the cache at the moment it is issued.
                        clearJPushAlias();  // 清空JPush别名
                        UserInfoCache.getInstance().clearUserInfo();
                        finish();
                    }
                    // The server message is toasted whether or not the result code was 1.
                    SafeToastUtils.showShortToast(context, request.resultMsg);
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        request2.requestWithParams(RequestCodes.CANCEL_ACCOUNT);
    }

    private void showConfirmDialog() {
        if(confirmDialog == null) {
            confirmDialog = new CancellationDialog(context);
        }

        confirmDialog.listener = new CancellationDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                cancelAccount();
            }
        };

        confirmDialog.show();
    }

    // 验证手机号
    private void showWarningDialog() {

        if(warningDialog == null) {
            warningDialog = new CheckMobileDialog(context);
        }

        warningDialog.listener = new CheckMobileDialog.OnVerifiedListener() {
            @Override
            public void onVerified() {
                showConfirmDialog();
            }
        };

        warningDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        setTitle2("账号注销");

        cancelButton = (Button) findViewById(R.id.btn_cancellation);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginBean bean = UserInfoCache.getInstance().getLoginBean();
                // 已绑定手机号时需要先验证手机号，否则直接出现确认弹窗
                if(bean != null && !bean.mobile.isEmpty()) {
                    showWarningDialog();
                } else {
                    showConfirmDialog();
                }
            }
        });
    }
}
