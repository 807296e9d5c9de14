/*
 * Shows a paged, pull-to-refresh expandable list of tools for one navigation category, above a
 * horizontal strip of tabs built from the nav list in the same response. onCreate reads the
 * starting nav id and loads page 1. Tapping a tab, pulling down and pulling up all go through
 * loadData, whose callback replaces or extends the shared data bean and hands it to the adapter.
 * On a page-1 response while autoScroll is true, a handler message finds the tab matching the
 * initial id, highlights it and scrolls the strip to it. Once that match is found, autoScroll is
 * cleared so later reloads leave the strip where it is.
 */
package com.he.joint.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.home.ToolboxAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.ToolRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.GettoolBean;
import com.he.joint.session.AppManager;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.List;

public class GettoollistActivity extends BaseActivity {

    private LinearLayout tagContainer;//标签显示区域
    /**
     * Used only to pick the highlighted tab on page-1 responses while autoScroll is still true.
     */
    private String initialNavId;//初始的navId
    private String currentNavId;//当前的navId
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView listView;
    /**
     * Holds the last requested page: load-more raises it before the request, a failed load-more
     * lowers it again, and a refresh or tab switch resets it to 1.
     */
    private int page = 1;//页码
    /**
     * Null until the first successful response; afterwards the latest page-1 bean, with later
     * pages' toolList entries appended, whose nav list also drives the tabs.
     */
    private GettoolBean data;//新获得的数据
    private ToolboxAdapter adapter;//列表的适配器
    private HorizontalScrollView tagScroll;
    private ImageView backButton;//返回按钮
    private String title;
    /**
     * Read by refreshNavTags to decide which tab is drawn in black with its bottom line shown.
     */
    private int selectedIndex = 0;//选中的标签的index
    public boolean autoScroll = true;//是否自动滚动


    /**
     * The loop clears isSelect on any other selected tab and sets needRefresh only on reaching the
     * last index without breaking; with three tabs and tab 0 selected, tapping tab 2 clears tab 0
     * and sets needRefresh at i=2, while tapping tab 0 again breaks at i=0 and leaves it false.
     */
    private void selectNav(View view, int index) {
        boolean needRefresh = false;//是否需要重新加载数据
        if (CollectionUtils.isListNotEmpty(data.nav)) {
            for (int i = 0; i < data.nav.size(); i++) {//改变选中状态
                GettoolBean.NavBean nav_lable = data.nav.get(i);
                if (nav_lable.isSelect) {
                    if (index == i) {//已选中
                        break;
                    } else {
                        nav_lable.isSelect = false;//取消选中
                    }
                }
                if (i == data.nav.size() - 1) {//遍历完，即可刷新数据
                    needRefresh = true;
                }
            }
            if (needRefresh) {
                data.nav.get(index).isSelect = true;//选中当前标签
                selectedIndex = index;//保持selectedIndex的值 
                Rect outRect = new Rect();//用于接收view在屏幕中的位置
                view.getGlobalVisibleRect(outRect);
                // A tab within 100 dp of either screen edge nudges the strip one tab width toward
                // that side, so the next tab becomes reachable.
                if (outRect.right > (AppManager.screenWidth - AppManager.dpToPx(100f))) {//需要向右滚动
                    tagScroll.smoothScrollBy(outRect.width(), 0);
                } else if (outRect.left < AppManager.dpToPx(100f)) {//需要向左滚动
                    tagScroll.smoothScrollBy(-outRect.width(), 0);
                }
                refreshNavTags();
            }
            // The reload runs even when the tapped tab was already selected, restarting at page 1;
            // mode 2 makes the callback call refreshFinish.
            currentNavId = data.nav.get(index).id;//保存新的navId
            if (StringUtils2.isNotEmpty(currentNavId)) {
                page = 1;//切换标签从第一页开始
                loadData(2, "1", currentNavId);
            }
        }
    }

    private void initViews() {
        // The int extra "type", defaulting to 1, becomes both the initial and the current nav id
        // as a string, so the first load requests that category.
        currentNavId = initialNavId = String.valueOf(getIntent().getIntExtra("type", 1));
        ImageView ivImage = (ImageView) findViewById(R.id.ivImage);
        backButton = (ImageView) findView(R.id.topNavBarLeftBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tagScroll = (HorizontalScrollView) findView(R.id.hScrollView);
        tagContainer = (LinearLayout) findView(R.id.llTopTag);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ExpandableListView) findViewById(R.id.expandListView);
        ((PullableExpandableListView) listView).setCanLoadMore(true);//允许上拉加载更多
        adapter = new ToolboxAdapter(context);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (StringUtils2.isNotEmpty(currentNavId)) {
                    page = 1;//刷新从第一页开始
                    loadData(2, "1", currentNavId);
                } else {
                    // With no nav id the pull ends at once with state 5, the same state loadData
                    // reports on failure.
                    refreshLayout.refreshFinish(5);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (StringUtils2.isNotEmpty(currentNavId)) {
                    // page is advanced before the request and rolled back if the request fails.
                    page++;
                    loadData(3, page + "", currentNavId);
                } else {
                    refreshLayout.loadmoreFinish(5);
                }
            }
        });
    }

    /**
     * 重新设置导航标签的数据
     */
    private void refreshNavTags() {
        // All tab views are rebuilt on each call, so highlight and listeners follow the current
        // data.nav and selectedIndex.
        tagContainer.removeAllViews();
        if (data != null && CollectionUtils.isListNotEmpty(data.nav)) {
            for (int i = 0; i < data.nav.size(); i++) {
                final int navIndex = i;
                View item = LayoutInflater.from(context).inflate(R.layout.item_top_area_line, null);
                RelativeLayout rlTop = (RelativeLayout) item.findViewById(R.id.rlTop);
                TextView tvName = (TextView) item.findViewById(R.id.tvName);
                View bottomLine = (View) item.findViewById(R.id.bottomLine);
                tvName.setText(data.nav.get(i).name);
                if (i == selectedIndex) {
                    tvName.setTextColor(getResources().getColor(R.color.black));
                    bottomLine.setVisibility(View.VISIBLE);
                } else {
                    tvName.setTextColor(getResources().getColor(R.color.gray_666666));
                    bottomLine.setVisibility(View.GONE);
                }
                // The tab width is the text width rounded to the nearest pixel plus 20 dp; for
                // example, 83.6 px of text gives 84 px plus 20 dp.
                int length = (int) (tvName.getPaint().measureText(data.nav.get(i).name) + 0.5);//文本的长度
                rlTop.setLayoutParams(new RelativeLayout.LayoutParams(length + AppManager.dpToPx(20f), RelativeLayout.LayoutParams.MATCH_PARENT));
                tagContainer.addView(item);
                item.setOnClickListener(new View.OnClickListener() {//标签的点击事件
                    @Override
                    public void onClick(View v) {
                        // data.nav is read at click time, so after a page-1 reload replaces data
                        // the captured index refers to the new list.
                        AnalyticsTracker.trackEvent(context, "消防专题条目点击", data.nav.get(navIndex).id + "+" + data.nav.get(navIndex).name);
                        selectNav(v, navIndex);
                    }
                });
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (data != null) {
                        List<GettoolBean.NavBean> nav = data.nav;
                        // Only the first tab whose id matches is handled, after which the method
                        // returns; with no match nothing is highlighted and autoScroll stays true,
                        // so the next page-1 response tries again.
                        for (int i = 0; i < nav.size(); i++) {
                            if (initialNavId.equals(nav.get(i).id)) {//如果是初始Nav则选中高亮显示
                                selectedIndex = i;
                                refreshNavTags();
                                // Posting defers the scroll until after the rebuilt tabs are laid
                                // out, when the container width is known.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //将选中项滚动到指定的的位置
                                        int measuredWidth = tagContainer.getWidth();
                                        // The offset uses the average tab width times the selected
                                        // index; a 600 px container with 5 tabs and index 3
                                        // scrolls to 360 px.
                                        int childWidth = measuredWidth / tagContainer.getChildCount();//每个view的width
                                        tagScroll.smoothScrollTo(childWidth * selectedIndex, 0);
                                        autoScroll = false;
                                    }
                                });
                                return;
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_tool_list);
        initViews();
        title = "专题";
        setTitle2(title);
        // page is still 1 here, so the first request asks for page "1" in mode 1.
        loadData(1, page + "", currentNavId);
    }

    /**
     * reqType: 1 初始化, 2 刷新, 3 加载更多
     */
    public void loadData(final int reqType, final String pageNum, final String navId) {
        // Only mode 1 shows the loading dialog, but every response dismisses it.
        if (reqType == 1) {//初始化,加载出loading
            showLoading(context);
        }
        ToolRequest request = new ToolRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest req) {
                dismissLoading();// 隐藏加载框
                // 0 marks success and 5 marks failure; the value is passed to refreshFinish or
                // loadmoreFinish, while mode 1 finishes neither.
                int reqState = 0;
                if (req.httpStatus == 200) {
                    if (req.resultCode == 1) {
                        GettoolBean result = (GettoolBean) req.data;
                        if (result != null) {
                            // Page "1" replaces the whole bean, tags included; any other page only
                            // appends its toolList to the existing data, or replaces it while none
                            // is loaded yet.
                            if (pageNum.equals("1")) {//刷新数据
                                data = result;
                                if (autoScroll) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    // dispatchMessage runs handleMessage immediately on this
                                    // callback's thread instead of queueing it.
                                    handler.dispatchMessage(msg);
                                }
                            } else if (data == null) {//尚无数据
                                data = result;
                            } else {//加载更多
                                for (int i = 0; i < result.toolList.size(); i++) {
                                    data.toolList.add(result.toolList.get(i));
                                }
                            }
                            // The adapter gets the same bean reference after every successful
                            // response, whether data was replaced or appended to.
                            adapter.setToolBean(data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, req.resultMsg);
                        reqState = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(context, req.statusMessage);
                    reqState = 5;
                }
                if (2 == reqType) {
                    refreshLayout.refreshFinish(reqState);
                } else if (3 == reqType) {
                    if (reqState == 5) {
                        // A failed load-more after page 2 rolls page back from 3 to 2, so the next
                        // pull requests page 3 again.
                        page--;//加载失败，页码回退
                    }
                    refreshLayout.loadmoreFinish(reqState);
                }
            }
        };
        request.getToolList(pageNum, navId);
    }
}
