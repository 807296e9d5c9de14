/*
 * Shows a material list for one category, with a horizontal bar of subcategory tags above an
 * expandable list that supports pull-to-refresh and load-more. The first request, loadSecondList,
 * returns both the subcategory list and the first page of materials. It builds the tag bar from
 * second_list and marks the first tag selected. Later requests, through loadMaterialList, fetch
 * materials for the chosen subcategory and copy the existing second_list onto the result so the
 * tags survive. Tag taps and the arrow's category dialog both update selectedIndex, categoryId and
 * pageIndex, recolor the tags and reload page 1, and secondListBean is the single data object
 * handed to the adapter.
 */
package com.he.joint.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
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
import com.he.joint.api.MaterialListRequest2;
import com.he.joint.api.MaterialSecondListRequest;
import com.he.joint.api.ApiResponse;
import com.he.joint.adapter.MaterialExpandableAdapter;
import com.he.joint.bean.MaterialsecondlistBean;
import com.he.joint.bean.ReportsecondlistBean;
import com.he.joint.dialog.CategoryDialog;
import com.he.joint.session.AppManager;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class MaterialSecondListActivity extends BaseActivity {
    private String topTitle;//标题
    private String categoryId;//选中的分类id
    /**
     * Latest merged response. Its material_list grows as pages are appended, and its second_list
     * feeds both the tag bar and the category dialog.
     */
    private MaterialsecondlistBean secondListBean;
    private MaterialExpandableAdapter materialAdapter;
    /**
     * Page number of the last material request. It is reset to 1 on every category change or
     * refresh and incremented before each load-more request.
     */
    private int pageIndex = 1;
    /**
     * Index into secondList and into the tag bar's children. It starts at 0 because buildTopTags
     * marks the first entry selected.
     */
    private int selectedIndex = 0;//选中的tag

    // UI Views
    private LinearLayout topTagLayout;//顶部tag容器 (二级目录的分类)
    private ImageView downArrowView;//下箭头
    private HorizontalScrollView tagScrollView; //顶部Tag外层滚动
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView expandListView; //列表展示

    /**
     * Copy of second_list that also carries each tag's isSelect flag. buildTopTags rebuilds it,
     * and tag clicks, the dialog and refreshTagStates read it.
     */
    private List<ReportsecondlistBean.ReportS> secondList;//二级目录的集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_second_list);
        if (getIntent() != null) {
            topTitle = getIntent().getStringExtra("Top_Title");
            categoryId = getIntent().getStringExtra("Category_Id");
        }
        if(StringUtils2.isNotEmpty(topTitle)){
            setTopTitle(topTitle);
        }
        initViews();
        // Without a category id nothing is requested, so the tags and list stay empty. Type 1
        // shows the loading dialog, and page "1" replaces any earlier data.
        if(StringUtils2.isNotEmpty(categoryId)){ //分类id
            loadSecondList(1, "1",categoryId); //二级列表
        }
    }

    private void initViews() {
        topTagLayout = (LinearLayout) findViewById(R.id.llTopTag);
        downArrowView =(ImageView) findViewById(R.id.ivXiajiantou);
        tagScrollView = (HorizontalScrollView)findView(R.id.hScrollView);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        expandListView = (ExpandableListView) findViewById(R.id.expandListView);
        ((PullableExpandableListView)expandListView).setCanLoadMore(true);
        downArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is offered only once a response has delivered a non-empty
                // second_list. Entries are copied into fresh objects with only id, pid and title,
                // and the current selectedIndex tells the dialog which entry to mark.
                if(secondListBean != null){
                    if(CollectionUtils.isListNotEmpty(secondListBean.second_list)){
                        List<ReportsecondlistBean.ReportS> tempSecond = new ArrayList<>();
                        for (int i = 0; i < secondListBean.second_list.size(); i++) {
                            ReportsecondlistBean.ReportS second = new ReportsecondlistBean.ReportS();
                            second.id = secondListBean.second_list.get(i).id;
                            second.pid = secondListBean.second_list.get(i).pid;
                            second.title = secondListBean.second_list.get(i).title;
                            tempSecond.add(second);
                        }
                        CategoryDialog materialTypeDialog = new CategoryDialog(context, tempSecond, selectedIndex);
                        materialTypeDialog.show();
                        materialTypeDialog.selectListener = new CategoryDialog.CategorySelectListener() {
                            @Override
                            public void onCategorySelected(int position,String id) {
                                // Choosing the already selected entry does nothing. Otherwise the
                                // selection, category id and page are reset, the isSelect flags
                                // are rewritten so only the chosen position is true, the bar is
                                // recolored, and page 1 of the new category loads with the loading
                                // dialog.
                                if(selectedIndex != position) {
                                    selectedIndex = position;
                                    categoryId = id;
                                    pageIndex = 1;
                                    if(CollectionUtils.isListNotEmpty(secondList)) {
                                        for (int i = 0; i < secondList.size(); i++) {
                                            if (i == position) {
                                                secondList.get(i).isSelect = true;
                                            } else {
                                                secondList.get(i).isSelect = false;
                                            }
                                        }
                                        refreshTagStates();
                                    }
                                    loadMaterialList(1, "1", id);
                                }
                            }
                        };
                    }
                }
            }
        });
        materialAdapter = new MaterialExpandableAdapter(context);
        expandListView.setAdapter(materialAdapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {  //下拉刷新
                // Pull-down reloads page 1 of the current category, and type 2 makes the callback
                // end the refresh animation. With no category id the animation is ended at once
                // with 5, the same value the callbacks pass on failure.
                if (StringUtils2.isNotEmpty(categoryId)) {
                    pageIndex = 1;
                    loadMaterialList(2, "1", categoryId);
                } else {
                    refreshLayout.refreshFinish(5);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//上拉加载更多
                if (StringUtils2.isNotEmpty(categoryId)) {
                    // pageIndex is advanced before sending, so the request asks for the next page.
                    // Type 3 makes the callback end the load-more animation and append the result.
                    pageIndex++;
                    loadMaterialList(3, pageIndex+"", categoryId);
                } else {
                    refreshLayout.loadMoreFinish(5);
                }
            }
        });
    }
    // 构建顶部标签栏
    private void buildTopTags(MaterialsecondlistBean resultData) {
        // Rebuilds secondList from the response and marks only the first entry selected.
        secondList = new ArrayList<>();
        for (int i = 0; i < resultData.second_list.size(); i++) {
            ReportsecondlistBean.ReportS second = new ReportsecondlistBean.ReportS();
            second.id = resultData.second_list.get(i).id;
            second.pid = resultData.second_list.get(i).pid;
            second.title = resultData.second_list.get(i).title;
            if(i == 0){
                second.isSelect = true;
            }else{
                second.isSelect = false;
            }
            secondList.add(second);
        }
        // 增加或刷新顶部标签
        refreshTagStates();
    }

    /**
     * 刷新标签状态
     */
    private void refreshTagStates() {
        // Tag views are created only while the bar is empty. After that only text colors change,
        // which relies on the bar holding one child per secondList entry, in the same order.
        if (topTagLayout.getChildCount() < 1) {  //为空则添加
            addTopTags();
        } else {
            for (int i = 0; i < secondList.size(); i++) {
                ViewGroup tagParentLayout = (ViewGroup) topTagLayout.getChildAt(i);
                // Reaches the name text as the first child of the tag's first child, matching the
                // nesting of the inflated tag layout.
                TextView tagName = (TextView) ((ViewGroup)tagParentLayout.getChildAt(0)).getChildAt(0);
               if (secondList.get(i).isSelect) {
                   tagName.setTextColor(getResources().getColor(R.color.orange_red));
                } else {
                   tagName.setTextColor(getResources().getColor(R.color.gray_8e8e93));
                }
            }
            // Scrolling happens only on this recolor path, not right after the tags are first
            // added.
            scrollToSelected();
        }
    }
    /**
     * 顶部Tag Views
     */
    private void addTopTags() {
        // Clears the bar first so that repeated calls never duplicate tags.
        topTagLayout.removeAllViews();
        if (CollectionUtils.isListNotEmpty(secondList)) {
            for (int i = 0; i < secondList.size(); i++) {
                    View topTagView = LayoutInflater.from(context).inflate(R.layout.item_top_area, null);
                    RelativeLayout tagTop = (RelativeLayout) topTagView.findViewById(R.id.rlTop);
                    TextView tagName = (TextView) topTagView.findViewById(R.id.tvName);
                    tagName.setText(secondList.get(i).title);
                    if (secondList.get(i).isSelect) {
                        tagName.setTextColor(getResources().getColor(R.color.orange_red));
                    }else {
                        tagName.setTextColor(getResources().getColor(R.color.gray_8e8e93));
                    }
                    TextPaint tp1 = tagName.getPaint();
                    // The width is the measured title text rounded to the nearest pixel, plus 20dp
                    // of padding. For example, text measuring 55.6 px gives 56 px plus 20dp
                    // converted to pixels.
                    int secondWidth = (int) (tp1.measureText(secondList.get(i).title) + 0.5);
                    tagTop.setLayoutParams(new RelativeLayout.LayoutParams(secondWidth+ AppManager.dpToPx(20.0F), RelativeLayout.LayoutParams.MATCH_PARENT));
                    topTagLayout.addView(topTagView);
                // Copied into a final local so that each click listener keeps its own index.
                final int position = i;
                topTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CollectionUtils.isListNotEmpty(secondList)) {
                            // Tapping the selected tag does nothing. Otherwise the old and new
                            // tags swap their flags, the bar is recolored and scrolled, and page 1
                            // of the tapped subcategory loads with the loading dialog.
                            if (selectedIndex != position) {
                                ReportsecondlistBean.ReportS priorTag = secondList.get(selectedIndex);
                                ReportsecondlistBean.ReportS curTag = secondList.get(position);
                                priorTag.isSelect = false;
                                curTag.isSelect = true;
                                selectedIndex = position;
                                refreshTagStates();
                                categoryId = secondList.get(position).id;
                                if (StringUtils2.isNotEmpty(categoryId)) {
                                    pageIndex = 1;
                                    loadMaterialList(1, "1", categoryId);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 滚动到选中width
     */
    private void scrollToSelected() {
        // Measures the selected tag's inner view in screen coordinates. selectedIndex must be a
        // valid index into both the bar and secondList.
        View selectedView =  ((ViewGroup) topTagLayout.getChildAt(selectedIndex)).getChildAt(0);
        secondList.get(selectedIndex).isSelect = true; //标记选中
        Rect r = new Rect();
        selectedView.getGlobalVisibleRect(r);
        //移出的情况
        if (r.right > AppManager.screenWidth - AppManager.dpToPx(100.0F)) {
            // Scrolls by r.right + 100dp - screenWidth so the tag's right edge ends 100dp from the
            // screen's right edge. With a 1080 px screen and a 300 px margin, r.right at 1200
            // scrolls 420 px right and r.right at 600 scrolls 180 px left. When the edge already
            // sits there, neither branch runs.
            tagScrollView.smoothScrollBy(r.right + AppManager.dpToPx(100.0F) - AppManager.screenWidth,0);
        }else if (r.right < AppManager.screenWidth - AppManager.dpToPx(100.0F)) {
            tagScrollView.smoothScrollBy(r.right + AppManager.dpToPx(100.0F) - AppManager.screenWidth,0);
        }
    }
    /*
     * 二级标题目录为第一次加载
     * */
    public void loadSecondList(int type, final String pageNum,String categId) {
        // type selects the caller's UI. 1 shows the loading dialog, while 2 and 3 end the refresh
        // or load-more animation when the response arrives.
        if (1 == type) showLoadingDialog(context);
        MaterialSecondListRequest secondRequest = new MaterialSecondListRequest();
        secondRequest.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissLoadingDialog();
                // resultType stays 0 on success and becomes 5 on a failed status or result code.
                // It is passed to the matching finish call at the end.
                int resultType = 0;
                if (response.statusCode == 200) {
                    if (response.resultCode == 1) {
                        MaterialsecondlistBean result = (MaterialsecondlistBean) response.data;
                        if(result != null){
                            // Page "1" replaces the stored bean. Any other page appends its
                            // material_list to the stored one.
                            if(pageNum.equals("1")){ //第一页直接赋值
                                secondListBean = result;
                            }else{
                                for (int i=0;i<result.material_list.size();i++) {
                                    secondListBean.material_list.add(result.material_list.get(i));
                                }
                            }
                            // The tag bar is rebuilt from second_list on each successful response
                            // that carries one.
                            if (CollectionUtils.isListNotEmpty(secondListBean.second_list)) {
                                buildTopTags(secondListBean);
                            }
                            materialAdapter.setData(secondListBean);
                            materialAdapter.notifyDataSetChanged();
                        }
                    } else {  //失败
                        ToastUtils.show(context, response.resultMessage);
                        resultType = 5;
                    }
                } else {
                    ToastUtils.show(context, response.statusMessage);
                    resultType = 5;
                }
                if (2 == type) {
                    refreshLayout.refreshFinish(resultType);
                } else if (3 == type) {
                    refreshLayout.loadMoreFinish(resultType);
                }
            }
        };
        secondRequest.send(pageNum, categId);
    }
    /**
     * Fetches materials for one subcategory with the same type and paging rules as loadSecondList,
     * but never touches the tag bar.
     */
    public void loadMaterialList(int type, final String pageNum,String categId) {
        if (1 == type) showLoadingDialog(context);
        MaterialListRequest2 materialRequest2 = new MaterialListRequest2();
        materialRequest2.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissLoadingDialog();
                int resultType = 0;
                if (response.statusCode == 200) {
                    if (response.resultCode == 1) {
                        MaterialsecondlistBean result = (MaterialsecondlistBean) response.data;
                        if(result != null){
                            // The stored subcategory list is copied onto the new result, so
                            // replacing secondListBean on page 1 keeps the dialog's entries.
                            if(secondListBean != null){
                                if(CollectionUtils.isListNotEmpty(secondListBean.second_list)){
                                    result.second_list = secondListBean.second_list;
                                }
                            }
                            // With no stored bean, the result is used whatever the page, so the
                            // append branch always has a bean to add to.
                            if(pageNum.equals("1") || secondListBean == null){
                                secondListBean = result;
                            }else{
                                for (int i=0;i<result.material_list.size();i++) {
                                    secondListBean.material_list.add(result.material_list.get(i));
                                }
                            }
                            materialAdapter.setData(secondListBean);
                            materialAdapter.notifyDataSetChanged();
                        }
                    } else {  //失败
                        ToastUtils.show(context, response.resultMessage);
                        resultType = 5;
                    }
                } else {
                    ToastUtils.show(context, response.statusMessage);
                    resultType = 5;
                }
                if (2 == type) {
                    refreshLayout.refreshFinish(resultType);
                } else if (3 == type) {
                    refreshLayout.loadMoreFinish(resultType);
                }
            }
        };
        materialRequest2.send(pageNum, categId);
    }
}
