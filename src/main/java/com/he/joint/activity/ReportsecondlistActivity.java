/*
 * Shows a screen of report categories: a horizontal strip of tabs above an expandable list.
 * onCreate reads a title and a category id from the intent, and requestReports then fetches a
 * ReportsecondlistBean whose reportS entries become the tabs and whose reportL entries fill the
 * list. Tapping a tab, or picking an entry in the CategoryDialog opened by the arrow, moves the
 * isSelect flag in topAreas, rebuilds the tabs, and calls requestSecondList. That call's
 * third-level items are converted to ReportL rows and swapped into the same adapter. The mode
 * argument decides whether a loading dialog is shown (1) or which pull gesture is finished (2 or
 * 3).
 */
package com.he.joint.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.product.ReportExpandAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.ReportSecondListTask;
import com.he.joint.api.ReportThirdListTask;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.ReportThirdListBean;
import com.he.joint.bean.ReportsecondlistBean;
import com.he.joint.dialog.CategoryDialog;
import com.he.joint.session.AppManager;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告二级列表
 */
public class ReportsecondlistActivity extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private ExpandableListView expandListView;
    private ReportExpandAdapter reportAdapter;
    /*分区Layout*/
    private HorizontalScrollView topScrollView;
    private LinearLayout topTagLayout;
    /**
     * Once showReports runs, this is the same list object as reportBean.reportS, so isSelect
     * changes made through either reference are seen by both the tabs and the dialog.
     */
    private List<ReportsecondlistBean.ReportS> topAreas;
    private ImageView arrowImage;
    private ReportsecondlistBean reportBean;
    private int selectType;
    /**
     * Starts as the intent's category id and is overwritten by the id the user picks in the
     * CategoryDialog.
     */
    private String categoryId;
    /**
     * Index of the selected tab, handed to CategoryDialog as its current choice; both a tab tap
     * and a dialog pick update it.
     */
    private int selectedPosition = 0;
    private String topTitle;

    /*请求报告二级列表*/
    private void requestReports(final int mode, String type, String title) {
        if (mode == 1) {
            showLoading(context);
        }

        ReportSecondListTask task = new ReportSecondListTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // Any failure leaves 5 in place; only an HTTP 200 with resultCode 1 changes it to
                // 0, and that code is later passed to the refresh layout.
                int finishCode = 5;
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        finishCode = 0;
                        ReportsecondlistBean data = (ReportsecondlistBean) result.data;
                        if (data != null) {
                            reportBean = data;
                            // The first tab is pre-selected only on the first load, so a later
                            // reload keeps whatever flags the response carries.
                            if (mode == 1) {
                                if (CollectionUtils.isListNotEmpty(reportBean.reportS)) {
                                    reportBean.reportS.get(0).isSelect = true;
                                }
                            }
                            showReports(reportBean);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }

                // Mode 1 started no pull gesture, so there is nothing to finish.
                if (2 == mode) {
                    refreshLayout.finishRefresh(finishCode);
                } else if (3 == mode) {
                    refreshLayout.finishLoadMore(finishCode);
                }
            }
        };
        task.loadReportSecondList(type, title);
    }

    /**
     * Follows the same success and failure path as requestReports, but fetches third-level items
     * for one category id and hands them to showThirdList; every caller passes mode 2 and type
     * "1".
     */
    private void requestSecondList(final int mode, String type, String title) {
        if (mode == 1) {
            showLoading(context);
        }

        ReportThirdListTask task = new ReportThirdListTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                int finishCode = 5;
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        finishCode = 0;
                        List<ReportThirdListBean.ReportThirdBean> data = (List<ReportThirdListBean.ReportThirdBean>) result.data;
                        // A null list leaves the current rows on screen, although the refresh
                        // still finishes with code 0.
                        if (data != null) {
                            showThirdList(data);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }

                if (2 == mode) {
                    refreshLayout.finishRefresh(finishCode);
                } else if (3 == mode) {
                    refreshLayout.finishLoadMore(finishCode);
                }
            }
        };
        task.loadReportThirdList(type, title);
    }

    private void initViews() {
        topTagLayout = (LinearLayout) findViewById(R.id.llTopTag);
        arrowImage = (ImageView) findViewById(R.id.ivXiajiantou);
        topScrollView = (HorizontalScrollView) findView(R.id.hScrollView);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        expandListView = (ExpandableListView) findViewById(R.id.expandListView);

        ((PullableExpandableListView) expandListView).setCanLoadRefresh(false);
        ((PullableExpandableListView) expandListView).setCanLoadMore(false);

        // The dialog opens only after a load has delivered a non-empty reportS; taps before that
        // do nothing.
        arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportBean != null && CollectionUtils.isListNotEmpty(reportBean.reportS)) {
                    CategoryDialog categoryDialog = new CategoryDialog(context, reportBean.reportS, selectedPosition);
                    categoryDialog.show();
                    categoryDialog.selectListener = new CategoryDialog.CategorySelectListener() {
                        @Override
                        public void onCategorySelected(int position, String id) {
                            // Keeps the dialog and the tab strip in step: the same index becomes
                            // selectedPosition and the only tab flagged isSelect.
                            selectedPosition = position;
                            categoryId = id;
                            selectType = 1;
                            if (CollectionUtils.isListNotEmpty(topAreas)) {
                                for (int i = 0; i < topAreas.size(); i++) {
                                    if (i == position) {
                                        topAreas.get(i).isSelect = true;
                                    } else {
                                        topAreas.get(i).isSelect = false;
                                    }
                                }

                                refreshTopTabs();
                            }

                            // Loads the rows for the picked id; the tab strip has already been
                            // redrawn by then, so the new highlight shows before the data arrives.
                            requestSecondList(2, "1", id);
                        }
                    };
                }
            }
        });
    }


    /**
     * The tabs are rebuilt only when reportS is non-empty, so an empty response keeps the old tabs
     * but still replaces the list rows with reportL.
     */
    private void showReports(ReportsecondlistBean data) {
        if (CollectionUtils.isListNotEmpty(data.reportS)) {
            topAreas = data.reportS;
            refreshTopTabs();
        }

        // The adapter is created on the first data and reused afterwards, so the list keeps one
        // adapter for the life of the screen.
        if (reportAdapter == null) {
            reportAdapter = new ReportExpandAdapter(context);
            reportAdapter.setReports(data.reportL);
            expandListView.setAdapter(reportAdapter);
        } else {
            reportAdapter.setReports(data.reportL);
            reportAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies id, pid and title of each third-level item into a ReportL so that the
     * ReportExpandAdapter built for second-level rows can show them; an empty or null list changes
     * nothing.
     */
    private void showThirdList(List<ReportThirdListBean.ReportThirdBean> ordersList) {
        if (CollectionUtils.isListNotEmpty(ordersList)) {
            List<ReportsecondlistBean.ReportL> list = new ArrayList<>();
            for (int i = 0; i < ordersList.size(); i++) {
                ReportsecondlistBean.ReportL report = new ReportsecondlistBean.ReportL();
                report.id = ordersList.get(i).id;
                report.pid = ordersList.get(i).pid;
                report.title = ordersList.get(i).title;
                list.add(report);
            }

            if (reportAdapter == null) {
                reportAdapter = new ReportExpandAdapter(context);
                reportAdapter.setReports(list);
                expandListView.setAdapter(reportAdapter);
            } else {
                reportAdapter.setReports(list);
                reportAdapter.notifyDataSetChanged();
            }
        }
    }

    //动态添加顶部分区tab
    private void refreshTopTabs() {
        // Every call discards all tab views and inflates them again from topAreas, which is how a
        // change in selection gets recolored; callers make sure topAreas is non-empty first.
        topTagLayout.removeAllViews();

        for (int i = 0; i < topAreas.size(); i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_top_area, null);
            RelativeLayout rlTop = (RelativeLayout) view.findViewById(R.id.rlTop);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(topAreas.get(i).title);
            if (topAreas.get(i).isSelect) {
                tvName.setTextColor(getResources().getColor(R.color.orange_red));
            } else {
                tvName.setTextColor(getResources().getColor(R.color.gray_8e8e93));
            }
            // Tab width is the measured text width rounded to the nearest pixel plus 20dp of
            // padding; for example, 55.6px of text becomes 56px, and if dpToPx(20) returns 40 the
            // tab is 96px wide.
            int wdValue = (int) (tvName.getPaint().measureText(topAreas.get(i).title) + 0.5);
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(wdValue + AppManager.dpToPx(20), RelativeLayout.LayoutParams.MATCH_PARENT));

            topTagLayout.addView(view);
            // Copies the loop index into a final local so each click listener keeps its own tab
            // position.
            final int tag = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //顶部区域选择
                    if (CollectionUtils.isListNotEmpty(topAreas)) {
                        // Clears the old selection while scanning. If the tapped tab is already
                        // the selected one, toFresh drops to 0 and nothing is redrawn. Example:
                        // with tab 1 selected, a tap on tab 3 unflags tab 1 and leaves toFresh at
                        // 1, so tab 3 becomes selected below.
                        int toFresh = 1;
                        for (int i = 0; i < topAreas.size(); i++) {
                            if (topAreas.get(i).isSelect) {
                                if (tag == i) {
                                    //点击的当前已选中选项
                                    toFresh = 0;
                                    break;
                                } else {
                                    //选中改为未选中
                                    topAreas.get(i).isSelect = false;
                                }
                            }
                        }

                        if (toFresh != 0) {
                            //设置新的条目为选中
                            topAreas.get(tag).isSelect = true;
                            selectedPosition = tag;

                            // getGlobalVisibleRect gives the tab's visible bounds in screen
                            // coordinates. A tab within 100dp of either screen edge scrolls the
                            // strip by one tab width, which pulls it toward the middle.
                            Rect frame = new Rect();
                            view.getGlobalVisibleRect(frame);
                            if (frame.right > AppManager.screenWidth - AppManager.dpToPx(100)) {
                                //显示被遮挡，向左滚动
                                topScrollView.smoothScrollBy(frame.width(), 0);
                            } else if (frame.left < AppManager.dpToPx(100)) {
                                //向右滚动
                                topScrollView.smoothScrollBy(-frame.width(), 0);
                            }

                            // Rebuilds the strip so the new selection is recolored.
                            refreshTopTabs();
                        }
                    }
                    // This request is sent even when the tapped tab was already selected; the tab
                    // index reads into reportS because that is the same list as topAreas.
                    if (reportBean != null && CollectionUtils.isListNotEmpty(reportBean.reportS)) {
                        requestSecondList(2, "1", reportBean.reportS.get(tag).id);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_second_list);

        if (getIntent() != null) {
            topTitle = getIntent().getStringExtra("Top_Title");
            categoryId = getIntent().getStringExtra("Category_Id");
        }

        if (StringUtils2.isNotEmpty(topTitle)) {
            setTitle2(topTitle);
        }
        // Views must be bound before the request starts, because its callback writes into them.
        initViews();

        // Without a category id nothing is requested, and the screen keeps its empty layout.
        if (StringUtils2.isNotEmpty(categoryId)) {
            requestReports(1, "1", categoryId);
        }
    }

}
