/*
 * Shows the signed-in user's questions in a pull-to-refresh expandable list, fetched from the
 * server one page at a time. onCreate binds the views and adapter, requests page 1, then registers
 * the refresh listener. Pulling down resets pageNumber to 1 and replaces the list; pulling up
 * increments pageNumber and appends. Both paths go through loadQuestions, whose callback closes
 * the matching indicator with 0 on success or 1 on failure and shows the server or HTTP message as
 * a toast.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.my.MyQuestionAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.MyQuestionBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class MyQuestionNewActivity extends BaseActivity {
	private PullToRefreshLayout refreshLayout;
	private PullableExpandableListView questionList;
	private View footerView;
	private MyQuestionAdapter adapter;
	/**
	 * Page last requested: set to 1 by the first load and by every refresh, and incremented before
	 * each load-more, so after a refresh and two pulls up it is 3.
	 */
	private int pageNumber;
	/**
	 * Holds the total in parentheses, e.g. an all_number of 12 shows "(12)"; only a replacing load
	 * updates it.
	 */
	private TextView countView;

	// mode 2 replaces the list and updates the count, mode 3 appends a further page
	private void loadQuestions(final int mode, int page) {
		// The loading dialog is dismissed first thing in the callback, on every outcome.
		showLoading(context);
		JsonRequest2<MyQuestionBean> request = new JsonRequest2<MyQuestionBean>(
				MyQuestionBean.class);
		// Sends uid and token from the session cache, the fixed "2" and the page as a string.
		request.addAuthParams(ApiRequests.buildQuestionListParams(
				UserInfoCache.getInstance().getUid(), UserInfoCache
						.getInstance().getUserToken(), "2", String
						.valueOf(page)));
		request.setCallback(new BaseRequest.OnResultListener() {

			@Override
			public void onRequestDone(BaseRequest baseRequest) {
				dismissLoading();
				// Any mode other than 2 takes the load-more branch below.
				if (mode == 2) {
					// Success needs both HTTP 200 and resultCode 1; another result code toasts
					// resultMsg, a non-200 status toasts statusMessage.
					if (baseRequest.httpStatus == 200) {
						if (baseRequest.resultCode == 1) {
							refreshLayout.refreshFinish(0);
							MyQuestionBean bean = (MyQuestionBean) baseRequest.data;
							countView.setText("(" + bean.all_number + ")");
							// Replaces the adapter's questions rather than adding to them.
							adapter.setQuestions(bean.question_list);
						} else {
							refreshLayout.refreshFinish(1);
							SafeToastUtils.showShortToast(context,
									baseRequest.resultMsg);
						}
					} else {
						refreshLayout.refreshFinish(1);
						SafeToastUtils.showShortToast(context,
								baseRequest.statusMessage);
					}
				} else {
					if (baseRequest.httpStatus == 200) {
						if (baseRequest.resultCode == 1) {
							refreshLayout.loadmoreFinish(0);
							MyQuestionBean bean = (MyQuestionBean) baseRequest.data;
							// Appends the page to the list; the count label is left unchanged.
							adapter.appendQuestions(bean.question_list);
						} else {
							refreshLayout.loadmoreFinish(1);
							SafeToastUtils.showShortToast(context,
									baseRequest.resultMsg);
						}
					} else {
						refreshLayout.loadmoreFinish(1);
						SafeToastUtils.showShortToast(context,
								baseRequest.statusMessage);
					}
				}
			}
		});
		// The request code selects the endpoint; the result comes back through the callback set
		// above.
		request.requestWithParams(RequestCodes.MY_QUESTION_LIST);
	}

	private void loadFirstPage() {
		pageNumber = 1;
		loadQuestions(2, pageNumber);
	}

	private void setupRefresh() {
		this.refreshLayout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
						pageNumber++;
						loadQuestions(3, pageNumber);
					}

					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						pageNumber = 1;
						loadQuestions(2, pageNumber);
					}
				});
	}

	private void initViews() {
		questionList = (PullableExpandableListView) findViewById(R.id.pull_my_question);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		countView = (TextView) findViewById(R.id.tv_count);
		footerView = LayoutInflater.from(MyQuestionNewActivity.this).inflate(
				R.layout.view_footer, null);
		// The footer is added before setAdapter, the order older ListView versions require.
		questionList.addFooterView(footerView);
		adapter = new MyQuestionAdapter(MyQuestionNewActivity.this);
		questionList.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_question_new);
		setTitle2("我的问题");
		initViews();
		// 加载数据
		loadFirstPage();
		setupRefresh();
	}
}
