/*
 * About screen: sets the 关于我们 title and shows the app name from the string resources in the
 * layout's name field.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;

/**
 * 关于我们: top bar and app name.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle2("关于我们");
        ((TextView) findView(R.id.tv_about_name)).setText(R.string.app_name);
    }
}
