package com.he.joint.dialog;

import android.content.Context;

import com.he.joint.bean.ReportsecondlistBean;

import java.util.List;

/**
 * Lists the categories, the selected one highlighted; a tap closes the list and hands the listener
 * the category's index (from 0) and id.
 */
public class CategoryDialog extends ActionDialog {

    public interface CategorySelectListener {
        void onCategorySelected(int position, String id);
    }

    public CategorySelectListener selectListener;

    public CategoryDialog(Context context, List<ReportsecondlistBean.ReportS> categories, int selected) {
        super(context);
        init();
        for (int i = 0; i < categories.size(); i++) {
            final ReportsecondlistBean.ReportS category = categories.get(i);
            // Only the row whose index equals selected is highlighted; a value such as -1
            // highlights none.
            addItem(category.title, i == selected ? DialogItemStyle.F9A9A.color : 0xFF333333, number -> {
                if (selectListener != null) {
                    // number - 1 equals the list index, because the category rows are the only
                    // children of itemsLayout.
                    selectListener.onCategorySelected(number - 1, category.id);
                }
            });
        }
    }
}
