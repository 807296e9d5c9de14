/*
 * Loads the user's follow data once and shows it in two views that two tabs switch between.
 * companyList shows the product attention entries and expertGrid shows people. showAttentions
 * gives the whole response to the grid adapter and appends both product lists into the lists the
 * list adapter was built with. Grid taps read the stored attentionData to open a person's page.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.he.joint.R;
import com.he.joint.a.ApiResponse;
import com.he.joint.a.AttentionListRequest;
import com.he.joint.adapter.AttentionGridAdapter;
import com.he.joint.adapter.AttentionListAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.AttentionListsBean;
import com.he.joint.bean.AttentionListsBean.ProductListBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注页面
 *         <p/>
 *         关注企业为listview列表，关注人为gridview图块
 */
public class MyAttentionActivity extends BaseActivity implements View.OnClickListener {

    private ListView companyList;//我关注的企业
    private GridView expertGrid;//我关注的人
    private LinearLayout baoyanTab, baoshenTab;//报审|报验
    private View baoyanLine, baoshenLine;

    private AttentionGridAdapter expertAdapter;
    private AttentionListAdapter companyAdapter;

    /**
     * Created once in initViews and passed to companyAdapter; showAttentions appends into these
     * same lists and then notifies the adapter.
     */
    private List<ProductListBean.UserAttentionBean> userAttentions;
    private List<ProductListBean.LikeAttentionBean> likeAttentions;

    public int tabType = 2;

    private boolean loaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        setTitleText("我的关注");
        initViews();
        // Only onCreate loads; onResume does nothing, so the data stays as first loaded while the
        // activity lives.
        loadAttentions();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //初始化界面
    private void initViews() {
        userAttentions = new ArrayList<ProductListBean.UserAttentionBean>();
        likeAttentions = new ArrayList<ProductListBean.LikeAttentionBean>();
        expertGrid = findView(R.id.gvExpert);
        companyList = findView(R.id.lv_company);
        baoshenTab = findView(R.id.ll_baoshen);
        baoyanTab = findView(R.id.ll_baoyan);
        baoshenLine = findView(R.id.v_baoshen);
        baoyanLine = findView(R.id.v_baoyan);
        expertAdapter = new AttentionGridAdapter(context);
        companyAdapter = new AttentionListAdapter(context,userAttentions,likeAttentions);
        companyList.setAdapter(companyAdapter);
        expertGrid.setAdapter(expertAdapter);

        baoshenTab.setOnClickListener(this);
        baoyanTab.setOnClickListener(this);

        expertAdapter.itemClickListener = new AttentionGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        };
        expertGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before data arrives, or when attention_list is empty, taps do nothing; otherwise
                // the grid position indexes attention_list directly.
                if (attentionData == null||!CollectionUtils.isListNotEmpty(attentionData.attention_list)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("expert_id", attentionData.attention_list.get(position).from_uid);
                ActivityNavigator.startActivity(context, PersonalPageActivity.class, bundle);

            }
        });
    }

    /**
     * Stored by the response callback so that grid taps can look up from_uid.
     */
    private AttentionListsBean attentionData;

    //加载我的关注信息
    private void loadAttentions() {
        showLoading(context);
        AttentionListRequest request = new AttentionListRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // The dialog is dismissed before any check, so it closes on failures too.
                dismissLoading();
                if (response.code == 200) {
                    if (response.status == 1) {
                        AttentionListsBean data = (AttentionListsBean) response.data;
                        // A null body leaves the views unchanged; failures show the response's
                        // message instead.
                        if (data != null) {
                            attentionData = data;
                            showAttentions(data);
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }

            }
        };
        request.execute();
    }

    //展示我的关注信息
    private void showAttentions(AttentionListsBean data) {
        expertAdapter.setData(data);
       // Appends rather than replaces; since loading happens only in onCreate, each list is filled
       // once.
       userAttentions.addAll(data.product_list.user_attention);
        likeAttentions.addAll(data.product_list.like_attention);
        companyAdapter.notifyDataSetChanged();
        expertAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_baoshen:
                companyList.setVisibility(View.VISIBLE);
                expertGrid.setVisibility(View.GONE);
                baoshenLine.setVisibility(View.VISIBLE);
                // The lists use GONE, while the other tab's underline uses INVISIBLE, which keeps
                // its space so the tabs do not shift.
                baoyanLine.setVisibility(View.INVISIBLE);

                break;
            case R.id.ll_baoyan:
                companyList.setVisibility(View.GONE);
                expertGrid.setVisibility(View.VISIBLE);
                baoshenLine.setVisibility(View.INVISIBLE);
                baoyanLine.setVisibility(View.VISIBLE);

                break;
        }
    }
}
