/*
 * Runs a keyword search whose results land on the tab that is active when the request is sent.
 * Typing a keyword or tapping a history tag shows the results, and switching tabs runs a new
 * search. Each tab's pull-to-refresh resets or advances that tab's page counter before it calls
 * search. search passes the active tab's counter to SearchRequest2, and showResults either puts in
 * a fresh adapter on page 1 or appends later pages. Tab clicks only move the ViewPager; its
 * page-change listener calls switchTab, which changes the indicators and currentTab and then
 * searches again.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.SearchRequest2;
import com.he.joint.adapter.CompanyResultAdapter;
import com.he.joint.adapter.MyPagerAdapter;
import com.he.joint.adapter.ProductResultAdapter;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.bean.CccSearchBean;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;
import com.third.view.tag.TagItem;
import com.third.view.tag.TagListView;
import com.third.view.tag.TagView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Keyword search with two result tabs, one ViewPager page each. Every tab keeps its own page
 * counter and adapter, and recent keywords persist in PrefsUtil.
 */
public class NewSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchInput;

    private LinearLayout historyLayout;
    private LinearLayout resultLayout;
    private LinearLayout firstTab;
    private LinearLayout secondTab;

    private TagListView recentTags;
    private TextView cancelButton;
    private TextView clearButton;
    private ImageView cleanButton;
    private ViewPager pager;
    private View firstIndicator;
    private View secondIndicator;
    /**
     * Null until loadHistory finds a stored set or saveKeyword creates one; as a HashSet it holds
     * each keyword once and keeps no order.
     */
    private HashSet<String> keywords;
    private ArrayList<View> pages;
    private PullableExpandableListView firstList;
    private PullableExpandableListView secondList;

    private PullToRefreshLayout firstRefresh;
    private PullToRefreshLayout secondRefresh;

    private MyPagerAdapter pagerAdapter;
    private ProductResultAdapter secondResultAdapter;
    private CompanyResultAdapter firstResultAdapter;
    private CccSearchBean firstResult;
    private CccSearchBean secondResult;

    int firstPage = 1;
    int secondPage = 1;
    /**
     * 0 selects the first page and its counter and 1 the second; search and showResults both
     * branch on it.
     */
    int currentTab = 0;
    /**
     * The last submitted keyword, reused by refresh, load-more and tab switches.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        activity = this;
        initView();
    }

    private void initView() {
        searchInput = (EditText) findView(R.id.etSearch);
        cancelButton = (TextView) findView(R.id.tvCancel);
        clearButton = (TextView) findView(R.id.tvClear);
        cleanButton = (ImageView) findView(R.id.ivClean);
        historyLayout = (LinearLayout) findView(R.id.ll_history);
        recentTags = (TagListView) findView(R.id.tagRecentlySearch);
        resultLayout = (LinearLayout) findView(R.id.ll_result);
        firstTab = (LinearLayout) findView(R.id.ll_baoshen);
        secondTab = (LinearLayout) findView(R.id.ll_baoyan);
        secondIndicator = (View) findView(R.id.v_baoyan);
        pager = (ViewPager) findView(R.id.vp_check);
        firstIndicator = (View) findView(R.id.v_baoshen);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);


        View firstPageView = View.inflate(this, R.layout.view_product_company, null);
        View secondPageView = View.inflate(this, R.layout.view_product_company2, null);

        firstRefresh = (PullToRefreshLayout) firstPageView.findViewById(R.id.refresh_view);
        secondRefresh = (PullToRefreshLayout) secondPageView.findViewById(R.id.refresh_view);

        firstList = (PullableExpandableListView) firstPageView.findViewById(R.id.lv_company_list);
        secondList = (PullableExpandableListView) secondPageView.findViewById(R.id.lv_company_list);

        pages = new ArrayList<View>();
        pages.add(firstPageView);
        pages.add(secondPageView);


        pagerAdapter = new MyPagerAdapter(pages);

        pager.setAdapter(pagerAdapter);

        loadHistory();

        cleanButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean flag = false;
                // Only the search action key is handled; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchInput.getText().toString().trim();
                    if (StringUtils2.containsEmoji(keyword)) {
                        ToastUtils.show(NewSearchActivity.this, "输入内容不能有表情");
                        return flag;
                    }
                    if (StringUtils2.isEmpty(keyword)) {
                        ToastUtils.show(NewSearchActivity.this, "输入内容不能空");
                        return flag;
                    }

                    // Both page counters are reset because a new keyword starts each tab's results
                    // from page 1, even though only the active tab is requested now.
                    saveKeyword(searchInput.getText().toString().trim());
                    firstPage = 1;
                    secondPage = 1;
                    search(2, keyword);

                    flag = true;
                }
                return flag;
            }
        });
        recentTags.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, TagItem tagItem) {
                String s = tagItem.getText();
                // Moving the cursor to the end of the filled-in text lets the user keep editing
                // from there; the keyword is already in history and is not saved again.
                searchInput.setText(s);
                searchInput.setSelection(searchInput.getText().toString().length());

                keyword = s;

                search(2, keyword);
            }
        });
        cancelButton.setOnClickListener(this);

        firstRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull only happens on the visible page, which matches currentTab, so resetting
                // this tab's counter changes the page that search sends.
                firstPage = 1;
                search(2, keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                firstPage++;

                search(3, keyword);

            }
        });
        secondRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                secondPage = 1;
                search(2, keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                secondPage++;

                search(3, keyword);
            }
        });


        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);

        // Both swipes and tab clicks end up here, because the tab click handlers only call
        // setCurrentItem.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != currentTab) {
                    switchTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 搜索网络请求
     * @param mode  数据模式
     * @param keyword1  关键字
     */
    private void search(final int mode, String keyword1) {
        SearchRequest2 searchRequest = new SearchRequest2();
        // The tab is recorded at send time; a response that arrives after the user has switched
        // tabs is not shown, so it cannot land in the other tab's list.
        final int requestTab = currentTab;
        searchRequest.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // 5 为失败状态，0 为成功状态
                int refreshState = 5;

                dismissLoading();

                if (response.code == 200) {
                    if (response.status == 1) {
                        CccSearchBean r = (CccSearchBean) response.data;
                        if (r != null && requestTab == currentTab) {
                            showResults(r);
                        }

                        // A 200 response with a status other than 1 leaves refreshState at 5 and
                        // shows no toast.
                        refreshState = 0;
                    }
                } else {
                    ToastUtils.show(activity, response.msg);
                }

                // Both layouts are completed whichever tab sent the request, so neither is left
                // showing its indicator.
                if (firstRefresh != null) {
                    if (mode == 3) {
                        firstRefresh.loadMoreComplete(refreshState);
                    } else {
                        firstRefresh.refreshComplete(refreshState);
                    }
                }

                if (secondRefresh != null) {
                    if (mode == 3) {
                        secondRefresh.loadMoreComplete(refreshState);
                    } else {
                        secondRefresh.refreshComplete(refreshState);
                    }
                }
            }
        };

        if (currentTab == 0) {
            // The fourth argument picks the tab's result type: 1 for the first tab and 2 for the
            // second.
            searchRequest.request(firstPage, keyword1, 2, 1);
        } else {
            searchRequest.request(secondPage, keyword1, 2, 2);

        }
    }

    /**
     * Reads currentTab and the page counter as they are when the response arrives; page 1 swaps
     * the history view for the results and builds a new adapter, and later pages append to the
     * existing one.
     */
    private void showResults(CccSearchBean result) {
        if (currentTab == 0) {
            if (firstPage == 1) {
                firstResult = result;
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);

                firstResultAdapter = new CompanyResultAdapter(this, firstResult);
                firstList.setAdapter(firstResultAdapter);
            } else {
                firstResultAdapter.addData(result);
            }
        } else if (currentTab == 1) {
            if (secondPage == 1) {
                secondResult = result;
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);

                secondResultAdapter = new ProductResultAdapter(this, secondResult);
                secondList.setAdapter(secondResultAdapter);
            } else {
                secondResultAdapter.addData(result);

            }
        }
    }

    private void loadHistory() {
        // The stored set is read back as the HashSet it was saved from; with nothing stored, the
        // tag view is left empty.
        keywords = (HashSet<String>) PrefsUtil.getObject("keyWords", "java.util.Set");
        if (keywords != null && keywords.size() > 0) {
            List<TagItem> tagItems1 = new ArrayList<TagItem>();
            Iterator<String> iterator = keywords.iterator();
            while (iterator.hasNext()) {
                TagItem tagItem = new TagItem();
                // History tags cannot be deleted one by one; the clear button removes them all at
                // once.
                tagItem.setDeletable(false);
                tagItem.setText(iterator.next());
                tagItems1.add(tagItem);
            }

            recentTags.setTags(tagItems1);
        }
    }

    private void saveKeyword(String keyword) {
        // If nothing was stored yet, keywords is null and a new set is started.
        if (keywords == null) {
            keywords = new HashSet<String>();
        }
        if (keywords != null && StringUtils2.isNotEmpty(keyword)) {
            keywords.add(keyword);

            // The whole set is written back on each save. The tag view is not refreshed here, so a
            // new keyword first shows when loadHistory runs on the next creation.
            PrefsUtil.putObject("keyWords", keywords);
        }
    }

    @Override
    public void onClick(View v1) {
        switch (v1.getId()) {
            case R.id.ivClean:
                searchInput.getText().clear();
                break;

            case R.id.tvCancel:
                finish();
                break;

            case R.id.tvClear:
                // With no stored history keywords is null and there is nothing to clear in memory.
                if (keywords != null) {
                    keywords.clear();
                }
                // Both the stored entry and the shown tags are removed, so the history stays empty
                // after the screen is reopened.
                PrefsUtil.remove("keyWords");
                recentTags.removeAllViews();
                break;

            case R.id.ll_baoshen:
                if (pager != null) {
                    pager.setCurrentItem(0);
                }
                break;

            case R.id.ll_baoyan:
                if (pager != null) {
                    pager.setCurrentItem(1);
                }
                break;
        }
    }

    private void switchTab(int currentTab1) {
        // The ViewPager listener already compares positions; this check also keeps a repeated call
        // from searching again.
        if (currentTab != currentTab1) {
            if (currentTab1 == 0) {
                firstIndicator.setVisibility(View.VISIBLE);
                secondIndicator.setVisibility(View.INVISIBLE);

            } else if (currentTab1 == 1) {
                firstIndicator.setVisibility(View.INVISIBLE);
                secondIndicator.setVisibility(View.VISIBLE);


            }

            // Set before the search so that search and its response both use the new tab and its
            // counter.
            currentTab = currentTab1;

            // Switching tabs re-runs the search from that tab's first page.
            if (currentTab == 0) {
                firstPage = 1;
            } else {
                secondPage = 1;
            }
            // Mode 1 completes the pull-to-refresh layouts through refreshComplete, the same as a
            // refresh.
            search(1, keyword);
        }
    }
}
