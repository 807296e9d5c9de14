/*
 * Lists balance records in an ExpandableListView used as a flat list: every MoneyRecordListBean is
 * one group row with no children. setRecords replaces the data and addRecords appends a further
 * page; each then refreshes the view. getGroupView recycles item_money rows through a holder kept
 * in the view tag. Each row shows the record's content, create time and amount.
 */
package com.he.joint.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.response.OwnMoneyBean.MoneyRecordListBean;

import java.util.List;

public class MyBalanceAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MoneyRecordListBean> records;

    /**
     * Caches the type, time and amount views of a row, found once at inflation and then reached
     * through the view's tag.
     */
    private class ItemViewHolder {
        TextView amountView;
        TextView timeView;
        TextView typeView;
        ItemViewHolder(View view){
            typeView = view.findViewById(R.id.tv_money_type);
            timeView = view.findViewById(R.id.tv_time);
            amountView = view.findViewById(R.id.tv_money);
        }
    }

    public MyBalanceAdapter(Context context2) {
        this.context = context2;
    }

    /**
     * Appends into the list given to setRecords, which also grows the caller's list. It does
     * nothing, and sends no refresh, when no list has been set yet or the page is null.
     */
    public void addRecords(List<MoneyRecordListBean> records2) {
        if (this.records != null && records2 != null) {
            this.records.addAll(records2);
            notifyDataSetChanged();
        }
    }

    public void setRecords(List<MoneyRecordListBean> records2) {
        this.records = records2;
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return this.records != null ? this.records.size() : 0;
    }

    /**
     * No record has child rows, so groups never expand into anything.
     */
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return Integer.valueOf(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return Integer.valueOf(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    /**
     * Ids are positions, which move when records are added or replaced.
     */
    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder2;
        // Only a new row is inflated and tagged with a holder; a recycled row reuses the holder
        // stored earlier.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_money, null);
            itemViewHolder2 = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder2);
        } else {
            itemViewHolder2 = (ItemViewHolder) convertView.getTag();
        }
        itemViewHolder2.typeView.setText(((MoneyRecordListBean) this.records.get(groupPosition)).content);
        itemViewHolder2.timeView.setText(((MoneyRecordListBean) this.records.get(groupPosition)).create_time);
        // A plus sign and a space always precede the amount: a money value of 5 shows as '+ 5',
        // whatever the record.
        itemViewHolder2.amountView.setText("+ " + ((MoneyRecordListBean) this.records.get(groupPosition)).money);
        return convertView;
    }

    /**
     * Both cases hand back an empty View, matching the zero child count.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        switch (getChildType(groupPosition, childPosition)) {
            case 0:
                return new View(this.context);
            default:
                return new View(this.context);
        }
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
