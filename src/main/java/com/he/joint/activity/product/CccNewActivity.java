/*
 * Shows the home screen of the certification section as an expandable list whose content comes
 * from one NewProductHomeTask request. onCreate binds the views and creates an empty
 * CccShouyeNewBean for the HomeExpandableAdapter to read from. It then calls loadData for page 1;
 * the request callback fills that same bean in place through bindData and tells the adapter to
 * redraw. Header taps reach onHeaderAction through the adapter's HeaderClickListener and open the
 * community tab, the search screen in certificate mode, a fixed identification page, or the
 * certificate list for the company id that CccSearchActivity last stored under "Search_id".
 */
package com.he.joint.activity.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.adapter.product.HomeExpandableAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.NewProductHomeTask;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.CccShouyeNewBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;

public class CccNewActivity extends BaseActivity implements View.OnClickListener, HomeExpandableAdapter.HeaderClickListener{

    private ImageView backView;
    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView expandListView;
    private SharedPreferences sharedPreferences;
    private HomeExpandableAdapter shouyeAdapter;
    /**
     * The single bean shared with the adapter; bindData changes its lists instead of replacing the
     * object, so the adapter keeps pointing at live data.
     */
    private CccShouyeNewBean shouyeBean;
    /**
     * Current page, raised by pull-up and reset by pull-down; bindData reads this field rather
     * than the page number passed to loadData.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccc);
        initView();
        loadData(1, 1);
    }

    /**
     * refreshType 1 is the first load and shows the loading dialog only on page 1. Type 2 is a
     * pull-down refresh, which completes through refreshFinish(). Type 3 is a pull-up, which completes through
     * loadmoreFinish().
     */
    private void loadData(final int refreshType, int pageNo){
        // The dialog is shown only for the first load, yet dismissLoading runs in every callback.
        if(pageNo==1 && refreshType==1){
            showLoading(this);
        }
        NewProductHomeTask task = new NewProductHomeTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // 5 marks a failed load for the refresh layout and is lowered to 0 only when the
                // server reports resultCode 1 over HTTP 200.
                int mode = 5;
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        mode = 0;
                        CccShouyeNewBean result = (CccShouyeNewBean) request.data;
                        // A successful response with no data still counts as success (mode 0) but
                        // leaves the list untouched.
                        if (result != null) {
                            bindData(result);
                        }
                    } else {
                        // Server-side errors show resultMsg and HTTP failures show statusMessage;
                        // neither changes the list.
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
                // Type 1 has no pull gesture to close, so only types 2 and 3 report back to the
                // layout.
                if(refreshType==2){
                    if( refreshLayout!=null) {
                        refreshLayout.refreshFinish(mode);
                    }
                }
                else if (3==refreshType){
                    if( refreshLayout!=null) {
                        refreshLayout.loadmoreFinish(mode);
                    }
                }
            }
        };
        // Results are handled only in the listener set above, which must be attached before this
        // call.
        task.loadHomePage(pageNo);
    }


    private void initView(){
        backView = (ImageView) findView(R.id.ivBack);
        refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);
        expandListView = (PullableExpandableListView) findView(R.id.expandListView);
        backView.setOnClickListener(this);

        shouyeBean = new CccShouyeNewBean();
        // The adapter is built around the still-empty bean, so the first draw shows nothing until
        // bindData notifies it.
        shouyeAdapter = new HomeExpandableAdapter(shouyeBean,this);
        shouyeAdapter.setHeaderListener(this);
        expandListView.setAdapter(shouyeAdapter);

        // Callback onLoadMore is the pull-up that loads the next page; callback onRefresh is the pull-down that
        // resets to page 1.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                loadData(3, page);
            }
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page=1;
                loadData(2, page);
            }
        });

        // Both pull gestures are switched off after the listener is attached, leaving the type-1,
        // page-1 load from onCreate.
        refreshLayout.setCanPullDown(false);
        refreshLayout.setCanPullUp(false);
    }

    private void bindData(CccShouyeNewBean bean) {
        if (shouyeBean != null) {
            // Page 1 replaces all three lists with the response's lists; later pages append only
            // questions, so processes and products keep what page 1 gave. Example: with 10
            // questions shown, page 2 returning 10 more leaves 20.
            if (page == 1) {
                shouyeBean.process_list = new ArrayList<>();
                shouyeBean.product_list = new ArrayList<>();
                shouyeBean.question_list = new ArrayList<>();
                shouyeBean.process_list = bean.process_list;
                shouyeBean.product_list = bean.product_list;
                shouyeBean.question_list = bean.question_list;
            } else {
                shouyeBean.question_list.addAll(bean.question_list);
            }
            shouyeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHeaderAction(View view, String companyName) {
        switch (view.getId()){
            case R.id.ccc_dashen:
                AnalyticsTracker.trackEvent(this, "3C", "去神区求大神的点击");
                Bundle bundle7 = new Bundle();
                bundle7.putString("info", "shequ");
                ActivityNavigator.startActivity(this, MainActivity.class, bundle7);
                break;

            case R.id.tv_company:
                // Logged-in users go to the certificate list of the company id that
                // CccSearchActivity saved under "Search_id"; with no id saved the tap does
                // nothing, and users who are not logged in go to LoginActivity instead.
                if (UserInfoCache.getInstance().isLoggedIn()) {
                    Bundle bundle6 = new Bundle();
                    // The preference is read on each tap, so a company picked in CccSearchActivity
                    // after this screen opened is used. Clearing history there removes the id, and
                    // the lookup then returns null.
                    sharedPreferences = getSharedPreferences("Search_id", Context.MODE_PRIVATE);
                    String id = sharedPreferences.getString("Search_id", null);
                    if (id != null) {
                        bundle6.putString("id", id);
                        bundle6.putString("companyName", companyName);
                        ActivityNavigator.startActivity(this, CccZhengshuActivity.class, bundle6);
                    }
                } else {
                    ActivityNavigator.startActivity(this, LoginActivity.class);
                }
                break;
            // tv_reset and tv_search open the same search screen with type "zhengshu"; only
            // tv_search logs an analytics event.
            case R.id.tv_reset:
                Bundle bundle3 = new Bundle();
                bundle3.putString("type", "zhengshu");
                ActivityNavigator.startActivity(this, CccSearchActivity.class, bundle3);
                break;

            case R.id.tv_search:
                AnalyticsTracker.trackEvent(this, "3C", "搜索框的点击");
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "zhengshu");
                ActivityNavigator.startActivity(this, CccSearchActivity.class, bundle2);
                break;

            // Fixed extras, matching the fenXingView button in CccLiuChengActivity except for
            // certificate_id "8".
            case R.id.tv_content:
                Bundle bundle4 = new Bundle();
                bundle4.putString("type", "2");
                bundle4.putString("certificate_id", "8");
                bundle4.putInt("index", 2);
                ActivityNavigator.startActivity(this, CccIdentifactionActivity.class, bundle4);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

}
