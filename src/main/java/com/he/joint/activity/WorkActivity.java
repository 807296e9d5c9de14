/*
 * Hosts two pages in a ViewPager, a job page at index 0 and a people page at index 1, under a tab
 * header. Tab taps and page swipes both go through updateTabIndicators, which records currentTab
 * and shows the matching underline. The "type" extra picks the first page. A search screen started
 * for a result sends its keyword to every page.
 */
package com.he.joint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.he.joint.R;
import com.he.joint.adapter.FragmentApapter;
import com.he.joint.base.BaseActivity;
import com.he.joint.fragment.BaseWorkFragment;
import com.he.joint.fragment.WorkJobFragment;
import com.he.joint.fragment.WorkPeopleFragment;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class WorkActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private LinearLayout jobTab;
    private LinearLayout peopleTab;
    private View peopleIndicator;
    private View jobIndicator;
    public ViewPager viewPager;
    private ImageView searchButton;

    /**
     * The index of the page whose indicator is shown: 0 is the job page and 1 the people page,
     * matching the order in fragments.
     */
    int currentTab;

    /**
     * The raw "type" extra. A value of 2, which is also the default, opens the job page, and any
     * other value opens the people page.
     */
    int initialTab = 1;

    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * tabId 1 underlines the people tab; any other value, including 0, underlines the job tab.
     */
    private void updateTabIndicators(int tabId) {
        currentTab = tabId;
        if (tabId == 1) {
            peopleIndicator.setVisibility(View.VISIBLE);
            jobIndicator.setVisibility(View.INVISIBLE);
        } else {
            peopleIndicator.setVisibility(View.INVISIBLE);
            jobIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {

        initialTab = getIntent().getIntExtra("type", 2);
        if(initialTab==2){
            currentTab = 0;
        }else{
            currentTab = 1;
        }

        backButton = (ImageView) findView(R.id.ivBack);

        jobTab = (LinearLayout) findView(R.id.ll_work);

        peopleTab = (LinearLayout) findView(R.id.ll_person);

        peopleIndicator = (View) findView(R.id.v_person);

        jobIndicator = (View) findView(R.id.v_work);

        searchButton = (ImageView) findView(R.id.iv_work_search);

        viewPager = (ViewPager) findView(R.id.vp_work);

        peopleTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
        jobTab.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        Fragment jobFragment = new WorkJobFragment();
        Fragment peopleFragment = new WorkPeopleFragment();
        fragments.add(jobFragment);
        fragments.add(peopleFragment);

        // The adapter gets the list in this order, so position 0 is the job fragment and position
        // 1 the people fragment.
        viewPager.setAdapter(new FragmentApapter(getSupportFragmentManager(), fragments));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips the update when currentTab already names this page, as after a people-tab
                // tap that records the page before moving the pager.
                if (position != currentTab) {
                    updateTabIndicators(position);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The pager starts on page 0, so only the people page needs an explicit move.
        if(currentTab!=0) { // tab不等于0再去选择
            viewPager.setCurrentItem(currentTab);
        }

        // The move above fires onPageSelected with a page equal to currentTab, which the guard
        // skips, and page 0 needs no move. This call therefore draws the indicator for both start
        // pages.
        updateTabIndicators(currentTab);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the search launch below, and result code 2 carries the keyword in
        // the "content" extra.
        if (requestCode == 1 && resultCode == 2) {
            String key = data.getStringExtra("content");

            // Each entry is cast to BaseWorkFragment, so every fragment added to the list must
            // extend it.
            for (int i = 0; i < fragments.size(); i++) {
                ((BaseWorkFragment) fragments.get(i)).search(key);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivBack:
                AnalyticsTracker.trackEvent(this, "找活/找人返回点击", "" + UserInfoCache.getInstance().getUid());
                finish();
                break;
            case R.id.iv_work_search:
                AnalyticsTracker.trackEvent(this, "求值招聘—搜索点击", "" + UserInfoCache.getInstance().getUid());
                intent = new Intent(this, WorkSearchActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_person:
                // The page is recorded before the pager moves, so onPageSelected sees the same
                // page and skips its own update.
                updateTabIndicators(1);
                viewPager.setCurrentItem(1);
                AnalyticsTracker.trackEvent(this, "找人点击", "" + UserInfoCache.getInstance().getUid());
                break;

            case R.id.ll_work:
                viewPager.setCurrentItem(0);
                updateTabIndicators(0);
                AnalyticsTracker.trackEvent(this, "找活点击", "" + UserInfoCache.getInstance().getUid());
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        initViews();
    }
}
