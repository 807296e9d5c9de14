/*
 * Shows news titles in a plain list and colours each title by its isSelect flag. setItems swaps
 * the list without redrawing, so the caller has to call notifyDataSetChanged afterwards.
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
import com.he.joint.bean.NewsListBean;
import com.he.joint.utils.CollectionUtils;

import java.util.List;

/**
 * 新闻列表适配器
 *
 */
public class NewsListAdapter extends BaseAdapter {
    private List<NewsListBean.NewsSecond> items;

    private Context context;

    public NewsListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NewsListBean.NewsSecond> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to a list before setItems is
        // called.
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_drag_list_item,
                    null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bound row gets its colour set again because a reused row may move between selected
        // and unselected items: selected titles use black_333333, others gray_666666.
        if (CollectionUtils.isListNotEmpty(items)) {
            holder.titleText.setText(items.get(position).title);
            if(items.get(position).isSelect)
            {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.black_333333));
            }
            else
            {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.gray_666666));
            }
        }

    return convertView;
}

/**
 * Stored in each row's tag so reused rows skip the findViewById lookup.
 */
static class ViewHolder {
    TextView titleText;
}
}
