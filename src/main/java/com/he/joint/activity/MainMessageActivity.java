/*
 * Shows the message centre home screen by inflating a MainMessageView as the whole content and
 * wiring its back icon to close the activity.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.view.MainMessageView;

/**
 * 消息系统首页
 */

public class MainMessageActivity extends BaseActivity {
    private MainMessageView messageView;
    private void initViews() {
        ((ImageView)messageView.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated by hand so that the view is kept in messageView; initViews looks up the back
        // icon through it and so must run after this.
        messageView=(MainMessageView) getLayoutInflater().inflate(R.layout.view_main_message,null);
        setContentView(messageView);
        initViews();
    }
}
