/*
 * Shows six category tabs over a swipeable ViewPager, each page a MainFragment made with
 * newMyInstance(title, true). setupTabs creates the tabs, builds the fragments, attaches the
 * adapter and links the TabLayout to the pager. initListeners and loadData are empty.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.fragment.MainFragment;

/**
 *
 * @Description 我的发布Activity
 */
public class MyPublishActivity extends BaseActivity {
	private TabLayout tabLayout;
	private ViewPager viewPager;

	/**
	 * This order sets both the tab order and the title passed to each fragment, so the array and
	 * the fragment list must stay index-aligned.
	 */
	private String[] titles = new String[]{"最新", "招商", "资讯", "招聘", "求职", "其他"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_publish);
		setTitle2("我的发布");

		setupTabs();
		initListeners();
		loadData();
	}

	private void initListeners() {
	}

	private void loadData() {
	}

	private void setupTabs() {
		tabLayout = (TabLayout) findViewById(R.id.tab_layout_my_publish);
		viewPager = (ViewPager) findViewById(R.id.view_pager_my_publish);

		for (int i = 0; i < titles.length; i++) {
			TabLayout.Tab tab = tabLayout.newTab();
			tab.setTag(i);
			tab.setText(titles[i]);
			tabLayout.addTab(tab);
		}

		// The fragments are built once here, and getItem returns these same instances instead of
		// creating new ones per position.
		final Fragment[] fragments = new Fragment[]{
				MainFragment.newMyInstance(titles[0], true),
				MainFragment.newMyInstance(titles[1], true),
				MainFragment.newMyInstance(titles[2], true),
				MainFragment.newMyInstance(titles[3], true),
				MainFragment.newMyInstance(titles[4], true),
				MainFragment.newMyInstance(titles[5], true),
		};

		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){
			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// After setupWithViewPager the TabLayout takes tab text from this method, so
				// titles drives the labels as well.
				return titles[position];
			}
		});
		tabLayout.setupWithViewPager(viewPager);

		// Selects the first tab so the pager opens on the first category.
		tabLayout.getTabAt(0).select();
	}
}
