/*
 * Shows district names as single-line rows and highlights the one row whose index equals
 * selectedPosition. It marks that row by toggling the selected state of its title view, and every
 * other row is cleared. The selection is set in the constructor or in setSelectedPosition. Callers
 * then refresh the list themselves so the highlight moves.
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

public class DistrictAdapter extends BaseAdapter {
    private Context context;

    private List<CompanyListBean.DistrictListBean> districts;

    private int selectedPosition;

    /**
     * The list arrives untyped and is stored unchecked, so its elements must be DistrictListBean
     * or getView fails when it reads name.
     */
    public DistrictAdapter(Context context, List list, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.districts = list;
    }

    /**
     * Only stores the index; the caller calls notifyDataSetChanged so visible rows re-evaluate
     * their selected state.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
        // The row id is just its index, matching getItemId's use with the untyped getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_xuzhi_list_item,null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (CollectionUtils.isListNotEmpty(districts)) {
            holder.titleView.setText(districts.get(position).name);
        }

        // Both branches run so a recycled row drops a stale highlight; with selectedPosition 2
        // only row 2 is selected, and -1 selects none.
        if( selectedPosition == position){
            holder.titleView.setSelected(true);
        }else {
            holder.titleView.setSelected(false);
        }
        return convertView;
    }

    /**
     * Static holder keeps a reference to the title view so reused rows skip findViewById.
     */
    static class ViewHolder{
        TextView titleView;
    }
}
