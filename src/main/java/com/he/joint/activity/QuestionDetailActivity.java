/*
 * Shows a question and its answers in an expandable list. It reloads from the server each time the
 * screen starts and on pull-down refresh. loadDetail fetches a QuestionDetailBean, stores it in
 * detail and passes it to showDetail. showDetail fills the adapter, expands every group and shows
 * the answer button when the server allows answering. The adapter reports group toggles and answer
 * likes back through its listener. likeAnswer sends the like and writes the new count into the
 * stored detail, so the list redraws without a reload.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.LikeRequest;
import com.he.joint.api.QuestionDetailRequest;
import com.he.joint.adapter.QuestionDetailAdapter;
import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.bean.QuestionDetailBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class QuestionDetailActivity extends BaseActivity {

	private PullToRefreshLayout refreshLayout;
	private ExpandableListView listView;
	private ImageView answerButton;
	private QuestionDetailAdapter adapter;
	/**
	 * Read once from the starting intent. It stays null when there are no extras, and onStart then
	 * skips loading.
	 */
	private String questionId;
	/**
	 * Last loaded detail, kept so likeAnswer can change one answer's like count in place.
	 */
	private QuestionDetailBean detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_detail);
		answerButton = (ImageView) findView(R.id.topNavBarRightImg);
		setupTitle("问题详情");
		if (getIntent() != null && getIntent().getExtras() != null) {
			questionId = getIntent().getExtras().getString("question_id", "");
		}
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading in onStart instead of onCreate refreshes the question every time the screen
		// comes back into view, for example on returning from AnswerActivity.
		if (StringUtils2.isNotEmpty(questionId)) loadDetail(1, questionId);
	}

	private void initViews() {
		adapter = new QuestionDetailAdapter(context);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (ExpandableListView) findViewById(R.id.expandListView);
		listView.setAdapter(adapter);
		((PullableExpandableListView) listView).setCanLoadMore(false);
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Type 2 marks a pull refresh: no loading dialog is shown, and the callback ends
				// the refresh animation.
				loadDetail(2, questionId);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			}
		});
	}

	private void showDetail(final QuestionDetailBean bean) {
		if (bean != null) {
			if (bean.question_detail != null) {
				// The button appears only when can_answer is exactly "1".
				if (StringUtils2.isNotEmpty(bean.question_detail.can_answer) && bean.question_detail.can_answer.equals("1")) {
					answerButton.setVisibility(View.VISIBLE);
					answerButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							// The answer screen receives the question content as its title.
							bundle.putString("question_title", bean.question_detail.content);
							bundle.putString("question_id", bean.question_detail.id);
							ActivityNavigator.startActivity(context, AnswerActivity.class, bundle);
						}
					});
				}
				if (adapter != null) {
					adapter.setData(bean.question_detail);
					adapter.notifyDataSetChanged();
					// The listener is replaced on each load, so it always works with the current
					// adapter data.
					adapter.listener = new QuestionDetailAdapter.ExpandListener() {
						@Override
						public void onGroupToggle(int i, boolean isExpanded) {
							if (isExpanded) {
								listView.expandGroup(i);
							} else {
								listView.collapseGroup(i);
							}
						}

						@Override
						public void onAnswerLike(int position, String id) {
							likeAnswer(position, id);
						}
					};
					if (listView != null) {
						// Every group starts expanded. The group click listener returns true,
						// which consumes taps so the list can't collapse groups itself. Toggling
						// goes through the adapter's onGroupToggle instead.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							listView.expandGroup(i);
						}
						listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
							@Override
							public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
								return true;
							}
						});
					}
				}
			}
		}
	}

	private void loadDetail(final int type, String id) {
		if (1 == type) {
			showLoading(context);
		}
		QuestionDetailRequest request = new QuestionDetailRequest();
		request.callback = new ApiResponse.ResponseCallback() {
			@Override
			public void onResponse(ApiResponse response) {
				// 0 means success and 5 means failure for the refresh layout. Only types 1 and 2
				// are passed in, so the load-more branch below does not run.
				int state = 5;
				// Called for every type, though only type 1 showed the dialog.
				hideLoading();
				if (response.code == 200) {
					if (response.status == 1) {
						QuestionDetailBean bean = (QuestionDetailBean) response.data;
						if (bean != null) {
							detail = bean;
							showDetail(bean);
						}
						state = 0;
					} else {
						ToastUtils.show(context, response.msg);
					}
				} else {
					ToastUtils.show(context, response.errorMsg);
				}
				if (2 == type) {
					refreshLayout.finishRefreshing(state);
				} else if (3 == type) {
					refreshLayout.finishLoadMore(state);
				}
			}
		};
		request.load(id);
	}

	private void likeAnswer(final int position, String id) {
		LikeRequest request = new LikeRequest();
		request.callback = new ApiResponse.ResponseCallback() {
			@Override
			public void onResponse(ApiResponse response) {
				hideLoading();
				if (response.code == 200) {
					if (response.status == 1) {
						ToastUtils.show(context, response.msg);
						DocumentLikesBean bean = (DocumentLikesBean) response.data;
						if (bean != null && StringUtils2.isNotEmpty(bean.likes)) {
							// The new count is written into the stored detail and the adapter is
							// told to redraw, with no reload of the question.
							if (adapter != null && detail != null && detail.question_detail.likes != null && CollectionUtils.isListNotEmpty(detail.question_detail.answer_content)) {
								detail.question_detail.answer_content.get(position).likes = bean.likes;
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						ToastUtils.show(context, response.msg);
					}
				} else {
					ToastUtils.show(context, response.errorMsg);
				}
			}
		};
		request.send(id, "2");
	}
}
