// Stands in for com.third.view.banner.CBPageAdapter (ConvenientBanner's pager adapter: one holder per page).
package com.third.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {
    /** Page holder: createView() makes the page view, updateView() fills it. */
    public interface Holder<T> {
        View createView(Context context);

        void updateView(Context context, int position, T data);
    }

    private final HolderCreator<?> creator;
    private final List<? extends T> data;

    public CBPageAdapter(HolderCreator<?> creator, List<? extends T> data) {
        this.creator = creator;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        Holder<T> holder = (Holder<T>) creator.createHolder();
        View view = holder.createView(container.getContext());
        holder.updateView(container.getContext(), position, data.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
