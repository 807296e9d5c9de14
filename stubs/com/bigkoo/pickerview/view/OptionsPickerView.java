// Stand-in for Android-PickerView's view.OptionsPickerView (a plain dialog with three lists), under the member names its callers use.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final int[] selected;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final ListView[] lists = new ListView[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        this.selected = builder.selection.clone();
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    private List<T> column(int i) {
        List<T> none = Collections.emptyList();
        if (i == 0) return options1 == null ? none : options1;
        if (options2 == null || selected[0] >= options2.size()) return none;
        if (i == 1) return options2.get(selected[0]);
        if (options3 == null || selected[0] >= options3.size() || selected[1] >= options3.get(selected[0]).size()) return none;
        return options3.get(selected[0]).get(selected[1]);
    }

    private void refresh() {
        for (int i = 0; i < 3; i++) {
            lists[i].setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_single_choice, column(i)));
            if (selected[i] < column(i).size()) lists[i].setItemChecked(selected[i], true);
        }
    }

    public void show() {
        final LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            lists[i] = new ListView(builder.context);
            lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected[level] = position;
                    // Deeper columns always go back to their first item, which Android-PickerView
                    // does only after isRestoreItem(true); by default it keeps their index where
                    // it still fits.
                    for (int j = level + 1; j < 3; j++) selected[j] = 0;
                    refresh();
                    if (builder.changeListener != null) {
                        builder.changeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
                    }
                }
            });
            row.addView(lists[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.titleText)
                .setView(row)
                .setCancelable(builder.cancelable)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The view passed on is the row of lists, where Android-PickerView passes
                        // the view given to show(View), or null after a plain show().
                        builder.selectListener.onOptionsSelect(selected[0], selected[1], selected[2], row);
                    }
                })
                .show();
    }
}
