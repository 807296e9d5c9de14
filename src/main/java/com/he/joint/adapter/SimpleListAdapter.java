/*
 * Shows a list of strings, one per row, in the dialog_simple_list_item layout, reusing rows
 * through ViewHolder.
 */
package com.he.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.he.joint.R;

import java.util.List;

public class SimpleListAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    public SimpleListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list without redrawing; the caller has to call notifyDataSetChanged.
     */
    public void setItems(List<String> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        if (items == null) {
            return 0;
        } else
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_simple_list_item,
                    null);
            holder.textView = (TextView) convertView.findViewById(R.id.tvText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list only asks for positions below getCount, so here the text is simply set from the
        // string at this position.
        if (items.size() > 0) {
            holder.textView.setText(items.get(position).toString());
        }
        return convertView;
    }

    /**
     * Kept in each row's tag so reused rows skip the findViewById lookup.
     */
    static class ViewHolder {
        TextView textView;
    }
}
