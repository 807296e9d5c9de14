/*
 * Shows the registration-success screen, whose single button finishes this activity and returns to
 * whatever remains below it.
 */
package com.he.joint.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;

/**
 * 注册成功页面
 */

public class RegisterSucessActivity extends BaseActivity {

    private Button btnComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_sucess);
        setTitle2("注册成功");
        initViews();
        setClicks();
    }

    private void initViews() {

        btnComplete = (Button) findView(R.id.btnComplete);
    }

    private void setClicks() {

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only this screen closes, and no result is passed back.
               finish();
            }
        });
    }
}
