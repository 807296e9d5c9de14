/*
 * Pages through a caller-supplied list of prebuilt views. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key. isViewFromObject matches
 * keys by identity, and destroyItem removes the view again. A null or empty list yields zero
 * pages.
 */
package com.he.joint.adapter.my;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;

    public MyPagerAdapter(ArrayList<View> views2) {
        this.views = views2;
    }

    public int getCount() {
        if (this.views != null && this.views.size() > 0) {
            return this.views.size();
        }
        return 0;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A view can have only one parent, so a page must have been removed by destroyItem before it
     * is added here again.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.views.get(position));
        return this.views.get(position);
    }
}
