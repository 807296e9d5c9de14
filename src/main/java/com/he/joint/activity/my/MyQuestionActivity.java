/*
 * Shows the user's own questions in two tabs, awaiting reply and replied, in a pull-to-refresh
 * expandable list. loadQuestions sends the page number and current reply filter through
 * ApiRequest. Its callback merges the result into questionBean and calls refreshList, which copies
 * the selected tab's list into questions and hands it to the adapter. pageNum, showReplied and
 * replyFilter are shared by the tab clicks, the refresh listener and onStart, and each of these
 * resets pageNum to 1 before requesting page 1.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.my.OwnQuestionAdapter2;
import com.he.joint.api.ApiRequest;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.MyQuestionListBean;
import com.he.joint.bean.OwnquestionlistBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 我的提问Activity
 */
public class MyQuestionActivity extends BaseActivity implements View.OnClickListener{
	private TextView noReplyTab;
	private TextView repliedTab;
	private TextView emptyView;
	private PullableExpandableListView listView;
	private PullToRefreshLayout refreshLayout;

	private OwnQuestionAdapter2 adapter;
	private List<OwnquestionlistBean> questions;
	private MyQuestionListBean questionBean;

	private int pageNum = 1;
	/**
	 * Starts true to match replyFilter "yes". onClick always changes the two together, so the
	 * displayed list matches the filter that was requested.
	 */
	private boolean showReplied = true;

	private String replyFilter = "yes";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_question);
		setTitle2("我的提问");

		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the activity becomes visible, so returning from another screen reloads
		// page 1.
		pageNum = 1;
		loadQuestions(1, "1");
	}

	// type: 1 = first load with loading dialog, 2 = pull to refresh, 3 = load more
	private void loadQuestions(final int type, final String page) {
		// Only a first load shows the dialog, but dismissLoading below runs for every type.
		if (type == 1) {
			showLoading(context);
		}

		ApiRequest r = new ApiRequest();
		r.listener = new BaseRequest.OnResultListener() {
			@Override
			public void onRequestDone(BaseRequest baseRequest) {

				dismissLoading();
				// state handed to the refresh layout: 0 on success
				int pullState = 5;

				// pullState stays 5 when the HTTP status is not 200 or resultCode is not 1. When
				// resultCode is 1 but data is null, it still becomes 0 and the list is left as it
				// was.
				if (baseRequest.httpStatus == 200) {

					if (baseRequest.resultCode == 1) {
						MyQuestionListBean data = (MyQuestionListBean) baseRequest.data;
						if (data != null) {
							// Page 1, or the first result to arrive, replaces the whole bean; later
							// pages append both lists to it.
							if (page.equals("1") || questionBean == null) {
								questionBean = data;
							} else {
								for (int position = 0; position < data.no_reply.size(); position++) {
									questionBean.no_reply.add(data.no_reply.get(position));
								}
								for (int position = 0; position < data.replied.size(); position++) {
									questionBean.replied.add(data.replied.get(position));
								}
							}
							refreshList();
						}
						pullState = 0;
					} else {
						SafeToastUtils.showShortToast(context,
								baseRequest.resultMsg);
					}
				} else {
					SafeToastUtils.showShortToast(context,
							baseRequest.statusMessage);
				}

				if (2 == type) {
					refreshLayout.refreshFinish(pullState);
				} else if (3 == type) {
					// The rollback happens only if the failed page is still the current pageNum.
					// For example, a load-more moves pageNum from 2 to 3 and requests "3"; on
					// failure pageNum returns to 2. If a refresh has since reset pageNum to 1, the
					// rollback is skipped.
					if (pullState != 0 && page.equals(pageNum + "")) {
						pageNum--;
					}
					refreshLayout.loadMoreFinish(pullState);
				}
			}
		};
		// replyFilter is read when the request is built, so a tab switch affects only requests
		// made after it.
		r.startRequest(page, replyFilter);
	}

	private void initViews() {
		noReplyTab = (TextView) findView(R.id.tvNoReply);
		repliedTab = (TextView) findView(R.id.tvReply);
		emptyView = (TextView) findView(R.id.tvEmpty);
		listView = (PullableExpandableListView) findView(R.id.listview);
		refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);

		noReplyTab.setOnClickListener(this);
		repliedTab.setOnClickListener(this);

		// The same list instance is reused for every refresh: refreshList clears it, refills it
		// and passes it to the adapter.
		questions = new ArrayList<>();
		adapter = new OwnQuestionAdapter2(context);
		listView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// pageNum is bumped before the request and rolled back if the load-more fails, so
				// the same page is requested again next time.
				pageNum ++;
				loadQuestions(3, pageNum + "");
			}

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				pageNum = 1;
				loadQuestions(2, "1");
			}
		});
	}

	private void refreshList() {
		// Clearing first makes the list mirror only the selected tab's data from questionBean.
		questions.clear();
		if (showReplied) {
			for (int position = 0; position < questionBean.replied.size(); position++) {
				questions.add(questionBean.replied.get(position));
			}
			// An empty tab hides the whole refresh layout and shows the empty text instead, so
			// pull gestures are unavailable until the list is refilled by a tab click or onStart.
			if (CollectionUtils.isListEmpty(questionBean.replied)) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText("暂无已回复问题");
				refreshLayout.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
			}
		} else {
			for (int position = 0; position < questionBean.no_reply.size(); position++) {
				questions.add(questionBean.no_reply.get(position));
			}
			if (CollectionUtils.isListEmpty(questionBean.no_reply)) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText("暂无未回复问题");
				refreshLayout.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
			}
		}

		// A tab's count label is rewritten only when the count string is non-empty; otherwise it
		// keeps its previous text.
		if (StringUtils2.isNotEmpty(questionBean.no_reply_count)) {
			noReplyTab.setText("待回复 (" + questionBean.no_reply_count + ")");
		}
		if (StringUtils2.isNotEmpty(questionBean.replied_count)) {
			repliedTab.setText("已回复 (" + questionBean.replied_count + ")");
		}
		adapter.setQuestions(questions);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// When the guard reports a double tap, the click is dropped and no tab switch or load
		// happens.
		if (DoubleTapGuard.isDoubleTap()) {
			return;
		}

		// Tapping the already-selected tab also reloads page 1 with the loading dialog.
		if (v.getId() == noReplyTab.getId()) {
			noReplyTab.setTextColor(getResources().getColor(R.color.black_222222));
			repliedTab.setTextColor(getResources().getColor(R.color.gray_2));
			showReplied = false;

			replyFilter = "no";
			pageNum = 1;
			loadQuestions(1, "1");
		} else if (v.getId() == repliedTab.getId()) {
			repliedTab.setTextColor(getResources().getColor(R.color.black_222222));
			noReplyTab.setTextColor(getResources().getColor(R.color.gray_2));
			showReplied = true;

			replyFilter = "yes";
			pageNum = 1;
			loadQuestions(1, "1");
		}
	}
}
