/*
 * Picks pictures from the device's media store. start() packs the mode, the limit and any earlier
 * selection into the intent, and onCreate reads them back. onCreate also queries every image path,
 * newest first, into a grid of checkable rows and pre-checks the rows that are already selected.
 * Each tap updates the selected list, which the right button returns as select_result with
 * RESULT_OK.
 */
package com.he.joint.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.utils.SafeToastUtils;

import java.util.ArrayList;

/**
 * 相册选图: lists the device's pictures; a tap selects or unselects one, 完成 returns the selected
 * paths as "select_result".
 */
public class ImageSelectorActivity extends BaseActivity {

    private final ArrayList<String> images = new ArrayList<String>();
    /**
     * Replaced in onCreate by a new list built from default_result when that extra is present, so
     * later taps don't change the caller's list.
     */
    private ArrayList<String> selected = new ArrayList<String>();
    private boolean multiSelect;
    /**
     * Maximum number of picks in multi-select mode; it is 1 when the extra is absent.
     */
    private int count;

    public static void start(Activity activity, int requestCode, boolean multiSelect, int count, ArrayList<String> extraResult) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("multi_select", multiSelect);
        intent.putExtra("max_count", count);
        intent.putStringArrayListExtra("default_result", extraResult);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        initTopBar("选择图片", "完成");
        multiSelect = getIntent().getBooleanExtra("multi_select", false);
        count = getIntent().getIntExtra("max_count", 1);
        if (getIntent().getStringArrayListExtra("default_result") != null) {
            selected = new ArrayList<String>(getIntent().getStringArrayListExtra("default_result"));
        }
        // Only the DATA column, the file path, is read, sorted by DATE_ADDED descending. A null
        // cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        final GridView grid = (GridView) findView(R.id.gvImages);
        grid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, images));
        for (int i = 0; i < images.size(); i++) {
            // A preselected path that isn't among the queried images stays in selected, but it has
            // no row to check.
            grid.setItemChecked(i, selected.contains(images.get(i)));
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // A tap on a path that is already selected unselects it. The grid's
                // multiple-choice mode has already unchecked that row, so nothing else is needed.
                if (selected.remove(path)) {
                    return;
                }
                // In single-select mode, both the list and the grid's checks are cleared, so the
                // tapped path becomes the only pick.
                if (!multiSelect) {
                    selected.clear();
                    grid.clearChoices();
                    grid.setItemChecked(position, true);
                } else if (selected.size() >= count) {
                    grid.setItemChecked(position, false);
                    SafeToastUtils.showShortToast(context, "最多选择" + count + "张图片");
                    return;
                }
                selected.add(path);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        // The list is returned in selection order, with paths preseeded from default_result first.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }
}
