/*
 * Shows a paged list of questions for one work type, filtered by a question state the user chooses
 * from a row of tabs. beforeInit reads the work type, the state list and an unanswered count from
 * the arguments. findViews builds and selects the tabs and wires load-more and the RecyclerView
 * adapter. loadQuestions requests one page and its callback either resets the list with pinned
 * plus regular questions or appends regular ones. pageNo and selectedQstateId are changed by tab
 * clicks and load-more and read by each request.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.adapter.question.HomeQuestionNewRecyclerViewAdapter;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseFragment;
import com.he.joint.bean.response.QuestionPageBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Refresh is disabled on the layout, so requests come from setListeners, tab clicks and load-more
 * only.
 */
public class DtDetailCommonFragment extends BaseFragment {
    /**
     * The page to request next, counting from 1. It goes back to 1 on a tab change, goes up by one
     * for load-more, and comes back down when that load-more fails.
     */
    private int pageNo = 1;

    private HomeQuestionNewRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;


    /**
     * Argument keys. The bundle must map them to the work type bean, a serializable state list and
     * an int count.
     */
    private static String typeofworkKey = "typeofwork";
    private static String qstateListKey = "qstateList";
    private static String unAnswerKey = "un_answer";

    private QuestionPageBean.TypeofworkListBean typeofWork;
    private List<QuestionPageBean.QstateListBean> qstateList;
    private List<View> itemViews;
    /**
     * The state currently filtered on. It is 0, the int default, when no state list was passed.
     */
    private int selectedQstateId;
    private int unAnswerCount;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void beforeInit() {
        super.beforeInit();

        // A null argument bundle makes the next line throw. A missing count key yields 0.
        Bundle args = getArguments();
        typeofWork = (QuestionPageBean.TypeofworkListBean) args.getSerializable(typeofworkKey);
        // Unchecked cast of the serialized list. Wrong element types only fail later, when
        // elements are read.
        qstateList = (List<QuestionPageBean.QstateListBean>) args.getSerializable(qstateListKey);
        unAnswerCount = args.getInt(unAnswerKey);
    }

    @Override
    protected void setListeners() {
        // The first request uses type 1 (with the dialog), page 1 and the state id that findViews
        // chose. typeofWork must not be null.
        loadQuestions(pageNo, typeofWork.id, selectedQstateId, 1);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.pull_my_question);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number moves forward before the request and is rolled back if the
                // request fails, so the next load-more asks for the same page again.
                pageNo++;
                loadQuestions(pageNo, typeofWork.id, selectedQstateId, 3);
            }
        });

        itemViews = new ArrayList<View>();
        if (qstateList != null) {
            for (int i = 0; i < qstateList.size(); i++) {
                // One tab per state, inflated without a parent and then added to the top row with
                // weight 1 and width 0, so the tabs split the row equally.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_question_type, null);
                TextView tvType = (TextView) v.findViewById(R.id.tv_type);
                tvType.setText(qstateList.get(i).title);

                // The unanswered count badge appears only on the tab whose title matches this
                // fixed string.
                if ("\u96f6\u56de\u590d".equals(qstateList.get(i).title)) {
                    TextView tvTotal = (TextView) v.findViewById(R.id.tv_total);
                    tvTotal.setText(String.valueOf(unAnswerCount));
                    tvTotal.setVisibility(View.VISIBLE);
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

                // Tagging the view with its state bean lets the click handler get the id from the
                // view alone.
                v.setTag(qstateList.get(i));
                itemViews.add(v);
                ((LinearLayout) rootView.findViewById(R.id.ll_top_selected)).addView(v, layoutParams);

            }

            // The first state is the default filter. An empty list throws
            // IndexOutOfBoundsException.
            selectedQstateId = qstateList.get(0).id;
        }


        // Always true, since itemViews was assigned above. An empty list just skips selection and
        // listeners.
        if (itemViews != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                if (i == 0) {
                    itemViews.get(i).setSelected(true);
                }
                itemViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionPageBean.QstateListBean tag = (QuestionPageBean.QstateListBean) v.getTag();

                        // The clicked tab becomes selected and triggers a reload of page 1 with
                        // the dialog, and every other tab is deselected. Example: clicking tab two
                        // of three issues one request. Re-clicking the selected tab reloads too.
                        for (int i = 0; i < itemViews.size(); i++) {
                            if (itemViews.get(i) == v) {
                                selectedQstateId = tag.id;
                                pageNo = 1;
                                loadQuestions(pageNo, typeofWork.id, selectedQstateId, 1);
                                itemViews.get(i).setSelected(true);
                            } else {
                                itemViews.get(i).setSelected(false);
                            }
                        }
                    }
                });
            }
        }



        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);

        // An empty adapter. setQuestions fills it on the first successful response.
        adapter = new HomeQuestionNewRecyclerViewAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载问题
     * @param pageNo : 页码
     * @param typeofworkId : 专业id
     * @param qstateId : 问题类型id
     * @param loadType : 加载类型。1:需要触发加载等待 2:下拉刷新 3:加载下一页
     */
    private void loadQuestions(int pageNo, int typeofworkId, int qstateId, final int loadType) {
        // The dialog is shown only for type 1. dismissLoading is still called in every callback.
        if (loadType == 1) {
            showLoadingDialog(getContext());
        }

        JsonRequest2<QuestionPageBean> request = new JsonRequest2<QuestionPageBean>(QuestionPageBean.class);
        // The parameters are the cached uid and the page, work type and state ids as strings. For
        // example, page 3 with state 5 sends "3" and "5".
        request.addAuthParams(ApiRequests.buildWorkListParams(UserInfoCache.getInstance().getUid(), String.valueOf(pageNo), String.valueOf(typeofworkId), String.valueOf(qstateId)));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // Both HTTP 200 and resultCode 1 count as success. Any other result shows a toast
                // and changes no data.
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        QuestionPageBean data = (QuestionPageBean) request.data;

                        // Types 1 and 2 replace the list with pinned questions followed by regular
                        // ones. A null list in the response makes addAll throw.
                        if (loadType == 2 || loadType == 1) {
                            refreshLayout.finishRefresh();
                            List<QuestionPageBean.TopQuestionListBean> questions = new ArrayList<>();
                            questions.addAll(data.top_questionList);
                            questions.addAll(data.questionList);
                            adapter.setQuestions(questions);
                        } else {
                            refreshLayout.finishLoadMore();
                            adapter.addQuestions(data.questionList);
                        }
                    } else {
                        SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                        // The rollback applies only to load-more. After it, the next load-more
                        // asks for the page that failed.
                        if (loadType == 3) {
                            refreshLayout.finishLoadMore();
                            // The outer class reference is needed because the loadQuestions
                            // parameter pageNo hides the field.
                            DtDetailCommonFragment.this.pageNo--;
                        }
                    }
                } else {
                    SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                    if (loadType == 3) {
                        refreshLayout.finishLoadMore();
                        DtDetailCommonFragment.this.pageNo--;
                    }
                }
            }

        });

        // The request is sent with the QUESTION_PAGE code. All outcomes go through the callback
        // above.
        request.requestWithParams(RequestCodes.QUESTION_PAGE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_new;
    }
}
