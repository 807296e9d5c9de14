/*
 * Shows a paged list of AbleListBean items fetched by SeekMoreRequest, using the tag id, type
 * string and home id passed in the intent. onCreate loads page 1 behind a loading dialog. Pulling
 * down resets pageIndex to 1 and reloads (mode 2), and pulling up advances pageIndex and loads
 * that page (mode 3). Each successful page is appended to items, which is cleared first when
 * pageIndex is below 2, and the whole list is then handed to the adapter.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.he.joint.R;
import com.he.joint.adapter.HomeNewsAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.SeekMoreRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.AbleListBean;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @file SeekMoreActivity.java
 * @brief 查看更多
 */

public class SeekMoreActivity extends BaseActivity {
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView expandListView;
    private HomeNewsAdapter adapter;
    private int pageIndex = 1;
    /**
     * Holds all pages loaded so far; the adapter is given this same list on each update.
     */
    private List<AbleListBean> items = new ArrayList<>();
    private String tagId;
    LinearLayout emptyLayout;
    private String type;
    private String homeId;

    /**
     * Despite its name, the second parameter is the page number; this.type is the string read from
     * the intent.
     */
    private void loadData(final int mode, final int type) {
        if (1 == mode) {
            showLoading(context);
        }
        SeekMoreRequest task = new SeekMoreRequest();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // Stays 0 for an HTTP 200 with resultCode 1 even when the data is null, so the
                // pull gesture finishes as a success.
                int finishCode = 0;
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        List<AbleListBean> postData = (List<AbleListBean>) result.data;
                        if (postData != null) {
                            // The clear is decided by the pageIndex field rather than the page
                            // argument, so a refresh that resets the field to 1 replaces the old
                            // items.
                            if (pageIndex < 2) {
                                items.clear();
                            }
                            items.addAll(postData);
                            updateList();
                        } else {
                            // The empty view is shown only when the first page comes back null.
                            if(type==1){
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        finishCode = 5;
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }

                } else {
                    finishCode = 5;
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
                if (mode == 2) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(finishCode);
                    }
                } else if (3 == mode) {
                    // A failed load-more undoes its increment only while the field still equals
                    // the requested page. Example: pageIndex goes from 2 to 3, page 3 fails, the
                    // field drops back to 2, and the next pull-up asks for 3 again. A refresh that
                    // reset the field in the meantime is left alone.
                    if (finishCode != 0 && pageIndex == type) {
                        pageIndex--;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(finishCode);
                    }
                }
            }
        };
        task.loadSeekMore(tagId, type, this.type, homeId);
    }

    private void initView() {

        // Reads all intent extras here, before the first loadData call uses them.
        String title = getIntent().getStringExtra("title");
        setTitle2(title);

        tagId = getIntent().getStringExtra("tag_id");
        type = getIntent().getStringExtra("type");
        homeId=getIntent().getStringExtra("home_id");

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        expandListView = (ExpandableListView) findViewById(R.id.expandListView);
        emptyLayout = (LinearLayout) findViewById(R.id.llEmpty);
        ((PullableExpandableListView) expandListView).setCanLoadMore(true);
        adapter = new HomeNewsAdapter(context);
        expandListView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page number goes up before the request and is rolled back in loadData if the
                // request fails.
                pageIndex++;
                loadData(3, pageIndex);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 before the request makes the callback replace items instead of
                // appending.
                pageIndex = 1;
                loadData(2, pageIndex);
            }
        });

    }

    /**
     * An empty items list leaves the adapter as it was.
     */
    public void updateList() {
        if (items.size() > 0) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        initView();
        loadData(1, 1);
    }

}
