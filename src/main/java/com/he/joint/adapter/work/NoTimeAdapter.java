/*
 * Picks the highlighted working time by id, not position, so list order does not matter. Every
 * item whose id equals the current choice shows selected, and none do if no id matches.
 */
package com.he.joint.adapter.work;

import android.content.Context;

import com.he.joint.bean.WorkChoseBean;

import java.util.List;

/**
 * Working-time choices; the one whose id is the current choice shows selected.
 */
public class NoTimeAdapter extends NameListAdapter<WorkChoseBean.NoTimeBean> {
    private final int selectedId;

    public NoTimeAdapter(Context context, List<WorkChoseBean.NoTimeBean> list, int selectedId) {
        super(context, list);
        this.selectedId = selectedId;
    }

    @Override
    String getName(WorkChoseBean.NoTimeBean item) {
        return item.name;
    }

    @Override
    boolean isChecked(int position, WorkChoseBean.NoTimeBean item) {
        return item.id == selectedId;
    }
}
