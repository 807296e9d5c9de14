/*
 * Backs a pop-up list with one text row per PopBean, showing its title.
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
import com.he.joint.bean.PopBean;

import java.util.List;

public class PopListAdapter extends BaseAdapter {

    private Context context;
    private List<PopBean> popList;

    public PopListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference; a null list yields zero rows, and the view refreshes only when
     * the caller notifies it.
     */
    public void setPopList(List<PopBean> popList) {
        this.popList = popList;
    }

    @Override
    public int getCount() {
        if (null == popList) {
            return 0;
        }

        return popList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created on each call but kept only when a new row is inflated; a recycled
        // row uses the holder from its tag.
        PopViewHolder viewHolder = new PopViewHolder();
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pop_list, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PopViewHolder) convertView.getTag();
        }

        // Position stays below getCount, which is the list's size, so this get() is in range.
        PopBean bean = popList.get(position);

        viewHolder.nameView.setText(bean.title);

        return convertView;
    }

    /**
     * 弹出框ListView缓存类
     */
    static class PopViewHolder {
        /**
         * 名称
         */
        TextView nameView;
    }
}
