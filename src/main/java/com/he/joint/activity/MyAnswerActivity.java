/*
 * Lists the user's answers under two tabs, unanswered (replyFilter "no") and answered ("yes"),
 * with pull-to-refresh and load-more. Each fetch goes through loadAnswers, which sends a page
 * number string and the current replyFilter. Mode 1 shows a loading dialog, mode 2 ends a
 * pull-refresh and mode 3 ends a load-more. Page "1" replaces answerData and later pages append to
 * it; refreshList then copies the selected tab's list into the adapter's list. pageIndex,
 * showReplied and replyFilter are shared between the tab clicks, the refresh listener and the
 * response callback.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.a.ApiResponse;
import com.he.joint.a.MyAnswerRequest;
import com.he.joint.adapter.MyAnswerAdapter;
import com.he.joint.bean.MyAnswerListBean;
import com.he.joint.bean.OwnanswerlistBean;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerActivity extends BaseActivity implements View.OnClickListener {

    private TextView noReplyTab, repliedTab,emptyView;
    private PullableExpandableListView answerList;
    private MyAnswerAdapter answerAdapter;
    private PullToRefreshLayout refreshLayout;
    /**
     * The single list handed to the adapter; it is cleared and refilled from answerData on each
     * refreshList.
     */
    private List<OwnanswerlistBean> answerItems;
    /**
     * Accumulated response holding both tabs' lists and their counts.
     */
    private MyAnswerListBean answerData;

    /**
     * Last requested page; it is reset to 1 on start, on refresh and on a tab switch, and raised
     * by one on each load-more.
     */
    private int pageIndex = 1;
    /**
     * Chooses which list refreshList shows; tab clicks set it together with replyFilter.
     */
    private boolean showReplied = false;

    private String replyFilter = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answer);
        setTitleText("我的回答");
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start reloads page 1 with the loading dialog, so paging restarts when the screen
        // returns.
        pageIndex = 1;
        loadAnswers(1,"1");
    }


    private void initViews() {
        noReplyTab = findView(R.id.tvNoReply);
        repliedTab = findView(R.id.tvReply);
        emptyView=findView(R.id.tvEmpty);

        //默认只显示未回复问题
        answerList = findView(R.id.listview);
        refreshLayout = findView(R.id.refresh_view);

        noReplyTab.setOnClickListener(this);
        repliedTab.setOnClickListener(this);

        answerItems = new ArrayList<OwnanswerlistBean>();
        answerAdapter = new MyAnswerAdapter(context);
        answerList.setAdapter(answerAdapter);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                loadAnswers(2,"1");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page rises before the request: after page 1, the first load-more asks for
                // "2", the next for "3".
                pageIndex += 1;
                loadAnswers(3, String.valueOf(pageIndex));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that DoubleTapGuard reports as double taps do nothing.
        if(!DoubleTapGuard.isDoubleTap()) {
            if (v.getId() == noReplyTab.getId()) {
                noReplyTab.setTextColor(getResources().getColor(R.color.black_222222));
                repliedTab.setTextColor(getResources().getColor(R.color.gray_2));
                showReplied = false;
                replyFilter = "no";
                pageIndex = 1;
                // Reloading page "1" replaces answerData, so the new tab starts from a fresh first
                // page.
                loadAnswers(1,"1");
            } else if (v.getId() == repliedTab.getId()) {
                repliedTab.setTextColor(getResources().getColor(R.color.black_222222));
                noReplyTab.setTextColor(getResources().getColor(R.color.gray_2));
                showReplied = true;
                replyFilter = "yes";
                pageIndex = 1;
                loadAnswers(1,"1");
            }
        }

    }

    //根据未回复或已回复更新列表
    private void refreshList() {
        answerItems.clear();
        if (showReplied) {
            for(int i = 0;i<answerData.replied.size();i++)
            {
                    answerItems.add(answerData.replied.get(i));

            }
            // The check runs on the source list; when it is empty, the refresh layout is hidden,
            // so neither pull-refresh nor load-more can run until a tab click or a restart
            // reloads.
            if(CollectionUtils.isListEmpty(answerData.replied))
            {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("暂无已回复问题");
                refreshLayout.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }

        } else {
            for(int i = 0;i<answerData.no_reply.size();i++)
            {
                    answerItems.add(answerData.no_reply.get(i));

            }

            if(CollectionUtils.isListEmpty(answerData.no_reply))
            {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("暂无未回复问题");
                refreshLayout.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }

        // Tab labels keep their previous text when the response gives no count.
        if (StringUtils2.isNotEmpty(answerData.no_reply_count)) {
            noReplyTab.setText("待回复 (" + answerData.no_reply_count + ")");
        }
        if (StringUtils2.isNotEmpty(answerData.replied_count)) {
            repliedTab.setText("已回复 (" + answerData.replied_count + ")");
        }

        answerAdapter.setData(answerItems);
        answerAdapter.notifyDataSetChanged();
    }

    //获取我的回答数据
    private void loadAnswers(final int mode, final String filter) {
        // Only mode 1 opens the dialog, but every response dismisses it.
        if (mode == 1) {
            showLoading(context);
        }
        MyAnswerRequest request = new MyAnswerRequest();
        request.callback = new ApiResponse.ResponseCallback() {

            @Override
            public void onResponse(ApiResponse response) {
                dismissLoading();
                // Passed to the refresh layout: it stays 0 when the request succeeds, including
                // when data is null, and becomes 5 on failure.
                int status = 0;
                if (response.code == 200) {
                    if (response.status == 1) {
                        MyAnswerListBean data = (MyAnswerListBean) response.data;
                        if (data != null) {
                            // Page "1" replaces all data. Later pages append to both lists, or
                            // replace them when no earlier load has set answerData.
                            if (filter.equals("1") || answerData == null) {
                                answerData = data;
                            } else {
                                // Later pages extend both lists whichever tab is shown, so
                                // switching tabs would not reuse them, since a switch reloads page
                                // 1.
                                for(int i=0;i<data.no_reply.size();i++)
                                {
                                    answerData.no_reply.add(data.no_reply.get(i));
                                }
                                for(int i=0;i<data.replied.size();i++)
                                {
                                    answerData.replied.add(data.replied.get(i));
                                }
                            }
                            refreshList();
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                        status = 5;
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                    status = 5;
                }
                // Completes the matching gesture: refreshFinish after pull-to-refresh (mode 2), loadmoreFinish after
                // load-more (mode 3).
                if (2 == mode) {
                    refreshLayout.refreshFinish(status);
                } else if (3 == mode) {
                    refreshLayout.loadmoreFinish(status);
                }

            }
        };
        // The first argument is the page number string and the second is the reply filter.
        request.execute(filter, replyFilter);
    }
}
