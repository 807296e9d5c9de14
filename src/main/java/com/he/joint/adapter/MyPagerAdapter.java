/*
 * Backs a ViewPager with a list of ready-made views: a page's view is added to the container when
 * instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.he.joint.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public MyPagerAdapter(ArrayList<View> views){
        this.views = views;
    }

    @Override
    public int getCount() {

        // A null or empty list yields zero pages.
        return views != null && views.size() >0 ? views.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // True only for the same view, since instantiateItem returns that view as the key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));

        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
