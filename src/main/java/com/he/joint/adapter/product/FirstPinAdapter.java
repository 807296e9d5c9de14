/*
 * Fills a list with one row per first-pinyin group, showing only that group's pinyin heading in
 * the product_head_item layout, with the usual holder reuse for recycled rows.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.ProductDateBean;

import java.util.List;

public class FirstPinAdapter extends BaseAdapter {
    Context context;
    List<ProductDateBean.FirstPinBean> firstPinList;

    public FirstPinAdapter(Context context, List<ProductDateBean.FirstPinBean> firstPinList) {
        this.context = context;
        this.firstPinList = firstPinList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        if (firstPinList == null) {
            return 0;
        }
        return firstPinList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HeadViewHolder holder;

        // Inflate and tag a holder only for new rows; recycled rows already carry one.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.product_head_item, viewGroup, false);
            holder = new HeadViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HeadViewHolder) view.getTag();
        }

        holder.pinyinView.setText(firstPinList.get(i).pinyin);

        return view;
    }

    public class HeadViewHolder {
        public TextView pinyinView;

        public HeadViewHolder(View v) {
            pinyinView = (TextView) v.findViewById(R.id.tv_head);
        }
    }
}
