/*
 * A pull-to-refresh layout that shows a paged news list with category tags in an expandable list,
 * and fetches answer and question counts that it sends out as a broadcast. setArea records the
 * area mode, and only mode 1 sets up the news list through showList. showList builds the adapter
 * once, takes the cached category id, resets paging and loads page 1. A pull-down gesture calls
 * refreshPage(2), which reloads page 1 and requests the counts. A pull-up gesture calls
 * refreshPage(3), which fetches the next page and appends it. Choosing a tag in the adapter or in
 * the category dialog resets pageNo and categoryId and reloads, so newsData, pageNo, categoryId
 * and selectedIndex are shared by all of these paths.
 */
package com.he.joint.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.he.joint.R;
import com.he.joint.api.AddRedRequest;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.NewsListRequest2;
import com.he.joint.adapter.my.MainHomeNewsAdapter;
import com.he.joint.session.AppManager;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.bean.AddRedBean;
import com.he.joint.bean.HomeAreaBean;
import com.he.joint.bean.NewsListBean;
import com.he.joint.bean.ReportsecondlistBean;
import com.he.joint.dialog.CategoryDialog;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class MainHomeViewItem extends PullToRefreshLayout {
    /**
     * This is looked up by id in initViews, and every gesture is finished on it, not on this
     * instance.
     */
    public PullToRefreshLayout refreshLayout;

    private ExpandableListView expandableList;
    private MainHomeNewsAdapter adapter;
    private NewsListBean newsData;
    /**
     * The value is set only through setArea. The value 1 turns on news loading, the pull-down
     * reload and the reload when the view becomes visible again.
     */
    public int areaMode;

    private Context context;
    /**
     * This holds the last page requested. It is reset to 1 whenever page 1 is reloaded and
     * incremented before each load-more, so the first load-more asks for page "2".
     */
    private int pageNo = 1;

    /**
     * This default is replaced by a non-empty cached id in showList or by any tag the user
     * selects.
     */
    private String categoryId = "4";
    private int selectedIndex = 0;
    /**
     * The list is built once, on the first arrow click, from newsSecond, and the same list is
     * reused for every later dialog.
     */
    private List<ReportsecondlistBean.ReportS> selectItems;

    public MainHomeViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MainHomeViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MainHomeViewItem(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        expandableList = (ExpandableListView) findViewById(R.id.expandListView);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The gestures map to the page modes that refreshPage expects: 2 reloads and 3
                // loads more.
                refreshPage(2);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                refreshPage(3);
            }
        });

        expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScrolled();
            }
        });

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so tapping a group header never
                // collapses or expands it.
                return true;
            }
        });
    }

    private void onListScrolled() {
    }

    /**
     * A type of "1" replaces newsData with the first page. Any other type is treated as a later
     * page and its newsNav entries are appended, which needs newsData from an earlier first-page
     * load. The mode decides which gesture is closed: 2 for refresh, 3 for load-more.
     */
    public void loadNews(final int mode, final String type, final String categoryId) {
        NewsListRequest2 newsRequest = new NewsListRequest2();
        newsRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                int loadState = 0;
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        NewsListBean result = (NewsListBean) request.data;
                        if (result != null) {
                            // The type string doubles as the page number. "1" replaces newsData,
                            // and any other value appends to it.
                            if (type.equals("1")) {
                                newsData = result;
                            } else if (newsData != null) {
                                // For example, if newsData holds 10 items and page "2" returns 10,
                                // the list grows to 20. A later page that arrives while newsData
                                // is null is dropped.
                                for (int i = 0; i < result.newsNav.size(); i++) {
                                    newsData.newsNav.add(result.newsNav.get(i));
                                }
                            }
                            // Before showList creates the adapter, the data is only stored. It is
                            // shown once the adapter exists and a later load arrives.
                            if (adapter != null && newsData != null) {
                                adapter.setNewsBean(newsData);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        loadState = 5;
                        SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                    }
                } else {
                    loadState = 5;
                    SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                }
                // The mode is independent of the type: tag changes and showList pass mode 2 with
                // page "1", and load-more passes mode 3 with the next page.
                if (2 == mode) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(loadState);
                    }
                } else if (3 == mode) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(loadState);
                    }
                }
            }
        };
        newsRequest.getNewsList(type, categoryId);
    }

    public void refreshPage(int pageMode) {
        if (pageMode == 3) {
            // 加载更多
            if (areaMode == 1) {
                // With pageNo at 1, this requests "2" and leaves pageNo at 2. Outside area 1
                // nothing is requested.
                loadNews(3, "" + (++pageNo), categoryId);
            }
        } else {
            if (areaMode == 1) {
                showList();
            }
            // The count request runs on every pull-down, whatever the area mode.
            getAddRedData();
        }
    }

    public void setArea(int area, HomeAreaBean areaBean, boolean initState) {
        areaMode = area;
        // Area values other than 1 are only stored, so no news request is made for them.
        if (area == 1) {
            showList();
        }
    }

    public void showList() {
        // The adapter and its tag listener are created only on the first call. Later calls just
        // refresh the adapter and then fall through to the page-1 reload below.
        if (adapter == null) {
            //add news adapter
            adapter = new MainHomeNewsAdapter(getContext());
            expandableList.setAdapter(adapter);
            adapter.setListener(new MainHomeNewsAdapter.TopAreaListener() {
                @Override
                public void onTagSelected(int position, String tagId) {
                    //切换标签页
                    selectedIndex = position;
                    categoryId = tagId;
                    pageNo = 1; //恢复初始值
                    // A tag switch always restarts at page "1" with mode 2, so it also finishes a
                    // pending refresh gesture on the layout.
                    loadNews(2, "1", tagId);
                }

                // 展开更多Dialog
                @Override
                public void onArrowClick() {
                    // The dialog opens only after news data with a non-empty newsSecond list has
                    // loaded.
                    if (newsData != null && CollectionUtils.isListNotEmpty(newsData.newsSecond)) {
                        if (null == selectItems) {
                            selectItems = new ArrayList<ReportsecondlistBean.ReportS>();
                            // 初始化默认数据
                            for (int i = 0; i < newsData.newsSecond.size(); i++) {
                                ReportsecondlistBean.ReportS reportS = new ReportsecondlistBean.ReportS();
                                reportS.id = newsData.newsSecond.get(i).id;
                                reportS.pid = newsData.newsSecond.get(i).pid;
                                reportS.title = newsData.newsSecond.get(i).title;
                                reportS.isSelect = false;
                                selectItems.add(reportS);
                            }
                        }
                        // A positive networkStatus is passed to the dialog in place of the
                        // selected index and is then reset to 0, so only the next dialog takes
                        // this path.
                        if (AppManager.networkStatus > 0) {
                            CategoryDialog categoryDialog = new CategoryDialog(context, selectItems,
                                    AppManager.networkStatus);
                            categoryDialog.show();
                            categoryDialog.selectListener = new CategoryDialog.CategorySelectListener() {
                                @Override
                                public void onCategorySelected(int position, String tagId) {
                                    //选择标签页
                                    selectedIndex = position;
                                    categoryId = tagId;
                                    pageNo = 1; //恢复初始值
                                    loadNews(2, "1", categoryId);
                                    if (adapter != null) {
                                        // This keeps the adapter's tag row in step with the choice
                                        // made in the dialog.
                                        adapter.selectTag(selectedIndex);
                                    }
                                }
                            };
                            AppManager.networkStatus = 0;
                        } else {
                            CategoryDialog categoryDialog = new CategoryDialog(context, selectItems, selectedIndex);
                            categoryDialog.show();
                            categoryDialog.selectListener = new CategoryDialog.CategorySelectListener() {
                                @Override
                                public void onCategorySelected(int position, String tagId) {
                                    //切换标签页
                                    selectedIndex = position;
                                    categoryId = tagId;
                                    pageNo = 1; //恢复初始值
                                    loadNews(2, "1", categoryId);
                                    if (adapter != null) {
                                        adapter.selectTag(selectedIndex);
                                    }
                                }
                            };
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        ((PullableExpandableListView) expandableList).setCanLoadMore(true);

        // 从缓存中读取分类id
        String id = (String) PrefsUtil.getObject("News_Category_Id", String.class.getName());
        // A missing or empty cached id keeps the current categoryId, which is the default "4" on
        // the first call.
        if (StringUtils2.isNotEmpty(id)) {
            categoryId = id;
        }
        pageNo = 1; //恢复初始值
        // This is called with mode 2, so a pending refresh gesture is closed when page 1
        // returns.
        loadNews(2, "1", categoryId);
    }

    /**
     * 获取问答数据
     */
    public void getAddRedData() {
        AddRedRequest addRedRequest = new AddRedRequest();
        addRedRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        AddRedBean addRedBean = (AddRedBean) request.data;
                        if (addRedBean != null) {
                            // A broadcast is sent only when both counts are non-empty. Passing a
                            // receiver permission limits delivery to receivers that hold
                            // com.he.joint.permission.MY_BROADCAST.
                            if (StringUtils2.isNotEmpty(addRedBean.answer) &&
                                    StringUtils2.isNotEmpty(addRedBean.question)) {
                                Intent intent = new Intent();
                                intent.setAction("com.he.joint.my.broadcast");
                                intent.putExtra("myAnswerCount", addRedBean.answer);
                                intent.putExtra("myQuestionCount", addRedBean.question);
                                context.sendBroadcast(intent, "com.he.joint.permission.MY_BROADCAST");
                            }
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        };
        addRedRequest.loadData();
    }


    public void setHomeMoreClickListener(HomeMoreClickListener homeMoreClickListener) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onFinishInflate covers the first setup. This check runs initViews again after
        // onDetachedFromWindow has cleared expandableList.
        if (expandableList == null && !isInEditMode()) {
            initViews();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The adapter and newsData survive a detach. With refreshLayout null, any callback that
        // arrives later skips finishing its gesture.
        refreshLayout = null;
        expandableList = null;
        expandableList = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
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
        // Each time the view becomes visible in area 1, page 1 is reloaded and replaces newsData,
        // which drops any pages that were appended.
        if (visibility == View.VISIBLE) {
            // 隐藏界面以后再显示出来的时候重新加载数据
            if (areaMode == 1) {
                showList();
            }
        }
    }

    public interface HomeMoreClickListener {

    }
}
