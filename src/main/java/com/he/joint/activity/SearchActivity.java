/*
 * Runs a keyword search whose results are split over four tabs (news, report, material and
 * question) that share one ExpandableListView. A search starts from the intent extras, the
 * keyboard search action or a tapped tag; requestSearch sends the page, server type code, keyword,
 * report filters and report extras, and its callback files the response into searchResult under
 * the requested type. refreshTabView then relabels the tabs with counts, highlights the tab for
 * searchType and binds that tab's adapter, or shows the empty layout. searchType, currentTab, the
 * per-tab page counters and the filter ids are shared mutable state that every handler reads or
 * changes. Entered keywords are kept as a set in preferences under "keyWords" and shown as recent
 * tags.
 */
package com.he.joint.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.SearchRequest;
import com.he.joint.adapter.MaterialListAdapter;
import com.he.joint.adapter.PopAdapter;
import com.he.joint.adapter.ReportListAdapter;
import com.he.joint.adapter.NewsListAdapter;
import com.he.joint.adapter.QuestionListAdapter2;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.bean.DocumentSearchBean;
import com.he.joint.bean.MaterialListBean;
import com.he.joint.bean.PopBean;
import com.he.joint.bean.QuestionListBean;
import com.he.joint.bean.ReportListBean;
import com.he.joint.bean.SearchBean;
import com.he.joint.bean.SearchListBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.ToastUtils;
import com.he.joint.utils.KeyboardUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;
import com.third.view.tag.TagListView;
import com.third.view.tag.TagView;
import com.third.view.tag.TagItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends BaseActivity {
	private EditText searchEdit;
	private Context context;
	private String keyword;
	private TextView cancelText;
	/**
	 * History set read from preferences by loadHistory; it stays null when nothing is stored until
	 * saveKeyword creates it.
	 */
	private HashSet<String> hs;
	private TagListView allTagsList, recentTagsList;
	private TextView clearHistoryText;
	private LinearLayout nearbyProductLayout;
	private LinearLayout searchLayout;
	private PullToRefreshLayout refreshLayout;
	private ExpandableListView expandListView;
	/**
	 * Tab numbers map to searchType codes as 1 to "1", 2 to "3", 3 to "4" and 4 to "2"; onLoadMore
	 * uses this value to pick which page counter to advance.
	 */
	private int currentTab = 1; // 1: news 2: report 3: material 4: question
	private NewsListAdapter newsAdapter;
	/**
	 * Page counters, one per tab; load more pre-increments the counter before sending it, so the
	 * first load-more from page 1 requests page "2".
	 */
	private int newsPage = 1;
	private int reportPage = 1;
	private int materialPage = 1;
	private int questionPage = 1;
	/**
	 * Wrapper built lazily in refreshTabView so the news adapter can be given a SearchList whose
	 * data field points at the cached news list.
	 */
	private SearchBean searchBean;
	/**
	 * Same role as searchBean for the material adapter, created on first use in refreshTabView.
	 */
	private MaterialListBean materialBean;
	/**
	 * Same role as searchBean for the report adapter, created on first use in refreshTabView.
	 */
	private ReportListBean reportBean;
	private List<QuestionListBean.QuestionLsBean> questionList;
	private ReportListAdapter reportAdapter;
	private MaterialListAdapter materialAdapter;
	private QuestionListAdapter2 questionAdapter;
	// search result
	private SearchListBean searchResult = new SearchListBean();
	private LinearLayout emptyLayout;

	// topAreay
	private LinearLayout topArea;
	private RelativeLayout newsTopLayout;
	private RelativeLayout reportTopLayout;
	private RelativeLayout materialTopLayout;
	private RelativeLayout questionTopLayout;
	private int extraPage = 1;

	private TextView newsNameText, reportNameText, materialNameText,
			questionNameText;
	private View newsBottomLine, reportBottomLine, materialBottomLine,
			questionBottomLine;
	private FrameLayout contentContainer;
	private HorizontalScrollView topScrollView;
	// 搜索提示
	private ListView hintListView;
	private TextView targetCityText;
	private ScrollView scrollView;
	private ImageView clearButton;
	private LinearLayout topAreaContainer;
	private String pendingKeyword = "";

	// 报告status，count，点击事件
	private RelativeLayout topTabContainer;
	/**
	 * Report filter bar: three drop-down triggers whose chosen ids are sent with every search
	 * request.
	 */
	private LinearLayout statusFilterLayout;
	private LinearLayout countSortLayout;
	private LinearLayout issueDateLayout;
	private TextView statusText;
	private TextView countText;
	private TextView dateText;
	private ImageView statusArrow;
	private ImageView countArrow;
	private ImageView dateArrow;
	/**
	 * Each default equals the id of the first option in its popup list ("2" for status, "1" for
	 * count and for date), and the keyboard search action puts these defaults back.
	 */
	private String statusFilter = "2";
	private String countSortFilter = "1";
	private String dateSortFilter = "1";
	/**
	 * Server type code sent with each request: "1" news, "3" report, "4" material, "2" question.
	 * It is overwritten from the intent extra in onCreate, falling back to "1" when that extra is missing.
	 */
	private String searchType = "1";
	/**
	 * Filled from intent extras and passed on every request; the keyboard search action clears
	 * both when searchType is "3".
	 */
	private String reportTitle = "";
	private String reportCompanyName = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views and the four adapters are set up before the extras are read, because resetTabState
		// touches the tab views and the response callback of the first search binds these
		// adapters.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		context = this;
		initViews();
		newsAdapter = new NewsListAdapter(context);
		reportAdapter = new ReportListAdapter(context);
		materialAdapter = new MaterialListAdapter(context);
		questionAdapter = new QuestionListAdapter2(context);

		if (getIntent() != null && getIntent().getExtras() != null) {
			String searchKey = getIntent().getStringExtra("Search_Key");
			searchType = getIntent().getStringExtra("Search_Type");
			if (searchType == null) {
				searchType = "1";
			}
			reportTitle = getIntent().getStringExtra("Report_Title");
			reportCompanyName = getIntent().getStringExtra("Report_Company_Name");

			// The initial search runs only when both the key and the type are non-empty;
			// resetTabState comes first so the highlighted tab matches the incoming type before
			// results arrive.
			if (StringUtils2.isNotEmpty(searchKey) && StringUtils2.isNotEmpty(searchType)) {
				searchEdit.setText(searchKey);
				keyword = searchKey;
				resetTabState();
				requestSearch(1, "1", searchType, searchKey);

			} else if (StringUtils2.isNotEmpty(searchType)) {
			}
		}
	}

	/**
	 * Binds views and registers every listener; fields such as topTabContainer and statusText are
	 * assigned near the end, which works because the listeners and the response callback only read
	 * them after onCreate has finished this method.
	 */
	private void initViews() {


		contentContainer = findView(R.id.flContentContainer);
		searchEdit = findView(R.id.etSearch);
		cancelText = findView(R.id.tvCancel);
		targetCityText = findView(R.id.tvTargetCity);
		allTagsList = findView(R.id.tagSearchAll);
		hintListView = findView(R.id.hintListview);
		scrollView = findView(R.id.scrollview);
		recentTagsList = findView(R.id.tagRecentlySearch);
		clearHistoryText = findView(R.id.tvClear);
		nearbyProductLayout = findView(R.id.llSearchNearbyProduct);
		emptyLayout = (LinearLayout) findViewById(R.id.llEmpty);

		topAreaContainer = (LinearLayout) findViewById(R.id.llTopAreaContainer);

		topScrollView = (HorizontalScrollView) findViewById(R.id.hScrollView);

		topArea = findView(R.id.llTopArea);

		searchLayout = findView(R.id.llSearch);

		newsTopLayout = findView(R.id.rlNewsTop);
		reportTopLayout = findView(R.id.rlReportTop);
		materialTopLayout = findView(R.id.rlMaterialTop);
		questionTopLayout = findView(R.id.rlQuestionTop);

		newsNameText = findView(R.id.tvNewsName);
		reportNameText = findView(R.id.tvReportName);
		materialNameText = findView(R.id.tvMaterialName);
		questionNameText = findView(R.id.tvQuestionName);

		newsBottomLine = findView(R.id.newsBottomLine);
		reportBottomLine = findView(R.id.reportBottomLine);
		materialBottomLine = findView(R.id.materialBottomLine);
		questionBottomLine = findView(R.id.questionBottomLine);

		clearButton = findView(R.id.ivClean);
		// Clearing the text fires the TextWatcher below, which hides this button and the hint list
		// again.
		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEdit.getText().clear();
			}
		});

		// Pull-to-refresh is turned off and only load-more is enabled, so onRefresh stays empty
		// and the load-more path drives paging.
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		expandListView = (ExpandableListView) findViewById(R.id.expandListView);
		((PullableExpandableListView) expandListView).setCanLoadRefresh(false);
		((PullableExpandableListView) expandListView).setCanLoadMore(true);

		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// The counter for the visible tab is incremented in place and sent as the page
				// with mode 3, so the response appends to that tab's cached list and calls
				// loadMoreFinish. The type sent is searchType, not derived from currentTab.
				if (currentTab == 1) {
					requestSearch(3, "" + ++newsPage, searchType, keyword);
				} else if (currentTab == 2) {
					requestSearch(3, "" + ++reportPage, searchType, keyword);
				} else if (currentTab == 3) {
					requestSearch(3, "" + ++materialPage, searchType, keyword);
				} else if (currentTab == 4) {
					requestSearch(3, "" + ++questionPage, searchType, keyword);
				}
			}
		});

		cancelText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each tab handler recolors the four labels and lines, sets searchType and the filter bar
		// visibility even when the tab is already current, then returns early in that case.
		// Otherwise a non-null cached block in searchResult is redrawn without a request, and a
		// null block resets that tab's page to 1 and fetches it with the loading dialog.
		newsTopLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				newsNameText.setTextColor(getResources().getColor(
						R.color.black));
				reportNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				materialNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				questionNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				newsBottomLine.setBackgroundColor(getResources().getColor(
						R.color.black));
				reportBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				materialBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				questionBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				topTabContainer.setVisibility(View.GONE);
				searchType = "1";
				if (currentTab == 1) {
					return;
				}
				currentTab = 1;
				if (searchResult.ziXunList != null) {
					refreshTabView();
				} else {
					newsPage = 1;
					// The news tab reads the keyword from the edit box text, while the other three
					// tabs send the keyword field.
					requestSearch(1, "" + newsPage, searchType,
							searchEdit.getText().toString().trim());
				}
			}
		});

		reportTopLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				newsNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				reportNameText.setTextColor(getResources().getColor(
						R.color.black));
				materialNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				questionNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				newsBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				reportBottomLine.setBackgroundColor(getResources().getColor(
						R.color.black));
				materialBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				questionBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				// Only the report tab shows the status, count and date filter bar.
				topTabContainer.setVisibility(View.VISIBLE);
				searchType = "3";
				if (currentTab == 2) {
					return;
				}
				currentTab = 2;
				if (searchResult.reportList != null) {
					refreshTabView();
				} else {
					reportPage = 1;
					requestSearch(1, "" + reportPage, searchType, keyword);
				}
			}
		});

		materialTopLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				newsNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				reportNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				materialNameText.setTextColor(getResources().getColor(
						R.color.black));
				questionNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				newsBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				reportBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				materialBottomLine.setBackgroundColor(getResources().getColor(
						R.color.black));
				questionBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				topTabContainer.setVisibility(View.GONE);
				searchType = "4";
				if (currentTab == 3) {
					return;
				}
				currentTab = 3;
				if (searchResult.materialList != null) {
					refreshTabView();
				} else {
					materialPage = 1;
					requestSearch(1, "" + materialPage, searchType, keyword);
				}

			}
		});

		questionTopLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				newsNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				reportNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				materialNameText.setTextColor(getResources().getColor(
						R.color.gray_666666));
				questionNameText.setTextColor(getResources().getColor(
						R.color.black));
				newsBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				reportBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				materialBottomLine.setBackgroundColor(getResources().getColor(
						R.color.splite_line));
				questionBottomLine.setBackgroundColor(getResources().getColor(
						R.color.black));
				topTabContainer.setVisibility(View.GONE);
				searchType = "2";

				if (currentTab == 4) {
					return;
				}

				// On the cached path currentTab is not assigned here; refreshTabView sets it to 4
				// from searchType "2".
				if (searchResult.newQuestioList != null) {
					refreshTabView();
				} else {
					currentTab = 4;
					questionPage = 1;
					requestSearch(1, "" + questionPage, searchType, keyword);
				}
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1,
					int i2) {

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Whitespace-only text counts as empty, which hides the clear button and the hint
				// list and brings back the scroll view.
				if (editable.toString().trim().length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
					hintListView.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
				}
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search action is handled; returning true consumes it after an accepted
				// search, and false lets the editor process any other action or a rejected
				// keyword.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					KeyboardUtils.hideKeyboard(context, searchEdit);
					keyword = searchEdit.getText().toString().trim();
					// The emoji check runs before the empty check, and either failure shows a
					// toast without sending a request.
					if (StringUtils2.containsEmoji(keyword)) {
						ToastUtils.show(SearchActivity.this,
								"输入内容不能有表情");
					} else if (StringUtils2.isEmpty(keyword)) {
						ToastUtils.show(SearchActivity.this,
								"输入内容不能空");
					} else {

						if(StringUtils2.isNotEmpty(searchType) && searchType.equals("3")){
							reportTitle = "";
							reportCompanyName = "";
						}

						AnalyticsTracker.trackEvent(context, "搜索的点击",
								keyword);
						// A fresh SearchListBean drops every cached tab, so later tab switches
						// fetch again for the new keyword instead of redrawing old results.
						searchResult = null;
						searchResult = new SearchListBean();
						newsPage = reportPage = materialPage = questionPage = 1;
						// The request reads the filter ids when it is sent, so the filter labels
						// and ids reset below only take effect for later requests.
						requestSearch(1, "1", searchType, keyword);
						resetTabState();
						statusText.setText("证书状态");
						statusFilter = "2";
						countText.setText("查询量");
						countSortFilter = "1";
						dateText.setText("发证时间");
						dateSortFilter = "1";
						// The keyword is stored in history only after the request has been
						// started.
						saveKeyword(searchEdit.getText().toString().trim());
						return true;
					}
				}
				return false;
			}
		});

		allTagsList.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tag, TagItem item) {
				// The tapped tag text replaces the edit box text, with the cursor moved to its
				// end, and becomes the keyword for a page 1 request of the current searchType with
				// a cleared cache.
				String str = item.getText();
				searchEdit.setText(str);
				searchEdit.setSelection(searchEdit.getText().toString()
						.length());
				resetTabState();
				keyword = searchEdit.getText().toString().trim();
				searchResult = new SearchListBean();
				// Later load-more and tab-switch requests use the tapped keyword.
				requestSearch(1, "1", searchType, searchEdit.getText()
						.toString().trim());
			}
		});

		recentTagsList
				.setOnTagClickListener(new TagListView.OnTagClickListener() {
					@Override
					public void onTagClick(TagView tag, TagItem item) {
						// Same flow as the all-tags list, with the keyword taken straight from the
						// tapped item.
						keyword = item.getText();
						searchEdit.setText(keyword);
						searchEdit.setSelection(searchEdit.getText().toString()
								.length());
						resetTabState();
						searchResult = null;
						searchResult = new SearchListBean();
						requestSearch(1, "1", searchType, searchEdit.getText()
								.toString().trim());
					}
				});

		clearHistoryText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the in-memory set and the stored preference, then removes the tag views,
				// so a later saveKeyword starts from an empty set.
				if (hs != null) {
					hs.clear();
				}
				PrefsUtil.remove("keyWords");
				recentTagsList.removeAllViews();
			}
		});

		nearbyProductLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		loadHistory();

		topTabContainer = (RelativeLayout) findViewById(R.id.rlTopTabContainer);
		statusFilterLayout = (LinearLayout) findViewById(R.id.llZszt);
		countSortLayout = (LinearLayout) findViewById(R.id.llCxl);
		issueDateLayout = (LinearLayout) findViewById(R.id.llFzsj);
		statusText = (TextView) findViewById(R.id.tvZszt);
		countText = (TextView) findViewById(R.id.tvCxl);
		dateText = (TextView) findViewById(R.id.tvFzsj);
		statusArrow = (ImageView) findViewById(R.id.ivZszt);
		countArrow = (ImageView) findViewById(R.id.ivCxl);
		dateArrow= (ImageView) findViewById(R.id.ivFzsj);
		// Opens a popup of five status options; the type 1 passed to showFilterPopup makes a
		// choice update statusText and statusFilter. The label turns black with an up arrow while
		// open, and the dismiss listener restores the gray label and down arrow.
		statusFilterLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final List<PopBean> list = new ArrayList<>();
				PopBean bean2 = new PopBean();
				bean2.id = "2";
				bean2.title = "全部";
				list.add(bean2);
				PopBean bean1 = new PopBean();
				bean1.id = "1";
				bean1.title = "有效";
				list.add(bean1);
				PopBean bean3 = new PopBean();
				bean3.id = "3";
				bean3.title = "暂停";
				list.add(bean3);
				PopBean bean4 = new PopBean();
				bean4.id = "4";
				bean4.title = "撤销";
				list.add(bean4);
				PopBean bean5 = new PopBean();
				bean5.id = "5";
				bean5.title = "注销";
				list.add(bean5);
				PopupWindow popupWindow = showFilterPopup(list, 1);
				popupWindow.showAsDropDown(statusFilterLayout);
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						statusText.setTextColor(getResources().getColor(R.color.gray_8e8e93));
						statusArrow.setImageResource(R.drawable.xiajiantou);
					}
				});
				statusText.setTextColor(getResources().getColor(R.color.black));
				statusArrow.setImageResource(R.drawable.shangjiantou);
			}
		});
		// Count sort popup with two options; type 2 routes the chosen id into countSortFilter.
		countSortLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final List<PopBean> list = new ArrayList<>();
				PopBean bean1 = new PopBean();
				bean1.id = "1";
				bean1.title = "由高到低";
				list.add(bean1);

				PopBean bean2 = new PopBean();
				bean2.id = "2";
				bean2.title = "由低到高";
				list.add(bean2);
				PopupWindow popupWindow = showFilterPopup(list, 2);
				popupWindow.showAsDropDown(countSortLayout);
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						countText.setTextColor(getResources().getColor(R.color.gray_8e8e93));
						countArrow.setImageResource(R.drawable.xiajiantou);
					}
				});
				countText.setTextColor(getResources().getColor(R.color.black));
				countArrow.setImageResource(R.drawable.shangjiantou);
			}
		});
		// Issue date popup with two options; type 3 routes the chosen id into dateSortFilter.
		issueDateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final List<PopBean> list = new ArrayList<>();
				PopBean bean1 = new PopBean();
				bean1.id = "1";
				bean1.title = "从前向后";
				list.add(bean1);

				PopBean bean2 = new PopBean();
				bean2.id = "2";
				bean2.title = "从后向前";
				list.add(bean2);
				PopupWindow popupWindow = showFilterPopup(list, 3);
				popupWindow.showAsDropDown(issueDateLayout);
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						dateText.setTextColor(getResources().getColor(R.color.gray_8e8e93));
						dateArrow.setImageResource(R.drawable.xiajiantou);
					}
				});
				dateText.setTextColor(getResources().getColor(R.color.black));
				dateArrow.setImageResource(R.drawable.shangjiantou);
			}
		});
	}
	
	/**
	 * Hides the content container, shows the tab area and first selects tab 1, then overrides the
	 * selection from searchType; an empty or unknown type leaves tab 1 highlighted. Filter bar
	 * visibility is not changed here.
	 */
	public void resetTabState(){
		contentContainer.setVisibility(View.GONE);
		topArea.setVisibility(View.VISIBLE);
		currentTab = 1;
		newsNameText.setTextColor(getResources().getColor(R.color.black));
		reportNameText.setTextColor(getResources().getColor(R.color.gray_666666));
		materialNameText.setTextColor(getResources().getColor(R.color.gray_666666));
		questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
		newsBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
		reportBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
		materialBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
		questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
		if(StringUtils2.isNotEmpty(searchType)){
			if(searchType.equals("1")){
				currentTab = 1;
				newsNameText.setTextColor(getResources().getColor(R.color.black));
				reportNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				materialNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				newsBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
				reportBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
				materialBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
				questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			}else if(searchType.equals("3")){
				currentTab = 2;
				newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				reportNameText.setTextColor(getResources().getColor(R.color.black));
				materialNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
				reportBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
				materialBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
				questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			}else if(searchType.equals("4")){
				currentTab = 3;
				newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				reportNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				materialNameText.setTextColor(getResources().getColor(R.color.black));
				questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
				reportBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
				materialBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
				questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			}else if(searchType.equals("2")){
				currentTab = 4;
				newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				reportNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				materialNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				questionNameText.setTextColor(getResources().getColor(R.color.black));
				newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
				reportBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
				materialBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
				questionBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * An empty keyword is skipped entirely. The recent-tags view is not redrawn here, so it shows
	 * only what loadHistory read when the screen was built.
	 */
	private void saveKeyword(String keyword) {
		// A new set is created when none was loaded. A duplicate keyword leaves the set
		// unchanged and is stored again as-is.
		if (hs == null) {
			hs = new HashSet<String>();
		}
		if (StringUtils2.isNotEmpty(keyword)) {
			hs.add(keyword);
			PrefsUtil.putObject("keyWords", hs);
		}
	}

	private void loadHistory() {
		// Reads the object saved under "keyWords" with a Set type hint and casts it to HashSet; a
		// null or empty result leaves the recent tags unset.
		hs = (HashSet<String>) PrefsUtil.getObject("keyWords", "java.util.Set");
		if (hs != null && hs.size() > 0) {
			List<TagItem> tagList = new ArrayList<TagItem>();
			Iterator<String> iterator = hs.iterator();
			// One unchecked tag is created for each stored keyword, in HashSet iteration order
			// rather than the order the keywords were searched.
			while (iterator.hasNext()) {
				TagItem tagItem = new TagItem();
				tagItem.setChecked(false);
				tagItem.setText(iterator.next());
				tagList.add(tagItem);
			}
			recentTagsList.setTags(tagList);
		}
	}

	/**
	 * 刷新标签页
	 */
	private void refreshTabView() {
		// Tab labels carry the cached block's count, for example a report count of 12 gives the
		// report label text plus "(12)"; a null block means that tab has not been fetched for the
		// current keyword and shows its plain label.
		if (searchResult.ziXunList != null) {
			newsNameText.setText("快讯(" + searchResult.ziXunList.count + ")");
		} else {
			newsNameText.setText("快讯");
		}
		if (searchResult.reportList != null) {
			reportNameText.setText("报告(" + searchResult.reportList.count + ")");
		} else {
			reportNameText.setText("报告");
		}
		if (searchResult.materialList != null) {
			materialNameText
					.setText("资料(" + searchResult.materialList.count + ")");
		} else {
			materialNameText.setText("资料");
		}
		if (searchResult.newQuestioList != null) {
			questionNameText.setText("问答("
					+ searchResult.newQuestioList.count + ")");
		} else {
			questionNameText.setText("问答");
		}
		// 标签状态
		if (searchType.equals("1")) {
			// The tab shown is chosen from searchType, not currentTab; each branch logs an
			// analytics event, sets currentTab, recolors the tabs and sets the filter bar
			// visibility. A non-empty cached list is bound, and a null block or empty list shows
			// the empty layout instead of the list.
			AnalyticsTracker.trackEvent(context, "搜索列表顶部快讯的点击",
					"");
			currentTab = 1;
			newsNameText.setTextColor(getResources().getColor(R.color.black));
			reportNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			materialNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			newsBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
			reportBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			materialBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			topTabContainer.setVisibility(View.GONE);
			if (searchResult.ziXunList != null && CollectionUtils.isListNotEmpty(searchResult.ziXunList.list)) {
				// 有数据
				refreshLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				if (searchBean == null) {
					searchBean = new SearchBean();
					searchBean.result_list = new SearchBean.ResultList();
					searchBean.result_list.list = new DocumentSearchBean.SearchList();
				}
				// Only the data field is reassigned, and it points at the cached list itself, so
				// pages appended by later load-more responses are seen once the adapter is
				// notified.
				searchBean.result_list.list.data = searchResult.ziXunList.list;
				// setData and setAdapter run only when another adapter is attached; otherwise the
				// same SearchList object given earlier has had its data field replaced and the
				// adapter is just notified.
				if (newsAdapter != expandListView.getExpandableListAdapter()) {
					newsAdapter.setData(searchBean.result_list.list);
					expandListView.setAdapter(newsAdapter);
				}
				newsAdapter.notifyDataSetChanged();
			} else {
				// 搜索快讯无结果
				refreshLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else if (searchType.equals("3")) {
			AnalyticsTracker.trackEvent(context, "搜索列表顶部报告的点击",
					"");
			currentTab = 2;
			newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			reportNameText.setTextColor(getResources().getColor(R.color.black));
			materialNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			reportBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
			materialBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			topTabContainer.setVisibility(View.VISIBLE);
			if (searchResult.reportList != null && CollectionUtils.isListNotEmpty(searchResult.reportList.list)) {
				// 搜索有报告结果
				refreshLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				if (reportBean == null) {
					reportBean = new ReportListBean();
					reportBean.report_list = new ReportListBean.ReportList();
					reportBean.report_list.data = new ArrayList<>();
				}
				// As with news, the cached report list is placed into the reportBean already given
				// to the adapter, and setData runs only when switching adapters.
				reportBean.report_list.data = searchResult.reportList.list;
				if (reportAdapter != expandListView.getExpandableListAdapter()) {
					reportAdapter.setData(reportBean);
					expandListView.setAdapter(reportAdapter);
				}
				reportAdapter.notifyDataSetChanged();
			} else {
				// 搜索报告无结果
				refreshLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else if (searchType.equals("4")) {
			AnalyticsTracker.trackEvent(context, "搜索列表顶部资料的点击",
					"");
			currentTab = 3;
			newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			reportNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			materialNameText.setTextColor(getResources().getColor(R.color.black));
			questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			reportBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			materialBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
			questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			topTabContainer.setVisibility(View.GONE);
			if (searchResult.materialList != null && CollectionUtils.isListNotEmpty(searchResult.materialList.list)) {
				// 有数据
				refreshLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				// 搜索资料有结果
				if (materialBean == null) {
					materialBean = new MaterialListBean();
					materialBean.article_list = new MaterialListBean.MaterialList();
					materialBean.article_list.data = new ArrayList<>();
				}
				// The material list follows the same pattern: point materialBean at the cached
				// list and rebind only when another adapter is attached.
				materialBean.article_list.data = searchResult.materialList.list;
				if (materialAdapter != expandListView.getExpandableListAdapter()) {
					materialAdapter.setData(materialBean);
					expandListView.setAdapter(materialAdapter);
				}
				materialAdapter.notifyDataSetChanged();
			} else {
				// 搜索资料无结果
				refreshLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else if (searchType.equals("2")) {
			AnalyticsTracker.trackEvent(context, "搜索列表顶部问答的点击",
					"");
			currentTab = 4;
			newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			reportNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			materialNameText.setTextColor(getResources().getColor(R.color.gray_666666));
			questionNameText.setTextColor(getResources().getColor(R.color.black));
			newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			reportBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			materialBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
			questionBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
			topTabContainer.setVisibility(View.GONE);
			if (searchResult.newQuestioList != null && CollectionUtils.isListNotEmpty(searchResult.newQuestioList.list)) {
				refreshLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				// 搜索问答有结果
				if (questionList == null) {
					questionList = new ArrayList<QuestionListBean.QuestionLsBean>();
				}
				// Unlike the other tabs, the question adapter receives its list through setData on
				// every refresh, not only when it is attached.
				questionList = searchResult.newQuestioList.list;
				if (questionAdapter != expandListView.getExpandableListAdapter()) {
					expandListView.setAdapter(questionAdapter);
				}
				questionAdapter.setData(questionList);
				questionAdapter.notifyDataSetChanged();
			} else {
				// 搜索问答无结果
				refreshLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	// mode: 1 = first load with loading dialog, 2 = refresh, 3 = load more
	private void requestSearch(final int mode, final String page,
			final String type, String keyword) {
		// Only mode 1 shows the loading dialog; every response dismisses it regardless of mode.
		if(mode == 1){
			showLoading(context);
		}

		SearchRequest request = new SearchRequest();
		request.callback = new ApiResponse.ResponseCallback() {
			@Override
			public void onResponse(ApiResponse response) {
				// Stays 5 unless the server answers with HTTP 200 and result code 1, and is then
				// passed to refreshFinish or loadMoreFinish for modes 2 and 3.
				int loadResult = 5;
				dismissLoading();
				if (response.statusCode == 200) {
					if (response.resultCode == 1) {
						SearchListBean searchBean2 = (SearchListBean) response.data;
						if (searchBean2 != null) {
							// Responses are filed under the tab of the type that was requested.
							// Page "1" replaces that tab's cached block, and any later page
							// appends to its list.
							if (page.equals("1")) {
								// On page 1 the cached block is replaced by the response's block;
								// if the response lacks that block the cache becomes null again,
								// so the next tab click on it fetches anew.
								if ("1".equals(type)) {
									searchResult.ziXunList = new SearchListBean.SearchNewsListBean();
									searchResult.ziXunList = searchBean2.ziXunList;
								} else if ("3".equals(type)) {
									searchResult.reportList = new SearchListBean.SearchReportListBean();
									searchResult.reportList = searchBean2.reportList;
								} else if ("4".equals(type)) {
									searchResult.materialList = new SearchListBean.SearchMaterialListBean();
									searchResult.materialList = searchBean2.materialList;
								} else if ("2".equals(type)) {
									searchResult.newQuestioList = new SearchListBean.SearchNewQuestionListBean();
									searchResult.newQuestioList = searchBean2.newQuestioList;
								}

							} else {
								// Later pages append onto the list stored by page 1, so a page "2"
								// report response grows searchResult.reportList.list, which
								// refreshTabView then rebinds.
								if ("1".equals(type)) {
									searchResult.ziXunList.list
											.addAll(searchBean2.ziXunList.list);
								} else if ("3".equals(type)) {
									searchResult.reportList.list
											.addAll(searchBean2.reportList.list);
								} else if ("4".equals(type)) {
									searchResult.materialList.list
											.addAll(searchBean2.materialList.list);
								} else if ("2".equals(type)) {
									searchResult.newQuestioList.list
											.addAll(searchBean2.newQuestioList.list);
								}
							}
						}
						loadResult = 0;
					} else { // error: message
						// A server-side failure shows the response message; the network branch
						// below shows errorMessage instead.
						ToastUtils.show(context,
									response.message);

					}
				} else { // error: network
					ToastUtils.show(context,
								response.errorMessage);
				}
				if (2 == mode) {
					refreshLayout.refreshFinish(loadResult);
				} else if (3 == mode) {
					refreshLayout.loadMoreFinish(loadResult);
				}
				// The tab view is redrawn after every response, failures included, so labels and
				// the empty layout always reflect the current cache.
				if (searchResult != null) {
					refreshTabView();
				}
				// Hides the keyboard 30 ms after the response is handled, posted through the
				// activity's handler.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						KeyboardUtils.hideKeyboard(context, searchEdit);
					}
				}, 30L);
			}
		};

		// The report filters and the report extras are sent with every request, whatever the type.
		request.execute(page, type, keyword, statusFilter, countSortFilter, dateSortFilter, reportTitle, reportCompanyName);
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the activity; it is
	 * used only for the delayed keyboard hide.
	 */
	private Handler handler = new Handler();

	/**
	 * Builds but does not show a full-screen, focusable popup with a transparent background;
	 * callers show it with showAsDropDown and attach their own dismiss listener. The type argument
	 * selects which label and filter field a chosen item updates: 1 status, 2 count, 3 date.
	 */
	@SuppressLint("InflateParams")
	private PopupWindow showFilterPopup(final List<PopBean> list, final int type) {
		View contentView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.pop_list_zszt, null);
		final PopupWindow popupWindow = new PopupWindow(this);
		popupWindow.setTouchable(true);
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(contentView);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));

		ListView listView = (ListView) contentView.findViewById(R.id.listview);
		PopAdapter popAdapter = new PopAdapter(context);
		popAdapter.setData(list);
		listView.setAdapter(popAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The item's title goes into the visible label and its id into the filter field
				// that the next request sends.
				if (type == 1) {
					statusText.setText(list.get(i).title);
					statusFilter = list.get(i).id;
				} else if (type == 2) {
					countText.setText(list.get(i).title);
					countSortFilter = list.get(i).id;
				} else if (type == 3) {
					dateText.setText(list.get(i).title);
					dateSortFilter = list.get(i).id;
				}

				popupWindow.dismiss();
				// A new filter restarts reports at page 1 with mode 2, which shows no loading
				// dialog and calls refreshFinish. The filter bar is made visible only in code
				// paths that also set searchType to "3".
				reportPage = 1;
				requestSearch(2, "" + reportPage, searchType, keyword);
			}
		});
		// Taps on the popup's content view close the popup without changing any filter.
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}
}
