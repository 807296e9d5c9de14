/*
 * Shows one page of questions for a single trade, chosen by the TypeofworkListBean passed in, with
 * a row of filter tabs built from the qstateList argument. newInstance stores the arguments,
 * beforeInit reads them back, and findViews builds the tabs, the list and the refresh callbacks.
 * Every fetch goes through loadQuestions, whose loadType decides whether the result replaces the
 * list (1 and 2) or is appended to it (3). The fields page and selectedQstateId are shared by the
 * tab clicks, pull-to-refresh, load-more and onResume, and each of these resets or advances them
 * before it requests.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.adapter.question.HomeQuestionNewRecyclerViewAdapter;
import com.he.joint.base.BaseFragment;
import com.he.joint.bean.response.QuestionPageBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeQuestionNewFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private HomeQuestionNewRecyclerViewAdapter adapter;

    /**
     * Bundle keys shared by newInstance and beforeInit; both must use the same key for a value to
     * survive the round trip.
     */
    private static String typeOfWorkKey = "typeofwork";
    private static String qstateListKey = "qstateList";
    private static String unAnswerKey = "un_answer";

    private SmartRefreshLayout refreshLayout;
    private LinearLayout topSelectedLayout;

    /**
     * One inflated tab per qstateList entry, in the same order; used to move the selected state
     * when a tab is clicked.
     */
    private List<View> typeViews;
    //分类集合
    private List<QuestionPageBean.QstateListBean> qstateList;
    //筛选是类型
    private int selectedQstateId;
    private QuestionPageBean.TypeofworkListBean typeOfWork;
    private int unAnswer;
    /**
     * The next page to request, starting at 1; it is reset to 1 on refresh, tab change and resume,
     * and raised by load-more.
     */
    private int page = 1;

    //获取新的数据
    private void loadQuestions(final int page, int id, int qstateId, final int loadType) {
        // loadType 1 is a tab change or first load and shows a blocking dialog, 2 is a
        // pull-to-refresh, 3 is load-more; dismissLoading runs on every response either way.
        if (loadType == 1) {
            showLoadingDialog(getContext());
        }
        JsonRequest2<QuestionPageBean> request = new JsonRequest2<>(QuestionPageBean.class);
        // The page, trade id and filter id are sent as strings together with the cached user id.
        request.addAuthParams(ApiRequests.buildWorkListParams(UserInfoCache.getInstance().getUid(), String.valueOf(page), String.valueOf(id), String.valueOf(qstateId)));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {

                dismissLoading();
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        QuestionPageBean bean = (QuestionPageBean) request.data;
                        // For a fresh load the pinned top questions come first, followed by the
                        // ordinary questions, and the combined list replaces the adapter's rows.
                        if (loadType == 2 || loadType == 1) {
                            refreshLayout.finishRefresh();
                            List<QuestionPageBean.TopQuestionListBean> questions = new ArrayList<>();
                            for (int i = 0; i < bean.top_questionList.size(); i++) {
                                questions.add(bean.top_questionList.get(i));
                            }
                            for (int i = 0; i < bean.questionList.size(); i++) {
                                questions.add(bean.questionList.get(i));
                            }

                            adapter.setQuestions(questions);
                        } else {
                            refreshLayout.finishLoadMore();
                            // Load-more appends only questionList, so the pinned top questions
                            // appear once, at the head of the first page.
                            adapter.addQuestions(bean.questionList);
                        }
                    } else {
                        SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                        // Failures end whichever indicator the request started, refresh for types
                        // 1 and 2 and load-more for 3, so the spinner does not hang.
                        if (loadType == 2 || loadType == 1) refreshLayout.finishRefresh(); else refreshLayout.finishLoadMore();
                    }
                } else {
                    SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                    if (loadType == 2 || loadType == 1) refreshLayout.finishRefresh(); else refreshLayout.finishLoadMore();
                }
            }
        });
        request.requestWithParams(RequestCodes.QUESTION_LIST);
    }


    /**
     * qstateList is stored through a Serializable cast, so the list passed in must be a
     * serializable implementation such as ArrayList or the cast throws.
     */
    public static HomeQuestionNewFragment newInstance(QuestionPageBean.TypeofworkListBean typeofworkListBean, List<QuestionPageBean.QstateListBean> qstateList, int un_answer) {
        HomeQuestionNewFragment fragment = new HomeQuestionNewFragment();
        Bundle args = new Bundle();
        args.putSerializable(typeOfWorkKey, typeofworkListBean);
        args.putSerializable(qstateListKey, (Serializable) qstateList);
        args.putInt(unAnswerKey, un_answer);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_new;
    }


    @Override
    protected void beforeInit() {
        super.beforeInit();
        Bundle bundle = getArguments();
        typeOfWork = (QuestionPageBean.TypeofworkListBean) bundle.getSerializable(typeOfWorkKey);
        qstateList = (List) bundle.getSerializable(qstateListKey);
        unAnswer = bundle.getInt(unAnswerKey);
    }

    @Override
    protected void setListeners() {
        // selectedQstateId already holds the first tab's id here if findViews built the tabs.
        loadQuestions(page, typeOfWork.id, selectedQstateId, 1);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void findViews() {
        recyclerView = rootView.findViewById(R.id.pull_my_question);
        topSelectedLayout = rootView.findViewById(R.id.ll_top_selected);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadQuestions(page, typeOfWork.id, selectedQstateId, 2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                page++;
                // page is raised before the call; from page 1, two load-mores send "2" and then
                // "3".
                loadQuestions(page, typeOfWork.id, selectedQstateId, 3);
            }
        });
        typeViews = new ArrayList<>();
        if (qstateList != null) {
            for (int i = 0; i < qstateList.size(); i++) {
                View typeView = LayoutInflater.from(getContext()).inflate(R.layout.item_question_type, null);
                TextView title = typeView.findViewById(R.id.tv_type);
                title.setText(qstateList.get(i).title);  //设置标题
                // Only the tab titled "零回复" has a badge, shown when the un_answer argument is
                // above zero and hidden otherwise.
                if ("零回复".equals(qstateList.get(i).title)) {
                    View view = typeView.findViewById(R.id.tv_total);//有未回答时显示
                    if (unAnswer > 0) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
                // Width 0 with weight 1 gives every tab an equal share of the row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                // The tag carries the filter bean so the click handler can read its id without an
                // index lookup.
                typeView.setTag(qstateList.get(i));
                typeViews.add(typeView);
                topSelectedLayout.addView(typeView, params);
            }
            // The first entry is the default filter, matching the tab marked selected below.
            selectedQstateId = qstateList.get(0).id;
        }
        //设置点击监听
        if (typeViews != null) {
            for (int i = 0; i < typeViews.size(); i++) {
                // The first tab starts selected to agree with selectedQstateId.
                if (i == 0)
                    typeViews.get(i).setSelected(true);
                typeViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionPageBean.QstateListBean bean = (QuestionPageBean.QstateListBean) v.getTag();
                        for (int j = 0; j < typeViews.size(); j++) {
                            // Views are compared by identity: the clicked tab gets the new filter,
                            // page 1 and a dialog-backed reload, and every other tab is
                            // deselected.
                            if (typeViews.get(j) == v) {
                                selectedQstateId = bean.id;
                                page = 1;
                                loadQuestions(page, typeOfWork.id, selectedQstateId, 1);
                                typeViews.get(j).setSelected(true);
                            } else {
                                typeViews.get(j).setSelected(false);
                            }
                        }
                    }
                });
            }
        }


        LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
        adapter = new HomeQuestionNewRecyclerViewAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        //这个地方会刷新数据
        page = 1;
        // Each resume reloads page 1 as a refresh (type 2), replacing the list with current server
        // data.
        loadQuestions(1, typeOfWork.id, selectedQstateId, 2);
    }
}
