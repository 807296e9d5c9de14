/*
 * Shows the static user-agreement layout under the toolbar title set in onCreate, with no
 * interaction of its own.
 */
package com.he.joint.activity;

import android.os.Bundle;

import com.he.joint.R;

public class XieYiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xieyi);
        setToolbarTitle("示例平台用户协议");



    }
}
