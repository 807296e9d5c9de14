/*
 * Base for the pickers in this package. getView inflates a row or reuses one, sets its title from
 * getName and marks it selected when isChecked says so. Each subclass decides selection either by
 * position or by a field of the item.
 */
package com.he.joint.adapter.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.he.joint.R;

import java.util.List;

/**
 * One-line list of names with the checked rows shown selected; subclasses name the row and say
 * which rows are checked.
 */
abstract class NameListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;

    NameListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    abstract String getName(T item);

    abstract boolean isChecked(int position, T item);

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list asks for no rows and getItem and getView
        // are not reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_xuzhi_list_item, null);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.tvTitle);
        T item = items.get(position);
        titleView.setText(getName(item));
        // Selected is set on every bind, true or false, so a reused row never keeps the previous
        // row's highlight.
        titleView.setSelected(isChecked(position, item));
        return convertView;
    }
}
