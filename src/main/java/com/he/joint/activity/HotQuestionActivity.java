/*
 * Shows a paged, expandable list of questions requested with the type "hot". onCreate loads page 1
 * behind a loading dialog. Pull-to-refresh and load-more then call loadQuestions again through the
 * shared pageIndex. Each successful page is merged into questionData, and the whole merged list is
 * handed to the adapter.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.QuestionListRequest;
import com.he.joint.adapter.question.HotQuestionAdapter;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.QuestionListBean;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class HotQuestionActivity extends BaseActivity {

    private ImageView backButton;
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView questionListView;
    private HotQuestionAdapter questionAdapter;

    /**
     * Page number starting at 1: load-more increments it before requesting, and refresh resets it
     * to 1.
     */
    private int pageIndex = 1;
    /**
     * Page 1, or any page while it is still empty, replaces it. Later pages append their questions into its list, which is handed to the
     * adapter.
     */
    private QuestionListBean questionData;

    private void initViews() {
        ImageView adsImage = (ImageView) findViewById(R.id.ivImage);
        backButton = (ImageView) findView(R.id.topNavBarLeftBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        questionListView = (ExpandableListView) findViewById(R.id.expandListView);
        // The layout's list view is cast to the pullable subclass so that load-more can be
        // switched on.
        PullableExpandableListView pullableExpandableListView = (PullableExpandableListView) questionListView;
        pullableExpandableListView.setCanLoadMore(true);

        questionAdapter = new HotQuestionAdapter(context);
        questionListView.setAdapter(questionAdapter);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // For example, after page 1 a load-more asks for "2".
                pageIndex += 1;
                loadQuestions(3, "" + pageIndex);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Restarting at page 1 makes the response replace questionData instead of
                // appending to it.
                pageIndex = 1;
                loadQuestions(2, "" + pageIndex);
            }
        });

    }

    /**
     * 获取热门的问题列表
     */
    public void loadQuestions(final int mode, final String pageStr) {
        // Mode 1 is the first load and shows a loading dialog. Mode 2 is a refresh and mode 3 a
        // load-more; both end the matching layout state below.
        if (mode == 1) {
            showLoading(context);
        }
        QuestionListRequest questionListRequest = new QuestionListRequest();
        questionListRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // Stays 0 on success and becomes 5 on either failure branch; it is passed to the
                // refresh layout's finish call.
                int state = 0;
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        QuestionListBean list = (QuestionListBean) request.data;
                        if (list != null) {
                            // A page of "1", or any page when nothing is stored yet, replaces the
                            // stored data. Any other page appends to the list from the earlier response.
                            if (pageStr.equals("1") || questionData == null) {
                                questionData = list;
                            } else {
                                for (int i = 0; i < list.question_list.size(); i++) {
                                    questionData.question_list.add(list.question_list.get(i));
                                }
                            }
                            // The adapter receives the whole merged list each time, not only the
                            // new page.
                            questionAdapter.setQuestions(questionData.question_list);
                            questionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                        state = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                    state = 5;
                }
                // Mode 1 has no pull gesture to end, so only modes 2 and 3 notify the layout.
                if (2 == mode) {
                    refreshLayout.refreshFinish(state);
                } else if (3 == mode) {
                    refreshLayout.loadMoreFinish(state);
                }
            }
        };
        // "hot" selects the list type, and the page is sent as text.
        questionListRequest.getQuestionList("hot", pageStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_question);
        initViews();
        // The first load uses mode 1 and page 1.
        loadQuestions(1, "" + pageIndex);
    }
}
