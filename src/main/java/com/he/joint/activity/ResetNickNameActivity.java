/*
 * Lets the signed-in user choose a new nickname and saves it through the profile request. The
 * request carries the stored uid and token, the stored cover field and the new nickname. On
 * success, the nickname returned by the server is written into the cached login record, the uid is
 * registered as this device's JPush alias and tag, and the screen closes. Errors from the HTTP
 * status or the result code are shown as toasts and leave the screen open.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.UserInfoBean;
import com.he.joint.bean.response.LoginBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 重新设置用户昵称
 */
public class ResetNickNameActivity extends BaseActivity {

    //用户昵称输入框
    private EditText nickNameInput;

    //清空按钮
    private ImageView clearIcon;

    //确认按钮
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_nickname);
        setTitle2("重新设置昵称");
        initViews();
    }

    private void initViews() {
        nickNameInput = (EditText) findView(R.id.etUserName);
        clearIcon = (ImageView) findView(R.id.ivDetele);
        confirmButton = (Button) findView(R.id.btnComplete);

        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text in place through its Editable.
                nickNameInput.getText().clear();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and blocks the request.
                if(StringUtils2.isEmpty(nickNameInput.getText().toString().trim())){
                    ToastUtils.showToast(context,"请输入昵称");
                }else{
                    submitNickName();
                }

            }
        });
    }
    private void submitNickName(){

        showLoading(context);
        // Held in a final local so that the callback can update this same cached object.
        final LoginBean me = UserInfoCache.getInstance().getLoginBean();
        JsonRequest2<UserInfoBean> request = new JsonRequest2<>(UserInfoBean.class);
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                // Dismissed before any branch, so it closes on success and on every failure.
                dismissLoading();
                if (response.httpStatus == 200) {
                    // Success needs HTTP status 200 and result code 1. A 200 with another result
                    // code shows resultMsg, and anything else shows statusMessage.
                    if (response.resultCode == 1) {
                        UserInfoBean userInfoBean = (UserInfoBean) response.data;
                        // If a successful response has null data, the screen stays open and
                        // nothing is saved.
                        if (userInfoBean != null) {
                            // Takes the nickname from the server's response rather than from the
                            // input, then saves the whole record back to the cache.
                            me.nickname = userInfoBean.nickname;
                            UserInfoCache.getInstance().saveUserInfo(me);

                            //设置Jpush别名
                            Set<String> set = new HashSet<>();
                            // The uid serves as both the alias and the only tag.
                            set.add(UserInfoCache.getInstance().getUid());
                            JPushInterface.setAliasAndTags(getApplicationContext(), UserInfoCache.getInstance().getUid(), set, mAliasCallback);

                            // finish runs right away; the alias result arrives later in
                            // mAliasCallback and is only logged.
                            finish();
                        }
                    } else {
                        ToastUtils.showToast(context, response.resultMsg);
                    }
                } else {
                    ToastUtils.showToast(context, response.statusMessage);
                }
            }
        };

        // The avatar is copied from the stored user, so it is sent unchanged. No stored user
        // would throw here.
        request.addAuthParams(ApiRequests.buildProfileParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(),
                null, null, null, null, null, null, null, me.personal_cover, nickNameInput.getText().toString()));
        // Sends the built params under the SAVE_PROFILE request code.
        request.requestWithParams(RequestCodes.SAVE_PROFILE);
    }

    //JPush 设置别名
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only logs the result: 0 logs the alias as set, 6002 logs a retry message, and any
            // other code logs the code. Nothing is retried here.
            switch (code) {
                case 0:
                    Log.d("jPush","jpush成功，设备alias为：" + alias);
                    break;
                case 6002:
                    Log.d("jPush","jpush失败重试，设备alias为：" + alias);
                    break;
                default:
                    Log.d("jPush","jpush失败code：" + code);

            }

        }
    };
}
