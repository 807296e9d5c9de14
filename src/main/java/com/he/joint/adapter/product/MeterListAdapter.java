/*
 * Lists the material files of one category as rows, capped at visibleCount, followed by one footer
 * row that holds an expand/collapse button. getCount fixes the row total and records it in
 * rowCount. getItemViewType then reads rowCount to find the footer, so row types are only correct
 * after getCount has run for the current data. Tapping a file row opens that file by id in
 * PdfWebViewActivity. Tapping the footer button toggles expanded and calls setData with a new cap,
 * which refreshes the list.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.bean.ProductMainBean;
import com.he.joint.navigation.ActivityNavigator;

class MeterListAdapter extends BaseAdapter {

    Context context;

    ProductMainBean.CategoryMaterialBean data;
    /**
     * Maximum number of file rows shown above the footer; the footer button switches it between 5
     * and 50.
     */
    int visibleCount;

    //数据显示量
    private int rowCount;
    // 是否展开
    private boolean expanded;

    public MeterListAdapter(Context context, ProductMainBean.CategoryMaterialBean data, int visibleCount) {
        this.context = context;
        this.data = data;
        this.visibleCount = visibleCount;
    }

    public void setData(ProductMainBean.CategoryMaterialBean data, int visibleCount) {
        this.data = data;
        this.visibleCount = visibleCount;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data != null && data.get_list != null) {
            // The extra one is the footer. With 8 files and visibleCount 5 this gives 6 rows; with
            // 3 files it gives 4. An empty list still gives 1 row, the footer alone.
            rowCount = data.get_list.size() > visibleCount ? visibleCount + 1 : data.get_list.size() + 1;
            return rowCount;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row, position rowCount - 1, is the footer (type 1). With 6 rows that is
        // position 5.
        if (position == rowCount - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MeterHolder {
        //标题
        public TextView nameView;
        //大小
        public TextView sizeView;
        //时间
        public TextView timeView;

        public MeterHolder(View view) {
            nameView = view.findViewById(R.id.tv_meter_name);
            sizeView = view.findViewById(R.id.tv_meter_size);
            timeView = view.findViewById(R.id.tv_meter_time);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            MeterHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.meter_item, parent, false);
                holder = new MeterHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MeterHolder) convertView.getTag();
            }

            // Type 0 positions are below rowCount - 1, which is at most the list size, so they
            // index get_list directly.
            holder.nameView.setText(data.get_list.get(position).title);
            holder.sizeView.setText(data.get_list.get(position).file_size);
            holder.timeView.setText(data.get_list.get(position).create_time);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // The file is opened by its id only, with isReport set to false.
                    bundle.putString("id", data.get_list.get(position).id);
                    bundle.putBoolean("isReport", false);

                    ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
                }
            });
        } else {
            MoreHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.meter_item2, parent, false);
                holder = new MoreHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MoreHolder) convertView.getTag();
            }

            // The button is hidden when the category has fewer than 5 files, so short lists end in
            // an empty footer row.
            if (data.get_list.size() < 5) {
                holder.moreButton.setVisibility(View.GONE);
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
            }

            final MoreHolder moreHolder = holder;
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // expanded belongs to the adapter, not to the row, so a single flag governs
                    // the whole list.
                    expanded = !expanded;
                    if (expanded) {
                        moreHolder.moreButton.setImageResource(R.drawable.expend_shousuo);
                        // Expanding raises the cap to 50 and swaps the icon; collapsing puts the
                        // cap back to 5.
                        setData(data, 50);
                    } else {
                        moreHolder.moreButton.setImageResource(R.drawable.expend_more);
                        setData(data, 5);
                    }
                }
            });
        }

        return convertView;
    }

    private class MoreHolder {
        public ImageView moreButton;

        public MoreHolder(View view) {
            moreButton = view.findViewById(R.id.iv_more);
        }
    }
}
