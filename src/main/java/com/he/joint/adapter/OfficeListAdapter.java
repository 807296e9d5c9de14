/*
 * Shows each office as a group row with no children, filling name and address from the list given
 * to the constructor. The three buttons in a row share this adapter as their click listener. Each
 * bind stamps them with the row's group position, and onClick reads that tag back and forwards the
 * tapped view and position to the listener set through setOnItemButtonClickListener.
 */
package com.he.joint.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.AddressBean;

import java.util.List;

/**
 * Office rows (groups without children) with name, address and the 位置/材料/电话 buttons; a button
 * tap is handed to the listener with the row position.
 */
public class OfficeListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Receives the tapped button view, whose id tells the three buttons apart, and the group
     * position of its row.
     */
    public interface OnItemButtonClickListener {
        void onItemButtonClick(View view, int position);
    }

    private Activity activity;
    private List<AddressBean.OfficeListBean> offices;
    /**
     * Stays null until set; while null, button taps do nothing.
     */
    private OnItemButtonClickListener listener;

    public OfficeListAdapter(Activity activity, List<AddressBean.OfficeListBean> offices) {
        this.activity = activity;
        this.offices = offices;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return offices == null ? 0 : offices.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Offices never have children, so expanding a group shows nothing under it.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return offices.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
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

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_office_list_item, null);
            // Click listeners are attached only when a row view is first inflated. A recycled view
            // keeps them, so only the tags need renewing on each bind.
            convertView.findViewById(R.id.tv_map).setOnClickListener(this);
            convertView.findViewById(R.id.tv_metres).setOnClickListener(this);
            convertView.findViewById(R.id.tv_call).setOnClickListener(this);
        }
        // Tags must be rewritten on every bind, because a view recycled from another row would
        // otherwise report that row's position.
        AddressBean.OfficeListBean office = offices.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_office_name)).setText(office.name);
        ((TextView) convertView.findViewById(R.id.tv_office_address)).setText(office.address);
        // The buttons carry the row position they act on.
        convertView.findViewById(R.id.tv_map).setTag(groupPosition);
        convertView.findViewById(R.id.tv_metres).setTag(groupPosition);
        convertView.findViewById(R.id.tv_call).setTag(groupPosition);
        return convertView;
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
    public void onClick(View v) {
        if (listener != null) {
            // The tag is always the Integer set by getGroupView before the row can be tapped, so
            // the cast holds; tapping tv_call on the third row passes position 2.
            listener.onItemButtonClick(v, (Integer) v.getTag());
        }
    }
}
