package com.he.joint.adapter.work;

import android.content.Context;

import com.he.joint.bean.WorkChoseBean;

import java.util.List;

/**
 * Skill tags for multiple choice; a tag shows selected while its isSelected flag is set.
 */
public class TagAdapter extends NameListAdapter<WorkChoseBean.TagsBean> {

    /**
     * The selection lives in each tag's isSelected flag. Change the flags and notify to redraw,
     * and several tags may be selected.
     */
    public TagAdapter(Context context, List<WorkChoseBean.TagsBean> list) {
        super(context, list);
    }

    @Override
    String getName(WorkChoseBean.TagsBean item) {
        return item.name;
    }

    @Override
    boolean isChecked(int position, WorkChoseBean.TagsBean item) {
        return item.isSelected;
    }
}
