/*
 * Grid adapter that shows a list of strings, one text cell per entry. When the grid recycles a
 * cell, the adapter reuses the GridItemHolder stored in that cell's tag.
 */
package com.he.joint.adapter.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.he.joint.R;

import java.util.List;

public class StringGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public StringGridAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        // No notifyDataSetChanged is sent here, so a grid already on screen does not redraw by
        // itself after new items are set.
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When a cell is reused, this fresh holder is replaced by the one stored in the recycled
        // cell's tag.
        GridItemHolder holder = new GridItemHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_report_dialog_gridview_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        // position stays below items.size() because getCount reports that size.
        holder.nameView.setText(items.get(position).toString());

        return convertView;
    }

}
