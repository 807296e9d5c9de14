package com.he.joint.adapter.work;

import android.content.Context;

import com.he.joint.bean.response.DistrictBean;

import java.util.List;

/**
 * Cities of a province, the one at the selected position highlighted (the caller notifies after moving it).
 */
public class CityAdapter extends NameListAdapter<DistrictBean.City> {
    /**
     * Positions start at 0, so -1 highlights no city.
     */
    private int selectedPosition;

    public CityAdapter(Context context, List<DistrictBean.City> list, int selectedPosition) {
        super(context, list);
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only stores the position. The rows change only after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    String getName(DistrictBean.City item) {
        return item.name;
    }

    @Override
    boolean isChecked(int position, DistrictBean.City item) {
        return position == selectedPosition;
    }
}
