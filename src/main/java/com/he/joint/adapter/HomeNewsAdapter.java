/*
 * Renders a home feed of news articles as an expandable list in which each article is one group
 * with no children. getGroupType maps each article's type string to a layout id. getGroupView
 * inflates or recycles the matching row and binds a title, a source-and-time line and, depending
 * on the layout, one cover image or a grid of images. Every bound article row opens
 * NewsDetailActivity with the article's title and id when clicked. One view holder class has
 * fields for all layouts, and only those of the inflated layout are filled.
 */
package com.he.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.adapter.my.NewsGridAdapter;
import com.he.joint.bean.AbleListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.view.GridViewForScrollView;

import java.util.List;

public class HomeNewsAdapter extends BaseExpandableListAdapter {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 新闻列表
     */
    private List<AbleListBean> items;

    public HomeNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference; null means an empty feed, and each position is one group.
     * Nothing is notified here, so the caller must call notifyDataSetChanged for rows to change.
     */
    public void setItems(List<AbleListBean> items) {
        this.items = items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("InflateParams") @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        getChildType(groupPosition, childPosition);
        View view = new View(context);

        return view;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Articles never expand: every group reports zero children, so the child methods only
        // return placeholders.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        if (null == items) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Mapping by type string: "1" gives 2 (single cover image), "2" gives 4 (image grid), "3"
        // and "4" both give 5 (text only). Any other string, or an empty or null feed, gives 6,
        // which getGroupView turns into a blank View. For example, an article of type "3" is drawn
        // with adapter_main_home_news_item4.
        if (CollectionUtils.isListNotEmpty(items)) {
            if (items.get(groupPosition).type.equals("1")) {
                return 2;
            } else if (items.get(groupPosition).type.equals("2")) {
                return 4;
            } else if (items.get(groupPosition).type.equals("3")) {
                return 5;
            } else if (items.get(groupPosition).type.equals("4")) {
                return 5;
            }
        }

        return 6;
    }

    @Override
    public int getGroupTypeCount() {
        // Seven type slots cover ids 0 to 6, so every id getGroupType returns (2, 4, 5, 6) stays
        // below the count, as view recycling requires.
        return 7;
    }

    @SuppressLint("InflateParams") @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int groupType = getGroupType(groupPosition);
        // A recycled convertView comes from a group of the same type, so the tag cast below finds
        // a holder whose fields match this layout.
        if (groupType == 2) {
            HomeNewsViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new HomeNewsViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item1, null);

                viewHolder.title1View = (TextView) convertView.findViewById(R.id.tvItem1title);
                viewHolder.info1View = (TextView) convertView.findViewById(R.id.tvItem1info);
                viewHolder.image1View = (ImageView) convertView.findViewById(R.id.ivItem1);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HomeNewsViewHolder) convertView.getTag();
            }

            final AbleListBean ableListBean = items.get(groupPosition);

            viewHolder.title1View.setText(ableListBean.title);
            // Source and creation time share one line, separated by four spaces.
            viewHolder.info1View.setText(ableListBean.source + "    " + ableListBean.create_time);

            // The cover URL is kept as the image view's tag: a recycled row showing the same URL
            // again skips the load, and a new URL replaces both the tag and the image.
            if (!ableListBean.cover_url.equals(viewHolder.image1View.getTag())) {
                viewHolder.image1View.setTag(ableListBean.cover_url);

                // Loaded through Universal Image Loader with the shared options held in
                // AppManager.imageOptions.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ableListBean.cover_url, viewHolder.image1View, AppManager.imageOptions);
            }

            // Set on every bind so a recycled row opens the article it now shows. The event label
            // is the title plus a fixed suffix, and NewsDetailActivity gets the title under
            // Top_Title and the id under NEWS_ID.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(context, "找产品", ableListBean.title + "文章的点击");
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", ableListBean.title);
                    bundle.putString("NEWS_ID", ableListBean.id);

                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            });
        } else if (groupType == 3) {
            HomeNewsViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new HomeNewsViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item2, null);

                viewHolder.title2View = (TextView) convertView.findViewById(R.id.tvItem2title);
                viewHolder.info2View = (TextView) convertView.findViewById(R.id.tvItem2info);
                viewHolder.image2View = (ImageView) convertView.findViewById(R.id.ivItem2);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HomeNewsViewHolder) convertView.getTag();
            }

            final AbleListBean ableListBean = items.get(groupPosition);

            viewHolder.title2View.setText(ableListBean.title);
            viewHolder.info2View.setText(ableListBean.source + "    " + ableListBean.create_time);

            if (!ableListBean.cover_url.equals(viewHolder.image2View.getTag())) {
                viewHolder.image2View.setTag(ableListBean.cover_url);

                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ableListBean.cover_url, viewHolder.image2View, AppManager.imageOptions);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(context, "找产品", ableListBean.title + "文章的点击");
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", ableListBean.title);
                    bundle.putString("NEWS_ID", ableListBean.id);

                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            });
        } else if (groupType == 4) {
            HomeNewsViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new HomeNewsViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item3, null);

                viewHolder.title3View = (TextView) convertView.findViewById(R.id.tvItem3title);
                viewHolder.info3View = (TextView) convertView.findViewById(R.id.tvItem3info);
                viewHolder.gridView = (GridViewForScrollView) convertView.findViewById(R.id.gridNews);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HomeNewsViewHolder) convertView.getTag();
            }

            final AbleListBean ableListBean = items.get(groupPosition);

            viewHolder.title3View.setText(ableListBean.title);
            viewHolder.info3View.setText(ableListBean.source + "    " + ableListBean.create_time);

            // A new NewsGridAdapter is built on every bind with this article's image URLs, so a
            // recycled grid never keeps the previous article's pictures.
            NewsGridAdapter adapter = new NewsGridAdapter(context);
            adapter.setUrls(ableListBean.imageUrl);
            viewHolder.gridView.setAdapter(adapter);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(context, "找产品", ableListBean.title + "文章的点击");
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", ableListBean.title);
                    bundle.putString("NEWS_ID", ableListBean.id);

                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            });

            // Tapping any picture, whatever its position, opens the same article detail as tapping
            // the row; the cell position is not used.
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AnalyticsTracker.trackEvent(context, "找产品", ableListBean.title + "文章的点击");
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", ableListBean.title);
                    bundle.putString("NEWS_ID", ableListBean.id);

                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            });
        } else if (groupType == 5) {
            HomeNewsViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new HomeNewsViewHolder();
                // Text-only layout shared by types "3" and "4"; it has no image fields to bind.
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item4, null);

                viewHolder.title4View = (TextView) convertView.findViewById(R.id.tvItem4title);
                viewHolder.info4View = (TextView) convertView.findViewById(R.id.tvItem4info);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HomeNewsViewHolder) convertView.getTag();
            }

            final AbleListBean ableListBean = items.get(groupPosition);

            viewHolder.title4View.setText(ableListBean.title);
            viewHolder.info4View.setText(ableListBean.source + "    " + ableListBean.create_time);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(context, "找产品", ableListBean.title + "文章的点击");
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", ableListBean.title);
                    bundle.putString("NEWS_ID", ableListBean.id);

                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            });
        } else {
            // Type 6 and any other id get an empty View with no content or click handler.
            convertView = new View(context);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One holder for every layout: each numbered field set belongs to one of the item1 to item4
     * layouts, and a holder has only the set of the layout it was created with filled; the rest
     * stay null.
     */
    static class HomeNewsViewHolder {
        TextView title1View;
        TextView info1View;
        ImageView image1View;

        TextView title2View;
        TextView info2View;
        ImageView image2View;

        TextView title3View;
        TextView info3View;
        GridViewForScrollView gridView;

        TextView title4View;
        TextView info4View;
    }
}
