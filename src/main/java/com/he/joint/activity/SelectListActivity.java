/*
 * Shows a picker listing the strings passed in the "qu_name" extra. A tap returns result code 2:
 * type 1 sends only the tapped position, type 2 adds the title plus the group and child positions
 * it was started with, and any other type returns an intent with no extras. The back button
 * finishes without setting a result.
 */
package com.he.joint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.adapter.product.CccMeterSelectAdapter;
import com.he.joint.base.BaseActivity;

import java.util.ArrayList;

/**
 * @brief 测钎点名列表
 */
public class SelectListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ArrayList<String> quNames;
    private int type;
    private int groupPosition;
    private int childPosition;

    private void initListView(){
        // Missing int extras default to 0, so an unset type falls into neither branch.
        quNames = getIntent().getStringArrayListExtra("qu_name");
        type = getIntent().getIntExtra("type", 0);
        groupPosition = getIntent().getIntExtra("position", 0);
        childPosition = getIntent().getIntExtra("position2", 0);
        ImageView ivBack = (ImageView) findView(R.id.ivBack);
        ivBack.setOnClickListener(this);

        recyclerView = (RecyclerView) findView(R.id.rv_meter_name);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        CccMeterSelectAdapter adapter = new CccMeterSelectAdapter(this, quNames);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new CccMeterSelectAdapter.OnMeterItemClickListener() {

            @Override
            public void onMeterClick(int position) {
                Intent intent = new Intent();
                if (type == 1){
                    intent.putExtra("position",position);
                }else if (type == 2) {
                    intent.putExtra("title",quNames.get(position));
                    intent.putExtra("group", groupPosition);
                    intent.putExtra("child", childPosition);
                    intent.putExtra("position",position);
                }
                // Both types use result code 2, so the caller tells them apart only by the extras
                // present.
                setResult(2,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_select);
        initListView();
    }
}
