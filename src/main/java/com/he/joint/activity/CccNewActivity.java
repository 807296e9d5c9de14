/*
 * Shows the 3C home list in a pull-to-refresh expandable list and routes the adapter's item taps
 * to other screens. onCreate builds an empty CccShouyeNewBean, hands that same object to
 * ShouyeAdapter, then requests page 1; each response is merged into the bean by updateData and the
 * adapter is notified. The type argument of loadData tells an initial load (1), a pull-down
 * refresh (2) and a load-more (3) apart, and decides which refresh callback is finished. The
 * company link depends on the "Search_id" preference, which the search screen writes when a
 * company is picked.
 */
package com.he.joint.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.api.ApiRequest;
import com.he.joint.api.ApiResponse;
import com.he.joint.adapter.ShouyeAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.CccShouyeNewBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;

public class CccNewActivity extends BaseActivity implements View.OnClickListener, ShouyeAdapter.OnItemActionListener {

    private ImageView backView;
    private PullToRefreshLayout refreshLayout;
    private ShouyeAdapter adapter;
    private PullableExpandableListView expandableListView;
    /**
     * The same instance is given to the adapter; updateData changes its list fields in place
     * instead of replacing the object, so the adapter keeps pointing at the current data.
     */
    private CccShouyeNewBean shouyeBean;
    /**
     * Page of the last request: reset to 1 on refresh, incremented on load-more, and read by
     * updateData to choose between replace and append.
     */
    private int pageIndex = 1;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccc);
        initViews();
        loadData(1, 1);
    }

    /**
     * Page 1 replaces all three lists with those from the response; later pages only append
     * question_list, so process and product lists keep their first-page contents. Example: after a
     * refresh pageIndex is 1 and all lists are swapped; one load-more sets it to 2 and the new
     * questions are added to the end.
     */
    private void updateData(CccShouyeNewBean data) {
        if (shouyeBean != null) {

            if (pageIndex == 1) {
                shouyeBean.process_list = new ArrayList<>();
                shouyeBean.product_list = new ArrayList<>();
                shouyeBean.question_list = new ArrayList<>();
                shouyeBean.process_list = data.process_list;
                shouyeBean.product_list = data.product_list;
                shouyeBean.question_list = data.question_list;
            } else {
                shouyeBean.question_list.addAll(data.question_list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {

        backView = (ImageView) findView(R.id.ivBack);
        refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);
        expandableListView = (PullableExpandableListView) findView(R.id.expandListView);

        backView.setOnClickListener(this);
        shouyeBean = new CccShouyeNewBean();
        adapter = new ShouyeAdapter(shouyeBean, CccNewActivity.this);
        adapter.setOnItemActionListener(this);
        expandableListView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                loadData(2, pageIndex);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex++;
                loadData(3, pageIndex);
            }
        });
        refreshLayout.setCanPullDown(false);
        refreshLayout.setCanPullUp(false);
    }

    //请求网络
    private void loadData(final int type, int index) {
        // The progress dialog is shown only for the first load from onCreate; refresh and
        // load-more rely on the layout's own indicator, though every response still dismisses the
        // dialog.
        if (index == 1 && type == 1) {
            showProgressDialog(this);
        }
        ApiRequest request = new ApiRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                dismissProgressDialog();

                // 5 marks failure and 0 success for refreshFinish and loadMoreFinish; it becomes 0
                // whenever the server code is 1, even if data is null.
                int result = 5;
                if (apiResponse.httpCode == 200) {
                    // HTTP 200 with a server code other than 1 shows the server message; a non-200
                    // status shows the HTTP message instead.
                    if (apiResponse.code == 1) {
                        CccShouyeNewBean data = (CccShouyeNewBean) apiResponse.data;
                        if (data != null) {
                            updateData(data);
                        }

                        result = 0;
                    } else {
                        ToastUtils.show(context, apiResponse.message);
                    }
                } else {
                    ToastUtils.show(context, apiResponse.httpMessage);
                }

                // An initial load (type 1) finishes neither indicator, as no gesture started it.
                if (type == 2) {  //下拉刷新
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(result);
                    }
                } else if (3 == type) {  //上拉加载
                    if (refreshLayout != null) {
                        refreshLayout.loadMoreFinish(result);
                    }
                }
            }
        };

        request.send(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemAction(View view, String data) {
        switch (view.getId()) {
            case R.id.tv_search:
                //点击查找跳转
                AnalyticsTracker.trackEvent(CccNewActivity.this, "3C", "搜索框的点击");
                Bundle bundle = new Bundle();
                bundle.putString("type", "zhengshu");
                ActivityNavigator.startActivity(CccNewActivity.this, CccSearchActivity.class, bundle);
                break;
            case R.id.tv_company:
                // Only logged-in users continue; the company id comes from the last company picked
                // on the search screen, and if none is saved there, or that history was cleared,
                // the tap does nothing. The tapped text in data is passed on as the company name.
                if (UserInfoCache.getInstance().isLoggedIn()) {

                    Bundle bundle2 = new Bundle();

                    preferences = getSharedPreferences("Search_id", Context.MODE_PRIVATE);
                    String companyId = preferences.getString("Search_id", null);
                    if(companyId!= null) {
                        bundle2.putString("id", companyId);
                        bundle2.putString("companyName", data);
                        ActivityNavigator.startActivity(CccNewActivity.this, CccZhengshuActivity.class, bundle2);
                    }
                } else {
                    ActivityNavigator.startActivity(CccNewActivity.this, LoginActivity.class);
                }
                break;

            case R.id.tv_reset:
                //点击查找跳转
                Bundle bundle3 = new Bundle();
                bundle3.putString("type", "zhengshu");
                ActivityNavigator.startActivity(CccNewActivity.this, CccSearchActivity.class, bundle3);
                break;
            // Opens the identification screen with fixed type, certificate_id and index values,
            // independent of any list data.
            case R.id.tv_content:
                Bundle bundle4 = new Bundle();
                bundle4.putString("type", "2");      // 跳转到认证
                bundle4.putString("certificate_id", "8");
                bundle4.putInt("index",2);
                ActivityNavigator.startActivity(CccNewActivity.this, CccIdentifactionActivity.class, bundle4);
                break;
            case R.id.ccc_dashen:
                //当点击去神区求助时,跳转
                AnalyticsTracker.trackEvent(CccNewActivity.this, "3C", "去神区求大神的点击");
                Bundle bundle5 = new Bundle();
                bundle5.putString("info", "shequ");
                ActivityNavigator.startActivity(CccNewActivity.this, MainActivity.class, bundle5);
                break;
        }
    }
}
