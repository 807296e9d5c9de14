/*
 * Shows inspection entries in a two-column grid loaded by InspectionTask. Tapping an entry opens
 * SeekMoreActivity with that entry's tags as "tag_id", a fixed title and the type string "1". The
 * new-meters text opens MeterielActivity with fixed int extras. The back button closes the screen.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.product.MeterielActivity;
import com.he.joint.adapter.my.MyShidiApdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.InspectionTask;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.ShidiBean;
import com.he.joint.navigation.ActivityNavigator;

import java.util.List;

public class ShiDiActivity extends BaseActivity implements View.OnClickListener, MyShidiApdapter.OnShidiItemClickListener {
    private RecyclerView shidiRecyclerView;
    private ImageView backButton;
    public TextView newMetersText;
    /**
     * Null until a load succeeds; the request callback writes it and onItemClick reads it.
     */
    private List<ShidiBean> shidiItems;

    private void loadShidi() {
        InspectionTask task = new InspectionTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                // Failures are dropped silently, and no loading dialog is shown or dismissed for
                // this request.
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        shidiItems = (List<ShidiBean>) result.data;
                        if (shidiItems != null) {
                            // Each successful load builds a new adapter, with this activity as its
                            // click listener.
                            MyShidiApdapter meteriel = new MyShidiApdapter(ShiDiActivity.this, shidiItems);
                            shidiRecyclerView.setAdapter(meteriel);

                            meteriel.setOnItemClickListener(ShiDiActivity.this);
                        }
                    }
                }
            }
        };
        task.loadInspection();
    }

    private void initView() {
        backButton = (ImageView) findView(R.id.ivBack);
        shidiRecyclerView = (RecyclerView) findView(R.id.rv_shidi);
        newMetersText = (TextView) findView(R.id.tv_new_meters);

        backButton.setOnClickListener(this);
        newMetersText.setOnClickListener(this);

        // The two-column layout manager is set before any data arrives, so the adapter set later
        // can render at once.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        shidiRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps that arrive before data is loaded; the position is assumed to be within
        // shidiItems.
        if (shidiItems == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Extras are put as strings because SeekMoreActivity reads tag_id and type with
        // getStringExtra.
        bundle.putString("tag_id", shidiItems.get(position).tags);
        bundle.putString("title", "实地验收");
        bundle.putString("type", "1");
        ActivityNavigator.startActivity(context, SeekMoreActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_new_meters:
                Bundle bundle = new Bundle();
                // These extras are ints, unlike the string tag_id used for SeekMoreActivity.
                bundle.putInt("tag_id", 371);
                bundle.putInt("status", 1);
                ActivityNavigator.startActivity(this, MeterielActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shidi);
        initView();
        loadShidi();
    }
}
