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
import com.he.joint.api.ApiResponse;
import com.he.joint.api.ApiResponse.ResponseCallback;
import com.he.joint.api.UpdateNickNameRequest;
import com.he.joint.bean.UserInfoBean;
import com.he.joint.manager.UserManager;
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

    /**
     * Lets the user change their nickname; on success it saves the user and updates the JPush
     * alias and tags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_nickname);
        setTitle("重新设置昵称");
        initViews();
    }

    private void initViews() {
        nickNameInput = (EditText) findView(R.id.etUserName);
        clearIcon = (ImageView) findView(R.id.ivDetele);
        confirmButton = (Button) findView(R.id.btnComplete);

        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameInput.getText().clear();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only whitespace counts as empty here, but the untrimmed text is what gets
                // submitted.
                if(StringUtils2.isEmpty(nickNameInput.getText().toString().trim())){
                    ToastUtils.show(context,"请输入昵称");
                }else{
                    submitNickName();
                }

            }
        });
    }
    private void submitNickName(){

        showLoading(context);
        UpdateNickNameRequest request = new UpdateNickNameRequest();
        request.callback = new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                if (response.code == 200) {
                    if (response.status == 1) {
                        UserInfoBean userInfoBean = (UserInfoBean) response.data;
                        if (userInfoBean != null) {
                            UserManager.getInstance().saveUser(userInfoBean);

                            //设置Jpush别名
                            Set<String> set = new HashSet<>();
                            // The tag set holds only the user id. The alias comes from the saved
                            // user, so it must be set after saveUser.
                            set.add(UserManager.getInstance().getUserId());
                            JPushInterface.setAliasAndTags(getApplicationContext(), UserManager.getInstance().getAlias(), set, mAliasCallback);

                            finish();
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };

        UserInfoBean me = UserManager.getInstance().getUser();
        // Signature, avatar, username and mobile are copied from the stored user, so those fields
        // are sent unchanged. getUser returning null would throw here.
        request.update("","",nickNameInput.getText().toString(),me.signature,me.avatar,"","",me.username,me.mobile);
    }

    //JPush 设置别名
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // 0 means success; 6002 is only logged and nothing is retried here.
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
