/*
 * Shows each post as a childless group row of the expandable list, bound from WorkListBean fields.
 * The list and type come from the constructor or from setItems, which replaces both and notifies
 * so the rows redraw. FindworkAdapter in this package feeds trimmed home-page lists through it.
 * Ids are positions, so they are not stable across a setItems call.
 */
package com.he.joint.adapter.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.WorkListBean;

import java.util.List;

/**
 * Job and worker posts, one group row each: work type, salary, place, working time, tags and
 * 求职/招聘 label; the list's group click opens the post's detail.
 */
public class WorkListAdapter extends BaseExpandableListAdapter {
    protected final Context context;
    private List<WorkListBean> items;
    private int type;

    public WorkListAdapter(Context context, List<WorkListBean> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    /**
     * Accepts null as an empty list; the notify call is what makes an attached view refresh.
     */
    public void setItems(List<WorkListBean> items, int type) {
        this.items = items;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Null items count as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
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
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view keeps its old texts, so every field, tags included, is set again on
            // each bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_collect_work_item, null);
        }
        // The label comes from each post's own type: 1 gives 求职, and any other value gives 招聘.
        final WorkListBean work = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_work)).setText(work.typeofwork);
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(work.salary);
        ((TextView) convertView.findViewById(R.id.tv_district)).setText(work.district);
        ((TextView) convertView.findViewById(R.id.tv_time_long)).setText(work.intention_cooperate);
        // Each tag name is followed by three spaces, so tags 电工 and 焊工 give "电工   焊工   ". A post
        // with null tags gets an empty line.
        StringBuilder tags = new StringBuilder();
        if (work.tags != null) {
            for (WorkListBean.TagsBean tag : work.tags) {
                tags.append(tag.name).append("   ");
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_tags)).setText(tags);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(work.type == 1 ? "求职" : "招聘");
        return convertView;
    }
}
