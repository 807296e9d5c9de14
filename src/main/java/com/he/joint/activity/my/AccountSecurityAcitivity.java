/*
 * Shows the account-and-security screen with two tappable rows: one opens ForgetPasswordActivity
 * retitled for changing the password, the other opens the phone-binding screen. initViews must run
 * after setContentView in onCreate, because it looks the rows up in that layout and registers this
 * activity as their click listener.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.ForgetPasswordActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;

public class AccountSecurityAcitivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout modifyPasswordItem;
    private LinearLayout mobileItem;

    private void initViews() {
        modifyPasswordItem = (LinearLayout) findView(R.id.llModifyPassword);
        mobileItem = (LinearLayout) findView(R.id.llMobile);

        TextView statusView = (TextView) findView(R.id.tvStatus);

        modifyPasswordItem.setOnClickListener(this);
        mobileItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Rows are matched by comparing the clicked view's id with each stored row's id, so the
        // two rows need distinct ids in the layout.
        if(view.getId() == modifyPasswordItem.getId()){
            Bundle bundle = new Bundle();
            // The title extra lets the forgot-password screen serve as the change-password screen.
            bundle.putString("title","修改密码");
            ActivityNavigator.startActivity(context, ForgetPasswordActivity.class, bundle);
        }else if(view.getId() == mobileItem.getId()){
            ActivityNavigator.startActivity(this,MyBindPhoneCardActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        setTitle2("账号与安全");
        initViews();
    }
}
