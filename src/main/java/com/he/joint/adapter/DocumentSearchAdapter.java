/*
 * Turns search results into an expandable list where each result is one group with no children.
 * setSearchList replaces the result set and addSearchList appends a further page to it.
 * getGroupCount and getGroupType read that set, and getGroupView inflates or recycles a news-style
 * row for each result. Clicking a row opens a web page, a PDF viewer or an in-app detail screen,
 * chosen by which link fields the result carries.
 */
package com.he.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.home.DtDetailActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.bean.DocumentSearchBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

public class DocumentSearchAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Shared by every group method; stays null until setSearchList runs, and while null the list
     * shows no rows.
     */
    private DocumentSearchBean.SearchList searchList;

    public DocumentSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * 追加搜索列表
     */
    public void addSearchList(DocumentSearchBean.SearchList searchList) {
        // Appending works only after setSearchList has supplied a first page; with no list yet the
        // new page is dropped, and later pages go into that same data list. Neither setter calls
        // notifyDataSetChanged, so rows refresh only when the caller does.
        if (null != this.searchList) {
            this.searchList.data.addAll(searchList.data);
        }
    }

    /**
     * 设置搜索列表
     */
    public void setSearchList(DocumentSearchBean.SearchList searchList) {
        // Keeps the reference as given, replacing any earlier results together with their appended
        // pages.
        this.searchList = searchList;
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

    /**
     * Every group reports zero children, so a result never expands and stays a single flat row.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // A null list, null data and an empty data list all give zero rows.
        if (null != searchList && null != searchList.data && CollectionUtils.isListNotEmpty(searchList.data)) {
            return searchList.data.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Any non-negative position in a non-empty list is type 2, the bound result row; otherwise
        // 3, which getGroupView turns into an empty View.
        if (groupPosition >= 0 && null != searchList && CollectionUtils.isListNotEmpty(searchList.data)) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @SuppressLint("InflateParams") @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int groupType = getGroupType(groupPosition);
        // Only type 2 rows are inflated and bound; a recycled convertView of this type carries the
        // SearchViewHolder tag set below.
        if (groupType == 2) {
            SearchViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new SearchViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_news_item, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
                viewHolder.sourceView = (TextView) convertView.findViewById(R.id.tvFrom);
                viewHolder.likesView = (TextView) convertView.findViewById(R.id.tvFovNum);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SearchViewHolder) convertView.getTag();
            }

            // The datum is captured as final so the click handler made below reads the result this
            // row shows at bind time.
            if (null != searchList && CollectionUtils.isListNotEmpty(searchList.data)) {
                final DocumentSearchBean.Datum datum = searchList.data.get(groupPosition);

                viewHolder.titleView.setText(datum.title);
                viewHolder.contentView.setText(datum.content);
                // Source and formatted time share one line, separated by three spaces; the like
                // count gets a fixed suffix.
                viewHolder.sourceView.setText(datum.source + "   " + datum.time_format);
                viewHolder.likesView.setText(datum.likes + "人点赞");

                // A new listener is attached on every bind, replacing the one from the row's
                // previous use, so a click opens the result currently shown.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The event label is id + "+" + type, e.g. id 12 and type pdf give
                        // "12+pdf".
                        AnalyticsTracker.trackEvent(context, "搜索中快讯条目的点击", datum.id + "+" + datum.type);
                        // Routing order: a non-empty url wins; else the first attachment opens, in
                        // the PDF viewer when type is exactly pdf and in the web view otherwise;
                        // with neither, only the id is passed to DtDetailActivity under the key
                        // InformationID.
                        if (StringUtils2.isNotEmpty(datum.url)) {
                            bundle.putString("id", datum.id);
                            bundle.putString("url", datum.url);
                            bundle.putString("type", datum.type);
                            ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                        } else if (CollectionUtils.isListNotEmpty(datum.attach_url)) {
                            if (datum.type.equals("pdf")) {
                                bundle.putString("id", datum.id);
                                // Only the first attachment is used even when several are present.
                                bundle.putString("url", datum.attach_url.get(0));
                                ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
                            } else {
                                bundle.putString("id", datum.id);
                                bundle.putString("url", datum.attach_url.get(0));
                                bundle.putString("type", datum.type);
                                ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                            }
                        } else {
                            bundle.putString("InformationID", datum.id);
                            ActivityNavigator.startActivity(context, DtDetailActivity.class, bundle);
                        }
                    }
                });
            }
        } else {
            // A type 3 row is a bare View with no content or listener.
            convertView = new View(context);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the four text views of adapter_search_news_item so recycled rows skip findViewById.
     */
    static class SearchViewHolder {
        TextView titleView;
        TextView contentView;
        TextView sourceView;
        TextView likesView;
    }
}
