/*
 * Lists the accounts that follow the signed-in user in a pull-to-refresh list, one page per
 * request. The first load in onCreate and a pull-down both call loadFans with type 2, and
 * load-more calls it with type 3. The callback branches on type first, so each outcome finishes
 * the matching indicator. Unlike the comment screen, loadFans reads the shared page field itself
 * and sends a URL built from uid, page and token instead of adding parameters to the request.
 */
package com.he.joint.activity.my;

import android.os.Bundle;

import com.he.joint.R;
import com.he.joint.adapter.my.FansAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.MyFansBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class MyFansActivity extends BaseActivity {

    private PullableExpandableListView fansList;

    private PullToRefreshLayout refreshLayout;
    private FansAdapter fansAdapter;

    /**
     * Starts at 1, so the first load in onCreate asks for page 1 without resetting it.
     */
    private int page = 1;

    // type: 2 下拉刷新, 3 加载更多
    private void loadFans(final int type) {
        // No loading spinner is shown here, so only the pull indicators report progress.
        JsonRequest2<MyFansBean> request = new JsonRequest2<>(MyFansBean.class);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (type == 2) {
                    if (request.httpStatus == 200) {
                        // A resultCode other than 1 on status 200 finishes the refresh or load-more
                        // indicator as failed.
                        if (request.resultCode == 1) {
                            refreshLayout.refreshFinish(0);
                            MyFansBean myFansBean = (MyFansBean) request.data;
                            // The response bean wraps the list in its data field, and a pull-down
                            // replaces the adapter's fans with that list.
                            fansAdapter.setFans(myFansBean.data);
                        } else {
                            refreshLayout.refreshFinish(1);
                            SafeToastUtils.showShortToast(MyFansActivity.this, request.resultMsg);
                        }
                    } else {
                        refreshLayout.refreshFinish(1);
                        SafeToastUtils.showShortToast(MyFansActivity.this, request.statusMessage);
                    }
                } else {
                    if (request.httpStatus == 200) {
                        if (request.resultCode == 1) {//加载更多
                            refreshLayout.loadMoreFinish(0);
                            MyFansBean myFansBean = (MyFansBean) request.data;
                            // Load-more appends the new page's list to the fans already in the
                            // adapter.
                            fansAdapter.appendFans(myFansBean.data);
                        } else {
                            refreshLayout.loadMoreFinish(1);
                            SafeToastUtils.showShortToast(MyFansActivity.this, request.resultMsg);
                        }
                    } else {
                        // On a load-more, an HTTP failure calls loadMoreFinish.
                        refreshLayout.loadMoreFinish(1);
                        SafeToastUtils.showShortToast(MyFansActivity.this, request.statusMessage);
                    }
                }
            }
        });
        // The page field is read when the request is sent, so the listener must update it first,
        // e.g. the second load-more sends "3".
        request.requestUrl(ApiRequests.buildUserPageUrl(UserInfoCache.getInstance().getUid(), String.valueOf(page), UserInfoCache.getInstance().getUserToken()));
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Raised before loadFans so the URL built there asks for the next page.
                page++;
                loadFans(3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadFans(2);
            }
        });
    }

    private void initViews() {
        refreshLayout = findView(R.id.refresh_view);
        fansList = findView(R.id.pull_my_personal);
        fansList.setCanLoadMore(true);
        fansAdapter = new FansAdapter(this);
        fansList.setAdapter(fansAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        setTitle2("关注我的");
        initViews();
        // The first fetch goes out as a refresh (type 2), so its result ends the refresh
        // indicator. The listener is attached afterwards.
        loadFans(2);
        setupRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
