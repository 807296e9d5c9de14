/*
 * Shows the user's own questions in two tabs, one for replied questions and one for questions
 * still awaiting a reply, with the data fetched page by page through QuestionRequest. Every load
 * goes through loadData. Its callback either replaces or extends the cached MyQuestionListBean and
 * then calls refreshList, which copies the selected tab's list into the adapter. The shared fields
 * pageIndex, replyState and showReplied must be set before loadData runs: the request reads
 * replyState when it is sent, and refreshList reads showReplied when the response arrives. onStart
 * reloads page 1 each time the screen becomes visible.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.QuestionRequest;
import com.he.joint.adapter.QuestionListAdapter;
import com.he.joint.bean.MyQuestionListBean;
import com.he.joint.bean.OwnquestionlistBean;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionActivity extends BaseActivity implements View.OnClickListener{
    private TextView noReplyTab, repliedTab, emptyView;
    private PullableExpandableListView listView;
    private PullToRefreshLayout refreshLayout;
    private QuestionListAdapter adapter;
    private List<OwnquestionlistBean> questions;
    /**
     * Holds the number of the last requested page. Load-more increments it before sending, so from
     * 1 the first load-more asks for page "2".
     */
    private int pageIndex = 1;
    /**
     * Chooses which of the two cached lists refreshList displays. It starts true to match the
     * initial replyState of "yes".
     */
    private boolean showReplied = true;
    private MyQuestionListBean questionData;
    /**
     * Sent with every request. Tab clicks change it before they reload page 1.
     */
    private String replyState = "yes";//yes已回复，no待回复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        setTitleText("我的提问");
        initViews();
    }

    protected void onStart() {
        super.onStart();
        // mode 1: first load with loading dialog, 2: pull to refresh, 3: load more
        pageIndex = 1;
        loadData(1, "1");
    }
    private void initViews() {
        this.noReplyTab = (TextView) findView(R.id.tvNoReply);
        this.repliedTab = (TextView) findView(R.id.tvReply);
        this.emptyView = (TextView) findView(R.id.tvEmpty);
        this.listView = (PullableExpandableListView) findView(R.id.listview);
        this.refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);
        this.noReplyTab.setOnClickListener(this);
        this.repliedTab.setOnClickListener(this);
        this.questions = new ArrayList<OwnquestionlistBean>();
        this.adapter = new QuestionListAdapter(this.context);
        this.listView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                loadData(2, "1");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The pre-increment means that from pageIndex 1 this requests "2" and leaves
                // pageIndex at 2.
                String pageIndex2 = "" + ++pageIndex;
                loadData(3, pageIndex2);
            }
        });
    }

    public void onClick(View v) {
        // Clicks that DoubleTapGuard reports as a double tap are ignored entirely, so neither tab
        // is changed or reloaded.
        if (!DoubleTapGuard.isDoubleTap()) {
            if (v.getId() == this.noReplyTab.getId()) {
                noReplyTab.setTextColor(getResources().getColor(R.color.black_222222));
                repliedTab.setTextColor(getResources().getColor(R.color.gray_2));
                // Both tab branches reload page 1 and reset pageIndex, so the next load-more
                // continues from page 2.
                showReplied = false;
                replyState = "no";
                pageIndex = 1;
                loadData(1, "1");
            } else if (v.getId() == this.repliedTab.getId()) {
                repliedTab.setTextColor(getResources().getColor(R.color.black_222222));
                noReplyTab.setTextColor(getResources().getColor(R.color.gray_2));
                showReplied = true;
                replyState = "yes";
                pageIndex = 1;
                loadData(1, "1");
            }
        }
    }

    /**
     * Rebuilds questions from scratch out of questionData, so questionData must be non-null;
     * loadData only calls this after assigning it. An empty selected list hides the pull layout
     * and shows emptyView with text for that tab.
     */
    private void refreshList() {
        this.questions.clear();
        if (showReplied) {
            for(int index = 0;index < this.questionData.replied.size();index++){
                this.questions.add(this.questionData.replied.get(index));
            }
            if(CollectionUtils.isListEmpty(this.questionData.replied)){
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("暂无已回复问题");
                refreshLayout.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            for(int index = 0;index < this.questionData.no_reply.size();index++){
                this.questions.add(this.questionData.no_reply.get(index));
            }
            if(CollectionUtils.isListEmpty(this.questionData.no_reply)){
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("暂无未回复问题");
                refreshLayout.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
        // The tab labels show the counts reported by the server, not the sizes of the loaded
        // lists. A missing count leaves the previous label text unchanged.
        if(StringUtils2.isNotEmpty(this.questionData.no_reply_count)){
            noReplyTab.setText("待回复 ("+this.questionData.no_reply_count+")");
        }
        if(StringUtils2.isNotEmpty(this.questionData.replied_count)){
            repliedTab.setText("已回复 ("+this.questionData.replied_count+")");
        }
        this.adapter.setData(this.questions);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * mode controls the UI feedback: only mode 1 shows a blocking dialog, while modes 2 and 3 end
     * the pull layout's refresh or load-more state. page is a page number as a string, sent
     * together with the current replyState.
     */
    private void loadData(final int mode, final String page) {
        if (mode == 1) {
            showLoadingDialog(this.context);
        }
        QuestionRequest request = new QuestionRequest();
        request.listener = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse bean) {
                // Stays 0 on success and on a null payload. It becomes 5 on an HTTP or result
                // failure and is passed to refreshFinish or loadMoreFinish.
                int resultCode = 0;
                // Called for every mode, even when no dialog was shown.
                dismissLoadingDialog();
                if (bean.statusCode == 200) {
                    if (bean.resultCode == 1) {
                        final MyQuestionListBean bean1 = (MyQuestionListBean) bean.data;
                        if(bean1 != null){
                            // Page "1", or the first result to arrive, replaces the whole cached
                            // result; any later page appends its no_reply and replied items onto
                            // the existing lists.
                            if(page.equals("1") || questionData == null){
                                questionData = bean1;
                            }else{
                                // Both lists are extended whichever tab requested the page. For
                                // example, if replied holds 10 items and this page brings 10 more,
                                // replied then holds 20.
                                for(int index = 0;index < bean1.no_reply.size();index++){
                                    questionData.no_reply.add(bean1.no_reply.get(index));
                                }
                                for(int index = 0;index < bean1.replied.size();index++){
                                    questionData.replied.add(bean1.replied.get(index));
                                }
                            }
                            refreshList();
                        }
                    } else {
                        ToastUtils.show(context, bean.message);
                        resultCode = 5;
                    }
                } else {
                    ToastUtils.show(context, bean.errorMessage);
                    resultCode = 5;
                }
                // Mode 1 leaves the pull layout untouched, because it used the loading dialog
                // instead.
                if (2 == mode) {
                    refreshLayout.refreshFinish(resultCode);
                } else if (3 == mode) {
                    refreshLayout.loadMoreFinish(resultCode);
                }
            }
        };
        // replyState is read at send time, while refreshList later uses whatever showReplied holds
        // when the response arrives.
        request.requestQuestions(page,replyState);
    }
}
