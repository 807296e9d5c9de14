/*
 * Shows a pull-to-refresh expandable list of news-flash items that NewsFlashListRequest fetches
 * page by page. onCreate builds the views and asks for page 1. Pulling down asks for page 1 again,
 * and pulling up asks for the next page. Each response callback merges the returned bean into
 * newsFlashList, passes it to NewsFlashAdapter through showList, and then closes the refresh or
 * load-more animation. currentPage is shared by the listener, which increments or resets it before
 * a request, and by the callback, which overwrites it with the server's current_page or steps it
 * back after a failed load-more.
 */
package com.he.joint.activity.old;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.he.joint.R;
import com.he.joint.adapter.my.NewsFlashAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.NewsFlashListRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.NewsFlashListBean;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class NewsFlashListAcitivity extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private ExpandableListView expandableListView;
    private NewsFlashAdapter adapter;

    private NewsFlashListBean newsFlashList;
    /**
     * Page number last asked for or reported by the server; it starts at 1 and is sent as a
     * string.
     */
    private int currentPage = 1;

    // refreshType: 2 = pull-down refresh, 3 = load more
    private void requestNews(final int refreshType, final String page, String keyword) {
        NewsFlashListRequest request = new NewsFlashListRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // Result passed to the refresh layout: it stays 0 on success, including when the
                // cast data is null, and becomes 5 on a non-200 status or a resultCode other than
                // 1.
                int refreshResultType = 0;
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        NewsFlashListBean newsFlashBean = (NewsFlashListBean) request.data;
                        if (newsFlashBean != null) {
                            // The server's page number replaces the local counter, so the next
                            // load-more increments from the page that was actually returned.
                            currentPage = newsFlashBean.current_page;

                            // Page "1", or any page when no list is held yet, replaces the whole
                            // list. Any other page appends its items to the list already held,
                            // keeping earlier pages on screen.
                            if (page.equals("1") || newsFlashList == null) {
                                newsFlashList = newsFlashBean;
                            } else {
                                // The append path needs result_list to be non-null in both the
                                // held bean and the new one.
                                for (int i = 0; i < newsFlashBean.result_list.size(); i++) {
                                    newsFlashList.result_list.add(newsFlashBean.result_list.get(i));
                                }
                            }

                            if (newsFlashList != null) {
                                showList();
                            }
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                        refreshResultType = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                    refreshResultType = 5;
                }

                // Only the gesture that started the request is finished; a refreshType other than
                // 2 or 3 closes no animation.
                if (2 == refreshType) {
                    refreshLayout.refreshFinish(refreshResultType);
                } else if (3 == refreshType) {
                    if (refreshResultType == 5) {
                        // Undoes the increment from onLoadMore, for example a failed request for
                        // page 3 leaves currentPage at 2, so the next pull-up asks for page 3
                        // again.
                        currentPage--;
                    }
                    refreshLayout.loadMoreFinish(refreshResultType);
                }

            }
        };
        request.getNewsFlashList(page, keyword);
    }

    private void initViews() {
        adapter = new NewsFlashAdapter(context);
        refreshLayout = findViewById(R.id.refresh_view);
        expandableListView = findViewById(R.id.expandListView);
        expandableListView.setAdapter(adapter);
        ((PullableExpandableListView) expandableListView).setCanLoadMore(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pre-increment so the request carries the next page: with currentPage 2 this asks
                // for "3".
                requestNews(3, (++currentPage + ""), "");
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Reset so later load-more requests count up from page 1 again.
                currentPage = 1;
                requestNews(2, "1", "");
            }
        });
    }

    private void showList() {
        adapter.setFlashList(newsFlashList);
        adapter.notifyDataSetChanged();
        // Expands every group after each data change, because groups that an appended page adds
        // start collapsed in an ExpandableListView.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        // groups stay expanded: consume group clicks
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsflash_list_activity);
        initViews();
        setTitle2("快讯");
        // The first load uses refreshType 2, so its callback calls refreshFinish even though no
        // pull gesture started it.
        requestNews(2, "1", "");
    }
}
