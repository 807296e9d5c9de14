/*
 * Shows a tabbed, pull-to-refresh expandable list of items that NewsListRequest fetches for one of
 * three type ids. Tapping a tab layout calls switchTab, which resets paging, picks the type id,
 * shows that tab's indicator view and reloads page 1 with a loading dialog. loadData's callback
 * either replaces homeData or appends the new page's select.getList items to it. showSelectList
 * then pushes the list to HomeNewsAdapter, and the refresh or load-more animation is closed.
 * typeId, currentPage and currentTab are shared by the tab handlers, the refresh listeners and the
 * callbacks, so they must be set before each request is sent.
 */
package com.he.joint.activity.old;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.he.joint.R;
import com.he.joint.adapter.my.HomeNewsAdapter;
import com.he.joint.api.NewsListRequest;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.HomeDataBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class NewsListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshLayout refreshLayout;
    private ExpandableListView expandableListView;
    private HomeNewsAdapter adapter;
    private HomeDataBean homeData;

    private int currentPage = 1;
    /**
     * Sent as the type argument of every request; initViews replaces it with the intent's "id"
     * extra, and switchTab changes it.
     */
    private int typeId = 347;

    private LinearLayout zhaopinLayout;
    private LinearLayout zaobiaoLayout;
    private LinearLayout qiugouLayout;
    private View zhaopinTab;
    private View zaobiaoTab;
    private View qiugouTab;
    private int currentTab = 0;// 0-zhaopin, 1-zaobiao, 2-qiugou

    private void switchTab(int index) {
        // Tapping the tab that is already selected does nothing, so it causes no duplicate reload.
        if (currentTab != index) {
            currentPage = 1;
            currentTab = index;
            // Each branch sets the type id and makes exactly one indicator visible; any index
            // other than 0 or 1 falls through to the last tab.
            if (index == 0) {
                typeId = 347;
                zhaopinTab.setVisibility(View.VISIBLE);
                qiugouTab.setVisibility(View.INVISIBLE);
                zaobiaoTab.setVisibility(View.INVISIBLE);
            } else if (index == 1) {
                typeId = 168;
                zhaopinTab.setVisibility(View.INVISIBLE);
                qiugouTab.setVisibility(View.INVISIBLE);
                zaobiaoTab.setVisibility(View.VISIBLE);
            } else {
                typeId = 373;
                zhaopinTab.setVisibility(View.INVISIBLE);
                qiugouTab.setVisibility(View.VISIBLE);
                zaobiaoTab.setVisibility(View.INVISIBLE);
            }
            // refreshType 1 shows a loading dialog and closes no pull animation; because
            // currentPage is 1, the response replaces homeData instead of appending to it.
            loadData(1, currentPage);
        }
    }

    // refreshType: 1 = first load with loading dialog, 2 = pull-down refresh, 3 = load more
    private void loadData(final int refreshType, int page) {
        if (1 == refreshType) {
            // The dialog is dismissed at the top of every callback, whatever the outcome.
            showLoading(this.context);
        }

        NewsListRequest request = new NewsListRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                int refreshResultType = 0;
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        HomeDataBean homeDataBean = (HomeDataBean) request.data;
                        if (homeDataBean != null) {
                            // Replace or append is decided from currentPage, not from the
                            // requested page: any value below 2, or a held bean missing its list,
                            // takes the whole new bean.
                            if (currentPage < 2 || homeData == null || homeData.select == null
                                    || homeData.select.getList == null) {
                                homeData = homeDataBean;
                            } else {
                                if (homeDataBean.select != null) {
                                    // An empty or missing page appends nothing and leaves the held
                                    // list unchanged.
                                    if (CollectionUtils.isListNotEmpty(homeDataBean.select.getList)) {
                                        for (int i = 0; i < homeDataBean.select.getList.size(); i++) {
                                            homeData.select.getList.add(homeDataBean.select.getList.get(i));
                                        }
                                    }
                                }
                            }
                            // showSelectList passes empty lists on too, so an empty first page
                            // clears the previous items.
                            showSelectList();
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                        refreshResultType = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                    refreshResultType = 5;
                }

                // Only the gesture that started the request is finished; refreshType 1 from
                // onCreate or switchTab closes no animation.
                if (refreshType == 2) {
                    if (null != refreshLayout) {
                        refreshLayout.refreshFinish(refreshResultType);
                    }
                } else if (3 == refreshType) {
                    // A failed load-more undoes the increment from onLoadMore but never goes below
                    // 1, for example a failed page 4 request leaves currentPage at 3.
                    if (refreshResultType == 5 && currentPage > 1) {
                        currentPage--;
                    }
                    if (null != refreshLayout) {
                        refreshLayout.loadMoreFinish(refreshResultType);
                    }
                }

            }

        };
        // The page is sent as an int, while typeId is converted to a string first.
        request.getNewsList(String.valueOf(typeId), page);
    }

    private void initViews() {

        zhaopinLayout = findView(R.id.ll_zhaopin);
        zaobiaoLayout = findView(R.id.ll_zaobiao);
        qiugouLayout = findView(R.id.ll_qiugou);

        zhaopinTab = findView(R.id.v_zhaopin);
        zaobiaoTab = findView(R.id.v_zaobiao);
        qiugouTab = findView(R.id.v_qiugou);

        qiugouLayout.setOnClickListener(this);
        zaobiaoLayout.setOnClickListener(this);
        zhaopinLayout.setOnClickListener(this);


        setTitle2("找项目找活干");
        // The intent's "id" extra chooses the type id for the first request, with 347 when the
        // extra is absent.
        typeId = getIntent().getIntExtra("id", 347);
        refreshLayout = findViewById(R.id.refresh_view);
        expandableListView = findViewById(R.id.expandListView);
        ((PullableExpandableListView) expandableListView).setCanLoadMore(true);
        adapter = new HomeNewsAdapter(context);
        expandableListView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pre-increment: with currentPage 1 the first pull-up asks for page 2, which is
                // then appended to the held list.
                loadData(3, ++currentPage);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 makes the callback replace homeData instead of appending to it.
                currentPage = 1;
                loadData(2, 1);
            }
        });
    }

    /**
     * Updates the adapter only when homeData, its select and a list are all present.
     * Otherwise the current rows stay.
     */
    public void showSelectList() {
        if (homeData != null) {
            if (homeData.select != null) {
                if (homeData.select.getList != null) {
                    adapter.setData(homeData.select.getList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);
        initViews();
        // The first load shows the loading dialog and asks for page 1.
        loadData(1, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zhaopin:
                switchTab(0);
                break;
            case R.id.ll_zaobiao:
                switchTab(1);
                break;
            case R.id.ll_qiugou:
                switchTab(2);
                break;
            // The back button id shares this click handler and closes the activity.
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }
}
