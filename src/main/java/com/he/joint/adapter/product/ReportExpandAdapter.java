/*
 * Shows every report as a tag inside one group of an ExpandableListView. Tapping a tag records
 * that report in a list kept in SharedPrefsStore and opens ReportListActivity for it. setReports
 * only stores the reference, so the caller must notify the list after calling it. There is one
 * group when reports has any item and none otherwise, and that group's single child is a blank
 * View, so all visible content lives in the group row.
 */
package com.he.joint.adapter.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.he.joint.R;
import com.he.joint.activity.ReportListActivity;
import com.he.joint.bean.ReportsecondlistBean;
import com.he.joint.bean.TabListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SharedPrefsStore;
import com.third.view.tag.ChooseCountryTagListView;
import com.third.view.tag.TagItem;
import com.third.view.tag.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告数据提供者
 */
public class ReportExpandAdapter extends BaseExpandableListAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * Preferences store named ReportL, and the same name is the key under which the TabListBean of
     * tapped reports is saved and read.
     */
    private SharedPrefsStore cache;
    private List<ReportsecondlistBean.ReportL> reports;

    public ReportExpandAdapter(Context context) {
        this.context = context;
        cache = new SharedPrefsStore(context, "ReportL");
    }


    public void setReports(List<ReportsecondlistBean.ReportL> reports) {
        this.reports = reports;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group and its child have no backing object, so 0 is returned for both getChild and
        // getGroup.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return new View(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group keeps the group expandable, while the child view itself is a blank
        // View.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        if (CollectionUtils.isListNotEmpty(reports)) {
            return 1;
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 所有报告以标签平铺显示在一个分组中
     */
    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ReportTabViewHolder holder = null;
        if (null == convertView) {
            holder = new ReportTabViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_report_second, null);
            holder.tagView = (ChooseCountryTagListView) convertView.findViewById(R.id.tagReport);
            convertView.setTag(holder);
        } else {
            holder = (ReportTabViewHolder) convertView.getTag();
        }
        // A recycled convertView still holds the previous tags, so they are cleared before the
        // tags are rebuilt from the current reports.
        holder.tagView.removeAllViews();
        if (CollectionUtils.sizeOf(reports) > 0) {
            List<TagItem> items = new ArrayList<TagItem>();
            TagItem item;
            // Each report becomes an unchecked tag whose position is its index in reports, with
            // its id and title copied over. For example, the third report gets position 2.
            for (int i = 0; i < reports.size(); i++) {
                item = new TagItem();
                item.setPosition(i);
                item.setChecked(false);
                item.setId(reports.get(i).id);
                item.setTitle(reports.get(i).title);
                // 父对象存入子对象中
                item.setData(reports.get(i));
                items.add(item);
            }
            holder.tagView.setTags(items);
            holder.tagView.setOnTagClickListener(new ChooseCountryTagListView.TagClickListener() {

                @Override
                public void onTagClick(TagView view, TagItem item) {
                    // The stored list is read again on every tap, so entries saved since the last
                    // bind are taken into account.
                    TabListBean tabListBean = cache.getObject("ReportL", TabListBean.class);
                    if (tabListBean != null && CollectionUtils.isListNotEmpty(tabListBean.tabList)) {
                        // hasContains starts true and becomes false once any stored entry has the
                        // tapped id, so true means the report is new and gets appended. A repeated
                        // id leaves the stored list unchanged. The loop has no early exit, so
                        // every entry is compared.
                        boolean hasContains = true;
                        for (int k = 0; k < tabListBean.tabList.size(); k++) {
                            if (tabListBean.tabList.get(k).id.equals(item.getId())) {
                                hasContains = false;
                            }
                        }
                        if (hasContains) {
                            ReportsecondlistBean.ReportL report = new ReportsecondlistBean.ReportL();
                            report.id = item.getId();
                            report.title = item.getTitle();
                            tabListBean.tabList.add(report);
                            cache.putObject("ReportL", tabListBean);
                        }
                    } else {
                        // When nothing is stored yet, or the stored list is empty, a new list
                        // holding only this report replaces it.
                        TabListBean newtabListBean = new TabListBean();
                        newtabListBean.tabList = new ArrayList<>();
                        ReportsecondlistBean.ReportL report = new ReportsecondlistBean.ReportL();
                        report.id = item.getId();
                        report.title = item.getTitle();
                        newtabListBean.tabList.add(report);
                        cache.putObject("ReportL", newtabListBean);
                    }
                    // Navigation happens whether or not the report was added, passing the tag's
                    // title as Top_Title and its id as Category_Id.
                    Bundle bundle = new Bundle();
                    bundle.putString("Top_Title", item.getTitle());
                    bundle.putString("Category_Id", item.getId());
                    ActivityNavigator.startActivity(context, ReportListActivity.class, bundle);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and since there is at most one group with one child, they
        // cannot shift.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ReportTabViewHolder {
        ChooseCountryTagListView tagView;
    }
}
