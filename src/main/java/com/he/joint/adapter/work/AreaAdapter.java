/*
 * Highlights one area by its list position, fixed when the adapter is built, so moving the
 * highlight needs a new adapter. A position outside the list highlights nothing, and row names
 * come from each area's name field.
 */
package com.he.joint.adapter.work;

import android.content.Context;

import com.he.joint.bean.response.DistrictBean;

import java.util.List;

/**
 * Areas of a city, the one at the given position highlighted.
 */
public class AreaAdapter extends NameListAdapter<DistrictBean.City.Area> {
    private final int selectedPosition;

    public AreaAdapter(Context context, List<DistrictBean.City.Area> list, int selectedPosition) {
        super(context, list);
        this.selectedPosition = selectedPosition;
    }

    @Override
    String getName(DistrictBean.City.Area item) {
        return item.name;
    }

    @Override
    boolean isChecked(int position, DistrictBean.City.Area item) {
        return position == selectedPosition;
    }
}
