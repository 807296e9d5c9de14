/*
 * Runs a search screen. The user types a keyword or taps a suggested or recent tag, which sends a
 * SearchListRequest with the category, page, three report filters and two report narrowing values.
 * The reply is merged into one shared SearchListBean and shown in an ExpandableListView through
 * one of four adapters. searchType (the category string sent to the server) and listType (which
 * section is shown and paged) move together: "1" maps to 1 news, "3" to 2 reports, "4" to 3
 * materials and "2" to 4 questions. Each section keeps its own page counter: a page "1" reply
 * replaces the section, later pages append to it, and pulling up to load more is the only pull
 * gesture. Recent keywords live as a set in PrefsUtil under "keyWords".
 */
package com.he.joint.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.he.joint.api.BaseRequest;
import com.he.joint.api.SearchListRequest;
import com.he.joint.adapter.PopListAdapter;
import com.he.joint.adapter.DocumentSearchAdapter;
import com.he.joint.adapter.product.SearchResultAdapter;
import com.he.joint.adapter.product.ReportAdapter;
import com.he.joint.adapter.question.HotQuestionAdapter;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.DocumentSearchBean;
import com.he.joint.bean.MaterialListBean;
import com.he.joint.bean.PopBean;
import com.he.joint.bean.QuestionListBean;
import com.he.joint.bean.ReportListBean;
import com.he.joint.bean.SearchBean;
import com.he.joint.bean.SearchListBean;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;
import com.third.view.tag.TagListView;
import com.third.view.tag.TagView;
import com.third.view.tag.TagItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity
{
	/**
	 * Assigned to this activity in onCreate before initViews runs; used for the loading dialog,
	 * toasts, analytics, the popup adapter and keyboard calls.
	 */
	private Context context3;
	private EditText searchEdit;// 搜索框
	private TextView cancelText;// 取消
	private ListView hintListView; // 提示列表
	private ScrollView scrollView; // 滚动条
	private ExpandableListView expandListView; // 搜索结果列表
	private LinearLayout emptyLayout;// 默认页
	private PullToRefreshLayout refreshLayout; // 搜索结果列表

	private FrameLayout contentContainer; // 容器
	/**
	 * Holds whatever PrefsUtil returns for "keyWords", which may be null; being a set, it keeps
	 * each keyword once.
	 */
	private HashSet<String> keyWordSet;// 使用set去重
	private TagListView searchAllTags;// 全搜的标签
	private TagListView recentTags; // 最近的搜索
	private TextView clearText;// 清空最近搜索
	private ImageView cleanIcon;// 清空文字

	private LinearLayout llSearchNearbyProduct;
	private RelativeLayout rlNewsTop;// 快讯的
	private RelativeLayout rlQuestionTop;// 问答的
	private TextView newsNameText;// 快讯的文字
	private TextView questionNameText;// 问答的文字
	private View newsBottomLine; // 快讯的底线
	private View questionBottomLine;// 问答的底线


    private RelativeLayout rlTopTabContainer; // 下拉框容器
    private LinearLayout zsztLayout; // 证书状态布局
    private LinearLayout cxlLayout; // 查询量布局
    private LinearLayout fzsjLayout; // 发证时间布局
    private TextView zsztText; // 证书状态文本
    private TextView cxlText; // 查询量文本
    private TextView fzsjText; // 发证时间文本
    private ImageView zsztArrow; // 证书状态箭头
    private ImageView cxlArrow; // 查询量箭头
    private ImageView fzsjArrow; // 发证时间箭头

    private DocumentSearchAdapter documentAdapter; // 文献搜索适配器
    private ReportAdapter reportAdapter; // 报告适配器
    private SearchResultAdapter materialAdapter; // 资料适配器
    private HotQuestionAdapter questionAdapter; // 问答适配器
    /**
     * Holders built on first use and then reused; refreshResultList points their data lists at the
     * matching section of searchListBean on every redraw.
     */
    private SearchBean searchBean;
    private ReportListBean reportListBean;
    private MaterialListBean materialListBean;
    /**
     * Holds all four result sections. A fresh empty instance exists from the start and after each
     * new keyword search, so tab clicks can test a section for null to choose between showing
     * cached results and fetching.
     */
    private SearchListBean searchListBean = new SearchListBean(); // 搜索列表实体类
    private List<QuestionListBean.QuestionLsBean> questionList;

    /**
     * Which section is shown and paged: 1 news, 2 reports, 3 materials, 4 questions. The reply
     * callback reads it when the reply arrives, to decide which section to replace or extend.
     */
    private int listType = 1; // 搜索分类的默认值

	private String searchKeyword; // 搜索关键字

	/**
	 * Per-section page counters. Load more pre-increments the matching one, so the first load-more
	 * after page 1 asks for page "2".
	 */
	private int newsPage = 1; // 动态分页
	private int reportPage = 1; // 报告分页
	private int materialPage = 1;// 资料分页
	private int questionPage = 1; // 问答分页


    /**
     * Report filter ids sent with every request. The defaults match the first option of each popup
     * list ("2" for status, "1" for both sort orders), and a keyboard search restores them.
     */
    private String zsztFilter = "2"; // 证书状态筛选
    private String cxlFilter = "1"; // 查询量筛序
    private String fzsjFilter = "1"; // 发证时间筛选
    /**
     * Category string sent to the server: "1" news, "2" questions, "3" reports, "4" materials. It
     * also picks the branch refreshResultList takes.
     */
    private String searchType = "1"; // 搜索的类型

    /**
     * Extra report narrowing values that onCreate fills from the launching intent; a typed search
     * in the report category clears them so only the keyword applies.
     */
    private String reportTitle =""; //搜索报告的标题
    private String reportCompanyName =""; //搜索报告的公司名称

    /**
     * Main-thread handler, used in the reply callback to delay hiding the keyboard.
     */
    private Handler handler = new Handler();


    /**
     * 创建筛选的 PopupWindow
     * @param list list数据
     * @param type 1:证书状态 2:查询量 3:发证时间
     * @return PopupWindow
     */

    @SuppressLint("InflateParams")
    private PopupWindow createFilterPopup(final List<PopBean> list, final int type){

        // Inflated with no parent. The popup is sized to match its parent in both directions, so
        // taps on the root view outside the list reach the click listener set below.
        View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.pop_list_zszt, null);
        final PopupWindow popup = new PopupWindow(SearchActivity.this);
        popup.setTouchable(true); // 设置窗口时间可被触摸
        popup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT); // 设置宽度
        popup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);// 设置高度
        popup.setContentView(view); // 设置popwindow 的内容
        popup.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        popup.setFocusable(true);  // 设置聚集点在PopupWindow
        // A background drawable is set because on older Android versions setOutsideTouchable only
        // dismisses the popup when one is present.
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));  //设置背景色

        ListView listView = (ListView) view.findViewById(R.id.listview);
        PopListAdapter adapter = new PopListAdapter(context3);

        adapter.setPopList(list);
        listView.setAdapter(adapter);
        // The clicked position indexes the caller's list: the chosen PopBean's title becomes the
        // bar label and its id the filter. For example, picking the third status entry sets
        // zsztFilter to "3".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(type == 1){ // 证书状态
                    zsztText.setText(list.get(position).title);
                    zsztFilter = list.get(position).id;
                }else if(type == 2){
                    // 查询量筛选
                    cxlText.setText(list.get(position).title);
                    cxlFilter = list.get(position).id;
                }else if(type == 3){
                    // 发证时间筛选
                    fzsjText.setText(list.get(position).title);
                    fzsjFilter = list.get(position).id;
                }

                // Dismissing runs the dismiss listener the caller set, which restores the label
                // colour and arrow image.
                popup.dismiss();
                // Any filter change restarts reports at page 1 as a refresh (type 2). The reply
                // therefore calls refreshLayout.refreshFinish, and as page "1" it replaces the
                // section for the current listType.
                reportPage = 1;
                requestSearch(2, "" + reportPage, searchType, searchKeyword);
            }
        });
        // Tapping the popup's root outside the list closes it and leaves every filter as it was.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        return popup;
    }

	/**
	 * Shows each stored keyword as an unchecked tag in the recent list. With nothing stored it
	 * returns before touching the tag view. Tag order follows HashSet iteration, not the order of
	 * the searches.
	 */
	private void loadRecentKeywords()
	{
		// PrefsUtil.getObject is given the key and the expected type name, and the result is cast
		// straight to HashSet.
		keyWordSet = (HashSet<String>) PrefsUtil.getObject("keyWords", "java.util.Set");
		if (keyWordSet == null || keyWordSet.size() <= 0)
		{
			return;
		}

		List<TagItem> defaultTagList = new ArrayList<TagItem>();
		Iterator<String> iterable = keyWordSet.iterator();
		while (iterable.hasNext())
		{
			TagItem tagItem = new TagItem();
			tagItem.setChecked(false);
			tagItem.setTitle(iterable.next());
			defaultTagList.add(tagItem);
		}

		recentTags.setTags(defaultTagList);
	}



    /**
     *
     * @param type 1:首次加载 2:刷新 3:加载更多
     * @param page 页面
     * @param vtype 搜索分类
     * @param keyword 关键字
     */
	private void requestSearch(final int type, final String page, String vtype, String keyword)
	{
        // Only a first load (type 1) shows the blocking loading dialog; refresh and load more
        // already show the pull layout's own progress.
        if(type == 1){
            showLoading(context3);
        }
		SearchListRequest request = new SearchListRequest();
		// The dialog is dismissed on every reply. The callback reads listType and the section
		// lists as they are when the reply arrives, not when the request was sent.
		request.listener = new BaseRequest.OnResultListener()
		{
			@Override
			public void onRequestDone(BaseRequest request)
			{
				dismissLoading();
                // 5 is the state passed to refreshFinish or loadMoreFinish for any failure. It
                // becomes 0 only when the server returns HTTP 200 with resultCode 1, even if the
                // body turns out to be null.
                int resultState = 5;
                if(request.httpStatus == 200){
                    // 请求成功
                    if (request.resultCode == 1){
                        SearchListBean bean = (SearchListBean) request.data;
                        if(bean != null)
                        {
                            // Page "1" installs the reply's section for the current listType,
                            // dropping what was there. Any other page appends to the section
                            // already held. For example, a page "2" report reply adds
                            // bean.reportList.list to searchListBean.reportList.list.
                            if(page.equals("1"))
                            {
                                if(listType == 1)
                                {
                                    searchListBean.ziXunList = new SearchListBean.SearchNewsListBean();
                                    searchListBean.ziXunList = bean.ziXunList;
                                }
                                else if(listType == 2)
                                {
                                    searchListBean.reportList = new SearchListBean.SearchReportListBean();
                                    searchListBean.reportList = bean.reportList;
                                }
                                else if(listType == 3)
                                {
                                    searchListBean.materialList = new SearchListBean.SearchMaterialListBean();
                                    searchListBean.materialList = bean.materialList;
                                }
                                else if(listType == 4)
                                {
                                    searchListBean.newQuestioList = new SearchListBean.SearchNewQuestionListBean();
                                    searchListBean.newQuestioList = bean.newQuestioList;
                                }
                            }
                            else
                            {
                                if(listType == 1)
                                {
                                    searchListBean.ziXunList.list.addAll(bean.ziXunList.list);
                                }
                                else if(listType == 2)
                                {
                                    searchListBean.reportList.list.addAll(bean.reportList.list);
                                }
                                else if(listType == 3)
                                {
                                    searchListBean.materialList.list.addAll(bean.materialList.list);
                                }
                                else if(listType == 4)
                                {
                                    searchListBean.newQuestioList.list.addAll(bean.newQuestioList.list);
                                }
                            }

                            if(searchListBean != null)
                            {
                                // Redraws tab counts and the list for the current searchType,
                                // which may also reset listType.
                                refreshResultList();
                            }
                        }
                        resultState = 0;
                    }else{
                        // Server-side failure: the server's message is shown and the lists stay as
                        // they were.
                        SafeToastUtils.showShortToast(context3, request.resultMsg);
                    }

                }else{
                    // Non-200 HTTP status: the status message is shown instead.
                    SafeToastUtils.showShortToast(context3, request.statusMessage);
                }
                // 根据加载类型判断
                if (2 == type){
                    refreshLayout.refreshFinish(resultState);
                }else if (3 == type){
                    refreshLayout.loadMoreFinish(resultState);
                }

                // After every reply, success or failure, the keyboard is hidden once more, 30 ms
                // later via handler.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        KeyboardUtils.hideKeyboard(context3,searchEdit);
                    }
                },30);
			}
		};
        // The three filters and the report title and company name are sent for every category, not
        // only for reports.
        request.searchList(page, vtype, keyword, zsztFilter, cxlFilter, fzsjFilter, reportTitle, reportCompanyName);
	}


	private void initViews()
	{
		// Finds views and wires every listener. The filter bar views are looked up near the end of
		// this method: after the tab and popup listeners that use them are created, but before any
		// of those listeners can fire.
		contentContainer = (FrameLayout) findView(R.id.flContentContainer);
		searchEdit = (EditText) findView(R.id.etSearch);
		cancelText = (TextView) findView(R.id.tvCancel);

		TextView targetCityText = (TextView) findView(R.id.tvTargetCity);
		searchAllTags = (TagListView) findView(R.id.tagSearchAll);
		hintListView = (ListView) findView(R.id.hintListview);
		scrollView = (ScrollView) findView(R.id.scrollview);
		recentTags = (TagListView) findView(R.id.tagRecentlySearch);
		clearText = (TextView) findView(R.id.tvClear);
		llSearchNearbyProduct = (LinearLayout) findView(R.id.llSearchNearbyProduct);
		emptyLayout = (LinearLayout) findViewById(R.id.llEmpty);
        LinearLayout topAreaContainer = (LinearLayout) findViewById(R.id.llTopAreaContainer);// 顶部容器
        HorizontalScrollView hScrollView = (HorizontalScrollView) findViewById(R.id.hScrollView);
        LinearLayout llTopArea = (LinearLayout) findView(R.id.llTopArea);
		LinearLayout llSearch = (LinearLayout) findView(R.id.llSearch);

		rlNewsTop = (RelativeLayout) findView(R.id.rlNewsTop);
		rlQuestionTop = (RelativeLayout) findView(R.id.rlQuestionTop);
		newsNameText = (TextView) findView(R.id.tvNewsName);
		questionNameText = (TextView) findView(R.id.tvQuestionName);
		newsBottomLine = (View) findView(R.id.newsBottomLine);
		questionBottomLine = (View) findView(R.id.questionBottomLine);

		cleanIcon = (ImageView) findView(R.id.ivClean);

        // 清空
		cleanIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				searchEdit.getText().clear();// 清空提示
			}
		});

		// 自定义上拉下拉刷新
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// The layout must hold a PullableExpandableListView for these casts. Pull-to-refresh is
		// off and only load more is on, which is why onRefresh below is empty.
		expandListView = (ExpandableListView) findViewById(R.id.expandListView);
        ((PullableExpandableListView) expandListView).setCanLoadRefresh(false);
        ((PullableExpandableListView) expandListView).setCanLoadMore(true);
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
			{
                // The counter for the visible section is advanced before it is sent. For example,
                // reportPage 1 becomes 2 and "2" is requested with the stored searchKeyword.
                if(listType ==1)
                {
                    requestSearch(3, "" + ++newsPage, searchType, searchKeyword);
                }
                else if(listType == 2){
                    requestSearch(3, "" + ++reportPage, searchType, searchKeyword);
                }
                else if(listType == 3){
                    requestSearch(3, "" + ++materialPage, searchType, searchKeyword);
                }
                else if(listType == 4){
                    requestSearch(3, "" + ++questionPage, searchType, searchKeyword);
                }
			}

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
			{
			}
		});

        // 取消按钮
		cancelText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancel simply closes the screen.
				finish();
			}
		});

        // 快讯的点击事件
		rlNewsTop.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                // The news tab is highlighted and the question tab greyed.
                newsNameText.setTextColor(getResources().getColor(R.color.black));
                questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
				newsBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
				questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));

                // The filter bar is hidden and the category set to "1" before the early return, so
                // later requests use the news category even when the tab was already selected.
                rlTopTabContainer.setVisibility(View.GONE); // 隐藏下拉框容器
                searchType = "1";
				if(listType == 1)
				{
					// 不需要刷新数据了
					return;
				}
				listType = 1;

				// Cached news from an earlier reply is redrawn without a request. Otherwise page 1
				// is fetched using the current text of the search box.
				if(searchListBean.ziXunList != null)
				{
					refreshResultList();
				}
				else
				{
                    newsPage = 1;
					requestSearch(1, "" + newsPage, searchType, searchEdit.getText().toString().trim());
				}

			}
		});

		// 问答的点击事件
        rlQuestionTop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
                questionNameText.setTextColor(getResources().getColor(R.color.black));
                newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
                questionBottomLine.setBackgroundColor(getResources().getColor(R.color.black));

                rlTopTabContainer.setVisibility(View.GONE); // 隐藏下拉框容器
                searchType = "2";
                // An already shown question list needs nothing more. With cached questions,
                // refreshResultList sets listType to 4 itself because searchType is now "2".
                // Otherwise listType is set here so the reply fills newQuestioList.
                if(listType == 4)
                {
                    return;
                }

                if(searchListBean.newQuestioList != null){
                    refreshResultList();
                }
                else
                {
                    listType = 4;
                   questionPage =1;
                    requestSearch(1, "" + questionPage, searchType, searchKeyword);
                }

            }
        });

        // 搜索框的监听
		searchEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Whitespace-only text counts as empty: "  " hides the clean icon and the hint
				// list and brings back the default scroll view.
				String key = s.toString().trim();
				if (key.length() > 0)
				{
                    cleanIcon.setVisibility(View.VISIBLE);
				}
				else
				{
                    cleanIcon.setVisibility(View.GONE);
					hintListView.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
				}
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Only the keyboard's search action is handled. Returning false, for rejected
				// input or for other actions, leaves the event to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					KeyboardUtils.hideKeyboard(context3,searchEdit);
					// The trimmed text becomes searchKeyword, which load more and filter changes
					// also send from now on.
					searchKeyword = searchEdit.getText().toString().trim();

					if (StringUtils2.containsEmoji(searchKeyword))
					{
						SafeToastUtils.showShortToast(SearchActivity.this, "输入内容不能有表情");
						return false;
					}
					else if (StringUtils2.isEmpty(searchKeyword))
					{
						SafeToastUtils.showShortToast(SearchActivity.this, "输入内容不能空");
						return false;
					}

                    // 搜索的类型为报告的搜索
                    if(StringUtils2.isNotEmpty(searchType) && searchType.equals("3"))
                    {
                        reportTitle ="";
                        reportCompanyName ="";
                    }

                    // 搜索的点击
                    AnalyticsTracker.trackEvent(context3, "搜索的点击", searchKeyword);

					// A new empty aggregate throws away every section. Tab switches after this
					// search then fetch fresh data instead of showing the previous keyword's
					// results.
					searchListBean = null; // 清空上一次的数据
					searchListBean = new SearchListBean();
					requestSearch(1, "1", searchType, searchKeyword);
					// resetTabSelection sets listType from searchType; the reply callback then
					// uses it to choose which section to fill.
					resetTabSelection();

					// 重置选项纵条件
                    zsztText.setText("证书状态");
                    zsztFilter = "2";
                    cxlText.setText("查询量");
                    cxlFilter = "1";
                    fzsjText.setText("发证时间");
                    fzsjFilter = "1";

                    // Only keywords that passed the emoji and empty checks reach recent searches.
                    saveKeyword(searchEdit.getText().toString().trim());
					return true;
				}

				return false;
			}
		});
		// 所有搜索布局的监听
		searchAllTags.setOnTagClickListener(new TagListView.OnTagClickListener()
		{
			@Override
			public void onTagClick(TagView view, TagItem tag)
			{
				// 重新搜索
				String keyword = tag.getTitle();
				searchEdit.setText(keyword);
				searchEdit.setSelection(searchEdit.getText().toString().length());

                resetTabSelection();
				requestSearch(1, "1", searchType, searchEdit.getText().toString().trim());

			}
		});
		// 最近搜索布局的监听
		recentTags.setOnTagClickListener(new TagListView.OnTagClickListener()
		{
			@Override
			public void onTagClick(TagView view, TagItem tag)
			{
				// 再次搜索
				searchKeyword = tag.getTitle();
				searchEdit.setText(searchKeyword);
				searchEdit.setSelection(searchEdit.getText().toString().length());

                resetTabSelection();
				searchListBean = null;
				searchListBean = new SearchListBean();
                requestSearch(1, "1", searchType, searchEdit.getText().toString().trim());
			}
		});

		clearText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 清空最近搜索
				keyWordSet.clear();
				PrefsUtil.remove("keyWords");
				recentTags.removeAllViews();
			}
		});

		llSearchNearbyProduct.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		// Recent tags are drawn once, during view setup; saveKeyword adds to the set later but
		// does not redraw them.
		loadRecentKeywords();

        rlTopTabContainer = (RelativeLayout) findViewById(R.id.rlTopTabContainer);
        zsztLayout = (LinearLayout) findViewById(R.id.llZszt);
        cxlLayout = (LinearLayout) findViewById(R.id.llCxl);
        fzsjLayout = (LinearLayout) findViewById(R.id.llFzsj);
        zsztText = (TextView) findViewById(R.id.tvZszt);
        cxlText = (TextView) findViewById(R.id.tvCxl);
        fzsjText = (TextView) findViewById(R.id.tvFzsj);
        zsztArrow = (ImageView) findViewById(R.id.ivZszt);
        cxlArrow = (ImageView) findViewById(R.id.ivCxl);
        fzsjArrow = (ImageView) findViewById(R.id.ivFzsj);


        // 证书状态
        zsztLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Status options in display order with ids "2", "1", "3", "4", "5". "2" is the
                // first entry and the default held in zsztFilter.
                List<PopBean> list = new ArrayList<PopBean>();
                PopBean bean = new PopBean();
                bean.id = "2";
                bean.title = "全部";
                list.add(bean);
                PopBean bean1 = new PopBean();
                bean1.id = "1";
                bean1.title = "有效";
                list.add(bean1);
                PopBean bean2 = new PopBean();
                bean2.id = "3";
                bean2.title = "暂停";
                list.add(bean2);
                PopBean bean3 = new PopBean();
                bean3.id = "4";
                bean3.title = "撤销";
                list.add(bean3);
                PopBean bean4 = new PopBean();
                bean4.id = "5";
                bean4.title = "注销";
                list.add(bean4);

                // Type 1 sends the choice into zsztText and zsztFilter. While open, the label
                // turns black and the arrow shows shangjiantou; the dismiss listener sets the
                // colour back to gray_8e8e93 and the arrow to xiajiantou.
                final PopupWindow popupWindow = createFilterPopup(list, 1);
                popupWindow.showAsDropDown(zsztLayout);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        zsztText.setTextColor(getResources().getColor(R.color.gray_8e8e93));
                        zsztArrow.setImageResource(R.drawable.xiajiantou);
                    }
                });
                zsztText.setTextColor(getResources().getColor(R.color.black));
                zsztArrow.setImageResource(R.drawable.shangjiantou);
            }
        });
        // 查询量筛选
        cxlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Query-count order options, ids "1" and "2"; "1" is the default held in
                // cxlFilter.
                List<PopBean> list = new ArrayList<PopBean>();
                PopBean bean = new PopBean();
                bean.id = "1";
                bean.title = "由高到低";
                list.add(bean);
                PopBean bean1 = new PopBean();
                bean1.id = "2";
                bean1.title = "由低到高";
                list.add(bean1);

                // Type 2 sends the choice into cxlText and cxlFilter, with the same open and
                // dismiss styling as the status filter.
                final PopupWindow popupWindow = createFilterPopup(list, 2);
                popupWindow.showAsDropDown(cxlLayout);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        cxlText.setTextColor(getResources().getColor(R.color.gray_8e8e93));
                        cxlArrow.setImageResource(R.drawable.xiajiantou);
                    }
                });

                cxlText.setTextColor(getResources().getColor(R.color.black));
                cxlArrow.setImageResource(R.drawable.shangjiantou);
            }
        });

        fzsjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Issue-time order options, ids "1" and "2"; "1" is the default held in
                // fzsjFilter.
                List<PopBean> list = new ArrayList<PopBean>();
                PopBean bean = new PopBean();
                bean.id = "1";
                bean.title = "从前向后";
                list.add(bean);
                PopBean bean1 = new PopBean();
                bean1.id = "2";
                bean1.title = "从后向前";
                list.add(bean1);

                // Type 3 sends the choice into fzsjText and fzsjFilter.
                final PopupWindow popupWindow = createFilterPopup(list, 3);
                popupWindow.showAsDropDown(fzsjLayout);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        fzsjText.setTextColor(getResources().getColor(R.color.gray_8e8e93));
                        fzsjArrow.setImageResource(R.drawable.xiajiantou);
                    }
                });

                fzsjText.setTextColor(getResources().getColor(R.color.black));
                fzsjArrow.setImageResource(R.drawable.shangjiantou);

            }
        });



	}

	/**
	 * Adds a non-empty word to keyWordSet and writes the whole set back under "keyWords". A
	 * duplicate leaves the set unchanged but is still written. While keyWordSet is null nothing is
	 * saved.
	 */
	private void saveKeyword(String word)
	{
		if (keyWordSet != null)
		{
			if(StringUtils2.isNotEmpty(word)){
				keyWordSet.add(word);
				 PrefsUtil.putObject("keyWords", keyWordSet);
			}
		}
	}
	/**
	 * 刷新结果列表
	 */
	private void refreshResultList()
	{
		// With no aggregate there is nothing to draw.
		if (searchListBean == null)
		{
			return;
		}

		// Tab titles show the server count for sections already loaded; a ziXunList.count of 12
		// gives "动态(12)". A section not yet loaded shows the bare title.
		if(searchListBean.ziXunList != null)
		{
			newsNameText.setText("动态" + "(" + searchListBean.ziXunList.count + ")");
		}
		else
		{
			newsNameText.setText("动态");
		}

		if(searchListBean.newQuestioList != null)
		{
			questionNameText.setText("问答" + "(" + searchListBean.newQuestioList.count + ")");
		}
		else
		{
			questionNameText.setText("问答");
		}

        // 文献搜索
        if(searchType.equals("1"))
        {

            // Each branch records an analytics event, sets listType to match searchType, styles
            // the two tabs and toggles the filter bar; only the report branch shows it.
            AnalyticsTracker.trackEvent(context3, "搜索列表顶部快讯的点击", "");

            listType = 1;
            newsNameText.setTextColor(getResources().getColor(R.color.black));
            questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));

            newsBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
            questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));

            rlTopTabContainer.setVisibility(View.GONE);


            // A non-empty news list shows the pull layout and hides the empty page; otherwise the
            // empty page replaces it.
            if(CollectionUtils.isCollectionNotEmpty(searchListBean.ziXunList.list))
            {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // The holder is built once. Each redraw only points its data at the current news
                // list.
                if(searchBean == null){

                    searchBean = new SearchBean();
                    searchBean.result_list = new SearchBean.ResultList();
                    searchBean.result_list.list = new DocumentSearchBean.SearchList();
                }

                searchBean.result_list.list.data = searchListBean.ziXunList.list;

                // setSearchList and setAdapter run only when another adapter is attached. If the
                // document adapter is already attached, the SearchList object passed to it earlier
                // has just had its data replaced, and only notifyDataSetChanged runs.
                if(documentAdapter != expandListView.getExpandableListAdapter()){
                    documentAdapter.setSearchList(searchBean.result_list.list);
                    expandListView.setAdapter(documentAdapter);
                }
                documentAdapter.notifyDataSetChanged();
            }
            else
            {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

            }
        }
        // 报告搜索
        else if(searchType.equals("3")){

            AnalyticsTracker.trackEvent(context3, "搜索列表顶部报告的点击", "");

            listType = 2;
            newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
            questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));

            newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
            questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
            rlTopTabContainer.setVisibility(View.VISIBLE);

            // Same pattern for reports: reportListBean is built once, its data is pointed at the
            // report section, and setReport is called only when switching adapters.
            if(CollectionUtils.isCollectionNotEmpty(searchListBean.reportList.list))
            {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                if(reportListBean == null)
                {
                    reportListBean = new ReportListBean();
                    reportListBean.report_list = new ReportListBean.ReportList();
                    reportListBean.report_list.data = new ArrayList<>();
                }

                reportListBean.report_list.data = searchListBean.reportList.list;

                if(reportAdapter != expandListView.getExpandableListAdapter()){
                    reportAdapter.setReport(reportListBean);
                    expandListView.setAdapter(reportAdapter);
                }
                reportAdapter.notifyDataSetChanged();
            }
            else
            {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        // 资料的搜索
        else if(searchType.equals("4")){


            AnalyticsTracker.trackEvent(context3, "搜索列表顶部资料的点击", "");

            listType = 3;
            newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
            questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));

            newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
            questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));

            rlTopTabContainer.setVisibility(View.GONE);

            if(CollectionUtils.isCollectionNotEmpty(searchListBean.materialList.list))
            {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                if(materialListBean == null){
                    materialListBean = new MaterialListBean();
                    materialListBean.article_list = new MaterialListBean.MaterialList();
                    materialListBean.article_list.data = new ArrayList<>();
                }

                materialListBean.article_list.data = searchListBean.materialList.list;

                if(materialAdapter != expandListView.getExpandableListAdapter()){
                    // The material adapter is also given searchKeyword along with the data, and
                    // only when it is attached.
                    materialAdapter.setDataWithKeyword(materialListBean,searchKeyword);
                    expandListView.setAdapter(materialAdapter);
                }
                materialAdapter.notifyDataSetChanged();
            }
            else
            {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }


        }
        // 问答的搜索
        else if(searchType.equals("2"))
        {
            AnalyticsTracker.trackEvent(context3, "搜索列表顶部问答的点击", "");

            listType = 4;
            newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
            questionNameText.setTextColor(getResources().getColor(R.color.black));

            newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
            questionBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
            rlTopTabContainer.setVisibility(View.GONE);

            if(CollectionUtils.isCollectionNotEmpty(searchListBean.newQuestioList.list))
            {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                if(questionList == null)
                {
                    questionList = new ArrayList<QuestionListBean.QuestionLsBean>();
                }

                questionList = searchListBean.newQuestioList.list;


                // Here setAdapter comes before setQuestions, and setQuestions runs only when
                // switching adapters; otherwise questionList is replaced and notifyDataSetChanged
                // is called.
                if(questionAdapter != expandListView.getExpandableListAdapter()){
                    expandListView.setAdapter(questionAdapter);
                    questionAdapter.setQuestions(questionList);
                }
                questionAdapter.notifyDataSetChanged();
            }
            else
            {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

        }

	}


    /**
     * TabSelection 重置
     */

    public void resetTabSelection()
    {
        // Hides the content container and applies tab styling and listType for searchType without
        // touching data. It starts from the news defaults, so a null, empty or unlisted searchType
        // leaves listType 1 with the news tab highlighted.
        contentContainer.setVisibility(View.GONE);

        listType = 1;
        newsNameText.setTextColor(getResources().getColor(R.color.black));
        questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));

        newsBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
        questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));

        if (StringUtils2.isNotEmpty(searchType))
        {
            if(searchType.equals("1")) // 快讯
            {
                listType = 1;
                newsNameText.setTextColor(getResources().getColor(R.color.black));
                questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
                newsBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
                questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
            }
            else if(searchType.equals("3")) // 报告
            {
                listType = 2;
                newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
                questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
                newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
                questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
            }
            else if(searchType.equals("4")) // 资料
            {
                listType = 3;
                newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
                questionNameText.setTextColor(getResources().getColor(R.color.gray_666666));
                newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
                questionBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
            }
            else if(searchType.equals("2")) // 问答
            {
                listType = 4;
                newsNameText.setTextColor(getResources().getColor(R.color.gray_666666));
                questionNameText.setTextColor(getResources().getColor(R.color.black));
                newsBottomLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
                questionBottomLine.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }

    }


    /*************************************************/
    /**************** 生命周期相关 ******************/
    /***********************************************/

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Must be set before initViews, whose listeners and the popup adapter use it.
		context3 = SearchActivity.this;

		// Views and listeners come first. The adapters are created right after, before the
		// intent-driven search below and before any reply can reach refreshResultList.
		initViews();
        documentAdapter = new DocumentSearchAdapter(context3);
        reportAdapter = new ReportAdapter(context3);
        materialAdapter = new SearchResultAdapter(context3);
        questionAdapter = new HotQuestionAdapter(context3);

        // The launching intent may carry a keyword, a category and report narrowing values. A
        // search starts only when both keyword and category are non-empty, with the tabs styled
        // for that category first.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            String keyKord = getIntent().getStringExtra("Search_Key");
            searchType = getIntent().getStringExtra("Search_Type");
            // 选中的报告和企业名称
            reportTitle = getIntent().getStringExtra("Report_Title");
            reportCompanyName = getIntent().getStringExtra("Report_Company_Name");

            if(StringUtils2.isNotEmpty(keyKord) && StringUtils2.isNotEmpty(searchType)){
                searchEdit.setText(keyKord);
                resetTabSelection();
                requestSearch(1, "1", searchType, keyKord);
            }
            else{
                if(StringUtils2.isNotEmpty(searchType)){
                }
            }
        }

	}


    @Override
    protected void onRestart()
    {
        super.onRestart();

    }
}
