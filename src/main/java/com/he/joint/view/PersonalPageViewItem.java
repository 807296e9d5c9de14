/*
 * Shows one of three paged lists for a user (questions, answers or fans) inside a pull-to-refresh
 * layout, with setTab choosing the list. onFinishInflate runs initViews, which finds the list and
 * refresh layout and sends pull-down and pull-up to refreshOrLoadMore. setTab must therefore come
 * after inflation, because the show methods call setAdapter on the list. Each show method creates
 * its tab's adapter once and loads page 1, and pull-up raises that tab's page counter and loads
 * the next page. Each load callback replaces or extends the tab's kept list, pushes it to the
 * adapter and ends the pull indicator; detaching clears the views, adapters and lists.
 */
package com.he.joint.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.my.FollowAdapter;
import com.he.joint.adapter.my.OwnQuestionAdapter;
import com.he.joint.adapter.my.OwnQuestionAdapter2;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.OwnAnswerListRequest;
import com.he.joint.api.OwnFansRequest;
import com.he.joint.api.OwnQuestionsRequest;
import com.he.joint.bean.OwnanswerlistBean;
import com.he.joint.bean.OwnfansBean;
import com.he.joint.bean.OwnquestionlistBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.List;

/**
 * @use 个人页面界面
 */
public class PersonalPageViewItem extends PullToRefreshLayout {


    /**
     * Found in initViews from the inflated children; it is null before that and after detach.
     */
    private PullToRefreshLayout refreshLayout;
    /**
     * All three tabs share this list. It keeps whichever adapter was set on it most recently,
     * since each adapter is set only when it is first created.
     */
    private PullableExpandableListView listView;
    private OwnQuestionAdapter2 questionAdapter;    //提问
    private OwnQuestionAdapter answerAdapter;       //回答
    private FollowAdapter fansAdapter;              //粉丝
    private Context context;
    /**
     * 0 is questions, 1 is answers and 2 is fans, as stored by setTab; any other value makes the
     * pull actions do nothing.
     */
    private int tabType;
    /**
     * Passed to every load method as its token argument.
     */
    private String userId;
    /**
     * Each page counter starts at 1, goes back to 1 on pull-down and rises by one on each pull-up.
     */
    private int answerPage = 1;
    private int questionPage = 1;
    private int fansPage = 1;
    /**
     * Once set, each flag keeps its tab's empty header from being added to the list again.
     */
    private boolean answerEmptyShown = false;
    private boolean questionEmptyShown = false;
    private boolean fansEmptyShown = false;
    /**
     * Each list is null until the first non-null page arrives. Page "1" replaces the list, and
     * later pages append into it.
     */
    private List<OwnfansBean> fansList;
    private List<OwnanswerlistBean> answerList;
    private List<OwnquestionlistBean> questionList;


    public PersonalPageViewItem(Context context) {
        super(context);
        this.context = context;
    }

    public PersonalPageViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PersonalPageViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 刷新或者上拉加载的操作
     *
     * @param when 3:上拉加载  其他:刷新
     */
    private void refreshOrLoadMore(int when) {
        // 3 means load-more. The counter is raised before the request, so from page 1 a pull-up
        // requests "2" and leaves the counter at 2.
        if (when == 3) {
            if (tabType == 0) {
                questionPage++;
                loadQuestions(3, userId, questionPage + "");
            } else if (tabType == 1) {
                answerPage++;
                loadAnswers(3, userId, answerPage + "");
            } else if (tabType == 2) {
                fansPage++;
                loadFans(3, userId, fansPage + "");
            }
        } else {
            if (tabType == 0) {
                questionPage = 1;
                showQuestions();
            } else if (tabType == 1) {
                answerPage = 1;
                showAnswers();
            } else if (tabType == 2) {
                fansPage = 1;
                showFans();
            }
        }
    }

    /**
     * Called on every scroll event from the listener set in initViews; its body is empty.
     */
    private void onListScrolled() {

    }

    /**
     * 显示所有回答
     */
    private void showAnswers() {
        // The adapter is created and set on the list only the first time; after that it is only
        // notified.
        if (answerAdapter == null) {
            answerAdapter = new OwnQuestionAdapter(getContext());
            listView.setAdapter(answerAdapter);
        } else {
            answerAdapter.notifyDataSetChanged();
        }
        // pullWhen 2 is used even for the first load from setTab, so that response also ends with
        // finishRefresh.
        loadAnswers(2, userId, "1");
    }

    /**
     * 展示所有问题
     */
    private void showQuestions() {
        if (questionAdapter == null) {
            questionAdapter = new OwnQuestionAdapter2(getContext());
            listView.setAdapter(questionAdapter);
        } else {
            questionAdapter.notifyDataSetChanged();
        }
        loadQuestions(2, userId, "1");
    }

    /**
     * 展示所有粉丝
     */
    private void showFans() {
        if (fansAdapter == null) {
            fansAdapter = new FollowAdapter(getContext());
            listView.setAdapter(fansAdapter);
        } else {
            fansAdapter.notifyDataSetChanged();
        }
        loadFans(2, userId, "1");
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableExpandableListView) findViewById(R.id.expandListView);
        // Enables pull-up loading, which reaches onLoadMore below.
        listView.setCanLoadMore(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshOrLoadMore(3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Any value other than 3 means refresh, and 2 also makes the load finish with
                // finishRefresh.
                refreshOrLoadMore(2);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                PersonalPageViewItem.this.onListScrolled();
            }
        });
    }

    /**
     * @param tab    0:是提问  1:是回答  2:是粉丝
     * @param userId 用户id
     */
    public void setTab(int tab, String userId) {
        // Both values are stored before loading, because refresh, load-more and the request token
        // read them later.
        this.tabType = tab;
        this.userId = userId;
        switch (tab) {
            case 0:   //提问
                showQuestions();
                break;
            case 1:   //回答
                showAnswers();
                break;
            case 2:   //粉丝
                showFans();
                break;
            // Other tab values store the state but load nothing.
            default:
                break;
        }
    }


    /**
     * A pullWhen of 2 ends the response with finishRefresh, 3 ends it with finishLoadMore, and any
     * other value with neither. The token is sent as the request's first argument and the page as
     * a decimal string.
     */
    private void loadQuestions(final int pullWhen, String token, final String page) {

        OwnQuestionsRequest request = new OwnQuestionsRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest r) {
                if (listView == null || refreshLayout == null) {
                    return;
                }
                // Stays 5 unless resultCode is 1, when it becomes 0, even if the data is null. The
                // value is passed to finishRefresh or finishLoadMore below.
                int refreshState = 5;

                // Only HTTP 200 together with resultCode 1 counts as success. Otherwise resultMsg
                // or statusMessage is shown as a short toast and the indicator ends with 5.
                if (r.httpStatus == 200) {
                    if (r.resultCode == 1) {
                        List<OwnquestionlistBean> questions = (List<OwnquestionlistBean>) r.data;
                        if (questions != null) {
                            // A later page is appended to the list kept from earlier pages, or
                            // starts the list when none was kept.
                            if (page.equals("1") || questionList == null) {
                                questionList = questions;
                            } else {
                                for (int i = 0; i < questions.size(); i++) {
                                    questionList.add(questions.get(i));
                                }
                            }
                            // The adapter is updated only when the kept list is non-empty, so an
                            // empty page 1 leaves the items it showed before.
                            if ((questionAdapter != null) && CollectionUtils.isListNotEmpty(questionList)) {
                                questionAdapter.setQuestions(questionList);
                                questionAdapter.notifyDataSetChanged();
                            }
                        } else if (!questionEmptyShown && questionPage == 1) {
                            questionEmptyShown = true;
                            View empty = LayoutInflater.from(context).inflate(R.layout.empty_view_question, null);
                            TextView tvEmpty = (TextView) empty.findViewById(R.id.tvEmpty);
                            tvEmpty.setText("暂无提问列表");
                            listView.addHeaderView(empty);
                        }
                        refreshState = 0;
                    } else {
                        SafeToastUtils.showShortToast(PersonalPageViewItem.this.getContext(), r.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(PersonalPageViewItem.this.getContext(), r.statusMessage);
                }

                if (2 == pullWhen) {
                    refreshLayout.finishRefresh(refreshState);
                } else if (3 == pullWhen) {
                    refreshLayout.finishLoadMore(refreshState);
                }
            }
        };
        request.requestOwnQuestions(token, page);
    }

    /**
     * Same flow as loadQuestions, for the answers tab; its list is handed to OwnQuestionAdapter
     * through setQuestions.
     */
    private void loadAnswers(final int pullWhen, String token, final String page) {

        OwnAnswerListRequest request = new OwnAnswerListRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest r) {
                if (listView == null || refreshLayout == null) {
                    return;
                }
                int refreshState = 5;

                if (r.httpStatus == 200) {
                    if (r.resultCode == 1) {
                        List<OwnanswerlistBean> answers = (List<OwnanswerlistBean>) r.data;
                        if (answers != null) {
                            // For example, answerPage 2 sends page "2", so a kept list of 10 plus
                            // 10 new answers grows to 20; page "1" would replace the list instead.
                            if (page.equals("1") || answerList == null) {
                                answerList = answers;
                            } else {
                                for (int i = 0; i < answers.size(); i++) {
                                    answerList.add(answers.get(i));
                                }
                            }
                            if ((answerAdapter != null) && CollectionUtils.isListNotEmpty(answerList)) {
                                answerAdapter.setQuestions(answerList);
                                answerAdapter.notifyDataSetChanged();
                            }
                        } else if (!answerEmptyShown && answerPage == 1) {
                            answerEmptyShown = true;
                            View empty = LayoutInflater.from(context).inflate(R.layout.empty_view_question, null);
                            TextView tvEmpty = (TextView) empty.findViewById(R.id.tvEmpty);
                            tvEmpty.setText("暂无问题列表");
                            listView.addHeaderView(empty);
                        }
                        refreshState = 0;
                    } else {
                        SafeToastUtils.showShortToast(PersonalPageViewItem.this.getContext(), r.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(PersonalPageViewItem.this.getContext(), r.statusMessage);
                }

                if (2 == pullWhen) {
                    refreshLayout.finishRefresh(refreshState);
                } else if (3 == pullWhen) {
                    refreshLayout.finishLoadMore(refreshState);
                }
            }
        };
        request.getOwnAnswerList(token, page);
    }

    /**
     * Same flow again for fans. Their list goes to FollowAdapter.setFans, and their empty header
     * uses the same layout as the other tabs.
     */
    private void loadFans(final int pullWhen, String token, final String page) {
        OwnFansRequest request = new OwnFansRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest r) {
                if (listView == null || refreshLayout == null) {
                    return;
                }
                int refreshState = 5;
                if (r.httpStatus == 200) {
                    if (r.resultCode == 1) {
                        List<OwnfansBean> fans = (List<OwnfansBean>) r.data;
                        if (fans != null) {
                            if (page.equals("1") || fansList == null) {
                                fansList = fans;
                            } else {
                                for (int i = 0; i < fans.size(); i++) {
                                    fansList.add(fans.get(i));
                                }
                            }
                            if ((fansAdapter != null) && CollectionUtils.isListNotEmpty(fansList)) {
                                fansAdapter.setFans(fansList);
                                fansAdapter.notifyDataSetChanged();
                            }
                        } else if (!fansEmptyShown && fansPage == 1) {
                            fansEmptyShown = true;
                            View empty = LayoutInflater.from(context).inflate(R.layout.empty_view_question, null);
                            TextView tvEmpty = (TextView) empty.findViewById(R.id.tvEmpty);
                            tvEmpty.setText("暂无粉丝列表");
                            listView.addHeaderView(empty);
                        }
                        refreshState = 0;
                    } else {
                        SafeToastUtils.showShortToast(PersonalPageViewItem.this.getContext(), r.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(PersonalPageViewItem.this.getContext(), r.statusMessage);
                }

                if (2 == pullWhen) {
                    refreshLayout.finishRefresh(refreshState);
                } else if (3 == pullWhen) {
                    refreshLayout.finishLoadMore(refreshState);
                }
            }
        };
        request.requestOwnFans(token, page);
    }

    /**
     * Saving and restoring only delegate to the parent layout; the tab, the page counters and the
     * lists are not saved.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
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

    /**
     * References are dropped on detach, so a response arriving after detach is ignored.
     */
    @Override
    protected void onDetachedFromWindow() {
        // The load callbacks test listView and refreshLayout for null before they touch the UI, so
        // clearing these two is what makes them stop.
        refreshLayout = null;
        questionAdapter = null;
        answerAdapter = null;
        fansAdapter = null;
        listView = null;
        fansList = null;
        answerList = null;
        questionList = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor initViews is skipped, so the list and the refresh layout stay null
        // there.
        if (!isInEditMode()) {
            initViews();
        }
    }
}
