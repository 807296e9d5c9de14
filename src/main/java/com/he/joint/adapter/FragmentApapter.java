/*
 * Serves a fixed list of fragments as pages to a ViewPager, one page per list entry, in list
 * order.
 */
package com.he.joint.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentApapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentApapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * 获取条目
     */
    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions from 0 to getCount() minus one, so the index always
        // stays in range.
        return fragments.get(position);
    }

    /**
     * 代表总共有几个条目
     */
    @Override
    public int getCount() {
        // A null list is reported as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

}
