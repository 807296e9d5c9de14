/*
 * Loads the user's question list page by page from MY_QUESTION_LIST and shows it, with its total
 * count, in an expandable pull-to-refresh list. Mode 2 is a refresh: it replaces the rows and
 * updates the count. Mode 3 is a load-more that appends rows. The page field is shared by both
 * gestures: a pull-down resets it to 1 and a pull-up advances it before each request.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.my.MyQuestionAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.MyQuestionBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;

public class MyAnswerActivity extends BaseActivity {
    
    private TextView tvCount;
    private PullableExpandableListView listView;
    private PullToRefreshLayout refreshView;

    // 分页
    private int page;

    private MyQuestionAdapter adapter;

    // 载入列表
    private void loadQuestions(final int mode, int page) {
        showLoading(context);

        JsonRequest2 r = new JsonRequest2<MyQuestionBean>(MyQuestionBean.class);
        // "1" is a fixed list type passed to the parameter builder; the page goes as a decimal
        // string, so page 3 becomes "3".
        r.addAuthParams(ApiRequests.buildQuestionListParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), "1", String.valueOf(page)));
        r.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();

                // Any mode other than 2 is treated as a load-more; only 2 and 3 are ever passed in
                // this class.
                if (mode == 2) {
                    if (request.httpStatus == 200) {
                        if (request.resultCode == 1) {
                            // The pull-to-refresh header is closed on success and on every failure,
                            // including a 200 with another result code.
                            refreshView.refreshFinish(0);
                            MyQuestionBean questionBean = (MyQuestionBean) request.data;
                            // The count is updated only on refresh; for example, an all_number of
                            // 12 shows as "(12)".
                            tvCount.setText("(" + questionBean.all_number + ")");
                            adapter.setQuestions(questionBean.question_list);
                        } else {
                            // The code passes 0 to the finish calls on success and 1 on every
                            // failure path.
                            refreshView.refreshFinish(1);
                            SafeToastUtils.showShortToast(context, request.resultMsg);
                        }
                    } else {
                        refreshView.refreshFinish(1);
                        SafeToastUtils.showShortToast(context, request.statusMessage);
                    }
                } else {
                    if (request.httpStatus == 200) {
                        if (request.resultCode == 1) {
                            refreshView.loadMoreFinish(0);
                            MyQuestionBean questionBean = (MyQuestionBean) request.data;
                            // Adds the page's questions after the rows already shown, without
                            // touching the count.
                            adapter.appendQuestions(questionBean.question_list);
                        } else {
                            refreshView.loadMoreFinish(1);
                            SafeToastUtils.showShortToast(context, request.resultMsg);
                        }
                    } else {
                        refreshView.loadMoreFinish(1);
                        SafeToastUtils.showShortToast(context, request.statusMessage);
                    }
                }
            }
        });
        r.requestWithParams(RequestCodes.MY_QUESTION_LIST);
    }

    /**
     * Starts paging at 1 in refresh mode; used for the first load in onCreate.
     */
    private void resetPage() {
        page = 1;
        loadQuestions(2, page);
    }

    private void bindListeners() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is advanced before the request and stays advanced whatever the result: from
                // 2, a pull-up asks for page 3 and the next one for page 4.
                page++;
                loadQuestions(3, page);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down restarts at page 1 and replaces the list.
                page = 1;
                loadQuestions(2, page);
            }
        });
    }

    private void initViews() {
        tvCount = (TextView) findView(R.id.tv_count);
        listView = (PullableExpandableListView) findView(R.id.listview);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        
        new ArrayList<>();
        adapter = new MyQuestionAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answer);
        setTitle2("我的回答");

        initViews();
        // The first load starts before the pull gestures are hooked up in bindListeners.
        resetPage();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ignoreLoad(1, "1");
    }

    private void ignoreLoad(int type, String value) {}
}
