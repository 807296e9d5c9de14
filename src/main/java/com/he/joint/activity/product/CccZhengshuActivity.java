/*
 * Shows a company's certificates in four swipeable tabs, one fragment per status, with an
 * indicator image under the active tab label. Taps on the labels only move the ViewPager, and the
 * pager's page-selected callback is what calls showTab. This keeps the indicator in step whether
 * the user taps or swipes. The company name and the starting tab come from intent extras. The
 * reset label opens the certificate search screen and closes this one.
 */
package com.he.joint.activity.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.FragmentApapter;
import com.he.joint.base.BaseActivity;
import com.he.joint.fragment.ChexiaoShuFragment;
import com.he.joint.fragment.YouXiaoZhengShuFragment;
import com.he.joint.fragment.ZantingZhengShuFragment;
import com.he.joint.fragment.ZhuxiaoZhengShuFragment;
import com.he.joint.navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class CccZhengshuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One indicator image per tab; each branch of showTab makes one of these four visible and
     * hides the other three.
     */
    private ImageView youxiaoIndicator;
    private ImageView zantingIndicator;
    private ImageView zhuxiaoIndicator;
    private ImageView chexiaoIndicator;
    private ViewPager viewPager;
    private TextView companyNameView;

    private TextView resetButton;
    private List fragments;
    private Fragment youxiaoFragment;
    private Fragment zantingFragment;
    private Fragment zhuxiaoFragment;
    private Fragment chexiaoFragment;

    /**
     * Tab numbers double as ViewPager page positions, so they must match the order in which
     * setupViewPager adds the fragments: valid, suspended, cancelled, revoked.
     */
    public static int TAB_VALID = 0; //有效
    public static int TAB_SUSPENDED = 1; //暂停
    public static int TAB_CANCELLED = 2; // 注销
    public static int TAB_REVOKED = 3; //撤销
    /**
     * Index of the tab whose indicator was last shown. It starts at 0, so a call to showTab(0)
     * before any other tab is shown returns at once and changes no indicator.
     */
    public int currentTab = 0;

    public String companyId;
    public String companyName;

    private void initViews() {
        ImageView backView = (ImageView) findView(R.id.ivBack);
        backView.setOnClickListener(this);
        // Both values come from the launching intent. companyName is put into the header text view
        // just below; companyId is only stored in this field.
        companyId = getIntent().getStringExtra("id");
        companyName = getIntent().getStringExtra("companyName");

        youxiaoIndicator = (ImageView) findView(R.id.iv_youxiao);
        resetButton = (TextView) findView(R.id.tv_reset);
        companyNameView = (TextView) findView(R.id.tv_company);
        companyNameView.setText(companyName);

        zantingIndicator = (ImageView) findView(R.id.iv_zanting);
        zhuxiaoIndicator = (ImageView) findView(R.id.iv_zhuxiao);
        chexiaoIndicator = (ImageView) findView(R.id.iv_chexiao);
        viewPager = (ViewPager) findView(R.id.vp_zhengshu);
        resetButton.setOnClickListener(this);
        TextView chexiao = (TextView) findView(R.id.tv_chexiao);
        chexiao.setOnClickListener(this);
        TextView zanting = (TextView) findView(R.id.tv_zanting);
        zanting.setOnClickListener(this);
        TextView zhuxiao = (TextView) findView(R.id.tv_zhuxiao);
        zhuxiao.setOnClickListener(this);
        TextView youxiao = (TextView) findView(R.id.tv_youxiao);
        youxiao.setOnClickListener(this);

        // The only caller of showTab is here: label clicks call setCurrentItem, and the selection
        // reported here then updates the indicators.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i != currentTab) {
                    showTab(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * A tab equal to currentTab is ignored. A value outside 0 to 3 matches no branch, leaves every
     * indicator as it was, and is still stored in currentTab.
     */
    private void showTab(int tab) {
        if (currentTab == tab) {
            return;
        }
        //handle UI
        if (tab == TAB_VALID) {
            youxiaoIndicator.setVisibility(View.VISIBLE);
            zantingIndicator.setVisibility(View.INVISIBLE);
            zhuxiaoIndicator.setVisibility(View.INVISIBLE);
            chexiaoIndicator.setVisibility(View.INVISIBLE);
        } else if (tab == TAB_SUSPENDED) {
            youxiaoIndicator.setVisibility(View.INVISIBLE);
            zantingIndicator.setVisibility(View.VISIBLE);
            zhuxiaoIndicator.setVisibility(View.INVISIBLE);
            chexiaoIndicator.setVisibility(View.INVISIBLE);
        } else if (tab == TAB_CANCELLED) {
            youxiaoIndicator.setVisibility(View.INVISIBLE);
            zantingIndicator.setVisibility(View.INVISIBLE);
            zhuxiaoIndicator.setVisibility(View.VISIBLE);
            chexiaoIndicator.setVisibility(View.INVISIBLE);
        } else if (tab == TAB_REVOKED) {
            youxiaoIndicator.setVisibility(View.INVISIBLE);
            zantingIndicator.setVisibility(View.INVISIBLE);
            zhuxiaoIndicator.setVisibility(View.INVISIBLE);
            chexiaoIndicator.setVisibility(View.VISIBLE);
        }
        currentTab = tab;
    }

    private void setupViewPager() {
        youxiaoFragment = new YouXiaoZhengShuFragment();
        zantingFragment = new ZantingZhengShuFragment();
        zhuxiaoFragment = new ZhuxiaoZhengShuFragment();
        chexiaoFragment = new ChexiaoShuFragment();
        // The list order defines page positions 0 to 3 and must stay aligned with the TAB_
        // constants.
        fragments = new ArrayList();
        fragments.clear();
        fragments.add(youxiaoFragment);
        fragments.add(zantingFragment);
        fragments.add(zhuxiaoFragment);
        fragments.add(chexiaoFragment);

        // The optional "index" extra picks the starting page. Page 0 is the pager's default, so
        // only a nonzero index needs setCurrentItem, which then reaches showTab through
        // onPageSelected.
        int index = getIntent().getIntExtra("index", 0);

        FragmentApapter adapter = new FragmentApapter(getSupportFragmentManager(), fragments);
        // With four pages, no page has more than three neighbours on one side, so a limit of 4
        // keeps every fragment alive while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        if (index != 0) {
            viewPager.setCurrentItem(index);
        }
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tv_youxiao:
                viewPager.setCurrentItem(TAB_VALID);
                break;
            case R.id.tv_zanting:
                viewPager.setCurrentItem(TAB_SUSPENDED);
                break;
            case R.id.tv_zhuxiao:
                viewPager.setCurrentItem(TAB_CANCELLED);
                break;
            case R.id.tv_chexiao:
                viewPager.setCurrentItem(TAB_REVOKED);
                break;
            case R.id.tv_reset:
                // The search screen is started with type "zhengshu", and this activity finishes,
                // so going back from the search does not return to this list.
                Bundle bundle = new Bundle();
                bundle.putString("type", "zhengshu");
                ActivityNavigator.startActivity(CccZhengshuActivity.this,
                        CccSearchActivity.class, bundle);
                finish();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView runs, and initViews must run before
        // setupViewPager because it assigns the viewPager field that setupViewPager uses.
        setContentView(R.layout.activity_zhengshu);
        initViews();
        setupViewPager();
    }
}
