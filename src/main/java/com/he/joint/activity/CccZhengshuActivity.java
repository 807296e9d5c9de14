/*
 * Shows a company's certificates split across four ViewPager pages, one fragment per certificate
 * state, with a row of tab labels and a marker icon under the active tab. Tab clicks only move the
 * pager. The pager's page-selected callback then calls selectTab, so swipes and clicks share one
 * path for updating the markers, and currentIndex records the tab whose marker is shown. The
 * certificate id, company name and starting page come from the launching Intent. initViews must
 * run before initFragments, because initFragments uses the viewPager that initViews looks up.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.FragmentApapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.fragment.ChexiaoShuFragment;
import com.he.joint.fragment.YouXiaoZhengShuFragment;
import com.he.joint.fragment.ZantingZhengShuFragment;
import com.he.joint.fragment.ZhuxiaoZhengShuFragment;

import java.util.ArrayList;
import java.util.List;

public class CccZhengshuActivity extends BaseActivity implements OnClickListener {
	private ViewPager viewPager;

	private ImageView youxiaoIcon;
	private ImageView zantingIcon;
	private ImageView zhuxiaoIcon;
	private ImageView chexiaoIcon;

	private TextView companyText;
	private TextView searchButton;

	private Fragment youxiaoFragment;
	private Fragment zantingFragment;
	private Fragment zhuxiaoFragment;
	private Fragment chexiaoFragment;
	/**
	 * Raw list handed to the adapter; its order fixes the page positions, so it must stay in step
	 * with the TAB_ constants.
	 */
	private List fragments;
	public static int TAB_YOUXIAO = 0;
	public static int TAB_ZANTING = 1;
	public static int TAB_ZHUXIAO = 2;
	public static  int TAB_CHEXIAO = 3;
	/**
	 * Starts at 0, so the first page needs no marker update; selectTab ignores any index equal to
	 * this value.
	 */
	public int currentIndex = 0;

	public String zhengshuId;
	public String companyName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhengshu);
		initViews();
		initFragments();

	}

	private void initViews() {
		ImageView ivBack = (ImageView) findView(R.id.ivBack);
		ivBack.setOnClickListener(this);
		// Read from the launching Intent; getStringExtra returns null when an extra is missing.
		zhengshuId=getIntent().getStringExtra("id");
		companyName=getIntent().getStringExtra("companyName");
		youxiaoIcon = (ImageView) findView(R.id.iv_youxiao);
		searchButton = (TextView) findView(R.id.tv_reset);

		companyText = (TextView) findView(R.id.tv_company);
		companyText.setText(companyName);
		zantingIcon = (ImageView) findView(R.id.iv_zanting);
		zhuxiaoIcon = (ImageView) findView(R.id.iv_zhuxiao);
		chexiaoIcon = (ImageView) findView(R.id.iv_chexiao);
		viewPager = (ViewPager) findView(R.id.vp_zhengshu);
		searchButton.setOnClickListener(this);
		((TextView) findView(R.id.tv_chexiao)).setOnClickListener(this);
		((TextView) findView(R.id.tv_zanting)).setOnClickListener(this);
		((TextView) findView(R.id.tv_zhuxiao)).setOnClickListener(this);
		((TextView) findView(R.id.tv_youxiao)).setOnClickListener(this);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// Fires for swipes and for every setCurrentItem call made by the tab clicks and by
				// initFragments, so this is the single place the markers change.
				if (i!=currentIndex){
					selectTab(i);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

	}

	private void initFragments() {
		youxiaoFragment = new YouXiaoZhengShuFragment();
		zantingFragment= new ZantingZhengShuFragment();
		zhuxiaoFragment = new ZhuxiaoZhengShuFragment();
		chexiaoFragment = new ChexiaoShuFragment();

		fragments = new ArrayList();
		fragments.clear();
		fragments.add(youxiaoFragment);
		fragments.add(zantingFragment);
		fragments.add(zhuxiaoFragment);
		fragments.add(chexiaoFragment);
		// Defaults to page 0 when the Intent has no "index". A nonzero value jumps there once the
		// adapter is set, and the resulting page-selected callback updates the markers.
		int index=getIntent().getIntExtra("index", 0);

		// With four pages, a limit of 4 keeps every other page's fragment alive, so switching tabs
		// does not recreate them.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(new FragmentApapter(getSupportFragmentManager(), fragments));
		if (index!=0){
			viewPager.setCurrentItem(index);
		}
	}

	// Click event
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_reset:
				Bundle bundle=new Bundle();
				bundle.putString("type", "zhengshu");
				// Opens the search screen in certificate mode and closes this screen, so going
				// back from search does not return here.
				ActivityNavigator.startActivity(this,CccSearchActivity.class, bundle);
				finish();
				break;
			case R.id.ivBack:
				finish();
				break;
			case R.id.tv_youxiao:
				viewPager.setCurrentItem(TAB_YOUXIAO);
				break;
			case R.id.tv_zanting:
				viewPager.setCurrentItem(TAB_ZANTING);
				break;
			case R.id.tv_zhuxiao:
				viewPager.setCurrentItem(TAB_ZHUXIAO);
				break;
			case R.id.tv_chexiao:
				viewPager.setCurrentItem(TAB_CHEXIAO);
				break;
			default:
				break;
		}
	}

	private void selectTab(int index) {
		if (currentIndex != index) {
			// Exactly one marker ends up visible; INVISIBLE rather than GONE keeps each icon's
			// space, so the tab row does not shift.
			if (index ==TAB_YOUXIAO ) {
				youxiaoIcon.setVisibility(View.VISIBLE);
				zantingIcon.setVisibility(View.INVISIBLE);
				zhuxiaoIcon.setVisibility(View.INVISIBLE);
				chexiaoIcon.setVisibility(View.INVISIBLE);
			} else if (index ==TAB_ZANTING ) {
				youxiaoIcon.setVisibility(View.INVISIBLE);
				zantingIcon.setVisibility(View.VISIBLE);
				zhuxiaoIcon.setVisibility(View.INVISIBLE);
				chexiaoIcon.setVisibility(View.INVISIBLE);
			} else if (index ==TAB_ZHUXIAO ) {
				youxiaoIcon.setVisibility(View.INVISIBLE);
				zantingIcon.setVisibility(View.INVISIBLE);
				zhuxiaoIcon.setVisibility(View.VISIBLE);
				chexiaoIcon.setVisibility(View.INVISIBLE);
			} else if (index ==TAB_CHEXIAO ) {
				youxiaoIcon.setVisibility(View.INVISIBLE);
				zantingIcon.setVisibility(View.INVISIBLE);
				zhuxiaoIcon.setVisibility(View.INVISIBLE);
				chexiaoIcon.setVisibility(View.VISIBLE);
			}

			// An index outside 0–3 changes no icon but still updates currentIndex.
			currentIndex = index;
		}
	}
}
