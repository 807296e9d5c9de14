/*
 * Shows a menu screen whose three rows each open another screen: comments, likes (MyZanActivity)
 * and collection. onCreate sets the layout and title, then looks up the rows, runs an empty
 * initData and attaches the click listeners.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.he.joint.R;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;

/**
 *
 * @Description 我的消息Activity
 */
public class MyMessageActivity extends BaseActivity {
	private RelativeLayout commentLayout;
	private RelativeLayout zanLayout;
	private RelativeLayout collectionLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		setTitle2("我的消息");

		// findViews must run before setListeners, because the listeners are attached to the fields
		// it assigns and would otherwise hit null layouts.
		findViews();
		initData();
		setListeners();
	}

	private void initData() {
	}

	private void setListeners() {
		// Each row starts its target activity through ActivityNavigator using the context
		// inherited from BaseActivity.
		commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startActivity(context, MyCommentActivity.class);
			}
		});
		zanLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startActivity(context, MyZanActivity.class);
			}
		});
		collectionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startActivity(context, MyCollectionActivity.class);
			}
		});
	}

	private void findViews() {
		commentLayout = (RelativeLayout) findViewById(R.id.rl_comment);
		zanLayout = (RelativeLayout) findViewById(R.id.rl_zan);
		collectionLayout = (RelativeLayout) findViewById(R.id.rl_collection);
	}
}
