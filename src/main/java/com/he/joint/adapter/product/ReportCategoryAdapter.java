/*
 * Feeds an ExpandableListView with report categories shown as childless groups. Each group shows a
 * title, and tapping it opens ReportListActivity for that category. The data comes from setData
 * and is read directly from data.list.data. Every child query returns zero or an empty View, so
 * groups never expand into rows. getGroupType returns 2 while the category list has entries and 3
 * otherwise; getGroupView inflates a title row only for type 2 and returns a blank View for
 * anything else.
 */
package com.he.joint.adapter.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.ReportListActivity;
import com.he.joint.bean.ReportCateListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.CollectionUtils;

public class ReportCategoryAdapter extends BaseExpandableListAdapter {
    private Context context;

    private ReportCateListBean data;

    public ReportCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(ReportCateListBean data) {
        // No change notification is sent here, so the list shows the new categories only when
        // something else makes it redraw.
        this.data = data;
    }

    @Override
    public boolean hasStableIds() {
        return true;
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    static class GroupHolder {
        TextView titleView;
    }


    @Override
    public int getGroupTypeCount() {
        return 3;
    }


    @Override
    public int getGroupType(int groupPosition) {
        // A negative position or missing data falls to type 3, which is the blank-view case in
        // getGroupView.
        if (groupPosition < 0 || data == null || data.list == null) {
            return 3;
        } else if (CollectionUtils.isListNotEmpty(data.list.data)) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getChildTypeCount() {
        return 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children per group, so no group has child rows.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // Zero when data, its list or the list's entries are missing, so nothing shows until
        // setData supplies categories.
        return data != null && data.list != null && CollectionUtils.isListNotEmpty(data.list.data) ?
                data.list.data.size() : 0;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (getGroupType(groupPosition) == 2) {
            GroupHolder holder;
            if (convertView == null) {
                holder = new GroupHolder();
                // Inflated without a parent, so the root layout params from the XML are not
                // applied; the lint warning is suppressed above.
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_report_cate_list_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            // Repeats the non-empty test made by getGroupType, so this branch runs whenever type 2
            // was returned.
            if (data != null && data.list != null && CollectionUtils.isListNotEmpty(data.list.data)) {
                final ReportCateListBean.Datum category = data.list.data.get(groupPosition);
                holder.titleView.setText(category.title);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // ReportListActivity receives the category title under Top_Title and its
                        // id under Category_Id.
                        bundle.putString("Top_Title", category.title);
                        bundle.putString("Category_Id" , category.id);
                        ActivityNavigator.startActivity(context, ReportListActivity.class, bundle);
                    }
                });
            }
        } else {
            convertView = new View(context);
        }
        return convertView;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        // Returns an empty placeholder, since groups have no children.
        return new View(context);
    }
}
