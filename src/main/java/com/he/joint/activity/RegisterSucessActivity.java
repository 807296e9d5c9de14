/*
 * Shows the registration-success screen, whose only action is a button that finishes this
 * activity.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.he.joint.R;

/**
 * 用户注册的Activity
 */
public class RegisterSucessActivity extends BaseActivity {

    private Button completeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_sucess);
        setTitle("注册成功");
        completeButton = (Button) findView(R.id.btnComplete);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
