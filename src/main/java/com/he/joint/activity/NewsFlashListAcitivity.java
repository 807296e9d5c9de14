/*
 * Shows news flashes in a pull-to-refresh expandable list. A pull-down, and the first load,
 * request page 1 and replace the stored list, while a pull-up requests currentPage + 1 and appends
 * the returned rows to the stored bean. Each response takes currentPage from the server, rebinds
 * the adapter and expands every group. The response then tells the refresh layout which operation
 * finished and whether it failed.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.FlashListRequest;
import com.he.joint.adapter.NewsFlashAdapter;
import com.he.joint.bean.NewsFlashListBean;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

    /**
 *
 *	 快讯列表
 *
 */
public class NewsFlashListAcitivity extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private ExpandableListView listView;
    private NewsFlashAdapter adapter;

    private NewsFlashListBean flashBean;
    /**
     * Last page number reported by the server; load-more asks for the page after it. For example,
     * after page 2 the next pull-up requests "3".
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsflash_list_activity);
        initViews();
        setTitleText("快讯");
        // The first load takes the refresh path with action 2, so it ends with refreshFinish.
        requestFlashList(2, "1", "");
    }

    private void initViews() {
        adapter = new NewsFlashAdapter(context);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        listView = (ExpandableListView) findViewById(R.id.expandListView);
        listView.setAdapter(adapter);

        ((PullableExpandableListView)listView).setCanLoadMore(true);


        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPage = 1;
                requestFlashList(2, "1", "");
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                requestFlashList(3, (currentPage + 1) + "", "");
            }
        });

    }

    private void refreshList() {
        adapter.setData(flashBean);
        adapter.notifyDataSetChanged();

        // Every group is expanded after each rebind, and the listener below returns true to
        // consume group clicks, so groups stay expanded.
        for (int i=0; i<adapter.getGroupCount(); ++i) {
            listView.expandGroup(i);
        }

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    // 请求快讯列表，action 为 2 时是刷新，为 3 时是加载更多
    private void requestFlashList(final int action, final String page, String group_ids) {
        FlashListRequest request = new FlashListRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // 0 is passed to the layout on success and 5 on any failure; a success whose data
                // is null still reports 0.
                int result = 0;
                if (response.statusCode == 200) {
                    if (response.resultCode == 1) {
                        NewsFlashListBean bean = (NewsFlashListBean) response.data;
                        if (bean != null) {
                            // currentPage follows the page number the server returns, not the one
                            // requested.
                            currentPage = bean.current_page;

                            // Page 1 replaces the stored list; a later page is appended to the
                            // existing result_list, or becomes the list if none was held yet.
                            if (page.equals("1")) {
                                flashBean = bean;
                            } else if (flashBean == null) {
                                flashBean = bean;
                            } else {

                                for (int i=0; i<bean.result_list.size(); ++i) {
                                    flashBean.result_list.add(bean.result_list.get(i));
                                }

                            }
                            if (flashBean != null) {
                                refreshList();
                            }
                        }

                    } else {
                        ToastUtils.show(context, response.message);
                        result = 5;
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                    result = 5;

                }
                // The action picks which indicator to finish: 2 ends a refresh and 3 ends a
                // load-more, while any other value finishes neither.
                if (2 == action) {
                    refreshLayout.refreshFinish(result);
                } else if (3 == action) {
                    refreshLayout.loadMoreFinish(result);
                }
            }
        };
        request.requestList(page, group_ids);

    }
}
