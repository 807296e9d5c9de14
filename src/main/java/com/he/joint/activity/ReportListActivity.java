/*
 * Lists one category's reports in an expandable list with pull-to-refresh, load-more and three
 * drop-down filters. The title and category id come from the launching intent, and page 1 loads
 * with the default filters when an id is present. Each filter bar opens a popup built by
 * showPopup. Picking an entry stores its id in statusFilter, sortFilter or orderFilter and reloads
 * from page 1. loadReports sends the page and the three filters, then replaces or appends into
 * reportInfo and passes it to showReports, which chooses between the list and the empty layout.
 */
package com.he.joint.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.PopListAdapter;
import com.he.joint.adapter.product.ReportListAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.ReportInfoTask;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.PopBean;
import com.he.joint.bean.ReportInfoBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends BaseActivity {
	
	private ExpandableListView expandListView;
	private PullToRefreshLayout refreshLayout;
	private LinearLayout emptyLayout;
	private String topTitle;
	private String categoryId;
	private LinearLayout zsztLayout, cxlLayout, fzsjLayout;
	private TextView zsztText, cxlText, fzsjText;
	private ImageView zsztArrow, cxlArrow, fzsjArrow;
	/**
	 * Each default equals the id of the first entry its popup offers: "2" for the status list and
	 * "1" for the other two.
	 */
	private String statusFilter = "2", sortFilter = "1", orderFilter = "1";
	/**
	 * Last page requested. Load-more pre-increments it, while refresh and any filter pick reset it
	 * to 1.
	 */
	private int pageNumber = 1;
	private ReportInfoBean reportInfo;
	private ReportListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_list_new);
		
		if (getIntent() != null){
			topTitle = getIntent().getStringExtra("Top_Title");
			categoryId = getIntent().getStringExtra("Category_Id");
		}
		if (StringUtils2.isNotEmpty(topTitle)){
			setTitle2(topTitle);
		}
		
		initViews();
		
		if (StringUtils2.isNotEmpty(categoryId)){
			loadReports(1, "1", categoryId, statusFilter, sortFilter, orderFilter);
		}
	}
	
	private void initViews(){
		emptyLayout = (LinearLayout) findViewById(R.id.llEmpty);
		
		zsztLayout = (LinearLayout) findViewById(R.id.llZszt);
		cxlLayout = (LinearLayout) findViewById(R.id.llCxl);
		fzsjLayout = (LinearLayout) findViewById(R.id.llFzsj);
		
		zsztText = (TextView) findViewById(R.id.tvZszt);
		cxlText = (TextView) findViewById(R.id.tvCxl);
		fzsjText = (TextView) findViewById(R.id.tvFzsj);
		
		zsztArrow = (ImageView) findViewById(R.id.ivZszt);
		cxlArrow = (ImageView) findViewById(R.id.ivCxl);
		fzsjArrow = (ImageView) findViewById(R.id.ivFzsj);
		
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		PullableExpandableListView listView = (PullableExpandableListView)findViewById(R.id.expandListView);
		expandListView = (ExpandableListView) listView;
		listView.setCanLoadMore(true);
		
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.RefreshListener() {
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				if (StringUtils2.isNotEmpty(categoryId)){
					loadReports(3, (++pageNumber)+"", categoryId, statusFilter, sortFilter, orderFilter);
				}else {
					// As in refresh, a missing category id ends the gesture at once with status 5.
					refreshLayout.loadMoreFinish(5);
				}
			}
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				if (StringUtils2.isNotEmpty(categoryId)){
					pageNumber = 1;
					loadReports(2, "1", categoryId, statusFilter, sortFilter, orderFilter);
				}else {
					refreshLayout.refreshFinish(5);
				}
			}
		});
		
		// Each bar's click builds its option list, opens the popup under the bar and highlights
		// the bar. The dismiss listener restores the gray colour and down arrow however the popup
		// closes.
		zsztLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<PopBean> list = new ArrayList<PopBean>();
				PopBean bean = new PopBean();
				bean.id = "2";
				bean.title = "全部";
				list.add(bean);
				
				bean = new PopBean();
				bean.id = "1";
				bean.title = "有效";
				list.add(bean);
				
				bean = new PopBean();
				bean.id = "3";
				bean.title = "暂停";
				list.add(bean);
				
				bean = new PopBean();
				bean.id = "4";
				bean.title = "撤销";
				list.add(bean);
				
				bean = new PopBean();
				bean.id = "5";
				bean.title = "注销";
				list.add(bean);
				
				// Filter type 1 makes the item handler write into statusFilter and this bar's
				// label.
				PopupWindow popup = showPopup(list, 1);
				popup.showAsDropDown(zsztLayout);
				
				popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						zsztText.setTextColor(getResources().getColor(R.color.gray_8e8e93));
						zsztArrow.setImageResource(R.drawable.xiajiantou);
					}
				});
				
				zsztText.setTextColor(getResources().getColor(R.color.orange_red));
				zsztArrow.setImageResource(R.drawable.shangjiantou);
			}
		});
		
		cxlLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<PopBean> list = new ArrayList<PopBean>();
				PopBean bean = new PopBean();
				bean.id = "1";
				bean.title = "由高到低";
				list.add(bean);
				
				bean = new PopBean();
				bean.id = "2";
				bean.title = "由低到高";
				list.add(bean);
				
				// Type 2 routes the chosen entry to sortFilter and this bar's label.
				PopupWindow popup = showPopup(list, 2);
				popup.showAsDropDown(cxlLayout);
				
				popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						cxlText.setTextColor(getResources().getColor(R.color.gray_8e8e93));
						cxlArrow.setImageResource(R.drawable.xiajiantou);
					}
				});
				
				cxlText.setTextColor(getResources().getColor(R.color.orange_red));
				cxlArrow.setImageResource(R.drawable.shangjiantou);
			}
		});
		
		fzsjLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<PopBean> list = new ArrayList<PopBean>();
				PopBean bean = new PopBean();
				bean.id = "1";
				bean.title = "从前向后";
				list.add(bean);
				
				bean = new PopBean();
				bean.id = "2";
				bean.title = "从后向前";
				list.add(bean);
				
				// Type 3 routes the chosen entry to orderFilter and this bar's label.
				PopupWindow popup = showPopup(list, 3);
				popup.showAsDropDown(fzsjLayout);
				
				popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						fzsjText.setTextColor(getResources().getColor(R.color.gray_8e8e93));
						fzsjArrow.setImageResource(R.drawable.xiajiantou);
					}
				});
				
				fzsjText.setTextColor(getResources().getColor(R.color.orange_red));
				fzsjArrow.setImageResource(R.drawable.shangjiantou);
			}
		});
	}
	
	/**
	 * Builds a full-screen popup whose list shows popList, and filterType picks which label and
	 * filter field a tapped entry updates. The caller shows the popup and adds its dismiss
	 * listener.
	 */
	@SuppressLint("InflateParams")
	private PopupWindow showPopup(final List<PopBean> popList, final int filterType){
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.pop_list_zszt, null);
		final PopupWindow popup = new PopupWindow(this);
		popup.setTouchable(true);
		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.MATCH_PARENT);
		popup.setContentView(view);
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
		
		ListView listView = (ListView) view.findViewById(R.id.listview);
		PopListAdapter adapter = new PopListAdapter(context);
		adapter.setPopList(popList);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView,
					int position, long id) {
				if (filterType == 1){
					// The shown title and the stored id come from the same popList entry. For
					// example, tapping the second status entry sets statusFilter to "1".
					zsztText.setText(popList.get(position).title);
					statusFilter = popList.get(position).id;
				}else if (filterType == 2){
					cxlText.setText(popList.get(position).title);
					sortFilter = popList.get(position).id;
				}else if (filterType == 3){
					fzsjText.setText(popList.get(position).title);
					orderFilter = popList.get(position).id;
				}
				popup.dismiss();
				// This runs as a refresh (mode 2) from page 1. pageNumber is reset here, and
				// the refresh gesture is finished even though no pull started it.
				pageNumber = 1;
				loadReports(2, "1", categoryId, statusFilter, sortFilter, orderFilter);
			}
		});
		
		// The inflated view fills the popup, so a tap that misses a list row dismisses it without
		// changing any filter.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		
		return popup;
	}

	/**
	 * The three filter parameters shadow the fields of the same names, and every caller passes the
	 * current field values. Mode 1 is the first load, 2 a refresh and 3 a load-more.
	 */
	private void loadReports(final int requestMode, final String page, String categoryId, String statusFilter, String sortFilter, String orderFilter){
		if (requestMode == 1){
			// The blocking loading view is shown only for the first load, though dismissLoading
			// runs after every request.
			showLoading(context);
		}
		
		ReportInfoTask request = new ReportInfoTask();
		request.listener = new BaseRequest.OnResultListener() {
			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();
				int status = 5;
				if (request.httpStatus == 200){
					if (request.resultCode == 1){
						ReportInfoBean bean = (ReportInfoBean) request.data;
						if (bean != null){
							// Page "1" replaces the held data, so refreshes and filter changes
							// drop earlier pages. Any other page appends its reports to
							// reportInfo.
							if (page.equals("1")){
								reportInfo = bean;
							}else {
								for (int i=0; i<bean.report_list.size(); i++){
									reportInfo.report_list.add(bean.report_list.get(i));
								}
							}
							showReports(reportInfo);
						}
						
						// Status 0 is reported even when the bean is null, and then the view is
						// left as it was.
						status = 0;
					}else {
						status = 5;
						SafeToastUtils.showShortToast(context, request.resultMsg);
						// On failure the list is hidden and the empty layout is shown, except during
						// load-more, when earlier pages had already loaded.
						if (3 != requestMode){
							refreshLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}
					}
				}else {
					status = 5;
					SafeToastUtils.showShortToast(context, request.statusMessage);
					if (3 != requestMode){
						refreshLayout.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}
				// Mode 1 has no pull gesture, so only modes 2 and 3 are finished.
				if (2 ==  requestMode){
					refreshLayout.refreshFinish(status);
				}else if (3 == requestMode){
					refreshLayout.loadMoreFinish(status);
				}
			}
		};
		request.loadReportInfo(page, categoryId, statusFilter, sortFilter, orderFilter);
	}

	private void showReports(ReportInfoBean bean) {
		// Pages accumulate into one bean, so the empty layout appears only when the combined list
		// is empty, such as a first page with no reports. Showing the list here also reverses an
		// earlier failure that hid it.
		if (CollectionUtils.isListNotEmpty(bean.report_list)){
			refreshLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			// The adapter is bound once. Later data sets reuse it with a redraw.
			if (adapter == null){
				adapter = new ReportListAdapter(context);
				adapter.setData(bean);
				expandListView.setAdapter(adapter);
			}else {
				adapter.setData(bean);
				adapter.notifyDataSetChanged();
			}
		}else {
			refreshLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
