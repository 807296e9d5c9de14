/*
 * Android screen where the signed-in user sets a withdrawal password. Two input fields are
 * trimmed, compared and length-checked before the password goes to the change-password request for
 * the cached user id. An HTTP 200 reply with result code 1 writes the password into the cached
 * login bean, saves it and closes the screen. Any other reply shows the server's message and keeps
 * the screen open.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.LoginBean;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.ToastUtils;

/**
 * 我的设置，提现密码
 */
public class MyBindDrawPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 清除密码
     */
    private ImageView clearPwdIcon;

    /**
     * 清楚密码重新输入
     */
    private ImageView clearRePwdIcon;


    private EditText drawPwdEdit;

    private Button modifyButton;

    private EditText drawRePwdEdit;

    /**
     * Must run after setContentView so that findView can resolve the ids. This activity listens to
     * the button and both clear icons, and onClick tells them apart by view id.
     */
    private void initViews() {
        drawPwdEdit= (EditText) findView(R.id.etDrawPwd);
        clearPwdIcon= (ImageView) findView(R.id.ivDetele);
        modifyButton= (Button) findView(R.id.btnModify);
        drawRePwdEdit= (EditText) findView(R.id.etDrawRePwd);
        clearRePwdIcon = (ImageView) findView(R.id.ivDetele2);
        modifyButton.setOnClickListener(this);
        clearPwdIcon.setOnClickListener(this);
        clearRePwdIcon.setOnClickListener(this);
    }

    /**
     * 提交修改密码
     */
    private void submitModify() {
        // Final because the request callback reads it later to store the new password.
        final String pwd=drawPwdEdit.getText().toString().trim();
        String rePwd = drawRePwdEdit.getText().toString().trim();
        // Both values are trimmed before comparing, so "123456 " and "123456" count as equal.
        if(!pwd.equals(rePwd))
        {
            ToastUtils.showToast(this,"两次密码不一致");
            return;
        }
        int pwdLength=pwd.length();
        // Lengths 0 to 5 are rejected and exactly 6 is accepted.
        if(pwdLength<6)
        {
            ToastUtils.showToast(this,"密码要大于6位");
            return;
        }

        JsonRequest2 request =new JsonRequest2(LoginBean.class);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(final BaseRequest response) {
                dismissLoading();
                // The reply fails on a non-200 status, which shows statusMessage, or on a result
                // code other than 1, which shows resultMsg.
                if (response.httpStatus == 200) {
                    if (response.resultCode==1) {
                        dismissLoading();
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                        // Updating the cached bean lets other screens see the new withdraw_pwd
                        // without reloading it from the server.
                        LoginBean bean = UserInfoCache.getInstance().getLoginBean();
                        bean.withdraw_pwd = pwd;
                        UserInfoCache.getInstance().saveUserInfo(bean);
                        finish();
                    }else
                    {
                        dismissLoading();
                        SafeToastUtils.showShortToast(context,response.resultMsg);
                    }
                }else
                {
                    dismissLoading();
                    SafeToastUtils.showShortToast(context,response.statusMessage);
                }
            }
        });
        // The same value is passed twice because the confirmation was already matched locally.
        request.setParams(ApiRequests.buildChangePasswordParams(pwd, pwd));
        request.requestWithParams(ApiRequests.buildChangePasswordUrl(UserInfoCache.getInstance().getUid()));
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id do nothing.
        switch (v.getId()){
            case R.id.ivDetele:
                drawPwdEdit.getText().clear();
                break;
            case R.id.ivDetele2:
                drawRePwdEdit.getText().clear();
                break;
            case R.id.btnModify:
                submitModify();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bind_draw_pwd);
        setTitle2("提现密码");
        initViews();
    }
}
