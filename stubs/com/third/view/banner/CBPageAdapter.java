// Stands in for com.third.view.banner.CBPageAdapter (ConvenientBanner's pager adapter: one holder per page).
package com.third.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {
    /** Obfuscated page holder: a() = createView, b() = updateView. */
    public interface a_2<T> {
        View a(Context context);

        void b(Context context, int position, T data);
    }

    /** Page holder under its real-style names. */
    public interface Holder<T> extends a_2<T> {
        View createView(Context context);

        void updateView(Context context, int position, T data);

        default View a(Context context) {
            return createView(context);
        }

        default void b(Context context, int position, T data) {
            updateView(context, position, data);
        }
    }

    private final com.third.view.banner.a_2<?> creator;
    private final List<? extends T> data;

    public CBPageAdapter(com.third.view.banner.a_2<?> creator, List<? extends T> data) {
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
        a_2<T> holder = (a_2<T>) creator.a();
        View view = holder.a(container.getContext());
        holder.b(container.getContext(), position, data.get(position));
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
