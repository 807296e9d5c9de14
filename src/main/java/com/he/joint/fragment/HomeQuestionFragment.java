/*
 * Lists the questions for one work type in a pull-to-refresh expandable list, filtered by a state
 * tab. The arguments supply the work type, the states and an unanswered count. findViews builds
 * the tabs and the adapter, setListeners loads page 1 with a dialog, and loadData hooks pull-down
 * refresh (type 2) and load-more (type 3) to loadQuestions. Success resets or appends the
 * adapter's list. Failure only ends the pull animation and shows a toast, and pageNo is not rolled
 * back.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.adapter.question.QuestionPageAdapter;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseFragment;
import com.he.joint.bean.response.QuestionPageBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class HomeQuestionFragment extends BaseFragment {
	/**
	 * The next page, counting from 1. Refresh and tab clicks set it to 1, and load-more increments
	 * it without ever decrementing it.
	 */
	private int pageNo = 1;
	
	private PullableExpandableListView listView;
	private QuestionPageAdapter adapter;
	private PullToRefreshLayout refreshLayout;
	private LinearLayout typeLayout;
	
	
	/**
	 * The bundle keys that the caller must fill with the work type, the serializable state list
	 * and the unanswered count.
	 */
	private static String typeofworkKey = "typeofwork";
	private static String qstateListKey = "qstateList";
	private static String unAnswerKey = "un_answer";
	
	private QuestionPageBean.TypeofworkListBean typeofWork;
	private List <QuestionPageBean.QstateListBean> qstateList;
	private List <View> itemViews;
	/**
	 * The chosen state's id, left at 0 when no state list was supplied.
	 */
	private int selectedQstateId;
	private int unAnswerCount;
	
	@Override
	protected void beforeInit() {
		super.beforeInit();
		
		// The arguments bundle must exist. getInt falls back to 0 for a missing count.
		Bundle args = getArguments();
		typeofWork = (QuestionPageBean.TypeofworkListBean) args.getSerializable(typeofworkKey);
		qstateList = (List <QuestionPageBean.QstateListBean>) args.getSerializable(qstateListKey);
		unAnswerCount = args.getInt(unAnswerKey);
		
	}
	
	@Override
	protected void setListeners() {
		// Requests page 1 with the loading dialog. typeofWork must be non-null.
		loadQuestions(pageNo, typeofWork.id, selectedQstateId, 1);
	}
	
	@Override
	protected void loadData() {
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			/**
			 * 加载下一页
			 */
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				pageNo++;
				loadQuestions(pageNo, typeofWork.id, selectedQstateId, 3);
			}

			/**
			 * 下拉刷新
			 */
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Refresh restarts paging from 1 without the dialog, because the pull indicator
				// already shows progress.
				pageNo = 1;
				loadQuestions(pageNo, typeofWork.id, selectedQstateId, 2);
			}
		});
	}
	
	@Override
	protected void findViews() {
		listView = (PullableExpandableListView) rootView.findViewById(R.id.pull_my_question);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		// The tab row is kept in a field and filled with one tab per state below.
		typeLayout = (LinearLayout) rootView.findViewById(R.id.ll_top_selected);
		
		
		itemViews = new ArrayList <View>();
		
		if (qstateList != null) {
			for (int i = 0; i < qstateList.size(); i++) {
				View v = LayoutInflater.from(getContext()).inflate(R.layout.item_question_type, null);
				TextView tvType = (TextView) v.findViewById(R.id.tv_type);
				tvType.setText(qstateList.get(i).title);
				
				// Only a tab with this exact title shows the unanswered count badge.
				if ("\u96f6\u56de\u590d".equals(qstateList.get(i).title)) {
					TextView tvTotal = (TextView) v.findViewById(R.id.tv_total);
					tvTotal.setText(String.valueOf(unAnswerCount));
					tvTotal.setVisibility(View.VISIBLE);
				}
				
				// Zero width with weight 1 makes all tabs share the row width equally.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				
				v.setTag(qstateList.get(i));
				itemViews.add(v);
				
				typeLayout.addView(v, layoutParams);
			}
			
			// The first state is selected by default. An empty non-null list throws
			// IndexOutOfBoundsException here.
			selectedQstateId = qstateList.get(0).id;
		}
		
		
		if (itemViews != null) {
			for (int i = 0; i < itemViews.size(); i++) {
				if (i == 0) {
					itemViews.get(i).setSelected(true);
				}
				itemViews.get(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						QuestionPageBean.QstateListBean tag = (QuestionPageBean.QstateListBean) v.getTag();
						
						// Selects the clicked tab, resets pageNo to 1 and reloads with the dialog,
						// and deselects the rest. One click sends exactly one request, even on the
						// tab that is already selected.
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
		
		
		// Enables pulling up to load more, which reaches onLoadMore set in loadData.
		listView.setCanLoadMore(true);
		
		View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
		
		adapter = new QuestionPageAdapter(getContext());

		listView.setAdapter(adapter);
	}

	/**
	 * 加载问题
	 * @param pageNo : 页码
	 * @param typeofworkId : 专业id
	 * @param qstateId : 问题类型id
	 * @param loadType : 加载类型。1:需要触发加载等待 2:下拉刷新 3:加载下一页
	 */
	private void loadQuestions(int pageNo, int typeofworkId, int qstateId, final int loadType) {
		// Only type 1 shows the dialog. The callback dismisses the loading state for every type.
		if (loadType == 1) {
			showLoadingDialog(getContext());
		}
		
		JsonRequest2 <QuestionPageBean> request = new JsonRequest2 <QuestionPageBean> (QuestionPageBean.class);
		// The cached uid plus the page, work type and state ids are sent as strings, for example
		// page 1, work type 4, state 2 as "1", "4", "2".
		request.addAuthParams(ApiRequests.buildWorkListParams(UserInfoCache.getInstance().getUid(), String.valueOf(pageNo), String.valueOf(typeofworkId), String.valueOf(qstateId)));
		request.setCallback(new BaseRequest.OnResultListener() {

			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();
				if (request.httpStatus == 200) {
					if (request.resultCode == 1) {
						QuestionPageBean data = (QuestionPageBean) request.data;

						// Types 1 and 2 show pinned questions first, then regular ones, replacing
						// the list. Success passes 0 to the finish call, and both response lists
						// must be non-null.
						if (loadType == 2 || loadType == 1) {
							refreshLayout.finishRefresh(0);
							List<QuestionPageBean.TopQuestionListBean> questions = new ArrayList<>();
							questions.addAll(data.top_questionList);
							questions.addAll(data.questionList);
							adapter.setQuestions(questions);
						} else {
							refreshLayout.finishLoadMore(0);
                            // Later pages append only regular questions, so pinned items stay as
                            // listed on page 1.
                            adapter.appendQuestions(data.questionList);
						}
					} else {
						// Failure passes 1 to the finish call for the gesture in progress. Because
						// pageNo is not decremented, the next load-more asks for the page after
						// the failed one.
						if (loadType == 3) {
							refreshLayout.finishLoadMore(1);
						} else {
							refreshLayout.finishRefresh(1);
						}
						SafeToastUtils.showShortToast(getContext(), request.resultMsg);
					}
				} else {
					if (loadType == 3) {
						refreshLayout.finishLoadMore(1);
					} else {
						refreshLayout.finishRefresh(1);
					}
					SafeToastUtils.showShortToast(getContext(), request.statusMessage);
				}
			}
			
		});
		
		request.requestWithParams(RequestCodes.QUESTION_PAGE);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_question;
	}

}
