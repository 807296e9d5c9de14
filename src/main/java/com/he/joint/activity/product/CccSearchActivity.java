/*
 * Searches companies by keyword, lets a logged-in user open one, and keeps a short history of the
 * companies opened. The "type" extra decides where a pick leads: "zhengshu" opens
 * CccZhengshuActivity, and "product" opens CccChuShiActivity with the "product_id" extra. A search
 * starts from the keyboard's search action, from pull gestures, or at start-up from a non-empty
 * "content" extra. searchCompany sends the shared page field and keyword, and its callback feeds
 * showCompanies, which builds the adapter on page 1 and appends on later pages. Picking a company
 * writes "name-id" to the "Search_Key" history read by CccLiuChengActivity, and the id to
 * "Search_id" read by CccNewActivity.
 */
package com.he.joint.activity.product;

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
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.adapter.SearchHistoryAdapter;
import com.he.joint.adapter.product.CompanyListAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CompanySearchRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.CccSearchBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.HistoryItem;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.SearchHistory;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class CccSearchActivity extends BaseActivity implements View.OnClickListener{

    private EditText searchEdit;
    public ImageView cleanButton;
    public TextView clearHistoryView;
    private RecyclerView recyclerView;
    private SearchHistoryAdapter historyAdapter;
    private LinearLayout historyLayout, certLayout;
    /**
     * Items last returned by the store; the history click listener reads names from it by
     * position, so it must match the list the adapter shows.
     */
    private ArrayList<HistoryItem> historyItems;
    /**
     * historyPrefs backs the SearchHistory store; companyPrefs holds only the last picked company
     * id under "Search_id".
     */
    private SharedPreferences historyPrefs, companyPrefs;
    private SearchHistory historyStore;
    private String searchType, productId;
    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView expandListView;
    private CompanyListAdapter companyAdapter;
    private List<CccSearchBean.CompanyListBean> companyList;
    /**
     * Last keyword from the search box or the "content" extra; pull gestures reuse it, so they
     * repeat the last search.
     */
    private String keyword;
    /**
     * Page shared by searchCompany and showCompanies; it must be reset to 1 before a new keyword
     * so that results replace the list instead of being appended.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3csearch);
        initView();
    }

    private void initView() {
        searchType = getIntent().getStringExtra("type");
        productId = getIntent().getStringExtra("product_id");
        historyPrefs = getSharedPreferences("Search_Key", Context.MODE_PRIVATE);
        companyPrefs = getSharedPreferences("Search_id", Context.MODE_PRIVATE);
        historyStore = new SearchHistory(context, 4, historyPrefs);//定义数组容和量长度为4
        ImageView backButton = (ImageView) findView(R.id.ivBack);
        backButton.setOnClickListener(this);
        searchEdit = (EditText) findView(R.id.ccc_edit_name);
        clearHistoryView = (TextView) findView(R.id.tv_history_clear);
        certLayout = (LinearLayout) findView(R.id.ll_renzheng);
        certLayout.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);
        recyclerView = (RecyclerView) findView(R.id.rv_search);
        historyLayout = (LinearLayout) findView(R.id.ll_history);
        refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);
        expandListView = (PullableExpandableListView) findView(R.id.expandListView);
        loadHistory();
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions fall through and return false, leaving them to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString().trim();
                    // Emoji are checked before emptiness; either rejection returns false and sends
                    // no request.
                    if( StringUtils2.containsEmoji(keyword)) {
                        SafeToastUtils.showShortToast(CccSearchActivity.this, "输入内容不能有表情");
                        return false;
                    }
                    if(StringUtils2.isEmpty(keyword)){
                        SafeToastUtils.showShortToast(CccSearchActivity.this, "输入内容不能空");
                        return false;
                    }
                    // Page is reset here, so a new keyword searched after scrolling requests
                    // page 1 rather than the current page.
                    page = 1;
                    searchCompany(1, keyword);
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so the clear button hides for "  ".
                if (s.toString().trim().length() > 0) {
                    cleanButton.setVisibility(View.VISIBLE);
                } else {
                    cleanButton.setVisibility(View.GONE);
                }
            }
        });
        // Assigned after the watcher is registered; the watcher only reaches it once the text
        // changes.
        cleanButton = (ImageView) findView(R.id.ivClean);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides this button again.
                searchEdit.getText().clear();
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-up asks for the next page of the same keyword, and showCompanies then
                // appends the results; pull-down restarts at page 1 and replaces them.
                page++;
                searchCompany(3, keyword);
            }
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page=1;
                searchCompany(2, keyword);
            }
        });

        // A non-empty "content" extra runs a search at once with page still at its initial 1;
        // otherwise nothing is requested until the user searches.
        keyword = getIntent().getStringExtra("content");
        if(StringUtils2.isNotEmpty(keyword)){
            searchCompany(1, keyword);
        }

    }

    private void loadHistory() {
        historyItems = historyStore.getRecentItems();
        // An empty or null history hides both the grid and its header.
        if (historyItems == null || historyItems.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            // Two-column grid, rebuilt with a new adapter on every call, so the reload in
            // saveHistory shows the new entry.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            historyAdapter = new SearchHistoryAdapter(this, historyItems);
            recyclerView.setAdapter(historyAdapter);

            historyAdapter.setOnHistoryClickListener(new SearchHistoryAdapter.SearchHistoryClickListener() {
                @Override
                public void onHistoryClick(int position, String certId) {
                    page=1;
                    if (UserInfoCache.getInstance().isLoggedIn()) {
                        // In product mode the stored id goes to CccChuShiActivity together with
                        // the product id. In any other mode, a missing type included, it goes to
                        // CccZhengshuActivity with the name taken before the first '-' of the
                        // stored value, e.g. "Acme" from "Acme-42".
                        if ("product".equals(searchType)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", certId);
                            bundle.putString("product_id", productId);
                            ActivityNavigator.startActivity(CccSearchActivity.this, CccChuShiActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", certId);
                            bundle.putString("companyName", historyItems.get(position).value.split("-")[0]);
                            ActivityNavigator.startActivity(CccSearchActivity.this, CccZhengshuActivity.class, bundle);
                        }
                    } else {
                        ActivityNavigator.startActivity(CccSearchActivity.this, LoginActivity.class);
                    }
                }
            });
        }
    }

    /**
     * Modes match CccNewActivity.loadData: 1 is a plain search, 2 is a pull-down refresh finished
     * through refreshFinish(), and 3 is a pull-up finished through loadmoreFinish(). mode2 is 0 on success and 5 otherwise.
     */
    private void searchCompany(final int mode, String keyword){
        CompanySearchRequest companySearchRequest = new CompanySearchRequest();
        companySearchRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                int mode2 = 5;
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        mode2 = 0;
                        CccSearchBean result = (CccSearchBean) request.data;
                        // An empty list on page 1 swaps in the empty-state layout; on later pages
                        // it leaves the companies already shown, so pulling past the end keeps the
                        // list.
                        if (result != null && result.company_list.size()>0) {
                            showCompanies(result.company_list);
                            showResult(true);
                        } else {
                            if(page==1) {
                                showResult(false);
                            }
                        }
                    } else {
                        // A server-side error hides the list whatever page was requested, while an
                        // HTTP failure below only shows a toast and leaves the views as they were.
                        showResult(false);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }

                if(mode==2){
                    if( refreshLayout!=null) {
                        refreshLayout.refreshFinish(mode2);
                    }
                }
                else if (3==mode){
                    if( refreshLayout!=null) {
                        refreshLayout.loadmoreFinish(mode2);
                    }
                }
            }
        };

        // Sends the page field rather than a parameter, so callers set page before calling; the
        // last two arguments are fixed.
        companySearchRequest.searchCompanies(page,keyword,1,0);
    }


    /**
     * certLayout and the result list are shown alternately, so exactly one of them is visible
     * after each call.
     */
    private void showResult(boolean hasResult){
        if(hasResult){
            certLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        else{
            certLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the entry, then rebuilds the history grid so the new item appears right away.
     */
    private void saveHistory(String hisValue) {
        historyStore.addRecord(hisValue);
        loadHistory();
    }

    private void showCompanies(final List<CccSearchBean.CompanyListBean> companies) {
        // On page 1 the response list becomes the adapter's backing list. Because companyList and
        // the listener's companies are then the same object, addAll on later pages also makes the
        // new groups reachable by groupPosition in the listener.
        if (page == 1) {
            companyList = companies;
            companyAdapter = new CompanyListAdapter(this, companyList );
            expandListView.setAdapter(companyAdapter);
            expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Users who are not logged in go to LoginActivity, and nothing is saved.
                    if (UserInfoCache.getInstance().isLoggedIn()) {
                        // history entries are stored as "company name-company id"
                        saveHistory(companies.get(groupPosition).company_name + "-" + companies.get(groupPosition).id);
                        // Stores the id that the company shortcut in CccNewActivity reads back.
                        companyPrefs.edit().putString("Search_id", companies.get(groupPosition).id).apply();
                        // A type other than "zhengshu" or "product" saves the history but opens
                        // nothing.
                        if ("zhengshu".equals(searchType)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("companyName", companies.get(groupPosition).company_name);
                            bundle.putString("id", companies.get(groupPosition).id);
                            ActivityNavigator.startActivity(CccSearchActivity.this, CccZhengshuActivity.class, bundle);
                        } else if ("product".equals(searchType)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("product_id", productId);
                            bundle.putString("id", companies.get(groupPosition).id);
                            ActivityNavigator.startActivity(CccSearchActivity.this, CccChuShiActivity.class, bundle);
                        }
                    }
                    else{
                        ActivityNavigator.startActivity(CccSearchActivity.this, LoginActivity.class);
                    }
                    // Returning false lets the ExpandableListView also perform its default expand
                    // or collapse of the group.
                    return false;
                }
            });
        } else {
            companyList.addAll(companies);
            companyAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_history_clear:
                // Clears both the history store and the saved company id, so the company shortcut
                // in CccNewActivity finds nothing until another company is picked.
                historyStore.clear2();
                companyPrefs.edit().clear().apply();
                recyclerView.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                break;
        }
    }
}
