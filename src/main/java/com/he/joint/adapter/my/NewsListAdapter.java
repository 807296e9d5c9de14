/*
 * Shows at most maxCount news entries from a list fixed at construction, using two row layouts.
 * The first row shows a cover thumbnail, description and title; later rows show the title only.
 * getItemViewType picks the layout by position, and getView inflates or reuses it through the
 * matching holder class. Covers load through Glide. A tap logs an analytics event, then opens
 * NewsDetailActivity with the entry's title and id.
 */
package com.he.joint.adapter.my;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.bean.HomeData4Bean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {


    Context context;
    List<HomeData4Bean.NewslistBean> list;
    /**
     * Upper bound on rows. For example, 8 entries with maxCount 5 show 5 rows, while 3 entries
     * show 3.
     */
    int maxCount;

    public NewsListAdapter(Context context, List<HomeData4Bean.NewslistBean> list, int maxCount) {
        this.context = context;
        this.list = list;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            if (list.size() <= maxCount) return list.size();
            else return maxCount;
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because getViewTypeCount reports 2, a recycled convertView always comes from the same
        // type, so the holder cast matches its layout.
        if (getItemViewType(position) == 0) {
            ThumbnailHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_item1, parent, false);
                holder = new ThumbnailHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ThumbnailHolder) convertView.getTag();
            }
            // Glide is called on every bind; a new into() on a reused ImageView replaces any
            // earlier request for that view.
            Glide
                    .with(context)
                    .load(list.get(position).cover_url)
                    .into(holder.thumbnailView);
            holder.contentView.setText(list.get(position).description);
            holder.titleView.setText(list.get(position).title);

        } else {
            SingleTitleHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_item2, parent, false);
                holder = new SingleTitleHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SingleTitleHolder) convertView.getTag();
            }
            holder.titleText.setText(list.get(position).title);


        }


        // The listener looks up the entry by the captured position when the click happens, so it
        // reads the list as it is at that moment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label joins id and title with a plus sign, in the same way as the home
                // list's event.
                AnalyticsTracker.trackEvent(context,"首页-消防资讯列表点击",list.get(position).id+"+"+list.get(position). title);

                Bundle bundle = new Bundle();
                bundle.putString("Top_Title", list.get(position).title);
                bundle.putString("NEWS_ID", list.get(position).id);
                ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
            }
        });

        return convertView;


    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // The first item is shown with a thumbnail, the rest as plain titles
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else return 1;
    }

    /**
     * Looks up the thumbnail layout's three views once when the row is created, so later binds
     * skip findViewById.
     */
    public class ThumbnailHolder {

        public TextView titleView;
        public TextView contentView;
        public ImageView thumbnailView;

        public ThumbnailHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_new_title);
            contentView = (TextView) view.findViewById(R.id.tv_new_content);
            thumbnailView = (ImageView) view.findViewById(R.id.iv_new_item1);

        }
    }

    public class SingleTitleHolder {

        public TextView titleText;

        public SingleTitleHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.tv_new_title2);
        }
    }

}
