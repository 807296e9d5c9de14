/*
 * Builds the selection screen for a 3C certification. onCreate calls initViews, which reads the
 * company and product ids and fires getCertifyingProcess; the response is stored in detailBean,
 * and bindOrgan renders the chosen review organ. Each organ's material_list.select_list gives one
 * row per option, and itemGroups holds groups of such rows, each row keeping the chosen
 * description and id; it starts with two groups preset to every option's first value. Organ and
 * value choices go out to SelectListActivity and come back through onActivityResult, which updates
 * itemGroups. Saving flattens itemGroups into an id string and opens CccIdentifactionActivity with
 * it.
 */
package com.he.joint.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.SelectListActivity;
import com.he.joint.adapter.InspectionAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CertifyingProcessRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.CccChushiBean;
import com.he.joint.bean.ChushiItemBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 产品认证过程
 */
public class CccChuShiActivity extends BaseActivity implements View.OnClickListener, InspectionAdapter.OnInspectionClickListener {


    /**
     * Organ titles for the district picker, kept in revieworgan_list order so a returned index
     * maps straight back to an organ.
     */
    private ArrayList<String> districtNames;
    /**
     * Set to 1 by bindOrgan and by pull-to-refresh. refreshAdapter rebuilds the list only while it
     * is 1.
     */
    int pageIndex = 1;
    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView expandListView;
    private InspectionAdapter adapter;
    /**
     * One inner list per group in the expandable list. Each inner list has one ChushiItemBean per
     * entry of currentOrgan's select_list, in the same order.
     */
    private ArrayList<ArrayList<ChushiItemBean>> itemGroups;
    public int selectedOrganIndex = 0;
    private String companyId;
    private String productId;
    private TextView nameView;
    private String pageName;
    private CccChushiBean detailBean;
    private int districtRequestCode = 1;
    private int caizhiRequestCode = 2;
    private CccChushiBean.RevieworganListBean currentOrgan;
    private ArrayList<String> caizhiNames;

    /**
     * Appends a new group preset to the first value of every option of currentOrgan. currentOrgan
     * must be set first, and each value_list must be non-empty or get(0) throws. For an organ with
     * options A (values x, y) and B (value z), the new group is [A=x, B=z].
     */
    private void addItemGroup() {
        ArrayList<ChushiItemBean> groups = new ArrayList<>();
        List<CccChushiBean.RevieworganListBean.MaterialListBean.SelectListBean> select_list = currentOrgan.material_list.select_list;
        for (int i = 0; i < select_list.size(); i++) {
            ChushiItemBean bean = new ChushiItemBean();
            bean.name = currentOrgan.material_list.select_list.get(i).title;
            bean.value = currentOrgan.material_list.select_list.get(i).value_list.get(0).description;
            bean.id = currentOrgan.material_list.select_list.get(i).value_list.get(0).id;
            groups.add(bean);
        }
        itemGroups.add(groups);
    }

    /**
     * 列表展开所有的分组
     */
    private void expandAllGroups() {
        // Each pass expands a group and then selects it, so the final selection is the highest
        // index the loop reaches.
        for (int i = 0; i < itemGroups.size() + 1; i++) {
            expandListView.expandGroup(i);
            expandListView.setSelectedGroup(i);
        }
    }

    /**
     * i tells which pull action triggered the load: 2 ends a refresh, 3 ends a load-more, and any
     * other value (initViews passes 1) touches neither indicator.
     */
    private void loadDetail(final int i) {
        CertifyingProcessRequest request = new CertifyingProcessRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest _request) {
                dismissLoading();
                // 5 is passed to the refresh layout on any failure; it becomes 0 only after a
                // successful result code, even when the body is null.
                int type = 5;
                if (_request.httpStatus == 200) {
                    if (_request.resultCode == 1) {
                        detailBean = (CccChushiBean) _request.data;
                        if (detailBean != null) {
                            bindOrgan(selectedOrganIndex);
                        }
                        type = 0;
                    } else {
                        SafeToastUtils.showShortToast(context, _request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, _request.statusMessage);
                }
                if (i == 2) {
                    if (refreshLayout != null)
                        refreshLayout.refreshFinish(type);
                } else if (3 == i) {
                    if (refreshLayout != null)
                        refreshLayout.loadMoreFinish(type);
                }
            }
        };
        request.getCertifyingProcess(companyId, productId);
    }


    private void initViews() {
        companyId = getIntent().getStringExtra("id");
        productId = getIntent().getStringExtra("product_id");
        getIntent().getStringExtra("inspection_state");
        pageName = getIntent().getStringExtra("name");
        ImageView img_back = (ImageView) findView(R.id.ivBack);
        img_back.setOnClickListener(this);
        ((TextView) findView(R.id.tv_save)).setOnClickListener(this);
        refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);
        expandListView = (PullableExpandableListView) findView(R.id.expandListView);
        nameView = (TextView) findView(R.id.tv_name);
        nameView.setText(pageName);
        // Pull gestures only adjust pageIndex and report finish with 5 right away; neither one
        // sends a new request.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex++;
                refreshLayout.loadMoreFinish(5);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                refreshLayout.refreshFinish(5);
            }
        });

        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView ex_list_stage, View v, int groupPosition, long id) {
                // Returning true consumes group taps, so the user cannot collapse a group and each
                // stays as expandAllGroups left it.
                return true;
            }
        });
        loadDetail(1);
    }

    /**
     * 认证机构点击
     */
    public void bindOrgan(int selectedOrganIndex) {
        // The header comes from the response only when no "name" extra was passed. inspectionstate
        // "1", "2" or "3" appends a suffix to product_name, and any other value leaves the header
        // unchanged.
        if(pageName==null){
            if("1".equals(detailBean.inspectionstate)){
                nameView.setText(detailBean.product_name+"初始认证");
            }else if("2".equals(detailBean.inspectionstate)){
                nameView.setText(detailBean.product_name+"新增标准");
            }else if("3".equals(detailBean.inspectionstate)){
                nameView.setText(detailBean.product_name+"新增单元");
            }
        }

        this.selectedOrganIndex = selectedOrganIndex;
        // Resetting pageIndex and starting a fresh itemGroups discards all earlier rows, so
        // switching organ always restarts from two default groups.
        pageIndex = 1;
        itemGroups = new ArrayList<>();
        districtNames = new ArrayList<>();
        List<CccChushiBean.RevieworganListBean> revieworgan_list = detailBean.revieworgan_list;
        for (int i = 0; i < revieworgan_list.size(); i++) {
            districtNames.add(revieworgan_list.get(i).title);
        }
        refreshAdapter();
    }

    /**
     * 刷新适配器
     */
    public void refreshAdapter() {
        // Only the first page rebuilds. The adapter is created for the organ at
        // selectedOrganIndex, two default groups are appended, and all groups are expanded;
        // currentOrgan is assigned before addItemGroup reads it.
        if (pageIndex == 1) {
            currentOrgan = (this.detailBean.revieworgan_list.get(selectedOrganIndex));
            adapter = new InspectionAdapter(this, currentOrgan, itemGroups);
            adapter.setListener(this);
            expandListView.setAdapter(adapter);
            addItemGroup();
            addItemGroup();
            expandAllGroups();
        }
    }

    @Override
    public void onClick2(View v, int i, int b) {
        switch (v.getId()) {
            case R.id.tv_quyu_name:
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("qu_name", districtNames);
                bundle.putInt("type", districtRequestCode);
                ActivityNavigator.startActivityForResult(this, SelectListActivity.class, bundle, districtRequestCode);
                break;
            case R.id.tv_cancel:
                adapter.removeGroup(i);
                break;
            case R.id.tv_add:
                // The new group gets default values, and the list is notified and expanded again
                // so the new group shows open.
                addItemGroup();
                adapter.notifyDataSetChanged();
                expandAllGroups();
                break;
            case R.id.tv_caizhi:
                Bundle bundle1 = new Bundle();
                // b indexes the option within select_list, and its value descriptions, in
                // value_list order, become the picker entries.
                List<CccChushiBean.RevieworganListBean.MaterialListBean.SelectListBean.ValueListBean> value_list = currentOrgan.material_list.select_list.get(b).value_list;
                // caizhiNames is reused across opens and cleared before refilling, which drops the
                // entries of an earlier option.
                if(caizhiNames == null){
                    caizhiNames = new ArrayList<>();
                }else{
                    caizhiNames.clear();
                }
                for (int j=0;j<value_list.size();j++){
                    caizhiNames.add(value_list.get(j).description);
                }
                bundle1.putStringArrayList("qu_name", caizhiNames);
                bundle1.putInt("type", caizhiRequestCode);
                bundle1.putInt("position", i-1);
                bundle1.putInt("position2", b);
                ActivityNavigator.startActivityForResult(this, SelectListActivity.class, bundle1, caizhiRequestCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 2 is handled. A district pick rebinds to the returned index and falls
        // back to the first organ when the extra is missing.
        if (requestCode == districtRequestCode && resultCode == 2) {
            bindOrgan(data.getIntExtra("position", 0));
        } else if (requestCode == caizhiRequestCode && resultCode == 2) {
            // position indexes the chosen value within value_list, while group and child locate
            // the row in itemGroups. child also picks the option in select_list, so row order must
            // match select_list order. Example: group 1, child 0, position 2 stores the third
            // value of option 0 into the first row of the second group.
            int position = data.getIntExtra("position",0);
            String s = data.getStringExtra("title");
            int b = data.getIntExtra("group",0);
            int c = data.getIntExtra("child",0);
            itemGroups.get(b).get(c).value = s;
            itemGroups.get(b).get(c).id = detailBean.revieworgan_list.get(selectedOrganIndex).material_list.select_list.get(c).value_list.get(position).id;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_save:
                // Nothing happens until the detail request has succeeded and bindOrgan has built
                // itemGroups.
                if (detailBean == null || itemGroups == null) {
                    break;
                }

                Bundle bundle = new Bundle();
                bundle.putString("company_id",companyId);
                bundle.putString("product_id",productId);

                if(detailBean != null){
                    bundle.putString("district_id",detailBean.revieworgan_list.get(selectedOrganIndex).id);
                }

                // Builds the selection string: ids within a group are joined with ",", groups with
                // ";", and nothing follows the last id. Two groups with ids 11, 12 and 21, 22 give
                // "11,12;21,22".
                String ids = "";
                for (int j=0;j<itemGroups.size();j++){
                    ArrayList<ChushiItemBean> list = itemGroups.get(j);
                    for (int k=0;k<list.size();k++){
                        ChushiItemBean bean = list.get(k);
                        if(j == itemGroups.size()-1&&k==list.size()-1){
                            ids = ids + bean.id;
                        }else if(k==list.size()-1){
                            ids = ids + bean.id+";";
                        }else{
                            ids = ids + bean.id+",";
                        }
                    }
                }

                bundle.putString("select",ids);
                bundle.putString("type","1");
                // detailBean is known to be loaded here, because saving returns early otherwise.
                bundle.putString("inspection_state", detailBean.inspectionstate);
                bundle.putString("certificate_id", "1");
                // The header text, either the passed name or the title built from the response,
                // becomes the next screen's "name" extra.
                bundle.putString("name",nameView.getText().toString());

                AnalyticsTracker.trackEvent(this,"3C", "下一步点击");

                ActivityNavigator.startActivity(this, CccIdentifactionActivity.class, bundle);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccc_chushi);
        initViews();
    }
}
