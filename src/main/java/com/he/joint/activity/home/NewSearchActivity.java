/*
 * Search screen with three result tabs held in a ViewPager: tab 0 runs a zixun search through
 * SearchListRequest, and tabs 1 and 2 run company searches through CompanySearchRequest with
 * different last arguments. A keyword typed on the keyboard or picked from the recent-search tags
 * is kept in keyword, and loadData sends the request for currentTab using that tab's page counter.
 * Responses go to showResult, which on page 1 hides the history panel and builds a fresh adapter,
 * and on later pages appends to the existing one. Pull-to-refresh resets a tab's counter to 1,
 * load-more increments it before calling loadData, and recent keywords are kept as a set in
 * PrefsUtil under "keyWords".
 */
package com.he.joint.activity.home;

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
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CompanySearchRequest;
import com.he.joint.api.SearchListRequest;
import com.he.joint.adapter.DocumentSearchAdapter;
import com.he.joint.adapter.my.MyPagerAdapter;
import com.he.joint.adapter.product.ProductListAdapter;
import com.he.joint.adapter.product.CompanyListAdapter3;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.CccSearchBean;
import com.he.joint.bean.DocumentSearchBean;
import com.he.joint.bean.SearchListBean;
import com.he.joint.utils.StringUtils2;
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
 * 首页头条企业搜索
 */
public class NewSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchEdit;
    private TagListView recentTagList;
    private TextView cancelView;
    private TextView clearView;
    private ImageView cleanView;
    /**
     * Set of past keywords, read from and written to PrefsUtil under "keyWords"; it stays null
     * until history loads or a keyword is saved. A repeated keyword is stored once, and tags
     * appear in the set's iteration order, not the order of entry.
     */
    private HashSet<String> recentKeywords;
    private View baoyanIndicator;

    private LinearLayout resultLayout;
    private ViewPager viewPager;

    private PullToRefreshLayout zixunRefresh;
    private PullToRefreshLayout baoshenRefresh;
    private PullToRefreshLayout baoyanRefresh;

    private PullableExpandableListView zixunList;
    private PullableExpandableListView baoshenList;
    private PullableExpandableListView baoyanList;

    private MyPagerAdapter pagerAdapter;
    /**
     * Page views in tab order; a pager position equals its index here, and onPageSelected passes
     * that position straight to switchTab as the currentTab value.
     */
    private ArrayList<View> pageViews;
    private LinearLayout historyLayout;
    private DocumentSearchAdapter zixunAdapter;
    private CompanyListAdapter3 baoyanAdapter;
    private ProductListAdapter baoshenAdapter;

    private View baoshenIndicator;
    private View zixunIndicator;
    private LinearLayout layoutBaoshen;
    private LinearLayout layoutBaoyan;
    private LinearLayout layoutZixun;

    private String keyword;
    /**
     * First-page result of a company tab, handed to that tab's adapter constructor; later pages
     * are appended through the adapter instead.
     */
    private CccSearchBean baoshenBean;
    private CccSearchBean baoyanBean;

    /**
     * Per-tab page numbers starting at 1; a value of 1 when a response arrives is what makes
     * showResult replace the list rather than append.
     */
    int zixunPage = 1;
    int baoshenPage = 1;
    int baoyanPage = 1;

    /**
     * Selected tab, 0 to 2, matching the pager position; it starts at 0, so switchTab ignores page
     * 0 until another tab has been chosen.
     */
    int currentTab = 0;

    /**
     * Filter arguments passed to every zixun search in loadZixun; nothing in this class changes
     * them.
     */
    private String sortKey = "2";
    private String orderKey = "1";
    private String rangeKey = "1";
    private String startDate = "";
    private String endDate = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        context = this;
        initViews();


    }

    /**
     * Moves the indicator under the chosen tab, resets that tab's page to 1 and reloads it as a
     * first load with the current keyword, which is still null if no search has been made.
     * Returning early for the selected tab keeps repeated page callbacks from sending duplicate
     * requests; any tab other than 0 or 1 resets baoyanPage.
     */
    private void switchTab(final int tab) {
        if (currentTab == tab) {
            return;
        }
        if (tab == 0) {
            zixunIndicator.setVisibility(View.VISIBLE);
            baoshenIndicator.setVisibility(View.INVISIBLE);
            baoyanIndicator.setVisibility(View.INVISIBLE);
        } else if (tab == 1) {
            baoshenIndicator.setVisibility(View.VISIBLE);
            baoyanIndicator.setVisibility(View.INVISIBLE);
            zixunIndicator.setVisibility(View.INVISIBLE);
        } else if (tab == 2) {
            baoshenIndicator.setVisibility(View.INVISIBLE);
            baoyanIndicator.setVisibility(View.VISIBLE);
            zixunIndicator.setVisibility(View.INVISIBLE);
        }

        // currentTab must change before loadData, which picks the request type and page counter
        // from it.
        currentTab = tab;
        if (tab == 0) {
            zixunPage = 1;
        } else if (tab == 1) {
            baoshenPage = 1;
        } else {
            baoyanPage = 1;
        }

        // 切换标签 立即加载数据
        loadData(1, keyword);
    }

    // action: 1 首次加载, 2 下拉刷新, 3 上拉加载更多
    private void loadData(final int action, String keySearch) {
        // Tab 0 goes to loadZixun with its page as a string; tabs 1 and 2 share the
        // CompanySearchRequest path below.
        if (currentTab == 0) {
            loadZixun(action, String.valueOf(zixunPage), keySearch);
        } else {
            if (action == 1) {
                showLoading(context);
            }
            CompanySearchRequest request = new CompanySearchRequest();
            // Tab captured when the request is sent; if the user switches tabs before the
            // response, requestTab no longer equals currentTab and the result is dropped rather
            // than written into the new tab's list.
            final int requestTab = currentTab;

            request.listener = new BaseRequest.OnResultListener() {

                @Override
                public void onRequestDone(BaseRequest response) {
                    dismissLoading();
                    // errorType starts at 5 and becomes 0 only for an HTTP 200 with resultCode 1;
                    // the refresh layouts receive it when their animation is finished.
                    int errorType = 5;
                    if (response.httpStatus == 200) {
                        if (response.resultCode == 1) {
                            CccSearchBean csBean = (CccSearchBean) response.data;
                            if (csBean != null && requestTab == currentTab) {
                                showResult(csBean, null);
                            }
                            // Success is reported even when the bean was null or the result was
                            // dropped after a tab change.
                            errorType = 0;
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, response.statusMessage);
                    }

                    // Both company refresh layouts are finished whichever tab made the request,
                    // through loadMoreFinish after a load-more and refreshFinish otherwise.
                    if (baoshenRefresh != null) {
                        if (action == 3) {
                            baoshenRefresh.loadMoreFinish(errorType);
                        } else {
                            baoshenRefresh.refreshFinish(errorType);
                        }
                    }
                    if (baoyanRefresh != null) {
                        if (action == 3) {
                            baoyanRefresh.loadMoreFinish(errorType);
                        } else {
                            baoyanRefresh.refreshFinish(errorType);
                        }
                    }
                }
            };

            // 根据当前tab确定搜索
            if (currentTab == 1) {
                if (action == 1) {
                    showLoading(context);
                }
                // Tab 1 searches with baoshenPage and last argument 1, tab 2 with baoyanPage and
                // last argument 2; the third argument is 2 in both.
                request.searchCompanies(baoshenPage, keySearch, 2, 1);
            } else if (currentTab == 2) {
                if (action == 1) {
                    showLoading(context);
                }
                request.searchCompanies(baoyanPage, keySearch, 2, 2);
            }
        }
    }

    private void loadRecentKeywords() {
        // A null or empty result leaves the tag list as laid out and recentKeywords possibly null,
        // which saveKeyword and the clear handler both allow for.
        recentKeywords = (HashSet<String>) PrefsUtil.getObject("keyWords", "java.util.Set");

        if (recentKeywords != null && recentKeywords.size() > 0) {
            // Each stored keyword becomes one unchecked tag.
            List<TagItem> tags = new ArrayList<TagItem>();
            Iterator<String> iterator = recentKeywords.iterator();
            while (iterator.hasNext()) {
                TagItem item = new TagItem();
                item.setChecked(false);
                item.setTitle(iterator.next());
                tags.add(item);
            }
            recentTagList.setTags(tags);
        }
    }

    /**
     * 头条搜索
     */
    private void loadZixun(final int action, String page, String keySearch) {
        // Only a first load shows the loading dialog; refresh and load-more show the pull layout's
        // own indicator.
        if (action == 1) {
            showLoading(context);
        }

        SearchListRequest request = new SearchListRequest();
        request.listener = new BaseRequest.OnResultListener() {

            @Override
            public void onRequestDone(BaseRequest response) {
                dismissLoading();
                int errorType = 5;
                if (response.httpStatus == 200) {
                    if (response.resultCode == 1) {
                        SearchListBean listBean = (SearchListBean) response.data;
                        if (listBean != null) {
                            SearchListBean.SearchNewsListBean ziXunList = listBean.ziXunList;
                            // The result is shown only if the zixun tab is still selected at
                            // response time; a null list leaves the screen unchanged.
                            if (ziXunList != null && currentTab == 0){
                                showResult(null, ziXunList);
                            }
                        }
                        errorType = 0;
                    } else {
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }

                // A first load (action 1) finishes nothing because no pull gesture started it; 2
                // ends a refresh and 3 ends a load-more, both with the same errorType.
                if (2 == action) {
                    zixunRefresh.refreshFinish(errorType);
                } else if (3 == action) {
                    zixunRefresh.loadMoreFinish(errorType);
                }
            }
        };
        // page is zixunPage already turned into a string; the second argument is fixed at "1" and
        // the rest are the filter fields.
        request.searchList(page, "1", keySearch, sortKey ,orderKey, rangeKey ,startDate , endDate);
    }

    private void initViews() {
        searchEdit = (EditText) findView(R.id.etSearch);
        cancelView = (TextView) findView(R.id.tvCancel);
        clearView = (TextView) findView(R.id.tvClear);
        cleanView = (ImageView) findView(R.id.ivClean);
        historyLayout = (LinearLayout) findView(R.id.ll_history);
        recentTagList = (TagListView) findView(R.id.tagRecentlySearch);

        resultLayout = (LinearLayout) findView(R.id.ll_result);
        layoutBaoshen = (LinearLayout) findView(R.id.ll_baoshen);
        layoutBaoyan = (LinearLayout) findView(R.id.ll_baoyan);
        layoutZixun = (LinearLayout) findView(R.id.ll_zixun);
        baoyanIndicator = findView(R.id.v_baoyan);
        viewPager = (ViewPager) findView(R.id.vp_check);
        baoshenIndicator = findView(R.id.v_baoshen);
        zixunIndicator = findView(R.id.v_zixun);
        layoutBaoshen.setOnClickListener(this);
        layoutBaoyan.setOnClickListener(this);
        layoutZixun.setOnClickListener(this);

        // Zixun and baoyan use the same layout and baoshen a different one; each has refresh_view
        // and lv_company_list, looked up inside its own inflated view so the three pages keep
        // separate widgets.
        View zixunView = View.inflate(NewSearchActivity.this, R.layout.view_product_company2, null);
        View baoshenView = View.inflate(NewSearchActivity.this, R.layout.view_product_company, null);
        View baoyanView = View.inflate(NewSearchActivity.this, R.layout.view_product_company2, null);

        zixunRefresh = (PullToRefreshLayout) zixunView.findViewById(R.id.refresh_view);
        baoshenRefresh = (PullToRefreshLayout) baoshenView.findViewById(R.id.refresh_view);
        baoyanRefresh = (PullToRefreshLayout) baoyanView.findViewById(R.id.refresh_view);

        zixunList = (PullableExpandableListView) zixunView.findViewById(R.id.lv_company_list);
        baoshenList = (PullableExpandableListView) baoshenView.findViewById(R.id.lv_company_list);
        baoyanList = (PullableExpandableListView) baoyanView.findViewById(R.id.lv_company_list);

        pageViews = new ArrayList<View>();
        pageViews.add(zixunView);
        pageViews.add(baoshenView);
        pageViews.add(baoyanView);

        pagerAdapter = new MyPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        // 历史搜索关键词
        loadRecentKeywords();

        cleanView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // keyword is assigned before the checks, so a rejected entry still replaces
                    // the keyword used by later refreshes and tab switches.
                    keyword = searchEdit.getText().toString().trim();

                    if (StringUtils2.containsEmoji(keyword)) { // 表情符号的判断
                        SafeToastUtils.showShortToast(NewSearchActivity.this, "输入内容不能有表情");
                        return false;
                    }

                    if (StringUtils2.isEmpty(keyword)) { // 空提示
                        SafeToastUtils.showShortToast(NewSearchActivity.this, "输入内容不能空");
                        return false;
                    }

                    // 存入prefs
                    saveKeyword(searchEdit.getText().toString().trim());

                    // The page counters are reset to 1 here, so a new search starts from the
                    // first page and showResult rebuilds the list.
                    zixunPage = 1;
                    baoshenPage = 1;
                    baoyanPage = 1;
                    // Loads only the selected tab; the other tabs load when switched to, since
                    // switchTab sends a first load on each change.
                    loadData(1, keyword);

                    return true;
                }
                return false;
            }
        });

        recentTagList.setOnTagClickListener(new TagListView.OnTagClickListener() {

            @Override
            public void onTagClick(TagView tagView, TagItem tag) {
                String keys = tag.getTitle();
                // Fills the box with the tag text and puts the cursor at its end, e.g. tag "abc"
                // leaves the selection at index 3.
                searchEdit.setText(keys);
                searchEdit.setSelection(searchEdit.getText().toString().length());
                keyword = keys;

                // The tag's keyword is not saved again, as it already comes from the stored set.
                loadData(1, keyword);

            }
        });

        cancelView.setOnClickListener(this);

        zixunRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // loadData picks the request from currentTab, so this reload goes to whichever tab
                // is selected, which is the page being pulled.
                zixunPage = 1;
                // 加载zixun数据
                loadData(2, keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page advances before the request, so after page 1 this asks for page 2 and
                // showResult appends it.
                zixunPage++;
                // 加载zixun数据
                loadData(3, keyword);
            }

        });

        baoshenRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                baoshenPage = 1;
                // 加载baoshen数据
                loadData(2, keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                baoshenPage++;
                // 加载baoshen数据
                loadData(3, keyword);
            }
        });
        baoyanRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                baoyanPage = 1;
                // 加载baoyan数据
                loadData(2, keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                baoyanPage++;
                // 加载baoyan数据
                loadData(3, keyword);
            }

        });

        layoutBaoshen.setOnClickListener(this);
        layoutBaoyan.setOnClickListener(this);

        // Swipes and header clicks both arrive here: setCurrentItem in onClick fires
        // onPageSelected when the page changes, which calls switchTab.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 根据viewpager切换tab
                if (position != currentTab) {
                    switchTab(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Adds a non-empty keyword to the set and writes the whole set back under "keyWords"; a
     * duplicate leaves the set unchanged but is still written, and the tag list on screen is not
     * refreshed.
     */
    private void saveKeyword(String keyword) {
        // When no history was loaded (recentKeywords is null), a new set is started.
        if (recentKeywords == null) {
            recentKeywords = new HashSet<String>();
        }
        if (StringUtils2.isNotEmpty(keyword)) {
            recentKeywords.add(keyword);
            PrefsUtil.putObject("keyWords", recentKeywords);
        }
    }

    /**
     * Only one argument is used, chosen by currentTab: ziXunList for tab 0, remote for tabs 1 and
     * 2. A later page appends to the adapter built for page 1, so that page must have been shown
     * first.
     */
    private void showResult(CccSearchBean remote, SearchListBean.SearchNewsListBean ziXunList) {
        // 显示结果
        if (currentTab == 0) {
            if (zixunPage == 1) {
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                zixunAdapter = new DocumentSearchAdapter(this);
                // The zixun items are wrapped in a DocumentSearchBean.SearchList, with only data
                // set, because that is what the document adapter takes.
                DocumentSearchBean.SearchList searchList = new DocumentSearchBean.SearchList();
                searchList.data = ziXunList.list;
                zixunAdapter.setSearchList(searchList);
                zixunList.setAdapter(zixunAdapter);
            } else {
                DocumentSearchBean.SearchList searchList = new DocumentSearchBean.SearchList();
                searchList.data = ziXunList.list;
                zixunAdapter.addSearchList(searchList);
            }
        } else if (currentTab == 1) {
            if (baoshenPage == 1) {
                baoshenBean = remote;
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);

                baoshenAdapter = new ProductListAdapter(this, baoshenBean);
                baoshenList.setAdapter(baoshenAdapter);
            } else {
                baoshenAdapter.appendProducts(remote);
            }
        } else if (currentTab == 2) {
            if (baoyanPage == 1) {
                baoyanBean = remote;
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);

                baoyanAdapter = new CompanyListAdapter3(this, baoyanBean);
                baoyanList.setAdapter(baoyanAdapter);
            } else {
                baoyanAdapter.appendCompanies(remote);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvClear:
                // recentKeywords is null when no history was stored.
                if (recentKeywords != null) {
                    recentKeywords.clear();
                }
                // Clearing the set, the stored key and the tag views together removes the history
                // both now and on the next launch.
                PrefsUtil.remove("keyWords");
                recentTagList.removeAllViews();
                break;
            case R.id.ivClean:
                searchEdit.getText().clear();
                break;

            case R.id.ll_baoshen:
                // 切换到对应tab
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.ll_baoyan:
                // 切换到对应tab
                if (viewPager != null) {
                    viewPager.setCurrentItem(2);
                }
                break;
            case R.id.ll_zixun:
                // 切换到对应tab
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }

}
