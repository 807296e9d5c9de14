/*
 * Lists the products the logged-in user follows in a pull-to-refresh list, using the same layout
 * and page handling as the followed-experts screen. setListeners triggers a page-1 refresh, and
 * loadData attaches refresh and load-more callbacks that both go through loadProducts. That method
 * builds a URL from the user id, token and page and sends nothing when the user is not logged in.
 * The model argument decides whether user_attention replaces the rows (1 or 2) or is appended to
 * them (3).
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.he.joint.R;
import com.he.joint.adapter.my.AttentionProductAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.bean.response.AttentionProductBean;
import com.he.joint.base.BaseFragment;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class MyAttentionProductFragment extends BaseFragment {

    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView listView;
    private AttentionProductAdapter adapter;
    private View footerView;
    /**
     * Starts at 0 but setListeners sets it to 1 before the first request.
     */
    private int page = 0;


    /**
     * When UserInfoCache reports no login, the method returns without a request or any change to
     * the refresh indicator.
     */
    private void loadProducts(int page, final int model){
        if(UserInfoCache.getInstance().isLoggedIn()){
            JsonRequest2<AttentionProductBean> request = new JsonRequest2<>
                    (AttentionProductBean.class);
            request.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest request) {
                    if(request.httpStatus == 200){
                        if(request.resultCode == 1){
                            AttentionProductBean bean = (AttentionProductBean) request.data;
                            if(model == 2 || model == 1){
                                refreshLayout.refreshFinish(0);
                                // Null product lists leave the adapter untouched; an empty list
                                // clears the old rows.
                                if(bean != null && bean.product_list != null && bean.product_list.user_attention != null){
                                    adapter.setProducts(bean.product_list.user_attention);
                                }
                            }else{
                                refreshLayout.loadMoreFinish(0);
                                // Load-more appends only a non-empty list, so an empty last page
                                // leaves the rows as they are.
                                if(bean != null && bean.product_list != null && bean.product_list.user_attention != null && bean.product_list.user_attention.size() > 0){
                                    adapter.appendProducts(bean.product_list.user_attention);
                                }
                            }
                        }else{
                            // Failures finish the refresh indicator with code 1 and show the
                            // server message or the HTTP status message.
                            refreshLayout.refreshFinish(1);
                            SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                        }
                    }else{
                        refreshLayout.refreshFinish(1);
                        SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                    }
                }
            });
            // The user id, token and page are put into the URL itself, not added as auth
            // parameters as in the other lists.
            request.requestUrl(ApiRequests.buildUserTokenPageUrl(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), String.valueOf(page)));
        }
    }

    public static MyAttentionProductFragment newInstance() {
        MyAttentionProductFragment fragment = new MyAttentionProductFragment();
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
        // The first load is a page-1 refresh, and it shows no loading dialog.
        page = 1;
        loadProducts(1,2);
    }

    @Override
    protected void loadData() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is raised before the request; from page 1, two load-mores request pages 2
                // and 3.
                page++;
                loadProducts(page, 3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadProducts(page, 2);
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
        // The footer is added before setAdapter so the list shows it beneath the products.
        listView.addFooterView(footerView);
        adapter = new AttentionProductAdapter(getContext());
        listView.setAdapter(adapter);
    }
}
