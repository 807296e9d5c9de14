/*
 * Searches companies by keyword, pages the results into an expandable list, and keeps a history of
 * picked companies. A search starts from the keyboard's search action or a "content" extra, and
 * pull gestures repeat it with the last keyword at page 1 or the next page; the pageIndex field
 * drives both the request and whether showCompanies replaces or appends. When a logged-in user
 * taps a company, "name-id" is recorded in the "Search_Key" history and the id in the "Search_id"
 * preference, then the certificate or process screen opens depending on the "type" extra
 * ("zhengshu" or "product"). Tapping a history entry opens the same targets without a new search.
 */
package com.he.joint.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.SearchRequest2;
import com.he.joint.adapter.CompanyListAdapter;
import com.he.joint.adapter.SearchHistoryAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.CccSearchBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.HistoryItem;
import com.he.joint.utils.SearchHistory;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class CccSearchActivity extends BaseActivity implements View.OnClickListener {
    public TextView historyClearView;
    public ImageView clearButton;
    private EditText editText;
    private LinearLayout historyLayout;
    private LinearLayout certLayout;

    private RecyclerView recyclerView;

    /**
     * Launch mode from the "type" extra; "zhengshu" and "product" pick the screen a company tap
     * opens, and any other value saves the pick without opening a screen.
     */
    private String searchType;
    private String productId;

    private SharedPreferences historyPrefs;
    private SharedPreferences companyPrefs;

    private SearchHistory historyStore;

    private ArrayList<HistoryItem> historyList;
    private SearchHistoryAdapter historyAdapter;
    private CompanyListAdapter companyAdapter;

    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView expandableListView;
    private List<CccSearchBean.CompanyListBean> companies;
    /**
     * Page for the next request, read inside searchCompanies and showCompanies; 1 means replace
     * the results, larger values mean append.
     */
    int pageIndex = 1;

    /**
     * Last submitted keyword, reused by pull refresh and load-more so they repeat the same search.
     */
    private String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3csearch);

        initViews();
    }

    //初始化
    private void initViews() {
        searchType = getIntent().getStringExtra("type");
        productId = getIntent().getStringExtra("product_id");
        // "Search_Key" holds the history also read by the process guide screen; "Search_id" holds
        // the last picked company id read by the home screen.
        historyPrefs = getSharedPreferences("Search_Key", Context.MODE_PRIVATE);
        companyPrefs = getSharedPreferences("Search_id", Context.MODE_PRIVATE);
        historyStore = new SearchHistory(context, 4, historyPrefs);

        ((ImageView) findView(R.id.ivBack)).setOnClickListener(this);

        editText = (EditText) findView(R.id.ccc_edit_name);
        historyClearView = (TextView) findView(R.id.tv_history_clear);
        certLayout = (LinearLayout) findView(R.id.ll_renzheng);
        certLayout.setOnClickListener(this);
        historyClearView.setOnClickListener(this);
        recyclerView = (RecyclerView) findView(R.id.rv_search);
        historyLayout = (LinearLayout) findView(R.id.ll_history);
        refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);
        expandableListView = (PullableExpandableListView) findView(R.id.expandListView);

        // Runs before the listeners are set so an existing history is visible as soon as the
        // screen opens.
        refreshHistory();

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = editText.getText().toString().trim();
                    // Emoji and blank input are rejected with a toast and false, leaving the
                    // action unhandled; valid input returns true after starting a page-1 search.
                    if (StringUtils2.containsEmoji(keyword)) {
                        ToastUtils.show(CccSearchActivity.this, "输入内容不能有表情");
                        return false;
                    } else {
                        if (StringUtils2.isEmpty(keyword)) {
                            ToastUtils.show(CccSearchActivity.this, "输入内容不能空");
                            return false;
                        } else {
                            // A new search starts again from the first page.
                            pageIndex = 1;
                            searchCompanies(1, keyword);
                            return true;
                        }
                    }
                }

                return false;
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the trimmed text is non-empty, so spaces alone
                // keep it hidden.
                if (editable.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });


        clearButton = (ImageView) findView(R.id.ivClean);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().clear();
            }
        });


        // Both gestures reuse the keyword field rather than the edit box text, so edits not yet
        // submitted do not change what is refreshed or paged.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                searchCompanies(2, keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex++;
                searchCompanies(3, keyword);
            }
        });

        // When opened with a "content" extra, the screen searches for it at once, starting at page
        // 1.
        keyword = getIntent().getStringExtra("content");
        if (StringUtils2.isNotEmpty(keyword)) {
            searchCompanies(1, keyword);
        }
    }


    // 添加搜索历史并显示
    private void addHistory(String value) {
        historyStore.addRecord(value);
        refreshHistory();
    }

    //刷新历史数据
    private void refreshHistory() {
        // Rebuilds the two-column layout manager and the adapter on each call; an empty or null
        // list hides both the grid and its header.
        historyList = historyStore.getRecentItems();
        if (historyList == null || historyList.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(manager);
            historyAdapter = new SearchHistoryAdapter(this, historyList);
            recyclerView.setAdapter(historyAdapter);
            historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String data) {
                    // A user who is not logged in gets the login screen instead. In product mode
                    // data is sent as the id with product_id; otherwise data is sent as the id and
                    // the name is the entry text before its first dash, e.g. "ABC-42" gives ABC.
                    pageIndex = 1;
                    if (UserInfoCache.getInstance().isLoggedIn()) {
                        if ("product".equals(searchType)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", data);
                            bundle.putString("product_id", productId);
                            ActivityNavigator.startActivity(CccSearchActivity.this, CccChuShiActivity.class, bundle);
                        } else {
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("id", data);
                            bundle2.putString("companyName", historyList.get(position).value.split("-")[0]);
                            ActivityNavigator.startActivity(CccSearchActivity.this, CccZhengshuActivity.class, bundle2);
                        }
                    } else {
                        ActivityNavigator.startActivity(CccSearchActivity.this, LoginActivity.class);
                    }
                }

            });


        }
    }

    // 加载公司
    private void searchCompanies(final int type, String content) {
        SearchRequest2 request = new SearchRequest2();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(final ApiResponse response) {
                dismissProgressDialog();

                // 5 marks failure and 0 success for the refresh callbacks; a server code other
                // than 1 hides the results without a toast, while a non-200 HTTP status shows a
                // toast and leaves the views as they were.
                int result = 5;
                if (response.httpCode == 200) {
                    if (response.code == 1) {
                        CccSearchBean searchBean = (CccSearchBean) response.data;
                        // An empty page after the first keeps the results already shown, so
                        // load-more past the end only ends the loading indicator; an empty first
                        // page shows the certification block instead.
                        if (searchBean != null && searchBean.company_list.size() > 0) {
                            showCompanies(searchBean.company_list);
                            setResultVisible(true);
                        } else {
                            if (pageIndex == 1) {
                                setResultVisible(false);
                            }
                        }
                        result = 0;

                    } else {
                        setResultVisible(false);
                    }
                } else {
                    ToastUtils.show(context, response.httpMessage);
                }

                if (type == 2) {  //下拉刷新
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(result);
                    }
                } else if (3 == type) {  //上拉加载
                    if (refreshLayout != null) {
                        refreshLayout.loadMoreFinish(result);
                    }
                }
            }
        };

        // Sends the pageIndex field, not a parameter, so callers must set it before calling.
        request.send(pageIndex, content, 1, 0);
    }

    private void showCompanies(final List<CccSearchBean.CompanyListBean> list) {

        // Page 1 replaces the list, adapter and group listener; later pages append to the list the
        // adapter holds and then notify it. The listener captures the page-1 list, and appended
        // items are added to that same object, so later group positions still resolve.
        if (pageIndex == 1) {
            companies = list;
            companyAdapter = new CompanyListAdapter(this, companies);
            expandableListView.setAdapter(companyAdapter);
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                    if (UserInfoCache.getInstance().isLoggedIn()) {
                        // 保存到搜索历史，格式为 公司名-ID
                        addHistory(list.get(groupPosition).company_name + "-" + list.get(groupPosition).id);
                        // The id is also stored alone under "Search_id", the value the home screen
                        // reads for its company link.
                        companyPrefs.edit().putString("Search_id", list.get(groupPosition).id).apply();

                        if ("zhengshu".equals(searchType)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("companyName", list.get(groupPosition).company_name);
                            bundle.putString("id", list.get(groupPosition).id);
                            ActivityNavigator.startActivity(CccSearchActivity.this, CccZhengshuActivity.class, bundle);
                        } else if ("product".equals(searchType)) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("product_id", productId);
                            bundle2.putString("id", list.get(groupPosition).id);
                            ActivityNavigator.startActivity(CccSearchActivity.this, CccChuShiActivity.class, bundle2);
                        }

                    } else {
                        ActivityNavigator.startActivity(CccSearchActivity.this, LoginActivity.class);
                    }


                    // Returning false lets the list apply its default expand or collapse handling
                    // after navigation has started.
                    return false;
                }
            });


        } else {
            companies.addAll(list);
            companyAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Results and the certification block are shown one at a time: true shows the results, false
     * shows the block.
     */
    private void setResultVisible(boolean isVisible) {
        if (isVisible) {
            certLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            certLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_history_clear:
                // Clearing also wipes the "Search_id" preference, so the home screen's company
                // link has no id until another company is picked.
                historyStore.clear2();
                companyPrefs.edit().clear().apply();
                recyclerView.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                break;

        }

    }
}
