/*
 * Shows a paged question list, always sorted by "new", with pull-to-refresh and load-more, plus
 * three icons that open SearchActivity, HotQuestionActivity and IndustryTopPersonActivity. After
 * inflation, initViews finds the children, attaches a HotQuestionAdapter, wires the gestures and
 * icons, and loads page 1 behind a non-cancelable loading dialog. A shared page counter drives
 * every request: a pull-down sets it to 1, and a load-more raises it first, with the callback
 * lowering it again on failure. Each callback replaces or extends questionListBean and hands its
 * question list to the adapter.
 */
package com.he.joint.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.he.joint.R;
import com.he.joint.activity.HotQuestionActivity;
import com.he.joint.activity.IndustryTopPersonActivity;
import com.he.joint.activity.home.SearchActivity;
import com.he.joint.adapter.question.HotQuestionAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.QuestionListRequest;
import com.he.joint.bean.QuestionListBean;
import com.he.joint.dialog.LoadingDialog;
import com.he.joint.session.AppManager;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;

public class MainQuestionView_V2 extends LinearLayout {
    private ExpandableListView listView;
    private HotQuestionAdapter questionAdapter;
    /**
     * Stored by every constructor, and used for the dialog, toasts, analytics events and
     * navigation.
     */
    private Context context;
    /**
     * Holds every question page loaded so far. Its list is what the adapter is given.
     */
    private QuestionListBean questionListBean;
    /**
     * The page the next request asks for. It is set to 1 for the initial load and for each
     * pull-down.
     */
    private int page = 1;
    /**
     * Created on demand by showLoading, and set to null after dismissLoading closes it.
     */
    public LoadingDialog loadingDialog;
    private PullToRefreshLayout refreshLayout;
    private ImageView searchIcon;
    private ImageView hotAnswerIcon;
    private ImageView industryIcon;

    public MainQuestionView_V2(Context context) {
        super(context);
        this.context = context;
    }

    public MainQuestionView_V2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MainQuestionView_V2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * loadType 1 is the initial load and the only case that shows the dialog. Type 2 ends a
     * refresh and type 3 ends a load-more. The request reads the page field when it is built, not
     * a parameter.
     */
    private void loadQuestions(int loadType) {
        if (1 == loadType) {
            showLoading(context);
        }

        QuestionListRequest request = new QuestionListRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                // Runs for every response whatever the loadType, and does nothing when no dialog
                // is showing.
                dismissLoading();
                int error = 0;
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        QuestionListBean listBean = (QuestionListBean) result.data;
                        if (listBean != null) {
                            // 第一次加载
                            if (page < 2 || questionListBean == null) {
                                questionListBean = listBean;
                            } else {
                                // 列表末尾加载更多
                                for (int i = 0; i < listBean.question_list.size(); i++) {
                                    // Appending uses questionListBean from an earlier first-page
                                    // response.
                                    questionListBean.question_list.add(listBean.question_list.get(i));
                                }
                            }
                            // Example: page 1 returning 10 and page 2 returning 10 gives the
                            // adapter a list of 20.
                            questionAdapter.setQuestions(questionListBean.question_list);
                            questionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                        // Any nonzero value counts as failure for the load-more rollback below and
                        // is also passed to refreshLayout.
                        error = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                    error = 5;
                }
                // loadType 1 finishes neither a refresh nor a load-more.
                if (2 == loadType) {
                    refreshLayout.refreshFinish(error);
                } else if (3 == loadType){
                    // Example: if the request for page 3 fails, page goes back to 2, so the next
                    // load-more asks for page 3 again.
                    if (error != 0) {
                        page--;
                    }
                    refreshLayout.loadmoreFinish(error);
                }
            }
        };
        // The sort is fixed to "new", and the page is sent as a string.
        request.getQuestionList("new", "" + page);
    }

    private void initViews() {
        listView = (ExpandableListView) findViewById(R.id.expandListView);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        searchIcon = (ImageView) findViewById(R.id.ivSearch);
        hotAnswerIcon = (ImageView) findViewById(R.id.ivHotAnswer);
        industryIcon = (ImageView) findViewById(R.id.ivIndustry);
        // The adapter exists before the first request is sent, so the callback can pass data to
        // it.
        questionAdapter = new HotQuestionAdapter(context);
        listView.setAdapter(questionAdapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadQuestions(2);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is incremented before the request and decremented again if it fails.
                page++;
                loadQuestions(3);
            }
        });

        searchIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Each icon logs an analytics event before it starts its activity.
                AnalyticsTracker.trackEvent(context,
                        "问答搜索框点击",
                        "");
                Bundle bundle = new Bundle();
                // The search screen receives this Search_Type value as a Bundle extra.
                bundle.putString("Search_Type", "2");
                ActivityNavigator.startActivity(context, SearchActivity.class,
                        bundle);
            }
        });

        hotAnswerIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent(context,
                        "热门问题点击",
                        "");
                ActivityNavigator.startActivity(context, HotQuestionActivity.class);
            }
        });

        industryIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent(context,
                        "行业达人点击",
                        "");
                ActivityNavigator.startActivity(context, IndustryTopPersonActivity.class);
            }
        });
        // Reset before the first load so the callback treats the response as a fresh list.
        page = 1;
        loadQuestions(1);
    }

    /**
     * Dismisses and clears only a dialog that is showing. A dialog that was created but is hidden
     * stays set.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Reuses the existing dialog and shows it only when hidden, so repeated calls do not stack
     * dialogs. setCancelable(false) stops the back key from closing it during the load.
     */
    public void showLoading(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout preview, where no lookups, listeners or requests run.
        if (!isInEditMode()) {
            initViews();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Calls AppManager.isNetworkConnected only when the view becomes visible and no question
        // data has been stored yet.
        if (visibility == VISIBLE && null == questionListBean) {
            AppManager.isNetworkConnected(context);
        }
    }
}
