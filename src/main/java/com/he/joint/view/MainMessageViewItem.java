/*
 * Shows a paged notice list inside a pull-to-refresh layout. After inflation, initViews looks up
 * the inner refresh layout and the expandable list, and it routes pull-down and pull-up to
 * handleRefresh. Selecting tab 0, or the view becoming visible, calls reloadData, which starts
 * again from page 1. loadNotices sends a NoticeListRequest. Its callback merges the result into
 * noticeList, hands it to the adapter and ends the refresh or load-more spinner according to the
 * mode it was given. The page counter, noticeList and currentType are shared by these paths, and
 * detaching clears the fields that the callbacks check.
 */
package com.he.joint.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.he.joint.R;
import com.he.joint.adapter.home.HomeNoticeAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.NoticeListRequest;
import com.he.joint.bean.HomeAreaBean;
import com.he.joint.bean.NoticeListBean;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class MainMessageViewItem extends PullToRefreshLayout {
    //页码
    private int page = 1;
    //数据适配器
    private HomeNoticeAdapter adapter;
    //公示公告列表数据
    private NoticeListBean noticeList;
    //选项卡位置
    private int currentType;
    //操作layout
    private PullToRefreshLayout refreshLayout;
    //列表控件
    private ExpandableListView listView;

    public MainMessageViewItem(Context context) {
        super(context);
    }

    public MainMessageViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMessageViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //重载数据
    private void reloadData() {
        // The adapter is created and attached on the first reload only. Later reloads keep the
        // same adapter and just notify it, so it still shows the old list until the page-1
        // response replaces it.
        if (adapter == null) {
            adapter = new HomeNoticeAdapter(getContext());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Resetting the counter here makes the next pull-up ask for page 2. For example, after
        // three pull-ups page is 4; a reload sets it to 1, and the next pull-up sends "2".
        page = 1;
        // Mode 2 makes the callback call refreshFinish even when the reload came from tab
        // selection or visibility rather than a pull-down.
        loadNotices(2, "1");
    }

    //初始化控件
    private void initViews() {
        // This runs from onFinishInflate, so both ids must be among the inflated children.
        // reloadData and loadNotices use these fields without a null check, apart from the
        // callback guard.
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // The list is cast to PullableExpandableListView on the next line, so the layout must
        // declare that type there or a ClassCastException is thrown.
        listView = (ExpandableListView) findViewById(R.id.expandListView);
        ((PullableExpandableListView) listView).setCanLoadMore(true);

        // Pull-down passes 2 to handleRefresh, which reloads; pull-up passes 3, which fetches the
        // next page.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                handleRefresh(2);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                handleRefresh(3);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScrolled();
            }
        });
    }

    //当列表被滚动
    private void onListScrolled() {
    }

    //请求数据
    private void loadNotices(final int mode, final String pagenum) {
        NoticeListRequest request = new NoticeListRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                //刷新结束状态，出错时为5
                int nextState = 0;
                // This guard is what makes the clearing in onDetachedFromWindow effective. A
                // response that arrives after detach touches no view and does not end a spinner.
                if (adapter == null || refreshLayout == null) {
                    return;
                }
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        NoticeListBean nodList = (NoticeListBean) result.data;
                        if (nodList != null) {
                            // Page "1" replaces the whole list. Any other page appends to the
                            // existing noticeList, or replaces it when no earlier load succeeded.
                            if (pagenum.equals("1") || noticeList == null) {
                                noticeList = nodList;
                            } else {
                                // The new page's items are appended one by one to the list the
                                // adapter already holds, so earlier pages stay on screen.
                                for (int i = 0; i < nodList.notice_list.data.size(); i++) {
                                    noticeList.notice_list.data.add(nodList.notice_list.data.get(i));
                                }
                            }
                            adapter.setNoticeList(noticeList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        SafeToastUtils.showShortToast(getContext(), result.resultMsg);
                        nextState = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(getContext(), result.statusMessage);
                    nextState = 5;
                }
                // Only modes 2 and 3 reach this method, so every response ends exactly one of the
                // two spinners.
                if (2 == mode) {
                    refreshLayout.refreshFinish(nextState);
                } else if (3 == mode) {
                    refreshLayout.loadMoreFinish(nextState);
                }
            }
        };
        // The page number goes to the server as a decimal string, and the other two arguments are
        // fixed for every call.
        request.getNoticeList(pagenum, "2e01fbd1482fce53dc138fdfcae641b8", "3");
    }

    /**
     * 操作下拉刷新
     *
     * @param mode 下拉刷新模式，为3时加载下一页，否则重新加载
     */
    private void handleRefresh(int mode) {
        // Both branches load only when the first tab is selected; otherwise the spinner ends at once.
        if (3 == mode) {
            if (currentType == 0) {
                // The counter advances before the request is sent, and nothing rolls it back. If a
                // load-more fails, the next pull-up asks for the page after the failed one.
                page++;
                loadNotices(3, page + "");
            } else {
                refreshLayout.loadMoreFinish(0);
            }
        } else {
            if (currentType == 0) {
                reloadData();
            } else {
                refreshLayout.refreshFinish(0);
            }
        }
    }

    /**
     * The position is kept as currentType, which handleRefresh checks for every pull. Only
     * position 0 triggers a load here; area and isForceRefresh are not read.
     */
    public void onAreaSelected(int position, HomeAreaBean area, boolean isForceRefresh) {
        currentType = position;
        if (position == 0) {
            reloadData();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // The fields are cleared when the view is detached. A request still in flight then finds
        // a null adapter or refreshLayout in its callback and returns without using them.
        refreshLayout = null;
        listView = null;
        adapter = null;
        noticeList = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipping initViews in the layout editor avoids view lookups and listener setup while the
        // layout is being previewed.
        if (!isInEditMode()) {
            initViews();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each time the view becomes visible, the list reloads from page 1, which replaces any
        // pages appended since.
        if (visibility == VISIBLE) {
            reloadData();
        }
    }

}
