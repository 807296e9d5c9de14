/*
 * Shows either a paged question list or a paged expert list in one expandable list view, inside a
 * pull-to-refresh container. After inflation, initViews connects the pull-down and load-more
 * gestures to refreshData, which chooses a list by currentTab. A pull-down resets that list's page
 * counter to 1 and reloads through showQuestions or showExperts, while a load-more raises the
 * counter and requests the next page. Each request callback replaces the stored bean for page 1 or
 * appends to it, passes the result to the adapter, and reports the outcome to refreshLayout.
 * Detaching clears the shared fields, so any callback still pending returns early.
 */
package com.he.joint.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.he.joint.R;
import com.he.joint.adapter.home.ExpertAdapter;
import com.he.joint.adapter.home.HomeQuestionAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.ExpertListRequest;
import com.he.joint.api.QuestionListsRequest;
import com.he.joint.bean.ExpertListBean;
import com.he.joint.bean.QuestionListsBean;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class MainQuestionViewItem extends PullToRefreshLayout {
    /**
     * Holds a PullableExpandableListView found in initViews. setAdapter is called on it only when
     * showQuestions or showExperts first creates its adapter.
     */
    private ExpandableListView expandListView;
    private HomeQuestionAdapter questionAdapter;
    private ExpertAdapter expertAdapter;
    /**
     * Page counters start at 1. refreshData resets one to 1 on a pull-down and raises it before a
     * load-more request. Each is sent as a string, so questionPage 2 becomes "2".
     */
    private int expertPage = 1;
    private int questionPage = 1;
    /**
     * refreshData reads this to choose a list: 0 routes to questions and 1 to experts. Any other
     * value makes refreshData do nothing.
     */
    private int currentTab;
    /**
     * Child refresh view found by id in initViews. Both request callbacks check that it is
     * non-null before they touch any adapter or bean.
     */
    private PullToRefreshLayout refreshLayout;
    /**
     * Holds every page loaded so far. The adapter receives this same object after each successful
     * response.
     */
    private ExpertListBean expertList;
    private QuestionListsBean questionLists;
    /**
     * Sort key sent with every question request. It starts as "new" and is replaced by whatever
     * tab the question adapter's tab listener reports.
     */
    private String sortOrder = "new";

    public MainQuestionViewItem(Context context) {
        super(context);
    }

    public MainQuestionViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MainQuestionViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requests one page of experts. When the response arrives, loadType 2 ends a pull-down refresh
     * and loadType 3 ends a load-more on refreshLayout; any other value leaves the layout alone. A
     * page of "1" always starts the list over.
     */
    private void loadExperts(int loadType, final String page) {
        ExpertListRequest request = new ExpertListRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                if (refreshLayout == null) {
                    return;
                }
                // Stays 0 on success, including when the response data is null. A non-200 status
                // or a resultCode other than 1 shows a toast with the server or status message and
                // sets it to 5, which is then passed to refreshFinish or loadmoreFinish.
                int error = 0;
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        ExpertListBean expertListBean = (ExpertListBean) result.data;
                        if (expertListBean != null) {
                            // A later page appends onto expertList; without an earlier response
                            // this page is used as is.
                            if (page.equals("1") || expertList == null) {
                                expertList = expertListBean;
                            } else {
                                // Example: with 10 experts held, a page "2" response of 10 leaves
                                // expertList with 20, with the new ones after the old in the order
                                // received.
                                for (int i = 0; i < expertListBean.expert_list.data.size(); i++) {
                                    expertList.expert_list.data.add(expertListBean.expert_list.data.get(i));
                                }
                            }
                            expertAdapter.setExpertList(expertList);
                            expertAdapter.notifyDataSetChanged();
                        }
                    } else {
                        SafeToastUtils.showShortToast(getContext(), result.resultMsg);
                        error = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(getContext(), result.statusMessage);
                    error = 5;
                }
                if (2 == loadType) {
                    refreshLayout.refreshFinish(error);
                } else if (3 == loadType) {
                    refreshLayout.loadmoreFinish(error);
                }
            }
        };

        request.getExpertList(page);
    }

    /**
     * Follows the same flow as loadExperts but for questions, with tab sent as the sort key
     * alongside the page.
     */
    private void loadQuestions(int loadType, final String page, String tab) {
        QuestionListsRequest request = new QuestionListsRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                if (refreshLayout == null) {
                    return;
                }
                int error = 0;
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        QuestionListsBean questionListBean = (QuestionListsBean) result.data;
                        if (questionListBean != null) {
                            // Appending needs questionLists from an earlier response; without one this page is used as is.
                            if (page.equals("1") || questionLists == null) {
                                questionLists = questionListBean;
                            } else {
                                for (int i = 0; i < questionListBean.question_list.data.size(); i++) {
                                    questionLists.question_list.data.add(questionListBean.question_list.data.get(i));
                                }
                            }
                            questionAdapter.setQuestionList(questionLists);
                            questionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        SafeToastUtils.showShortToast(getContext(), result.resultMsg);
                        error = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(getContext(), result.statusMessage);
                    error = 5;
                }
                if (2 == loadType) {
                    refreshLayout.refreshFinish(error);
                } else if (3 == loadType) {
                    refreshLayout.loadmoreFinish(error);
                }
            }
        };

        request.getQuestionList(page, tab);
    }

    /**
     * Example: with currentTab 0 and questionPage 1, a load-more sets questionPage to 2 and
     * requests "2" with sortOrder. A later pull-down sets it back to 1, and showQuestions fetches
     * "1".
     */
    private void refreshData(int loadType) {
        if (loadType == 3) {
            if (currentTab == 0) {
                questionPage++;
                loadQuestions(3, questionPage + "", sortOrder);
            } else if (currentTab == 1) {
                expertPage++;
                loadExperts(3, expertPage + "");
            }
        } else {
            if (currentTab == 0) {
                questionPage = 1;
                showQuestions();
            } else if (currentTab == 1) {
                expertPage = 1;
                showExperts();
            }
        }
    }

    private void onListScrolled() {
    }

    /**
     * Creates the expert adapter and attaches it on first use; otherwise it only refreshes the
     * existing adapter. It then fetches page "1" as loadType 2, so the callback finishes the
     * pull-down refresh.
     */
    private void showExperts() {
        if (expertAdapter == null) {
            expertAdapter = new ExpertAdapter(getContext());
            expandListView.setAdapter(expertAdapter);
        } else {
            expertAdapter.notifyDataSetChanged();
        }
        loadExperts(2, "1");
    }

    /**
     * Works like showExperts for questions, and also installs the sort-tab listener before
     * fetching page "1".
     */
    private void showQuestions() {
        if (questionAdapter == null) {
            questionAdapter = new HomeQuestionAdapter(getContext());
            expandListView.setAdapter(questionAdapter);
        } else {
            questionAdapter.notifyDataSetChanged();
        }

        // Each call attaches a fresh listener. Picking a sort tab stores it in sortOrder so later
        // load-more calls use it, then reloads from page 1 and resets questionPage.
        if (null != questionAdapter) {
            questionAdapter.setTabListener(new HomeQuestionAdapter.TabSelectListener() {
                @Override
                public void onTabSelected(String tab) {
                    sortOrder = tab;
                    questionPage = 1;
                    loadQuestions(2, "1", sortOrder);
                }
            });
        }
        loadQuestions(2, "1", sortOrder);
    }

    /**
     * Looks children up by id, so it must run after inflation. It only wires listeners and does
     * not create adapters or request data itself.
     */
    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        expandListView = (PullableExpandableListView) findViewById(R.id.expandListView);
        ((PullableExpandableListView) expandListView).setCanLoadMore(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // onRefresh is the pull-down refresh callback, and onLoadMore is the load-more callback.
                refreshData(2);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshData(3);
            }
        });
        expandListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                onListScrolled();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Requests still in flight can call back after this; their callbacks return once these fields are null.
        refreshLayout = null;
        questionAdapter = null;
        expertAdapter = null;
        expandListView = null;
        expertList = null;
        questionLists = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // isInEditMode is true in the layout preview, where the id lookups and listeners are
        // skipped.
        if (!isInEditMode()) {
            initViews();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the superclass state is restored. The page counters, sortOrder and loaded beans are
        // not part of it.
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
