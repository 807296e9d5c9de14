/*
 * Shows one expert's articles as a paged list, with a count header and a sort toggle. loadArticles
 * sends the expert id, uid, page and current sortType to the EXPERT_DETAIL request, with "1" as
 * the final argument. It then replaces or appends the reply's document list in DtArticleAdapter.
 * The toggle, refresh and load-more all share the sortType field, which starts at "1", so paging
 * continues in whatever order was chosen last.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.adapter.other.DtArticleAdapter;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseFragment;
import com.he.joint.bean.response.ExpertDetailBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class DrArticleFragment extends BaseFragment {
    private static String NAME_ARG="name";
    private static String EXPERT_ID_ARG="expertid";
    private PullableExpandableListView listView;
    private PullToRefreshLayout refreshLayout;
    private View footerView;
    private int page;
    private String expertId;
    /**
     * Sort order sent with every request after the first; only "1" and "2" are ever assigned to
     * it.
     */
    private String sortType="1";
    private DtArticleAdapter adapter;
    private TextView allNewsView,newestNewsView;

    private void loadArticles(int pageIndex, String sortType, final boolean append){
        JsonRequest2<ExpertDetailBean> request = new JsonRequest2<>(ExpertDetailBean.class);
        request.addAuthParams(ApiRequests.buildExpertListParams(expertId, UserInfoCache.getInstance().getUid(),String.valueOf(pageIndex),sortType,"1"));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // Any non-200 status ends loading with code 1, through loadMoreFinish for a
                // load-more and refreshFinish for a refresh.
                if(request.httpStatus == 200){
                    if(append==true){
                        refreshLayout.loadMoreFinish(0);
                    }else{
                        refreshLayout.refreshFinish(0);
                    }
                    if(request.resultCode == 1){
                        ExpertDetailBean response = (ExpertDetailBean) request.data;
                        // A null payload with resultCode 1 leaves both the header and the list
                        // unchanged.
                        if(response!=null) {
                            // The header is rewritten from getArticle_count on every success,
                            // appends included, in the form 文章(n): 12 articles give 文章(12).
                            allNewsView.setText("文章("+response.getArticle_count()+")");
                            if (append == true) {
                                adapter.appendArticles(response.getNews().getDoc_list());
                            } else {
                                adapter.setArticles(response.getNews().getDoc_list());
                            }
                        }
                    }else{
                        SafeToastUtils.showShortToast(getContext(),request.resultMsg);
                    }
                }else{
                    if(append==true){
                        refreshLayout.loadMoreFinish(1);
                    }else{
                        refreshLayout.refreshFinish(1);
                    }
                    SafeToastUtils.showShortToast(getContext(),request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.EXPERT_DETAIL);
    }
    public static DrArticleFragment newInstance(String name,String expertId) {
        DrArticleFragment fragment = new DrArticleFragment();
        Bundle args = new Bundle();
        args.putString(NAME_ARG,name);
        args.putString(EXPERT_ID_ARG,expertId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        Bundle args = getArguments();
        String name = args.getString(NAME_ARG);
        expertId = args.getString(EXPERT_ID_ARG);
    }

    @Override
    protected void setListeners() {
        page = 1;
        // The first load uses page 1 with order "1", which matches the field's starting value.
        loadArticles(page,"1",false);
        newestNewsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label both shows and decides the next order. While it reads 按时间排序 (by time),
                // a click switches sortType to "2" and the label to 按热度排序 (by popularity); any
                // other text switches back to "1" and 按时间排序. Either way page restarts at 1 and the
                // list is replaced.
                if("按时间排序".equals(newestNewsView.getText().toString())){
                    newestNewsView.setText("按热度排序");
                    page = 1;
                    sortType = "2";
                    loadArticles(page,sortType,false);
                }else{
                    page = 1;
                    sortType = "1";
                    loadArticles(page,sortType,false);
                    newestNewsView.setText("按时间排序");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more keeps the current sortType, so after a switch to "2" the next pull
                // asks for page 2 in that order.
                page++;
                loadArticles(page,sortType,true);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadArticles(page,sortType,false);
            }
        });
    }

    @Override
    protected void findViews() {
        listView = (PullableExpandableListView)rootView.findViewById(R.id.pull_my_question);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        listView.setCanLoadMore(true);
        // This list enables both pull directions, refresh as well as load-more.
        listView.setCanLoadRefresh(true);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer,null);
        listView.addFooterView(footerView);
        // The header and toggle must be found here, because the request callback and the listener
        // set in setListeners both write to them.
        allNewsView = (TextView) rootView.findViewById(R.id.tv_all_news);
        newestNewsView = (TextView) rootView.findViewById(R.id.tv_newest_news);
        adapter = new DtArticleAdapter(getContext());
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_dr;
    }
}
