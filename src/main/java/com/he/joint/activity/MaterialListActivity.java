/*
 * Shows one category's materials in a pull-to-refresh expandable list and pages through them by
 * page number. The category id and title come from the starting intent. Without a category nothing
 * is requested, and pull gestures finish at once with code 5. Every load goes through
 * loadMaterials, whose type argument (1 initial, 2 refresh, 3 load more) decides whether a loading
 * dialog shows and which finish call reports the result.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.MaterialListRequest;
import com.he.joint.adapter.MaterialListAdapter;
import com.he.joint.bean.MaterialListBean;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class MaterialListActivity extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private ExpandableListView listView;
    private MaterialListAdapter adapter;
    private String categoryId;
    private String title;
    private MaterialListBean materialList;
    /**
     * Last requested page; refresh resets it to 1, and load more increments it before sending.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("Top_Title");
            categoryId = getIntent().getStringExtra("Category_Id");
        }
        if (StringUtils2.isNotEmpty(title)) {
            setTopTitle(title);
        }
        initList();
        if (StringUtils2.isNotEmpty(categoryId)) {
            // The initial load uses type 1, which shows the loading dialog and reports to neither
            // pull indicator.
            loadMaterials(1, "1", categoryId);
        }
    }

    private void initList() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ExpandableListView) findViewById(R.id.expandListView);
        ((PullableExpandableListView) listView).setCanLoadMore(true);
        adapter = new MaterialListAdapter(context);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (StringUtils2.isNotEmpty(categoryId)) {
                    page = 1;
                    loadMaterials(2, "1", categoryId);
                } else {
                    // Ends the pull animation at once with code 5, the same value loadMaterials
                    // reports for a failed request.
                    refreshLayout.refreshFinish(5);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (StringUtils2.isNotEmpty(categoryId)) {
                    // page is incremented before sending and rolled back if this request fails.
                    loadMaterials(3, "" + ++page, categoryId);
                } else {
                    refreshLayout.loadMoreFinish(5);
                }
            }
        });
    }

    /**
     * @param type    1:初始化；2:下拉刷新；3:上拉加载
     * @param page    页数
     * @param tagName 分类ID
     */
    public void loadMaterials(final int type, final String page, final String tagName) {
        // Only the initial load shows a blocking dialog; refresh and load more rely on the pull
        // layout's own indicator.
        if (type == 1) {
            showLoading(context);
        }

        MaterialListRequest request = new MaterialListRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissLoading();
                // 0 is reported as the result unless a failure branch sets 5; a successful
                // response with null data still reports 0.
                int code = 0;
                // 根据code值判断是否请求成功
                if (response.code == 200) {
                    // 根据success判断是否请求成功
                    if (response.success == 1) {
                        MaterialListBean bean = (MaterialListBean) response.data;
                        if (bean != null) {
                            // 如果是刷新数据
                            if (page.equals("1") || materialList == null) {
                                materialList = bean;
                            } else {// 如果是加载更多
                                int dataSize = bean.article_list.data.size();
                                for (int i = 0; i < dataSize; i++) {
                                    materialList.article_list.data.add(bean.article_list.data.get(i));
                                }
                            }
                            adapter.setData(materialList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                        code = 5;
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                    code = 5;
                }
                if (2 == type) {// 刷新视图
                    refreshLayout.refreshFinish(code);
                } else if (3 == type) {// 加载视图
                    if (code != 0) {
                        // Example: a failed request for page 3 leaves page at 2, so the next load
                        // more asks for 3 again.
                        MaterialListActivity.this.page--;
                    }
                    refreshLayout.loadMoreFinish(code);
                }
            }
        };
        request.load(page, tagName);
    }

}
