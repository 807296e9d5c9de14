/*
 * Shows home news entries as the groups of an expandable list, with one row layout per entry
 * chosen from the entry's type string. No group ever has children. setData supplies the list.
 * getGroupCount sizes the groups from it, getGroupType turns each type into a layout code, and
 * getGroupView inflates or reuses the matching view and fills it through one shared holder class.
 * Tapping a row opens NewsDetailActivity with the entry's title and id. setData does not call
 * notifyDataSetChanged, so the list redraws only when the caller asks it to.
 */
package com.he.joint.adapter.my;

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
import com.he.joint.session.AppManager;
import com.he.joint.bean.HomeDataBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.view.GridViewForScrollView;

import java.util.List;

public class HomeNewsAdapter extends BaseExpandableListAdapter {
    /**
     * Entries shown one per group. It is null until setData is called, and getGroupCount then
     * reports zero groups.
     */
    private List<HomeDataBean.GetListBean> data;
    private Context context;

    public HomeNewsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeDataBean.GetListBean> data) {
        // Keeps the reference it is given, so the adapter reads whatever that list holds at bind
        // time.
        this.data = data;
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
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        getChildType(groupPosition, childPosition);
        return new View(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports zero children, so each entry shows as a flat row and the child
        // methods only return placeholders.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups; otherwise there is one group per entry.
        if (data == null)
            return 0;
        return data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // Maps the item's type to a layout: 2 image item, 4 image grid, 5 text only, 6 empty
    @Override
    public int getGroupType(int groupPosition) {
        // Codes are chosen only when the list has entries. An empty list, or a type string other
        // than "1" to "4", falls through to 6. For example, types "3" and "4" both give 5 and so
        // share one layout.
        if (CollectionUtils.isListNotEmpty(data)) {
            if (data.get(groupPosition).type.equals("1"))
                return 2;
            else if (data.get(groupPosition).type.equals("2"))
                return 4;
            else if (data.get(groupPosition).type.equals("3"))
                return 5;
            else if (data.get(groupPosition).type.equals("4"))
                return 5;
        }
        return 6;
    }

    @Override
    public int getGroupTypeCount() {
        // Reporting 7 types makes every code from 0 to 6 a valid view type. The list then hands
        // back only a recycled view of the same type, which is what lets the getTag casts below
        // find a holder filled for that layout.
        return 7;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // The code picks the layout to inflate and the holder fields to fill. Each branch below
        // repeats the same inflate-or-reuse step for its own layout.
        int groupType = getGroupType(groupPosition);
        if (groupType == 2) {
            HomeViewHolder holder;
            if (null == view) {
                holder = new HomeViewHolder();
                // Inflates with a null parent, so the root's layout params from the XML are not
                // applied; the lint warning for this is suppressed on the method.
                view = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item1, null);
                holder.titleItem1 = (TextView) view.findViewById(R.id.tvItem1title);
                holder.infoItem1 = (TextView) view.findViewById(R.id.tvItem1info);
                holder.imageItem1 = (ImageView) view.findViewById(R.id.ivItem1);
                view.setTag(holder);
            } else {
                holder = (HomeViewHolder) view.getTag();
            }
            final HomeDataBean.GetListBean item = data.get(groupPosition);
            holder.titleItem1.setText(item.title);
            // Source and creation time are joined by four spaces into one info line.
            holder.infoItem1.setText(item.source + "    " + item.create_time);
            // The cover url stored as the ImageView's tag skips a reload when a recycled row
            // already shows the same image. The tag is set before the load starts so that the next
            // bind compares against it.
            if (!item.cover_url.equals(holder.imageItem1.getTag())) {
                holder.imageItem1.setTag(item.cover_url);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.cover_url, holder.imageItem1, AppManager.imageOptions);
            }
            // A new listener is attached on every bind and captures this position's item. A
            // recycled row therefore opens the entry it shows now, not the one it was first built
            // for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event label joins id and title with a plus sign, so id 12 and title Foo
                    // give 12+Foo.
                    AnalyticsTracker.trackEvent(context, "信息列表条目", item.id + "+" + item.title);
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", item.title);
                    bundle.putString("NEWS_ID", item.id);
                    // Every clickable row type in this adapter passes the same two keys, Top_Title
                    // and NEWS_ID, to the detail screen.
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            });
        } else if (groupType == 3) {
            HomeViewHolder holder;
            if (null == view) {
                holder = new HomeViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item2, null);
                holder.titleItem2 = (TextView) view.findViewById(R.id.tvItem2title);
                holder.infoItem2 = (TextView) view.findViewById(R.id.tvItem2info);
                holder.imageItem2 = (ImageView) view.findViewById(R.id.ivItem2);
                view.setTag(holder);
            } else {
                holder = (HomeViewHolder) view.getTag();
            }
            final HomeDataBean.GetListBean item = data.get(groupPosition);
            holder.titleItem2.setText(item.title);
            holder.infoItem2.setText(item.source + "    " + item.create_time);
            if (!item.cover_url.equals(holder.imageItem2.getTag())) {
                holder.imageItem2.setTag(item.cover_url);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.cover_url, holder.imageItem2, AppManager.imageOptions);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", item.title);
                    bundle.putString("NEWS_ID", item.id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            });
        } else if (groupType == 4) {
            HomeViewHolder holder;
            if (null == view) {
                holder = new HomeViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item3, null);
                holder.titleItem3 = (TextView) view.findViewById(R.id.tvItem3title);
                holder.infoItem3 = (TextView) view.findViewById(R.id.tvItem3info);
                holder.gridView = (GridViewForScrollView) view.findViewById(R.id.gridNews);
                view.setTag(holder);
            } else {
                holder = (HomeViewHolder) view.getTag();
            }
            final HomeDataBean.GetListBean item = data.get(groupPosition);
            holder.titleItem3.setText(item.title);
            holder.infoItem3.setText(item.source + "    " + item.create_time);
            // A fresh NewsGridAdapter is built on every bind from this entry's image url list. The
            // nested grid therefore shows this entry's pictures even when the row view is reused.
            NewsGridAdapter adapter = new NewsGridAdapter(context);
            adapter.setUrls(item.imageUrl);
            holder.gridView.setAdapter(adapter);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", item.title);
                    bundle.putString("NEWS_ID", item.id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            });
            // A tap on a grid cell is handled by the grid rather than the row, so this listener
            // opens the same detail page. The cell position is ignored.
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", item.title);
                    bundle.putString("NEWS_ID", item.id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            });
        } else if (groupType == 5) {
            HomeViewHolder holder;
            if (null == view) {
                holder = new HomeViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item4, null);
                holder.titleItem4 = (TextView) view.findViewById(R.id.tvItem4title);
                holder.infoItem4 = (TextView) view.findViewById(R.id.tvItem4info);
                view.setTag(holder);
            } else {
                holder = (HomeViewHolder) view.getTag();
            }
            final HomeDataBean.GetListBean item = data.get(groupPosition);
            holder.titleItem4.setText(item.title);
            holder.infoItem4.setText(item.source + "    " + item.create_time);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", item.title);
                    bundle.putString("NEWS_ID", item.id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            });
        } else {
            // Any other code gets a bare empty View, and the recycled view passed in is dropped.
            view = new View(context);
        }
        return view;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One holder class serves every row layout. Each layout fills only its own numbered fields and
     * leaves the rest null, so a holder is read only in the branch whose layout created it.
     */
    static class HomeViewHolder {
        TextView titleItem1, titleItem2, titleItem3, titleItem4;
        TextView infoItem1, infoItem2, infoItem3, infoItem4;
        ImageView imageItem1, imageItem2;
        GridViewForScrollView gridView;
    }
}
