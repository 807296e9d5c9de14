/*
 * Base screen for the app's activities. On creation it adds itself to a process-wide list, pins
 * the font scale to 1 and, on KitKat and newer, tints a translucent status bar, except in
 * StartActivity, GuideActivity and ViewBigImageActivity. After setting their layout, subclasses
 * call initTopBar or setTitle2 to wire the shared navigation bar, and override onLeftBackClick and
 * onRightButtonClick as hooks. Each activity creates one loading dialog lazily; showLoadingDialog
 * shows it and dismissLoading releases it, and onDestroy calls dismissLoading before removing the
 * activity from the list. Pause and resume report page end and page start to analytics.
 */
package com.he.joint.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltelio.Session;

import com.he.joint.R;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.login.GuideActivity;
import com.he.joint.activity.login.StartActivity;
import com.he.joint.activity.other.ViewBigImageActivity;
import com.he.joint.helper.StatusBarHelper;
import com.he.joint.helper.ViewHelper;
import com.he.joint.dialog.LoadingDialog;
import com.he.joint.session.AppManager;
import com.he.joint.utils.StringUtils2;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseActivity extends FragmentActivity {

	/**
	 * Static and unsynchronized, so every BaseActivity in the process shares it. onCreate adds
	 * entries, onDestroy removes them by identity, and finishAll walks the list.
	 */
	public static final List<Activity> activityStack = new ArrayList<Activity>();
	protected ImageView leftBackView;
	protected TextView titleView;
	protected Button rightButton;
	protected Context context;
	public LoadingDialog loadingDialog;
	/** 调整字体大小 **/
	private void adjustFontScale() {
		// Forcing fontScale to 1 and scaledDensity to density makes sp sizes render like dp and
		// ignore the system font-size setting. For example, density 3.0 with a user scale of 1.3
		// gives scaledDensity 3.0 instead of 3.9.
		Configuration configuration = getResources().getConfiguration();
		configuration.fontScale = (float) 1;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		getBaseContext().getResources().updateConfiguration(configuration,
				metrics);
	}

	/**
	 * Sets or clears only the translucent-status bit and leaves the other window flags as they
	 * are. The API annotation holds because the only caller checks SDK_INT >= KITKAT first.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * The cast is unchecked: T is inferred from the assignment target, so a wrong view type shows
	 * up as a ClassCastException at the caller. findViewById returns null for an id that is not in
	 * the current layout.
	 */
	public <T> T findView(int viewId) {
		View view = this.findViewById(viewId);
		ViewHelper.checkView(view);
		return (T) view;
	}

	protected void setTitle2(String title) {
		initTopBar(title, null);
	}

	/**
	 * Needs the content view already set, because it looks up the topNavBar ids, and it configures
	 * each view only when that view is found. The right button gets text and a click hook only for
	 * non-empty text; otherwise it is made INVISIBLE, which keeps its layout space.
	 */
	protected void initTopBar(String title, String rightButtonText) {
		leftBackView = findView(R.id.topNavBarLeftBack);
		titleView = findView(R.id.topNavBarTitle);
		rightButton = findView(R.id.topNavBarRightButton);
		if (leftBackView != null) {
			leftBackView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The hook runs before finish, so an override can add work on back but cannot
					// keep the activity open.
					onLeftBackClick();
					finish();
				}
			});
		}
		if (titleView != null) {
			titleView.setText(title);
		}
		if (rightButton != null) {
			if (StringUtils2.isNotEmpty(rightButtonText)) {
				rightButton.setText(rightButtonText);
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onRightButtonClick();
					}
				});
			} else {
				rightButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void onLeftBackClick() {
	}

	protected void onRightButtonClick() {
	}

	/**
	 * Calls finish on every tracked activity, the caller included. finish only schedules
	 * destruction, so each entry leaves the list later, in its own onDestroy.
	 */
	public void finishAll() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
	}
	/**
	 * Shows the dialog through the context field set in onCreate, with null content.
	 */
	public void showLoading(Context context){
		showLoadingDialog(this.context, null);
	}
	/**
	 * Creates the dialog once with the given context and reuses it until dismissLoading clears the
	 * field. A call while it is already showing does nothing. The user may cancel it with back,
	 * which hides it but leaves the field set, so the next call shows the same instance again.
	 */
	public void showLoadingDialog(Context context, String content){
		if(null==loadingDialog){
			loadingDialog=new LoadingDialog(context);
		}
		if(!loadingDialog.isShowing()){
			loadingDialog.setCancelable(true);
			loadingDialog.show();
		}
	}
	/**
	 * Touch start recorded by dispatchTouchEvent. The initial -1 means no down has been recorded,
	 * which keeps the move branch from running.
	 */
	private float downX=-1;
	private float downY;
	private float moveX;
	private float moveY;

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// MainActivity never records a down, so in that screen downX stays -1 and moves are
			// never tracked.
			if(!(this instanceof MainActivity)){
				downX = ev.getRawX();
				downY = ev.getRawY();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Tracks moves only when the down landed within AppManager.dpToPx(25) of the left
			// edge. Raw coordinates are relative to the screen, so the test does not depend on
			// which view got the touch.
			if(downX>=0&&downX<=AppManager.dpToPx(25)){
				moveX = ev.getRawX();
				moveY = ev.getRawY();
				float disX = Math.abs(moveX - downX);
				float disY = Math.abs(moveY - downY);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if(downX==-2){
				return false;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because showLoading and the analytics calls in onPause and onResume read this
		// field.
		context = this;
		activityStack.add(this);
		adjustFontScale();
		if (!(this instanceof StartActivity) && !(this instanceof GuideActivity)
				 && !(this instanceof ViewBigImageActivity)) {
			// Translucency needs API 19, which matches the @TargetApi on setTranslucentStatus.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
				StatusBarHelper tintManager = new StatusBarHelper(this);
				tintManager.setStatusBarTintEnabled(true);
				tintManager.setStatusBarTintResource(R.color.red_fc665e);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Runs first so that a showing dialog is closed while its window still exists.
		dismissLoading();
		// Removes only the first entry that is this same instance; the null check lets null
		// entries be skipped safely during the walk.
		Iterator<Activity> i = activityStack.iterator();
		while (i.hasNext()) {
			Activity activity = i.next();
			if (activity != null && activity == this) {
				i.remove();
				break;
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Session.onPause(this);
		// Paired with onPageStart in onResume and keyed by the fully qualified class name, for
		// example com.he.joint.activity.home.MainActivity, so each screen's start and end match.
		TCAgent.onPageEnd(context, this.getClass().getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Session.onResume(this);
		TCAgent.onPageStart(context, this.getClass().getName());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Clears the field only when the dialog was showing; a dialog that exists but is hidden is
	 * kept and reused by the next show.
	 */
	public void dismissLoading(){
		if(null!=loadingDialog&&loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
}
