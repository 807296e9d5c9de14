/*
 * Shows a category's reports in an expandable list with pull-to-refresh and load-more. onCreate
 * reads the title and category id from the launching intent, wires the views, then fetches page 1
 * when an id is present. Each pull gesture calls loadCategories. Its callback either replaces
 * reportBean or appends into it, hands the result to showCategories, and reports a status back to
 * the refresh layout. pageNumber holds the last page asked for and is shared by the refresh and
 * load-more paths.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.he.joint.R;
import com.he.joint.adapter.product.ReportCategoryAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.ReportCategoryRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.ReportCateListBean;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

/**
 * 报道分类列表
 * @ClassName: ReportCateListActivity 
 */
public class ReportCateListActivity extends BaseActivity{

	private ExpandableListView expandListView;
	private PullToRefreshLayout refreshLayout;
	private String topTitle;
	private String categoryId;
	/**
	 * Last page requested. Load-more increments it before the call, so the first load-more asks
	 * for page 2, and refresh sets it back to 1.
	 */
	private int pageNumber = 1;
	private ReportCateListBean reportBean;
	private ReportCategoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_list);
		
		if (getIntent() != null){
			topTitle = getIntent().getStringExtra("Top_Title");
			categoryId = getIntent().getStringExtra("Category_Id");
		}
		if (StringUtils2.isNotEmpty(topTitle)){
			setTitle2(topTitle);
		}
		
		initViews();
		
		if (StringUtils2.isNotEmpty(categoryId)){
			loadCategories(1, "1", categoryId);
		}
	}
	
	private void initViews(){
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		PullableExpandableListView listView = (PullableExpandableListView)findViewById(R.id.expandListView);
		expandListView = (ExpandableListView) listView;
		listView.setCanLoadMore(true);
		
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.RefreshListener() {
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				if (StringUtils2.isNotEmpty(categoryId)){
					loadCategories(3, (++pageNumber)+"", categoryId);
				}else {
					// With no category id there is nothing to fetch, so the gesture ends at once
					// with status 5, the same value the request callback reports on failure.
					refreshLayout.loadMoreFinish(5);
				}
			}
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				if (StringUtils2.isNotEmpty(categoryId)){
					pageNumber = 1;
					loadCategories(2, "1", categoryId);
				}else {
					refreshLayout.refreshFinish(5);
				}
			}
		});
	}
	
	/**
	 * requestMode: 1 is the initial load, 2 is refresh and 3 is load-more. The page must be "1" to
	 * replace the current data; any other value appends to it, or becomes the data if none is held.
	 */
	private void loadCategories(final int requestMode, final String page, String categoryId){
		if (requestMode == 1){
			// Only the first load shows the blocking loading view, while the callback calls
			// dismissLoading in every mode.
			showLoading(context);
		}
		
		ReportCategoryRequest request = new ReportCategoryRequest();
		request.listener = new BaseRequest.OnResultListener() {
			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();
				int status = 0;
				if (request.httpStatus == 200){
					if (request.resultCode == 1){
						ReportCateListBean bean = (ReportCateListBean) request.data;
						if (bean != null){
							if (page.equals("1") || reportBean == null){
								reportBean = bean;
							}else {
								// This appends into the bean kept from the earlier pages.
								for (int i=0; i<bean.list.data.size(); i++){
									reportBean.list.data.add(bean.list.data.get(i));
								}
							}
							showCategories(reportBean);
						}
						
						// The success status is kept even when the bean is null, so the gesture
						// ends with status 0 and nothing is redrawn.
						status = 0;
					}else {
						status = 5;
						SafeToastUtils.showShortToast(context, request.resultMsg);
					}
				}else {
					status = 5;
					SafeToastUtils.showShortToast(context, request.statusMessage);
				}
				// Mode 1 was not started by a pull gesture, so no finish call is made for it.
				if (2 ==  requestMode){
					refreshLayout.refreshFinish(status);
				}else if (3 == requestMode){
					refreshLayout.loadMoreFinish(status);
				}
			}
		};
		request.getReportCategories(page, categoryId);
	}

	private void showCategories(ReportCateListBean bean) {
		// The adapter is created and bound on the first result only. Later results reuse it and
		// just trigger a redraw.
		if (adapter == null){
			adapter = new ReportCategoryAdapter(context);
			adapter.setData(bean);
			expandListView.setAdapter(adapter);
		}else {
			adapter.setData(bean);
			adapter.notifyDataSetChanged();
		}
	}
}
