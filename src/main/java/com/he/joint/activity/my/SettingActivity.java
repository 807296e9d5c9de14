/*
 * Settings menu. Two rows open the account security and account deletion screens. The logout
 * button sends a logout request with the cached token and uid, clears the cached user and closes
 * the screen without waiting for a reply.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.View;

import com.he.joint.R;
import com.he.joint.api.LogoutRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.UserInfoCache;

/**
 * 设置: account security, account deletion and sign-out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle2("设置");
        findViewById(R.id.tv_account_security).setOnClickListener(this);
        findViewById(R.id.tv_cancellation).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_account_security) {
            ActivityNavigator.startActivity(context, AccountSecurityAcitivity.class);
        } else if (id == R.id.tv_cancellation) {
            ActivityNavigator.startActivity(context, CancellationActivity.class);
        } else if (id == R.id.btn_logout) {
            // The request reads token and uid before the cache is cleared; its result is ignored.
            new LogoutRequest().logout(UserInfoCache.getInstance().getUserToken(), UserInfoCache.getInstance().getUid());
            // Runs right after the request starts, so the local sign-out happens whatever the
            // request's outcome.
            UserInfoCache.getInstance().clearUserInfo();
            finish();
        }
    }
}
