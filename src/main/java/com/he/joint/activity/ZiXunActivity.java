/*
 * Lists news for one category, with a scrollable tab bar of sibling categories, pull-to-refresh,
 * load-more paging and a category picker dialog. loadNews fetches page pageIndex of categoryId and
 * either replaces newsData on page 1 or appends to its newsNav, then hands the whole bean to the
 * adapter. The tabs are built once from the first successful page-1 response; after that, tab
 * selection, dialog selection, refresh and load-more each adjust categoryId or pageIndex and call
 * loadNews again. firstLoad and selectedTabIndex are shared by the tab listener, the dialog
 * callback and setupTabs to keep tab and category in step and to avoid duplicate loads.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.NewsListRequest2;
import com.he.joint.adapter.my.NewsExpandableAdapter;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.NewsListBean;
import com.he.joint.bean.ReportsecondlistBean;
import com.he.joint.dialog.CategoryDialog;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;
import com.he.joint.session.AppManager;

import java.util.ArrayList;
import java.util.List;

public class ZiXunActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the category being listed; replaced from the Intent, then by tab or dialog choices.
     */
    private String categoryId = "4";

    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView expandListView;
    private TabLayout tabLayout;
    private ImageView ivArrow;

    private NewsListBean newsData;
    private NewsExpandableAdapter adapter;
    /**
     * 1-based page number; load-more raises it before requesting, and a refresh or category change
     * resets it to 1.
     */
    private int pageIndex = 1;
    public List<ReportsecondlistBean.ReportS> reportList;
    /**
     * True until setupTabs runs; it keeps the tabs from being built twice and makes the tab
     * listener ignore selections fired while tabs are added.
     */
    boolean firstLoad = true;
    /**
     * Position of the tab for categoryId; it doubles as an index into newsData.newsSecond because
     * tabs are added in that order.
     */
    private int selectedTabIndex = 0;

    /**
     * 加载新闻列表
     */
    private void loadNews(final int loadType) {
        if (1 == loadType) {
            showLoading(this);
        }

        NewsListRequest2 newsListRequest = new NewsListRequest2();
        newsListRequest.listener = new BaseRequest.OnResultListener() {

            @Override
            public void onRequestDone(BaseRequest baseRequest) {
                int result = 0;
                if (baseRequest.httpStatus == 200) {
                    int resultCode = baseRequest.resultCode;
                    if (resultCode == 1) {
                        NewsListBean newsList = (NewsListBean) baseRequest.data;
                        if (newsList != null) {
                            // Page 1 replaces the whole bean; later pages append only newsNav and
                            // keep newsSecond from page 1. Example: pages 1 and 2 with 10 items
                            // each leave 20 items in newsData.newsNav.
                            if (pageIndex == 1) {
                                newsData = newsList;
                                if(firstLoad)
                                {
                                    setupTabs();
                                }
                            } else {
                                // 追加
                                newsData.newsNav.addAll(newsList.newsNav);
                            }

                            //替换掉原来的newsDate
                            if (adapter != null && newsData != null) {
                                // The adapter receives the accumulated bean each time, and the
                                // first group is expanded again so the list stays open after a
                                // refresh.
                                adapter.setNewsList(newsData);
                                adapter.notifyDataSetChanged();
                                if (adapter != null && expandListView != null) {
                                    expandListView.expandGroup(0);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        SafeToastUtils.showShortToast(OkHttpUtils.getContext(), baseRequest.resultMsg);
                        result = 5;
                    }


                } else {
                    SafeToastUtils.showShortToast(OkHttpUtils.getContext(), baseRequest.statusMessage);
                    result = 5;
                }

                // The refresh layout is told the result only for pull and load-more loads; a
                // tab-triggered load of type 1 relies on the loading dialog instead.
                if (2 == loadType) {
                    //下拉刷新
                    if (expandListView != null) refreshLayout.refreshFinish(result);
                } else if (3 == loadType) {
                    //加载更多
                    if (refreshLayout != null) refreshLayout.loadMoreFinish(result);
                }
                // dismissLoading runs for every load type and outcome.
                dismissLoading();
            }
        };

        // pageIndex and categoryId are read when the request is sent, so callers set them first.
        newsListRequest.getNewsList(String.valueOf(pageIndex), String.valueOf(categoryId));
    }
    /**
     * Adds one tab per newsSecond entry and selects the one whose id equals categoryId. Example:
     * categoryId "4" and entry ids "3", "4", "7" select the second tab and set selectedTabIndex to
     * 1; if no id matches, selectedTabIndex keeps its earlier value.
     */
    private void setupTabs() {
        if(newsData==null)
            return;

        List<NewsListBean.NewsSecond> items = newsData.newsSecond;
        for (int i = 0; i < items.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            if (categoryId.equals(items.get(i).id)) {
                selectedTabIndex = i;
                tabLayout.addTab(tab.setText(items.get(i).title),true);
            } else {
                tabLayout.addTab(tab.setText(items.get(i).title),false);
            }
        }

        scrollTabToSelected();
        // Cleared only after all tabs are added, so the onTabSelected call caused by adding the
        // selected tab returns early instead of starting another load.
        firstLoad = false;
    }

    private void initViews() {
        // The category arrives as an int extra and is stored as a string, defaulting to 4.
        categoryId = String.valueOf(getIntent().getIntExtra("type", 4));

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_zixun);
        expandListView = (PullableExpandableListView) findViewById(R.id.pull_my_zixun);
        tabLayout = (TabLayout) findViewById(R.id.tab_bar);
        // Scrollable mode lets many categories share one row; scrollTabToSelected brings the
        // chosen one into view.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ivArrow = (ImageView) findViewById(R.id.ivXiajiantou);
        ivArrow.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Paging continues in the current category, with pageIndex raised before the
                // request.
                pageIndex++;
                loadNews(3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                loadNews(2);
            }
        });

        adapter = new NewsExpandableAdapter(ZiXunActivity.this);
        expandListView.setAdapter(adapter);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(firstLoad)
                    return;

                // Selecting the current position again does nothing; this also catches the
                // select() call from the dialog callback, which sets selectedTabIndex first.
                if(selectedTabIndex==tab.getPosition())
                    return;
                selectedTabIndex=tab.getPosition();
                if(newsData != null){
                    // Tab position indexes newsSecond directly, since setupTabs added the tabs in
                    // list order.
                    categoryId = newsData.newsSecond.get(selectedTabIndex).id;
                }

                pageIndex = 1;
                loadNews(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first load uses type 2, so no loading dialog appears and the refresh layout is told
        // when it ends.
        loadNews(2);

    }

    /**
     * Posted so the scroll runs after the tab bar is laid out and tab positions are known; offset
     * 0 with false leaves the selected-text state as it is.
     */
    private void scrollTabToSelected(){
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setScrollPosition(tabLayout.getSelectedTabPosition(),0,false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivXiajiantou:
                // Needs newsData with at least one category; otherwise the click does nothing.
                NewsListBean temp = newsData;
                if(temp !=null  && CollectionUtils.isListNotEmpty(temp.newsSecond)){
                    // reportList is built once from newsSecond and reused on later opens, so it
                    // reflects the categories as they were at the first open.
                    if (reportList == null) {
                        reportList = new ArrayList<ReportsecondlistBean.ReportS>();
                        for (int i = 0; i < newsData.newsSecond.size(); i++) {
                            ReportsecondlistBean.ReportS reportS = new ReportsecondlistBean.ReportS();
                            reportS.id = newsData.newsSecond.get(i).id;
                            reportS.pid=newsData.newsSecond.get(i).pid;
                            reportS.title = newsData.newsSecond.get(i).title;
                            reportS.isSelect = false;
                            reportList.add(reportS);
                        }
                    }
                    // A positive networkStatus is reset to 0 after the dialog is shown; both
                    // branches show the same dialog with the same selection handling.
                    if(AppManager.networkStatus >0 ){
                        CategoryDialog calanderDialog = new CategoryDialog(this,reportList,selectedTabIndex);
                        calanderDialog.show();
                        calanderDialog.selectListener = new CategoryDialog.CategorySelectListener() {
                            @Override
                            public void onCategorySelected(int position, String categportyid) {
                                // Only a different position triggers work: selectedTabIndex and
                                // categoryId are set before select(), so the tab listener sees no
                                // change and returns, leaving loadNews(2) below as the single
                                // reload.
                                if(selectedTabIndex!=position)
                                {
                                    selectedTabIndex=position;
                                    categoryId=categportyid;
                                    pageIndex = 1;
                                    tabLayout.getTabAt(selectedTabIndex).select();
                                    scrollTabToSelected();
                                    loadNews(2);
                                }

                            }
                        };
                        AppManager.networkStatus = 0;
                    }
                    else{
                        CategoryDialog calanderDialog = new CategoryDialog(this,reportList,selectedTabIndex);
                        calanderDialog.show();
                        calanderDialog.selectListener = new CategoryDialog.CategorySelectListener() {
                            @Override
                            public void onCategorySelected(int position, String categportyid) {
                                if(selectedTabIndex!=position)
                                {
                                    selectedTabIndex=position;
                                    categoryId=categportyid;
                                    pageIndex = 1;
                                    tabLayout.getTabAt(selectedTabIndex).select();
                                    scrollTabToSelected();
                                    loadNews(2);
                                }

                            }
                        };
                    }
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixun);

        initViews();
    }
}
