/*
 * Shows the signed-in user's followed questions in a pull-to-refresh expandable list, filling a
 * QuestionAdapter from the follow-list request. BaseFragment's hooks split the setup: findViews
 * builds the list, footer and adapter, setListeners fetches the first page, and loadData attaches
 * the refresh and load-more handlers. The page field holds the last page that loaded successfully.
 * loadQuestions advances it only when a load-more succeeds, so a failed load-more asks for the
 * same next page again.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.he.joint.R;
import com.he.joint.adapter.question.QuestionAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.base.BaseFragment;
import com.he.joint.bean.response.MyAttentionBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class MyAttentionQuestionFragment extends BaseFragment {


    private PullableExpandableListView listView;
    private PullToRefreshLayout refreshLayout;
    private QuestionAdapter adapter;
    /**
     * Last page shown in the list: set to 1 before a first load or refresh, and moved forward only
     * by a successful load-more callback.
     */
    private int page;
    private View footerView;


    /**
     * The bundle is empty, but attaching it means getArguments in beforeInit returns this Bundle
     * rather than null.
     */
    public static MyAttentionQuestionFragment newInstance() {
        MyAttentionQuestionFragment fragment = new MyAttentionQuestionFragment();

        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();

        Bundle bundle = getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_question;
    }

    @Override
    protected void setListeners() {
        // The first page goes through loadType 2, the same replace path as a pull-to-refresh, so
        // the adapter starts with exactly that page.
        page = 1;
        loadQuestions(page, 2);
    }

    @Override
    protected void loadData() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                // The field is not touched here. From page 3 this requests 4, and page stays 3
                // unless the reply succeeds, so after a failure the next pull asks for 4 again.
                loadQuestions(page + 1, 3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout view) {
                page = 1;
                loadQuestions(page, 2);
            }
        });
    }

    @Override
    protected void findViews() {
        listView = (PullableExpandableListView) rootView.findViewById(R.id.pull_my_question);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);

        listView.setCanLoadMore(true);
        // Both gestures are enabled, matching the two handlers registered in loadData.
        listView.setCanLoadRefresh(true);

        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
        listView.addFooterView(footerView);

        adapter = new QuestionAdapter(getContext());
        listView.setAdapter(adapter);
    }

    /**
     * Shows a loading dialog, sends the follow-list request for the given page and handles the
     * reply in the callback. A loadType of 1 or 2 replaces the list and any other value (3 here)
     * appends to it.
     */
    private void loadQuestions(final int page, final int loadType) {
        showLoadingDialog(getContext());
        JsonRequest2<MyAttentionBean> request = new JsonRequest2(MyAttentionBean.class);
        // The page is sent as a decimal string, so page 2 becomes "2".
        request.addAuthParams(ApiRequests.buildFollowListParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), "1", String.valueOf(page)));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // The dialog is dismissed before any branching, so it is hidden whichever way the
                // reply turns out.
                dismissLoading();

                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        MyAttentionBean bean = (MyAttentionBean) request.data;
                        // refresh (2) and first load (1) replace the list, load more appends
                        if (loadType == 2 || loadType == 1) {
                            refreshLayout.refreshFinish(0);
                            adapter.setQuestions(bean.questionlist);
                        } else {
                            // The parameter page hides the field, so the qualified name is needed
                            // to commit the new page number after an append.
                            MyAttentionQuestionFragment.this.page = page;
                            refreshLayout.loadMoreFinish(0);
                            adapter.appendQuestions(bean.questionlist);
                        }
                    } else {
                        // Both failure branches call refreshFinish with 1 and toast a message: the
                        // server's resultMsg here, the HTTP statusMessage below.
                        refreshLayout.refreshFinish(1);
                        SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                    }
                } else {
                    refreshLayout.refreshFinish(1);
                    SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                }
            }
        });

        request.requestWithParams(RequestCodes.MY_ATTENTION);
    }

}
