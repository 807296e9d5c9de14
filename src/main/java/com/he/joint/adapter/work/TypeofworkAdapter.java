/*
 * Highlights work types by comparing each item's id with the id given at construction. The choice
 * is fixed for the adapter's life, so a new choice needs a new adapter, and no match leaves all
 * rows plain.
 */
package com.he.joint.adapter.work;

import android.content.Context;

import com.he.joint.bean.WorkChoseBean;

import java.util.List;

/**
 * Work types; the one whose id is the current choice shows selected.
 */
public class TypeofworkAdapter extends NameListAdapter<WorkChoseBean.TypeofworkBean> {
    private final int selectedId;

    public TypeofworkAdapter(Context context, List<WorkChoseBean.TypeofworkBean> list, int selectedId) {
        super(context, list);
        this.selectedId = selectedId;
    }

    @Override
    String getName(WorkChoseBean.TypeofworkBean item) {
        return item.name;
    }

    @Override
    boolean isChecked(int position, WorkChoseBean.TypeofworkBean item) {
        return item.id == selectedId;
    }
}
