/*
 * Shows a plain list of strings, one title per row, and reuses a cached holder for recycled rows;
 * a null list shows no rows.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.utils.CollectionUtils;

import java.util.List;

public class XuzhiListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    /**
     * The raw List is stored as a list of strings, so each element is expected to be a String when
     * getView reads it.
     */
    public XuzhiListAdapter(Context context, List contents) {
        this.context = context;
        this.items = contents;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        XuzhiViewHolder holder;
        // A holder is created only for a new row; recycled rows get their title view back from the
        // tag.
        if (convertView == null) {
            holder = new XuzhiViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_xuzhi_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (XuzhiViewHolder) convertView.getTag();
        }
        if (CollectionUtils.isListNotEmpty(items)) {
            holder.titleView.setText(items.get(position));
        }
        return convertView;
    }

    static class XuzhiViewHolder {
        TextView titleView;

    }
}
