/*
 * Shows a tabbed screen of three followed-item lists (questions, experts and manufacturers), each
 * a fragment in a ViewPager linked to a TabLayout. setupTabs creates the three fragments once and
 * serves them from a fixed array through a FragmentPagerAdapter. The adapter's page titles come
 * from the titles array, so that array and the fragment array must keep the same length and order.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.fragment.MyAttentionPersonalFragment;
import com.he.joint.fragment.MyAttentionProductFragment;
import com.he.joint.fragment.MyAttentionQuestionFragment;

/**
 * 我的关注
 */

public class MyAttentionActivity extends BaseActivity {

    // 布局
    private TabLayout tabLayout;
    private ViewPager viewPager;

    // 数据
    private String[] titles = new String[]{"关注的问题", "关注的达人", "关注的厂商"};
    private MyAttentionQuestionFragment questionFragment;
    private MyAttentionPersonalFragment personalFragment;
    private MyAttentionProductFragment productFragment;

    // 初始化选项卡
    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_person);
        viewPager = (ViewPager) findViewById(R.id.view_pager_person);

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }

        questionFragment = MyAttentionQuestionFragment.newInstance();
        personalFragment = MyAttentionPersonalFragment.newInstance();
        productFragment = MyAttentionProductFragment.newInstance();

        // Holding the fragments in an array makes getItem return the same instances; position 0 to
        // 2 matches titles 0 to 2.
        final Fragment[] fragments = new Fragment[]{questionFragment, personalFragment, productFragment};

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return titles[position];
            }
        });

        // Links tab taps and page swipes; the tab labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // Opens on the first tab, the followed-questions list.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.select();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        setTitle2("我的关注");

        setupTabs();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
