/*
 * Shows the user's zan records in a pull-to-refresh list, paged the same way as the question
 * screen. onCreate binds views, requests page 1, then registers the listener; refresh resets
 * pageNumber to 1 and replaces, load-more increments it and appends. loadZanList sends only the
 * uid and page, treats the response data as a list of MessageZanInfoBean, and closes the indicator
 * of the mode that started it with 0 on success or 1 on failure.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.he.joint.R;
import com.he.joint.adapter.my.ZanAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.MessageZanInfoBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.List;

public class MyZanActivity extends BaseActivity {
	private PullToRefreshLayout refreshLayout;
	private PullableExpandableListView listView;
	private View footerView;
	private ZanAdapter adapter;
	/**
	 * Set to 1 by the first load and each refresh, incremented before each load-more.
	 */
	private int pageNumber;

	// mode 2 replaces the list, mode 3 appends a further page
	private void loadZanList(int page, final int mode) {
		showLoading(this);
		// The extra true flag goes to JsonRequest2; the callback reads data as a list rather than
		// a single bean.
		JsonRequest2<MessageZanInfoBean> request = new JsonRequest2<MessageZanInfoBean>(
				MessageZanInfoBean.class, true);
		// Unlike the question request, no user token is passed here.
		request.addAuthParams(ApiRequests.buildPagedUidParams(UserInfoCache
				.getInstance().getUid(), String.valueOf(page)));
		request.setCallback(new BaseRequest.OnResultListener() {

			// The cast to List is unchecked because data is typed generically on BaseRequest.
			@SuppressWarnings("unchecked")
			@Override
			public void onRequestDone(BaseRequest baseRequest) {
				dismissLoading();
				if (baseRequest.httpStatus == 200) {
					if (baseRequest.resultCode == 1) {
						// The mode is tested inside the success branch; any value other than 2
						// appends.
						if (mode == 2) {
							refreshLayout.refreshFinish(0);
							List<MessageZanInfoBean> list = (List<MessageZanInfoBean>) baseRequest.data;
							// Replaces the current entries with the first page.
							adapter.setZanInfos(list);
						} else {
							refreshLayout.loadMoreFinish(0);
							List<MessageZanInfoBean> list = (List<MessageZanInfoBean>) baseRequest.data;
							// Adds the further page after the entries already shown.
							adapter.addZanInfos(list);
						}
					} else {
						// A non-1 result code still closes the indicator for the current mode
						// before the toast.
						if (mode == 2) {
							refreshLayout.refreshFinish(1);
						} else {
							refreshLayout.loadMoreFinish(1);
						}
						SafeToastUtils.showShortToast(context,
								baseRequest.resultMsg);
					}
				} else {
					// On an HTTP failure the indicator of the mode that started the request is
					// closed.
					if (mode == 2) {
						refreshLayout.refreshFinish(1);
					} else {
						refreshLayout.loadMoreFinish(1);
					}
					SafeToastUtils.showShortToast(context,
							baseRequest.statusMessage);
				}
			}
		});
		// Sent with the zan-list request code; the callback above handles the reply.
		request.requestWithParams(RequestCodes.MY_ZAN_LIST);
	}

	private void loadFirstPage() {
		pageNumber = 1;
		loadZanList(pageNumber, 2);
	}

	private void setupRefresh() {
		refreshLayout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
						pageNumber++;
						loadZanList(pageNumber, 3);
					}

					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						pageNumber = 1;
						loadZanList(pageNumber, 2);
					}
				});
	}

	private void initViews() {
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (PullableExpandableListView) findViewById(R.id.pull_my_question);
		// Enables pulling up for load-more, which triggers onLoadMore.
		listView.setCanLoadMore(true);
		footerView = LayoutInflater.from(MyZanActivity.this).inflate(
				R.layout.view_footer, null);
		// Footer is added before the adapter is set.
		listView.addFooterView(footerView);
		adapter = new ZanAdapter(MyZanActivity.this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_list);
		setTitle2("点赞");
		initViews();
		loadFirstPage();
		setupRefresh();
	}
}
