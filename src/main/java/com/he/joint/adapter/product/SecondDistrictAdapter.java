/*
 * Lists second-level district names and highlights the row at the index given once, at
 * construction. Each row's title view is marked selected or cleared during binding. The class
 * offers no setter. To change the highlight, callers build a new adapter for that index.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.CompanyListBean;
import com.he.joint.utils.CollectionUtils;

import java.util.List;

public class SecondDistrictAdapter extends BaseAdapter {
    private Context context;

    private List<CompanyListBean.DistrictListBean.DistrictSecondBean> districts;

    private int selectedPosition;

    /**
     * The list is typed, so each element is a DistrictSecondBean; null is allowed and yields zero
     * rows.
     */
    public SecondDistrictAdapter(Context context, List<CompanyListBean.DistrictListBean.DistrictSecondBean> list, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.districts = list;
    }


    @Override
    public int getCount() {
        if (districts == null) {
            return  0;
        } else {
            return districts.size();
        }
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            // Reused rows keep their holder in the tag, so the title lookup runs only when a row
            // is first inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_xuzhi_list_item,null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Guards against an empty list before indexing by position.
        if (CollectionUtils.isListNotEmpty(districts)) {
            holder.titleView.setText(districts.get(position).name);
        }

        // Setting both states each bind keeps a recycled row from carrying another row's
        // highlight; selectedPosition 0 marks only the first row.
        if( selectedPosition == position){
            holder.titleView.setSelected(true);
        }else {
            holder.titleView.setSelected(false);
        }
        return convertView;
    }

    static class ViewHolder{
        TextView titleView;
    }
}
