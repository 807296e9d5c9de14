/*
 * Loads the certification options for one company and product through ChushiRequest, then shows
 * them in an expandable list for the chosen review area. Each selection group holds one item per
 * material select_list entry, and each item starts on that entry's first value. Area and material
 * choices are made in SelectListActivity and come back through onActivityResult. Those results
 * either rebuild the list for a new area or change one item in selectedItems. The save button
 * joins all selected ids into a "select" string and opens CccIdentifactionActivity with it.
 * chushiBean, selectedIndex, reviewOrgan and selectedItems are shared by every step and are reset
 * together by selectOrgan.
 */
package com.he.joint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.ChushiRequest;
import com.he.joint.adapter.ChushiAdapter;
import com.he.joint.bean.CccChushiBean;
import com.he.joint.bean.ChushiItemBean;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.ToastUtils;
import com.he.joint.navigation.ActivityNavigator;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * CCC认证初始认证页面
 */
public class CccChuShiActivity extends BaseActivity implements View.OnClickListener, ChushiAdapter.ChildClickListener {


    /**
     * The pull listener only resets or advances pageIndex and ends the animation with 5. That is
     * the same state requestData reports for an unsuccessful response, and no request is sent from
     * here.
     */
    private PullToRefreshLayout refreshView;
    private PullableExpandableListView expandListView;
    private ChushiAdapter expandAdapter;
    private TextView tvTitle;

    private String companyId;
    private String productId;
    private String inspectionState; // 检测状态（1:初始认证，2:新增标准，3:新增单元）
    private String pageName;        // 从上页跳过来时给出的标题

    /**
     * Inner lists keep the order of select_list, so an item's index inside a group is also its
     * select_list index. onActivityResult relies on this when it looks up the new id.
     */
    private ArrayList<ArrayList<ChushiItemBean>> selectedItems; // 选取项

    /**
     * setupAdapter builds a new adapter only while this is 1.
     */
    int pageIndex = 1;
    /**
     * Index into chushiBean.revieworgan_list for the area currently shown; it starts at the first
     * area.
     */
    public int selectedIndex = 0;
    /**
     * typeDistrict and typeMaterial serve both as request codes for startActivityForResult and as
     * the "type" extra sent with them.
     */
    private int typeDistrict = 1;
    private int typeMaterial = 2;

    private ArrayList<String> districtNames;
    private ArrayList<String> materialNames;

    private CccChushiBean chushiBean;
    private CccChushiBean.RevieworganListBean reviewOrgan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccc_chushi);
        initView();
    }

    private void initView() {

        Intent intent = getIntent();
        companyId = intent.getStringExtra("id");
        productId = intent.getStringExtra("product_id");
        inspectionState = getIntent().getStringExtra("inspection_state");
        pageName = intent.getStringExtra("name");

        ImageView ivBack = (ImageView) findView(R.id.ivBack);
        TextView tv_save = (TextView) findView(R.id.tv_save);
        ivBack.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        expandListView = (PullableExpandableListView) findView(R.id.expandListView);
        tvTitle = (TextView) findView(R.id.tv_name);
        tvTitle.setText(pageName);

        // 下拉刷新和上拉加载
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                refreshView.refreshFinish(5);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex++;
                refreshView.loadMoreFinish(5);
            }
        });

        // Returning true marks every group click as handled, so tapping a group header never
        // expands or collapses it.
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Type 1 is neither 2 nor 3, so the first load never calls refreshFinish or
        // loadMoreFinish.
        requestData(1);
    }

    private void requestData(final int type) {

        ChushiRequest request = new ChushiRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissLoading();
                // state stays 5 unless the HTTP code is 200 and status is 1, in which case it
                // becomes 0. It is only passed on for types 2 and 3.
                int state = 5;
                if (response.code == 200) {
                    if (response.status == 1) {
                        state = 0;

                        chushiBean = (CccChushiBean) response.data;

                        if ((chushiBean != null)) {
                            // Rebuilds the list for the current area, which is index 0 on the
                            // first load.
                            selectOrgan(selectedIndex);
                        }

                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
                if (type == 2) {
                    if (refreshView != null) {
                        refreshView.refreshFinish(state);
                    }
                } else if (3 == type) {
                    if (refreshView != null) {
                        refreshView.loadMoreFinish(state);
                    }
                }
            }
        };
        request.load(companyId, productId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tv_save:

                // selectedItems is created only by selectOrgan, so a tap before the data has
                // arrived does nothing.
                if (chushiBean == null || selectedItems == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("company_id", companyId);
                bundle.putString("product_id", productId);
                if (chushiBean != null) {
                    // Sends the id of the area currently shown, picked by selectedIndex.
                    bundle.putString("district_id", chushiBean.revieworgan_list.get(selectedIndex).id); // 区域ID
                }

                // 下一步选取的组合条件
                String select = "";
                // Builds the selection string: ids within a group are joined by ",", groups by
                // ";", and nothing follows the last id. For groups [a,b] and [c] the result is
                // "a,b;c". selectedItems is only created once data has arrived, so a tap before
                // that does nothing.
                for (int i = 0; i < selectedItems.size(); i++) {
                    ArrayList<ChushiItemBean> item = selectedItems.get(i);
                    for (int j = 0; j < item.size(); j++) {
                        ChushiItemBean bean = item.get(j);
                        if (i == selectedItems.size() - 1 && j == item.size()- 1) {// 最后一项跟随最后一分组 后面不加","
                            select += bean.id;
                        } else if (j == item.size() - 1) {
                            select += bean.id + ";";
                        } else {
                            select += bean.id + ",";
                        }
                    }
                }
                bundle.putString("select", select);
                // type and certificate_id are always sent as "1", while inspection_state is taken
                // from the loaded data.
                bundle.putString("type", "1");
                bundle.putString("inspection_state", chushiBean.inspectionstate);
                bundle.putString("certificate_id","1");

                // Sends the heading as currently displayed, which may be the one generated in
                // selectOrgan.
                bundle.putString("name", tvTitle.getText().toString());

                AnalyticsTracker.trackEvent(this, "3C", "下一步点击");
                ActivityNavigator.startActivity(this, CccIdentifactionActivity.class, bundle);

                break;

        }
    }

    /**
     *  初始化选择的区域
     */
    public void selectOrgan(int index) {

        // 上页未给出标题时按检测状态生成标题
        if (pageName == null) {
            // Runs only when no "name" extra was given. For example, product_name "X" with
            // inspectionstate "2" gives "X新增标准"; any value other than 1, 2 or 3 leaves the heading
            // unchanged.
            if ("1".equals(chushiBean.inspectionstate)) {
                tvTitle.setText(chushiBean.product_name + "初始认证");
            } else if ("2".equals(chushiBean.inspectionstate)) {
                tvTitle.setText(chushiBean.product_name + "新增标准");
            } else if ("3".equals(chushiBean.inspectionstate)) {
                tvTitle.setText(chushiBean.product_name + "新增单元");
            }
        }

        // Replacing selectedItems and resetting pageIndex drops every earlier choice, so switching
        // area always starts from fresh default groups.
        selectedIndex = index;
        selectedItems = new ArrayList<>();
        pageIndex = 1;

        // 区域数据源
        districtNames = new ArrayList<>();
        // Names are added in list order, so a position returned by SelectListActivity is directly
        // an index into revieworgan_list.
        List<CccChushiBean.RevieworganListBean> revieworgan_list = chushiBean.revieworgan_list;
        for (int i = 0; i < revieworgan_list.size(); i++) {
            districtNames.add(revieworgan_list.get(i).title);
        }

        setupAdapter();
    }

    public void setupAdapter() {

        // The adapter is rebuilt only while pageIndex is 1; selectOrgan resets pageIndex, so
        // choosing a new area always attaches the new selectedItems to a new adapter.
        if (pageIndex == 1) {
            // Cached so addSelectGroup and the material picker read options from the same area.
            reviewOrgan = chushiBean.revieworgan_list.get(selectedIndex);

            // The adapter receives selectedItems itself, so groups added later show up after
            // notifyDataSetChanged.
            expandAdapter = new ChushiAdapter(this, reviewOrgan, selectedItems);
            expandAdapter.setOnChildClickListener(this);
            expandListView.setAdapter(expandAdapter);

            addSelectGroup();
            // 初始显示两个分组
            addSelectGroup();

            expandAllGroups();
        }
    }

    /**
     * Builds one group with an item for every select_list entry, each defaulting to
     * value_list.get(0). This needs every value_list to hold at least one value.
     */
    private void addSelectGroup() {
        ArrayList<ChushiItemBean> group = new ArrayList<>();

        List<CccChushiBean.RevieworganListBean.MaterialListBean.SelectListBean> select_list = reviewOrgan.material_list.select_list;
        for (int i = 0; i < select_list.size(); i++) {
            ChushiItemBean bean = new ChushiItemBean();
            bean.name = reviewOrgan.material_list.select_list.get(i).title;
            bean.value = reviewOrgan.material_list.select_list.get(i).value_list.get(0).description;
            bean.id = reviewOrgan.material_list.select_list.get(i).value_list.get(0).id;
            group.add(bean);
        }

        selectedItems.add(group);
    }

    private void expandAllGroups() {
        // Expands indexes 0 through selectedItems.size(); with two selection groups it expands
        // groups 0, 1 and 2.
        for (int i = 0; i < selectedItems.size() + 1; i++) {
            expandListView.expandGroup(i);
            expandListView.setSelectedGroup(i);
        }
    }

    @Override
    public void onChildViewClick(View childView, int groupPosition, int childPosition) {

        switch (childView.getId()) {
            case R.id.tv_quyu_name: // 区域选择
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("qu_name", districtNames);
                bundle.putInt("type", typeDistrict);
                // The result returns to onActivityResult under request code typeDistrict.
                ActivityNavigator.startActivityForResult(this, SelectListActivity.class, bundle, typeDistrict);
                break;

            case R.id.tv_add: // 添加分组
                // The new group is filled with defaults, then every group is expanded again so the
                // added one is open too.
                addSelectGroup();
                expandAdapter.notifyDataSetChanged();
                expandAllGroups();
                break;

            case R.id.tv_cancel: // 取消分组

                expandAdapter.removeItem(groupPosition);
                break;

            case R.id.tv_caizhi: //材质选择
                Bundle bundle1 = new Bundle();
                // childPosition is used as the select_list index, matching the order
                // addSelectGroup used for the group's items.
                List<CccChushiBean.RevieworganListBean.MaterialListBean.SelectListBean.ValueListBean> value_list = reviewOrgan.material_list.select_list.get(childPosition).value_list;
                // One list is reused across taps and cleared each time, so it only ever holds the
                // current entry's values.
                if (materialNames == null) {
                    materialNames = new ArrayList<String>();
                } else {
                    materialNames.clear();
                }

                for (int i = 0; i < value_list.size(); i++) {
                    materialNames.add(value_list.get(i).description);
                }
                bundle1.putStringArrayList("qu_name", materialNames);
                bundle1.putInt("type", typeMaterial);
                // Sends the list group index minus one, so a tap in list group 2 is sent as
                // position 1.
                bundle1.putInt("position", groupPosition - 1);
                bundle1.putInt("position2", childPosition);

                ActivityNavigator.startActivityForResult(this, SelectListActivity.class, bundle1, typeMaterial);

                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both branches need result code 2; any other result, such as a cancelled picker, is
        // ignored.
        if (requestCode == typeDistrict && resultCode == 2) { // 区域选择

            int index = data.getIntExtra("position", 0);
            // Goes through selectOrgan, so choosing an area discards all current material choices.
            selectOrgan(index);

        } else if (requestCode == typeMaterial && resultCode == 2) { // 材质选择

            int index = data.getIntExtra("position", 0);
            String title = data.getStringExtra("title");

            int group = data.getIntExtra("group", 0);
            int item = data.getIntExtra("child", 0);

            // Both the shown text and the id change. For example, with child 1 and position 3 the
            // id becomes select_list[1].value_list[3].id of the current area.
            selectedItems.get(group).get(item).value = title;
            selectedItems.get(group).get(item).id = chushiBean.revieworgan_list.get(selectedIndex)
                    .material_list.select_list.get(item).value_list.get(index).id;

            expandAdapter.notifyDataSetChanged();
        }
    }

}
