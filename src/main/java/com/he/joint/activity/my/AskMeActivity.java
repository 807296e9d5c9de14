/*
 * Lists the questions asked of the current user in a pull-to-refresh expandable list, paging
 * through server results. onCreate loads page 1 as a replace, then wires pull-down to reload page
 * 1 and pull-up to request the next page as an append. pageNumber is shared between the listeners
 * and the request: it is reset to 1 on refresh and incremented before each load-more, so pulling
 * up after page 1 asks for page 2. Each request shows a loading indicator that the callback
 * dismisses before it inspects the result.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.my.MyQuestionAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.MyQuestionBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class AskMeActivity extends BaseActivity {

    private PullableExpandableListView questionListView;
    private PullToRefreshLayout refreshLayout;
    private MyQuestionAdapter questionAdapter;

    private TextView countText;
    /**
     * Last page requested: reset to 1 by a refresh, incremented by each load-more.
     */
    private int pageNumber;
    private View footerView;


    /**
     * type 2 replaces the list and the question count; any other type appends. A non-200 reply,
     * or a 200 with resultCode other than 1, stops the refresh with state 1 and shows a toast.
     */
    private void loadQuestions(final int type, int pageNum) {
        showLoading(context);

        JsonRequest2<MyQuestionBean> request2 = new JsonRequest2<>(MyQuestionBean.class);
        // The request carries the cached uid and token, a fixed "3" argument and the page number
        // as a string.
        request2.addAuthParams(ApiRequests.buildQuestionListParams(UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(), "3", String.valueOf(pageNum)));
        request2.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                if(type == 2){//下拉刷新
                    if(request.httpStatus == 200){
                        if(request.resultCode ==1){
                            refreshLayout.finishRefresh(0);
                            MyQuestionBean temp = (MyQuestionBean)request.data;
                            // The count label shows the server's all_number in parentheses, so 12
                            // becomes "(12)"; only the replace path updates it.
                            countText.setText("("+temp.all_number+")");
                            questionAdapter.setQuestions(temp.question_list);
                        }else {
                            refreshLayout.finishRefresh(1);
                            SafeToastUtils.showShortToast(context, request.resultMsg);
                        }
                    }else {
                        refreshLayout.finishRefresh(1);
                        SafeToastUtils.showShortToast(context, request.statusMessage);
                    }
                }else{//上拉加载
                    if(request.httpStatus == 200){
                        if(request.resultCode ==1){
                            refreshLayout.finishRefresh(0);
                            MyQuestionBean temp = (MyQuestionBean)request.data;
                            // Load-more results are added after what the adapter already holds, so
                            // page 2 follows page 1.
                            questionAdapter.appendQuestions(temp.question_list);
                        }else {
                            refreshLayout.loadMoreFinish(1);
                            SafeToastUtils.showShortToast(context, request.resultMsg);
                        }
                    }else {
                        refreshLayout.finishRefresh(1);
                        SafeToastUtils.showShortToast(context, request.statusMessage);
                    }
                }

            }
        });
        // The request code selects this list call; the callback above runs when it completes.
        request2.requestWithParams(RequestCodes.ASK_ME_LIST);
    }

    private void loadFirstPage() {
        pageNumber = 1;
        loadQuestions(2, pageNumber);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {//下拉刷新

                pageNumber = 1;
                loadQuestions(2, pageNumber);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//上拉加载
                // Incremented before the request, so the page asked for is one past the last one
                // requested.
                pageNumber++;
                loadQuestions(3, pageNumber);
            }
        });
    }

    private void initViews() {
        questionListView = (PullableExpandableListView) findViewById(R.id.pull_my_question);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        countText = (TextView) findViewById(R.id.tv_count);

        // The footer is inflated without a parent and added before setAdapter, which older
        // ListView versions require.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        questionListView.addFooterView(footerView);

        questionAdapter = new MyQuestionAdapter(this);
        questionListView.setAdapter(questionAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ask_me);
        setTitle2("提问我的");
        initViews();
        // The first page is requested before the refresh listener is set; the listener only
        // handles later user gestures.
        loadFirstPage();
        setupRefresh();
    }
}
