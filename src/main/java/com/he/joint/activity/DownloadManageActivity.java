/*
 * Screen of saved downloads with an edit mode. The top bar's right button flips editMode, relabels
 * itself 编辑 or 完成, shows or hides the edit bar and tells the adapter. Inside the bar, 全选 toggles
 * allSelected and has the adapter select or clear every row. 删除 removes the selected rows and
 * resets the select-all state and its label.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.DownloadListAdapter;
import com.he.joint.base.BaseActivity;

/**
 * 我的下载: the saved downloads; 编辑 shows a checkbox per row and the 全选 / 删除 bar. A finished
 * row opens its file (the adapter does that).
 */
public class DownloadManageActivity extends BaseActivity implements View.OnClickListener {

    private DownloadListAdapter adapter;
    private View editBar;
    private TextView selectAllView;
    /**
     * Mirrors the right button's label and the edit bar's visibility; it is changed only by
     * onRightButtonClick.
     */
    private boolean editMode;
    /**
     * Tracks what the next 全选 tap does: false means select every row, true means clear them all.
     */
    private boolean allSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manage);
        initTopBar("我的下载", "编辑");
        ListView listView = (ListView) findView(R.id.lvDownload);
        adapter = new DownloadListAdapter(this, listView);
        listView.setAdapter(adapter);
        editBar = findView(R.id.llEditBar);
        selectAllView = (TextView) findView(R.id.tvSelectAll);
        selectAllView.setOnClickListener(this);
        findViewById(R.id.tvDeleteSelected).setOnClickListener(this);
    }

    @Override
    protected void onRightButtonClick() {
        editMode = !editMode;
        rightButton.setText(editMode ? "完成" : "编辑");
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(editMode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSelectAll) {
            allSelected = !allSelected;
            selectAllView.setText(allSelected ? "取消全选" : "全选");
            adapter.selectAll(allSelected);
        } else if (v.getId() == R.id.tvDeleteSelected) {
            adapter.deleteSelected();
            // Reset after deleting so that the next 全选 tap selects all rows again instead of
            // clearing them.
            allSelected = false;
            selectAllView.setText("全选");
        }
    }
}
