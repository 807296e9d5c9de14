/*
 * Lists home page notices as group rows of an expandable list, one per entry of
 * noticeList.notice_list.data, each showing a title and a formatted date. Tapping a row opens
 * NoticeDetailActivity with the title under "Top_Title" and the id under "NEWS_ID". Groups have no
 * children, so the list never expands.
 */
package com.he.joint.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.NoticeDetailActivity;
import com.he.joint.bean.NoticeListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.CollectionUtils;

/**
 * 首页公告
 */
public class HomeNoticeAdapter extends BaseExpandableListAdapter {

    private Context context;
    private NoticeListBean noticeList;

    /**
     * Stores the data only; rows change once the adapter is next notified or set on the list.
     */
    public void setNoticeList(NoticeListBean noticeList) {
        this.noticeList = noticeList;
    }

    public HomeNoticeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // Zero when the bean, notice_list or its data is null or empty, so getGroupView is not
        // asked for any row in that case.
        int count = 0;
        if (null != noticeList) {
            if (null != noticeList.notice_list && CollectionUtils.isListNotEmpty(noticeList.notice_list.data)) {
                count += noticeList.notice_list.data.size();
            }
        }
        return count;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Every position the list passes is non-negative, so all rows take type 0 and the notice
        // layout; type 1 is not returned for those positions.
        if (groupPosition >= 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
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
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (getGroupType(groupPosition) == 0) {
            NoticeViewHolder noticeHolder;
            if (null == convertView) {
                noticeHolder = new NoticeViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_notice_item, null);
                noticeHolder.titleView = (TextView) convertView.findViewById(R.id.tvNotice);
                noticeHolder.dateView = (TextView) convertView.findViewById(R.id.tvNoticeDate);

                convertView.setTag(noticeHolder);
            } else {
                noticeHolder = (NoticeViewHolder) convertView.getTag();
            }


            // Reads the data without null checks. This holds because getGroupCount is above zero
            // only when notice_list and its data are non-null and non-empty.
            final NoticeListBean.Datum datum = noticeList.notice_list.data.get(groupPosition);
            noticeHolder.titleView.setText(datum.title);
            noticeHolder.dateView.setText(datum.create_at_format);

            // Set on every bind so a recycled row opens the notice it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", datum.title);
                    bundle.putString("NEWS_ID", datum.id);
                    ActivityNavigator.startActivity(context, NoticeDetailActivity.class, bundle);
                }
            });
        } else {
            convertView = new View(context);
        }

        return convertView;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final int childType = getChildType(groupPosition, childPosition);
        // Groups report no children, so this placeholder is returned only if the list asks for a
        // child anyway.
        View v = new View(context);

        return v;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Holds the title and date views, found once per inflated row.
     */
    static class NoticeViewHolder {
        TextView titleView;
        TextView dateView;
    }

}
