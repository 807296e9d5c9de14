/*
 * Shows materials for a parent category, with a scrollable row of sub-category tabs above a paged
 * pull-to-refresh list. onCreate makes one loadMaterialSecondList call. Its response fills
 * materialData, whose second_list becomes tabList, and tabList in turn becomes the tab views.
 * After that, tab clicks, the arrow dialog, refresh and load-more all go through loadTabMaterials
 * for selectedCategoryId. That method carries the existing second_list forward, so the tabs
 * survive when materialData is replaced. The isSelect flags in tabList and selectedIndex must
 * agree, because refreshTabColors colours the tabs from the flags and scrolls to selectedIndex.
 */
package com.he.joint.activity.product;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.product.MaterialAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.MaterialNavTask;
import com.he.joint.api.MaterialSecondListTask;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.MaterialsecondlistBean;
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

public class MaterialSecondListActivity extends BaseActivity {

    /**
     * Holds one inflated item view per entry of tabList, in the same order, and refreshTabColors
     * looks views up by that index.
     */
    private LinearLayout tabContainer;                          //标签容器

    private PullToRefreshLayout refreshLayout;
    private ExpandableListView listView;

    private ImageView arrowButton;                             //打开大标签窗口按钮
    private HorizontalScrollView tabScrollView;

    /**
     * Tab entries copied from materialData.second_list; the isSelect flag of each entry drives its
     * text colour.
     */
    private List<ReportsecondlistBean.ReportS> tabList;        //标签列表数据
    /**
     * Position in tabList of the selected tab. The tab click handler, the dialog and
     * scrollToSelectedTab all rely on it.
     */
    private int selectedIndex = 0;

    private MaterialAdapter adapter;
    private int page = 1;          //请求页数码
    /**
     * Holds both second_list, the source of the tabs and dialog entries, and material_list, the
     * rows shown by the adapter.
     */
    private MaterialsecondlistBean materialData;

    private String title;
    /**
     * Starts as the parent category from the intent and becomes the chosen sub-category after a
     * tab or dialog pick. Refresh and load-more always use the current value.
     */
    private String selectedCategoryId; //当前选中的分类id


    private void buildTopTabs() {

        // All tab views are dropped and rebuilt from tabList, so child indices match list indices
        // again.
        tabContainer.removeAllViews();

        if (CollectionUtils.isListNotEmpty(tabList)) {
            for (int i = 0; i < tabList.size(); i++) {

                View view = LayoutInflater.from(context).inflate(R.layout.item_top_area, null);
                final RelativeLayout rlTop = (RelativeLayout) view.findViewById(R.id.rlTop);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(tabList.get(i).title);
                if (tabList.get(i).isSelect) {
                    tvName.setTextColor(getResources().getColor(R.color.orange_red));
                } else {
                    tvName.setTextColor(getResources().getColor(R.color.gray_8e8e93));
                }

                //计算文本的宽度，然后提前设置好宽度，为滚动计算准备
                float f = tvName.getPaint().measureText(tabList.get(i).title);
                int width = (int) (f + 0.5);
                // The tab box is the text width plus 20 dp of horizontal room and fills the row's
                // height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width + AppManager.dpToPx(20.0F),
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                rlTop.setLayoutParams(layoutParams);
                tabContainer.addView(view);

                // The loop index is copied into a final local so each click listener keeps its own
                // tab position.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CollectionUtils.isListNotEmpty(tabList)) {
                            // Clicking the tab that is already selected does nothing. Otherwise
                            // the old and new flags are swapped before refreshTabColors, so
                            // exactly one tab stays marked.
                            if (selectedIndex == position) {
                                return;
                            }
                            ReportsecondlistBean.ReportS selectedTab = tabList.get(selectedIndex);
                            ReportsecondlistBean.ReportS clickedTab = tabList.get(position);
                            selectedTab.isSelect = false;
                            clickedTab.isSelect = true;
                            selectedIndex = position; //处理索引
                            refreshTabColors();

                            //已选中分类的标签id赋值给selectedCategoryId
                            selectedCategoryId = tabList.get(position).id;
                            if (StringUtils2.isNotEmpty(selectedCategoryId)) {
                                page = 1;
                                // The new category's page 1 is loaded with mode 1. That shows the
                                // spinner and replaces the list in loadTabMaterials.
                                loadTabMaterials(1, "" + page, selectedCategoryId);
                            }
                        }
                    }
                });
            }
        }
    }

    private void initViews() {
        tabContainer = (LinearLayout) findViewById(R.id.llTopTag);
        arrowButton = (ImageView) findViewById(R.id.ivXiajiantou);
        tabScrollView = (HorizontalScrollView) findView(R.id.hScrollView);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ExpandableListView) findViewById(R.id.expandListView);
        ((PullableExpandableListView) listView).setCanLoadMore(true);
        // The arrow opens a full category dialog built from materialData.second_list. It does
        // nothing until a response with a non-empty second_list has arrived.
        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (materialData != null && CollectionUtils.isListNotEmpty(materialData.second_list)) {
                    // Only id, pid and title are copied into fresh entries for the dialog. The
                    // current pick is passed separately as selectedIndex.
                    List<ReportsecondlistBean.ReportS> report_list = new ArrayList<>();
                    for (int i = 0; i < materialData.second_list.size(); i++) {
                        ReportsecondlistBean.ReportS report = new ReportsecondlistBean.ReportS();
                        report.id = materialData.second_list.get(i).id;
                        report.pid = materialData.second_list.get(i).pid;
                        report.title = materialData.second_list.get(i).title;
                        report_list.add(report);
                    }
                    final CategoryDialog dialog = new CategoryDialog(context, report_list, selectedIndex);
                    dialog.show();
                    dialog.selectListener = new CategoryDialog.CategorySelectListener() {
                        @Override
                        public void onCategorySelected(int index, String categoryId) {
                            // Picking the tab that is already selected is ignored. For any other
                            // pick, the index, category and page are updated, and every isSelect
                            // flag is reset to match the pick before the colours are refreshed.
                            if (selectedIndex == index) {
                                return;
                            }
                            selectedIndex = index;
                            selectedCategoryId = categoryId;
                            page = 1;
                            if (CollectionUtils.isListNotEmpty(tabList)) {
                                for (int i = 0; i < tabList.size(); i++) {
                                    if (i == index) {
                                        tabList.get(i).isSelect = true;
                                    } else {
                                        tabList.get(i).isSelect = false;
                                    }
                                }
                                refreshTabColors();
                            }
                            // The reload uses the categoryId reported by the dialog, which was
                            // just stored in selectedCategoryId as well.
                            loadTabMaterials(1, "" + page, categoryId);
                        }
                    };
                }
            }
        });
        adapter = new MaterialAdapter(this.context);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (StringUtils2.isNotEmpty(selectedCategoryId)) {
                    // The counter is increased before the call. loadTabMaterials takes it back on
                    // failure, so the same page is asked for on the next pull-up.
                    loadTabMaterials(3, "" + (++page), selectedCategoryId);
                } else {
                    refreshLayout.loadMoreFinish(5);
                }
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (StringUtils2.isNotEmpty(selectedCategoryId)) {
                    page = 1;
                    loadTabMaterials(2, "" + page, selectedCategoryId);
                } else {
                    refreshLayout.refreshFinish(5);
                }
            }
        });
    }


    /**
     * 自动滚动到选中的标签
     */
    private void scrollToSelectedTab() {
        // Takes the first child of the tab item at selectedIndex. Its on-screen bounds measure how
        // far the tab sits from the right edge.
        View view = ((ViewGroup) tabContainer.getChildAt(selectedIndex)).getChildAt(0);
        ReportsecondlistBean.ReportS selectedTab = tabList.get(selectedIndex);
        // The selected entry is marked again here, so the flag is set even when the flags were
        // only partly updated by the caller.
        selectedTab.isSelect = true;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        //选中某个标签后，scrollview自动滚动到相应位置
        //使选中标签的右边缘停在距屏幕右侧100dp处
        if (rect.right > AppManager.screenWidth - AppManager.dpToPx(100.0F)) {
            tabScrollView.smoothScrollBy(rect.right + AppManager.dpToPx(100.0F) - AppManager.screenWidth, 0);
        } else if (rect.right < AppManager.screenWidth - AppManager.dpToPx(100.0F)) {
            tabScrollView.smoothScrollBy(rect.right + AppManager.dpToPx(100.0F) - AppManager.screenWidth, 0);
        }
    }


    /**
     * Builds a new tabList from the response, with only the first entry selected. refreshTabColors
     * then draws it.
     */
    private void buildTabList(MaterialsecondlistBean data) {
        //构造新的tablist
        tabList = new ArrayList<>();
        for (int i = 0; i < data.second_list.size(); i++) {
            ReportsecondlistBean.ReportS reportS = new ReportsecondlistBean.ReportS();
            reportS.id = data.second_list.get(i).id;
            reportS.pid = data.second_list.get(i).pid;
            reportS.title = data.second_list.get(i).title;

            //初始设置第一个标签为选中状态
            if (i == 0) {
                reportS.isSelect = true;
            } else {
                reportS.isSelect = false;
            }
            tabList.add(reportS);
        }
        refreshTabColors();
    }

    /**
     * Precondition: every tabList index must have a matching child in tabContainer. An empty
     * container triggers a full build. Otherwise only the colours change, and the row is scrolled
     * to selectedIndex.
     */
    private void refreshTabColors() {
        if (tabContainer.getChildCount() < 1) {
            //渲染标签
            buildTopTabs();
        } else {
            //更改颜色，刷新状态
            for (int i = 0; i < tabList.size(); i++) {
                // The recolour path walks the item view, takes its first child group and then that
                // group's first child as the label. A change to item_top_area must keep this
                // nesting.
                ViewGroup viewGroup = (ViewGroup) tabContainer.getChildAt(i);
                ViewGroup innerGroup = (ViewGroup) viewGroup.getChildAt(0);
                TextView tv = (TextView) innerGroup.getChildAt(0);
                if (tabList.get(i).isSelect) {
                    tv.setTextColor(getResources().getColor(R.color.orange_red));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray_8e8e93));
                }
            }
            scrollToSelectedTab();
        }
    }

    /**
     * 加载资料二级列表
     * mode：1 首次加载，2 下拉刷新，3 上拉加载更多
     */
    public void loadMaterialSecondList(final int mode, final String page, String categoryId) {
        // Only called from onCreate with mode 1 and page "1". Page "1" replaces materialData; any
        // other page appends its material_list to the existing one.
        if (mode == 1) {
            showLoading(this.context);
        }
        MaterialSecondListTask task = new MaterialSecondListTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                //结束状态：0 成功，5 失败
                int state = 0;
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        MaterialsecondlistBean bean = (MaterialsecondlistBean) request.data;
                        if (bean != null) {
                            if (page.equals("1")) {
                                materialData = bean;
                            } else {
                                for (int i = 0; i < bean.material_list.size(); i++) {
                                    materialData.material_list.add(bean.material_list.get(i));
                                }
                            }

                            //构造标签列表
                            if (CollectionUtils.isListNotEmpty(materialData.second_list)) {
                                buildTabList(materialData);
                            }

                            adapter.setData(materialData);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        state = 5;
                        SafeToastUtils.showShortToast(MaterialSecondListActivity.this.context, request.resultMsg);
                    }
                } else {
                    state = 5;
                    SafeToastUtils.showShortToast(MaterialSecondListActivity.this.context, request.statusMessage);
                }
                if (2 == mode) {
                    refreshLayout.refreshFinish(state);
                } else if (3 == mode) {
                    refreshLayout.loadMoreFinish(state);
                }
            }
        };
        task.loadMaterialSecondList(page, categoryId);

    }

    /**
     * Loads materials for the selected sub-category, using the same modes and result states as
     * loadMaterialSecondList. On load-more failure it also takes back the page counter.
     */
    public void loadTabMaterials(final int mode, final String page, String categoryId) {
        if (mode == 1) {
            showLoading(this.context);
        }
        MaterialNavTask task = new MaterialNavTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                int state = 0;
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        MaterialsecondlistBean bean = (MaterialsecondlistBean) request.data;
                        if (bean != null) {
                            // The existing second_list is copied onto the new bean before any
                            // replacement. Replacing materialData then keeps the categories the
                            // arrow dialog reads.
                            if (materialData != null && CollectionUtils.isListNotEmpty(materialData.second_list)) {
                                bean.second_list = materialData.second_list;
                            }

                            // Page "1", or the case where no data has loaded yet, replaces
                            // materialData. Later pages add their rows to the end.
                            if (page.equals("1") || materialData == null) {
                                materialData = bean;
                            } else {
                                for (int i = 0; i < bean.material_list.size(); i++) {
                                    materialData.material_list.add(bean.material_list.get(i));
                                }
                            }
                            adapter.setData(materialData);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        state = 5;
                        SafeToastUtils.showShortToast(MaterialSecondListActivity.this.context, request.resultMsg);
                    }
                } else {
                    state = 5;
                    SafeToastUtils.showShortToast(MaterialSecondListActivity.this.context, request.statusMessage);
                }
                if (2 == mode) {
                    refreshLayout.refreshFinish(state);
                } else if (3 == mode) {
                    if (state == 5) {
                        // The page parameter shadows the field, so the counter is reached through
                        // MaterialSecondListActivity.this.
                        MaterialSecondListActivity.this.page--;
                    }
                    refreshLayout.loadMoreFinish(state);
                }
            }
        };
        task.loadMaterialNav(page, categoryId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_second_list);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("Top_Title");
            selectedCategoryId = getIntent().getStringExtra("Category_Id");
        }
        if (StringUtils2.isNotEmpty(title)) {
            setTitle2(title);
        }
        initViews();

        // Without a category from the intent nothing is loaded, so no tabs appear and the arrow
        // does nothing.
        if (StringUtils2.isNotEmpty(selectedCategoryId)) {
            loadMaterialSecondList(1, "1", selectedCategoryId);
        }
    }
}
