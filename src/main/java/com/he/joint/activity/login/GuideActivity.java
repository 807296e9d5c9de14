/*
 * Shows a four-page first-run guide in a ViewPager with a row of dot indicators kept in step with
 * the current page. Swipes reach updateIndicator through PageChangeListener, and taps on a dot
 * move both the pager and the indicator. The button on the last page records the "First_Load_App"
 * preference, opens MainActivity and finishes this screen.
 */
package com.he.joint.activity.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.he.joint.R;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.adapter.my.MyPagerAdapter;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements OnClickListener {

	/**
	 * One page per layout; the array length also sets how many indicator dots are read.
	 */
	private static final int[] layoutIds = { R.layout.guid_view1,
			R.layout.guid_view2, R.layout.guid_view3, R.layout.guid_view4 };
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;
	private ArrayList<View> pageViews;
	private Button enterButton;
	private ImageView[] imageDots;
	/**
	 * Index of the dot that is currently enabled; updateIndicator turns it off when moving on.
	 */
	private int currentItem;

	/**
	 * Stores the string "true" under "First_Load_App" and finishes, so going back does not return
	 * to the guide.
	 */
	private void enterMain() {
		ActivityNavigator.startActivity(context, MainActivity.class);
		PrefsUtil.putObject("First_Load_App", "true");
		finish();
	}

	/**
	 * The first four children of ll must be ImageViews. Each gets its index as a tag, which
	 * onClick casts back to Integer, and only dot 0 starts enabled.
	 */
	private void initIndicators() {
		LinearLayout ll;
		ll = (LinearLayout) findViewById(R.id.ll);
		imageDots = new ImageView[layoutIds.length];
		for (int i = 0; i < layoutIds.length; i++) {
			imageDots[i] = (ImageView) ll.getChildAt(i);
			imageDots[i].setEnabled(false);
			imageDots[i].setOnClickListener(this);
			imageDots[i].setTag(i);
		}
		currentItem = 0;
		imageDots[currentItem].setEnabled(true);
	}

	/**
	 * Ignores a negative position or the page already marked; otherwise it enables the new dot and
	 * disables the old one.
	 */
	private void updateIndicator(int position) {
		if (position < 0 || position > layoutIds.length
				|| currentItem == position) {
			return;
		}
		imageDots[position].setEnabled(true);
		imageDots[currentItem].setEnabled(false);
		currentItem = position;
	}

	private void goToPage(int position) {
		// Keeps an out-of-range index away from the pager.
		if (position < 0 || position >= layoutIds.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View view) {
		// The enter button's tag is the string "enter"; dot tags are Integers, so equals fails for
		// them and falls through to the cast.
		if (view.getTag().equals("enter")) {
			enterMain();
			return;
		}

		int position = (Integer) view.getTag();
		goToPage(position);
		// When the pager changes page, onPageSelected also calls updateIndicator, and the
		// currentItem check turns that second call into a no-op.
		updateIndicator(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		// 实例化ArrayList对象
		pageViews = new ArrayList<View>();

		// 设置资源文件
		for (int i = 0; i < layoutIds.length; i++) {
			// 加入滑动页面
			View v = LayoutInflater.from(this).inflate(layoutIds[i], null);
			// Only the last page carries the btn_login button that leaves the guide.
			if (i == layoutIds.length - 1) {
				enterButton = (Button) v.findViewById(R.id.btn_login);
				enterButton.setTag("enter");
				enterButton.setOnClickListener(this);
			}
			pageViews.add(v);
		}

		// 设置适配器
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		pagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// Swipes reach the indicator through this listener.
		viewPager.setOnPageChangeListener(new PageChangeListener());

		// Dots are set up after the adapter, so currentItem 0 matches the pager's first page.
		initIndicators();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int paramInt) {
		}

		@Override
		public void onPageScrolled(int i, float v, int i2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the enabled dot in step with swiped pages.
			updateIndicator(position);
		}

	}

}
