/*
 * Shows the product directory: an expandable list of product groups beside a letter index, with
 * header items supplied by the adapter. onFinishInflate wires the search, follow and list
 * listeners, then requests the product data once. On success the response is stored in productData
 * and bindProductData builds both adapters, expands each group and links index taps to groups.
 * Group position g of the expandable list holds first_pin entry g−1, and child taps, the expand
 * loop and index taps all keep that offset of one. Child and header taps open the product page
 * with a bundle of tag_id, product_name and id.
 */
package com.he.joint.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.home.NewSearchActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.my.MyAttentionActivity;
import com.he.joint.activity.product.ProductMainActivity;
import com.he.joint.adapter.product.FirstPinAdapter;
import com.he.joint.adapter.product.ProductExpandableAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.ProductDateRequest;
import com.he.joint.bean.ProductDateBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;

import java.util.List;

public class MainProductView extends LinearLayout implements View.OnClickListener, ProductExpandableAdapter.OnHeadClickListener {
    /**
     * Every constructor sets this field, and it is used for analytics and for the navigation in
     * onClick.
     */
    public Context context;


    //请求数据
    private ProductDateBean productData;
    private ExpandableListView groupListView;
    private ListView headListView;

    public MainProductView(Context context) {
        super(context);
        this.context = context;
    }

    public MainProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MainProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 请求产品列表数据
     */
    private void loadProductData(int pageNo) {
        // The analytics event is recorded each time a load starts, before the request is sent.
        AnalyticsTracker.trackEvent(context,"找产品","找产品的点击");
        ProductDateRequest productDateRequest = new ProductDateRequest();
        productDateRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        // The field is overwritten before the null check, so a null payload
                        // replaces earlier data. onChildClick then returns early because
                        // productData is null.
                        productData = (ProductDateBean) result.data;
                        if (productData != null) {
                            bindProductData();
                        }
                    } else {
                        SafeToastUtils.showShortToast(getContext(), result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(getContext(), result.statusMessage);
                }
            }
        };
        productDateRequest.getProductDate();
    }


    //初始化界面
    private void initViews() {
        //外层ExpandableListView
        groupListView = (ExpandableListView) findViewById(R.id.pull_my_home);
        //左侧拼音的ListView
        headListView = (ListView) findViewById(R.id.lv_head);
        TextView tvSearch = (TextView) findViewById(R.id.product_search);
        View tvCare = findViewById(R.id.tv_care);
        //关注和搜索点击
        tvCare.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // Returning true consumes every group tap, so groups cannot be collapsed by tapping and
        // stay as bindProductData expanded them.
        groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        groupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // Before any data has arrived, a child tap does nothing.
                if (productData == null)
                    return false;
                //得到选择的子项
                ProductDateBean.FirstPinBean.PinyinListBean pinyinListBean = productData.first_pin.get(groupPosition - 1).pinyin_list.get(childPosition);//获取传递的数据
                // The item came from first_pin[groupPosition − 1]. For example, tapping child 2 in
                // group 3 reads first_pin[2].pinyin_list[2], and its three ids go into the bundle
                // for the product page.
                Bundle bundle = new Bundle();
                AnalyticsTracker.trackEvent(context,"找产品",pinyinListBean.product_name+"的点击");
                bundle.putString("tag_id", pinyinListBean.tags_id);
                bundle.putString("product_name", pinyinListBean.product_name);
                bundle.putString("id", pinyinListBean.id);
                ActivityNavigator.startActivity(getContext(), ProductMainActivity.class, bundle);
                return false;
            }
        });
    }

    /**
     * 数据绑定
     */
    private void bindProductData() {
        List<ProductDateBean.FirstPinBean> first_pin = productData.first_pin;
        FirstPinAdapter firstPinAdapter = new FirstPinAdapter(getContext(), first_pin);
        ProductExpandableAdapter productExpandableAdapter = new ProductExpandableAdapter(getContext(), productData);
        // Expansion starts at group 1 to match the offset. With four first_pin entries, groups 1
        // to 4 are expanded and group 0 is left as the adapter creates it.
        groupListView.setAdapter(productExpandableAdapter);
        //得到所有的组
        for (int i = 0; i < productData.first_pin.size(); i++) {
            //展开第i+1组
            groupListView.expandGroup(i + 1);
        }
        headListView.setAdapter(firstPinAdapter);
        //设置ListView 左边的点击事件
        headListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index row p jumps to group p + 1. For example, row 0 selects group 1, which
                // holds first_pin[0].
                groupListView.setSelectedGroup(position + 1);
            }
        });
        //头部点击监听
        productExpandableAdapter.setOnHeadClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the follow and search views use this listener. Following needs a login; search does
        // not.
        switch (view.getId()) {
            // 跳转到我的关注
            case R.id.tv_care:
                if (UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, MyAttentionActivity.class);
                } else {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                }
                break;
            case R.id.product_search:
                ActivityNavigator.startActivity(context, NewSearchActivity.class);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // The views must be bound before the request is sent, because the callback's
            // bindProductData writes to groupListView and headListView.
            initViews();
            //请求数据
            loadProductData(1);
        }
    }

    /**
     * 头部点击事件
     */
    @Override
    public void onHeadClick(View view, int position) {
        //获取传递的数据对象
        ProductDateBean.TopEightBean topEightBean = productData.top_eight.get(position);
        // The header position indexes top_eight directly, with no offset. Its entries go into the
        // same three bundle keys that child taps use, so ProductMainActivity receives both kinds
        // of tap the same way.
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", topEightBean.tags_id);
        bundle.putString("product_name", topEightBean.product_name);
        bundle.putString("id", topEightBean.id);
        AnalyticsTracker.trackEvent(context,"找产品",topEightBean.product_name+"的点击");
        ActivityNavigator.startActivity(getContext(), ProductMainActivity.class, bundle);
    }
}
