/*
 * Shows the signed-in user's comments in a pull-to-refresh expandable list, fetched one page at a
 * time. onCreate builds the views and adapter, requests page 1, then attaches the refresh
 * listener. loadComments is the single request path, and its type argument decides whether the
 * returned list replaces the adapter's content or is appended to it. The page field is shared by
 * the first load and pull-down, which reset it to 1, and by load-more, which raises it before the
 * request.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.he.joint.R;
import com.he.joint.adapter.my.MyCommentAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.MyCommentBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.List;

public class MyCommentActivity extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView commentList;

    private View footerView;

    private MyCommentAdapter commentAdapter;

    /**
     * Page number of the most recent request: 1 after the first load or a refresh, raised by one
     * on each load-more.
     */
    private int page;

    // type: 2 下拉刷新, 3 加载更多
    private void loadComments(int page, final int type) {
        showLoading(this);
        JsonRequest2<MyCommentBean> request = new JsonRequest2<MyCommentBean>(MyCommentBean.class, true);
        // The request carries the user id from UserInfoCache and the page argument rather than the
        // field, as a string, e.g. 2 becomes "2".
        request.addAuthParams(ApiRequests.buildPagedUidParams(UserInfoCache.getInstance().getUid(), String.valueOf(page)));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // The spinner is dismissed on every outcome before the result is examined.
                dismissLoading();
                // A failure ends the indicator of the call's type (refresh or load-more) and
                // shows the message.
                if (request.httpStatus == 200) {
                    // Success needs both HTTP 200 and resultCode 1, and the data is then read as a
                    // raw List of comments.
                    if (request.resultCode == 1) {
                        if (type == 2) {
                            refreshLayout.refreshFinish(0);
                            refreshLayout.refreshFinish(0);
                            List mQuestionBean = (List) request.data;
                            // Pull-down replaces the adapter's whole list, so a refresh to page 1
                            // drops anything loaded earlier.
                            commentAdapter.setComments(mQuestionBean);
                        } else {//加载更多
                            refreshLayout.loadMoreFinish(0);
                            List mQuestionBean = (List) request.data;
                            // Load-more appends, so each successful pull grows the list by one
                            // page.
                            commentAdapter.addComments(mQuestionBean);
                        }
                    } else {
                        if (type == 2) {
                            refreshLayout.refreshFinish(1);
                        } else {
                            refreshLayout.loadMoreFinish(1);
                        }
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    if (type == 2) {
                        refreshLayout.refreshFinish(1);
                    } else {
                        refreshLayout.loadMoreFinish(1);
                    }
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.MY_COMMENT_LIST);
    }

    /**
     * Resets page to 1 and requests it as a refresh, so the result finishes the refresh indicator,
     * not the load-more one.
     */
    private void loadFirstPage() {
        page = 1;
        loadComments(1, 2);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Raised before the request so the next page is asked for, e.g. 1 becomes 2.
                page++;
                loadComments(page, 3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadComments(page, 2);
            }
        });
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refresh_view);
        commentList = findViewById(R.id.pull_my_question);
        // Load-more is enabled on the list, and a footer inflated without a parent is attached
        // below the rows before the adapter is set.
        commentList.setCanLoadMore(true);
        footerView = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        commentList.addFooterView(footerView);
        commentAdapter = new MyCommentAdapter(this);
        commentList.setAdapter(commentAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_list);
        setTitle2("评论");
        // initViews must run before loadFirstPage because the request callback uses refreshLayout
        // and commentAdapter; the pull listener is attached only after the first request is sent.
        initViews();
        loadFirstPage();
        setupRefresh();
    }
}
