/*
 * Highlights one province by list position through the shared name-list row, with the position
 * changeable after construction.
 */
package com.he.joint.adapter.work;

import android.content.Context;

import com.he.joint.bean.response.DistrictBean;

import java.util.List;

/**
 * Provinces, the one at the selected position highlighted (the caller notifies after moving it).
 */
public class DistrictAdapter extends NameListAdapter<DistrictBean> {
    private int selectedPosition;

    public DistrictAdapter(Context context, List<DistrictBean> list, int selectedPosition) {
        super(context, list);
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only stores the position and does not notify, so rows keep their old highlight until the
     * adapter is notified.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    String getName(DistrictBean item) {
        return item.name;
    }

    @Override
    boolean isChecked(int position, DistrictBean item) {
        // A position outside the list, such as -1, leaves every row unhighlighted.
        return position == selectedPosition;
    }
}
