/*
 * Shows the experts the user follows as a paged pull-to-refresh list loaded from MY_ATTENTION_LIST
 * with list type "2". The page counter is shared by both gestures: a pull-down resets it to 1 and
 * a pull-up advances it. The mode passed with each load decides whether the result replaces the
 * list (modes 1 and 2) or is appended (any other mode, here 3 from a pull-up). A footer view is
 * added under the list before the adapter is set.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.he.joint.R;
import com.he.joint.adapter.my.AttentionExpertAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.MyAttentionBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

/**
 * 我的关注-关注达人列表
 */
public class MyAttentionPersonalListActivity extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView listView;
    private AttentionExpertAdapter adapter;
    private int page;

    private View footerView;

    /**
     * pages is the 1-based page number to fetch; mode selects replace or append in the callback.
     */
    private void loadAttention(int pages, final int mode) {
        showLoading(context);

        JsonRequest2 r = new JsonRequest2<MyAttentionBean>(MyAttentionBean.class);
        r.addAuthParams(ApiRequests.buildFollowListParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), "2", String.valueOf(pages)));
        r.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();

                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        MyAttentionBean attention = (MyAttentionBean) request.data;
                        // Modes 1 and 2 both replace the list; this class only ever passes 2 and
                        // 3.
                        if (mode == 2 || mode == 1) {
                            refreshLayout.refreshFinish(0);
                            adapter.setExperts(attention.expert_list);
                        } else {
                            // Closes the pull-up footer and adds the page's experts after the
                            // existing rows.
                            refreshLayout.loadmoreFinish(0);
                            adapter.appendExperts(attention.expert_list);
                        }
                    } else {
                        // Every failure closes the refresh header with 1, whichever gesture
                        // started the request.
                        refreshLayout.refreshFinish(1);
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    refreshLayout.refreshFinish(1);
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        r.requestWithParams(RequestCodes.MY_ATTENTION_LIST);
    }

    private void resetPage() {
        page = 1;
        loadAttention(page, 2);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is advanced before the request and stays advanced whatever the result.
                page++;
                loadAttention(page, 3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down restarts at page 1 and replaces the list.
                page = 1;
                loadAttention(page, 2);
            }
        });
    }

    // 绑定控件
    private void initViews() {
        listView = (PullableExpandableListView) findViewById(R.id.pull_my_question);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        // Both pull-up loading and pull-down refreshing are switched on for this list.
        listView.setCanLoadMore(true);
        listView.setCanLoadRefresh(true);

        // The footer is inflated without a parent and added before setAdapter, the order older
        // ListView versions require for footers.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_footer, null);
        listView.addFooterView(footerView);

        adapter = new AttentionExpertAdapter(context);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention_personal_list);
        setTitle2("我的关注");

        initViews();
        // The first load starts before the gesture listeners are bound.
        resetPage();
        bindListeners();
    }
}
