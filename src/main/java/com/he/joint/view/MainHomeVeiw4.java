/*
 * A LinearLayout home screen that finds a pull-to-refresh layout and an expandable list when
 * inflated, attaches an adapter, and fetches home data straight away. loadHomeData sends one
 * request. On success it hands the bean to the adapter and opens group 0. Its mode then decides
 * which gesture to close, passing 0 for success and 5 for failure. Mode 1 is the first load and
 * closes nothing, 3 comes from pull-down refresh, and 2 from pull-up. Every constructor casts the
 * context to MainActivity.
 */
package com.he.joint.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.HomeDataRequest;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.home.SearchActivity;
import com.he.joint.adapter.home.HomeViewAdapter_V4;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.HomeData4Bean;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class  MainHomeVeiw4 extends LinearLayout {

    private HomeData4Bean homeData;

    public MainActivity activity;
    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView listView;
    private HomeViewAdapter_V4 adapter;

    public MainHomeVeiw4(Context context) {
        super(context);
        // The cast makes this view usable only inside a MainActivity; any other context throws
        // ClassCastException at construction.
        activity = (MainActivity) context;
    }

    public MainHomeVeiw4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (MainActivity) context;
    }

    public MainHomeVeiw4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (MainActivity) context;
    }

    /**
     * The mode is 1 for the first load from onFinishInflate, 3 for refresh and 2 for load-more,
     * matching the listeners set in initViews.
     */
    private void loadHomeData(final int mode) {
        AnalyticsTracker.trackEvent(activity, "首页的点击", "");
        HomeDataRequest homeDataRequest = new HomeDataRequest();
        homeDataRequest.listener = new BaseRequest.OnResultListener() {
            // The load state stays 0 on success and becomes 5 on any HTTP or result-code failure;
            // it is passed to finishLoadMore or finishRefresh.
            int loadState = 0;

            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        HomeData4Bean result = (HomeData4Bean) request.data;
                        // A null payload keeps the previous homeData and adapter contents but
                        // still counts as success, so the gesture closes with state 0.
                        if (result != null) {
                            homeData = result;
                            bindData();
                            if (adapter != null) {
                                if (listView != null) {
                                    // Each successful load reopens and selects group 0, so after a
                                    // refresh the list shows its first group expanded again.
                                    listView.expandGroup(0);
                                    listView.setSelectedGroup(0);
                                }
                            }
                        }
                        loadState = 0;
                    } else {
                        loadState = 5;
                        SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                    }
                } else {
                    loadState = 5;
                    SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                }
                // Mode 1 matches neither branch, so the first load never finishes a gesture it did
                // not start.
                if (2 == mode) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(loadState);
                    }
                } else if (3 == mode) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(loadState);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        homeDataRequest.execute();
    }


    private void initViews() {
        listView = (PullableExpandableListView) findViewById(R.id.pull_my_home);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        LinearLayout llSearch = (LinearLayout) findViewById(R.id.llSearch);


        adapter = new HomeViewAdapter_V4(activity);
        // initViews calls setCanPullUp(false) and setCanLoadMore(false), so the pull-up path to
        // loadHomeData(2) is normally not reached.
        refreshLayout.setCanPullUp(false);
        listView.setCanLoadMore(false);

        listView.setAdapter(adapter);
        llSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(MainHomeVeiw4.this.activity, "首页搜索框点击", "");
                ActivityNavigator.startActivity(activity, SearchActivity.class);
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadHomeData(3);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadHomeData(2);
            }
        });
    }

    private void bindData() {
        adapter.setData(homeData);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor no views are looked up and no request is sent. initViews must run
        // before loadHomeData(1) because bindData calls the adapter without a null check.
        if (!isInEditMode()) {
            initViews();
            loadHomeData(1);
        }
    }
}
