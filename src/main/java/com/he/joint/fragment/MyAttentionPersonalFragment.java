/*
 * Lists the experts the current user follows in a pull-to-refresh list with a footer view.
 * setListeners triggers the first load, and loadData wires pull-to-refresh and load-more to the
 * same loadAttentionList call. The model argument decides whether the returned expert_list
 * replaces the adapter's rows (1 or 2) or is appended to them (3). The page field carries the
 * position between load-more calls.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.he.joint.R;
import com.he.joint.adapter.my.AttentionExpertAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseFragment;
import com.he.joint.bean.response.MyAttentionBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import com.loopj.android.http.RequestParams;

public class MyAttentionPersonalFragment extends BaseFragment {

    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView listView;
    private AttentionExpertAdapter adapter;
    private View footerView;
    /**
     * Starts at 0 but setListeners sets it to 1 before the first request.
     */
    private int page = 0;


    /**
     * Always shows a loading dialog, which dismissLoading clears on any response.
     */
    private void loadAttentionList(int page, final int model){
        showLoadingDialog(getContext());

        JsonRequest2<MyAttentionBean> request = new JsonRequest2<>(MyAttentionBean.class);
        // The request carries the user id, the user token, a fixed "2" and the page number as a
        // string.
        RequestParams params = ApiRequests.buildFollowListParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), "2", String.valueOf(page));
        request.addAuthParams(params);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                if(request.httpStatus == 200){
                    if(request.resultCode == 1){
                        MyAttentionBean bean = (MyAttentionBean) request.data;
                        // model 1 or 2 replaces the expert rows; any other value appends them.
                        if(model == 2 || model == 1){
                            refreshLayout.refreshFinish(0);
                            adapter.setExperts(bean.expert_list);
                        }else{
                            refreshLayout.loadMoreFinish(0);
                            adapter.appendExperts(bean.expert_list);
                        }
                    }else{
                        // Failures finish the refresh indicator with code 1 and show the server's
                        // message, or the HTTP status message when the status is not 200.
                        refreshLayout.refreshFinish(1);
                        SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                    }
                }else{
                    refreshLayout.refreshFinish(1);
                    SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.ATTENTION_LIST);
    }

    /**
     * The bundle is empty; the fragment needs no arguments.
     */
    public static MyAttentionPersonalFragment newInstance() {
        MyAttentionPersonalFragment fragment = new MyAttentionPersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_question;
    }


    @Override
    protected void beforeInit() {
        super.beforeInit();
        getArguments();

    }

    @Override
    protected void setListeners() {
        // The first load is a page-1 refresh with the loading dialog.
        page = 1;
        loadAttentionList(1,2);
    }

    @Override
    protected void loadData() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is raised before the request, so from page 1 the next load-more asks for
                // page 2.
                page++;
                loadAttentionList(page, 3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadAttentionList(page, 2);
            }
        });

    }

    @Override
    protected void findViews() {
        listView = rootView.findViewById(R.id.pull_my_question);
        refreshLayout = rootView.findViewById(R.id.refresh_view);
        listView.setCanLoadMore(true);
        listView.setCanLoadRefresh(true);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
        // The footer is added before setAdapter so the list shows it below the rows.
        listView.addFooterView(footerView);
        adapter = new AttentionExpertAdapter(getContext());
        listView.setAdapter(adapter);
    }
}
