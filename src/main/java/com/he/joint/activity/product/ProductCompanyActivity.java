/*
 * Shows a company page as a pull-to-refresh expandable list whose groups are kept expanded. A
 * header bar fades in while scrolling, and a sticky product TabLayout appears once the first row
 * has scrolled under that bar. loadCompany requests page pageNum for the current productId, and
 * bindCompany either replaces the company on page 1 or appends product details for later pages.
 * Product tabs are built once from the first response, and picking a tab, in the sticky bar or
 * through the adapter's callback, switches productId and reloads page 1. Adapter callbacks also
 * handle favouriting and opening the evaluation list.
 */
package com.he.joint.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.base.BaseActivity;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CompanyLikeRequest;
import com.he.joint.api.ProductCompanyRequest;
import com.he.joint.adapter.product.ProductCompanyAdapter;
import com.he.joint.bean.ProductCompanyBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.DensityUtils;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.HashMap;
import java.util.List;

public class ProductCompanyActivity extends BaseActivity implements View.OnClickListener, ProductCompanyAdapter.ActionListener,ProductCompanyAdapter.TabListener {

    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView listView;
    private LinearLayout headerLayout;

    private ProductCompanyAdapter adapter;
    /**
     * Null until the first successful load. Later pages append to its detail list, and the share
     * and activity-result handlers check it for null.
     */
    private ProductCompanyBean company;

    /**
     * Page being requested for the current product: reset to 1 on refresh and on a tab change, and
     * incremented on load-more.
     */
    private int pageNum = 1;

    private ImageView backButton;
    private ImageView shareButton;

    //标头悬停部分
    private TextView titleText;
    private TabLayout tabLayout;
    private View dividerLine;
    private String productId;
    private String companyId;
    private String companyName;
    /**
     * Position of the product tab whose data is shown. The tab listener compares against it so
     * that selecting the current tab again does not reload.
     */
    private int selectedTabIndex = 0;
    private boolean saving = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_shouye);
        initViews();
    }

    private void initViews() {
        productId = getIntent().getStringExtra("product_id");
        companyId = getIntent().getStringExtra("id");
        companyName = getIntent().getStringExtra("company_name");

        titleText = (TextView) findViewById(R.id.tv_name);
        titleText.setText(companyName);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableExpandableListView) findViewById(R.id.expandListView);
        headerLayout = (LinearLayout) findViewById(R.id.ll_title);
        backButton = (ImageView) findViewById(R.id.iv_company_back2);
        shareButton = (ImageView) findViewById(R.id.iv_company_share2);
        tabLayout = (TabLayout) findViewById(R.id.tb_layout1);
        dividerLine = findViewById(R.id.v_line);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The header starts fully transparent; updateHeaderAlpha raises its opacity as the list
        // scrolls.
        headerLayout.getBackground().setAlpha(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Runs only while the first row is on screen. With 47dp converted to pixels as the
                // header height, the sticky tabs show once headerHeight - y >= row height, that
                // is, once the row's bottom has reached the header. Example: row 600 px, header
                // 141 px, y -460 gives 601, so the tabs appear; y -400 gives 541, so they hide.
                if (i == 0){
                    if (listView.getChildAt(0) !=null){
                        View item = listView.getChildAt(0);
                        int itemHeight = item.getHeight();
                        int headerHeight = DensityUtils.dipToPx(ProductCompanyActivity.this,47);
                        float ryY = item.getY();
                        if (headerHeight -ryY >= itemHeight){
                            tabLayout.setVisibility(View.VISIBLE);
                            dividerLine.setVisibility(View.VISIBLE);
                        }else {
                            tabLayout.setVisibility(View.GONE);
                            dividerLine.setVisibility(View.GONE);
                        }
                        // While scrolling, the row's y is zero or negative, so it serves as the
                        // scroll distance for the header fade.
                        updateHeaderAlpha((int)ryY);
                    }
                }
            }

        });

        // company is still null at this point; updateCompany supplies the data once the first
        // response arrives.
        adapter = new ProductCompanyAdapter(this, company);
        adapter.setTabListener(this);
        adapter.setActionListener(this);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageNum = 1;
                // Status 2 makes the response finish the pull-down animation, and status 3
                // finishes the load-more animation.
                loadCompany(2);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageNum += 1;
                loadCompany(3);
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the group click, so a group never collapses when tapped.
                return true;//拦截分组点击，分组保持展开
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the current tab again is ignored. A new tab points productId at that
                // product, once company data exists, and reloads from page 1.
                if (selectedTabIndex != tab.getPosition()) {
                    selectedTabIndex = tab.getPosition();
                    if (company != null){
                        productId = company.product_id_list.get(selectedTabIndex).id;
                        AnalyticsTracker.trackEvent(context,"厂商主页","产品的点击");
                    }
                    pageNum = 1;
                    loadCompany(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 加载数据
        loadCompany(1);
    }

    /**
     * 动态建立标头
     */
    private void setupTabs(int index) {
        // Tabs are built only once, from the first bound response, and the tab whose id equals the
        // intent's product_id is added as selected. Adding a tab as selected also fires the tab
        // listener, so if that product is not at index 0 it becomes selectedTabIndex and page 1 is
        // loaded again.
        if (tabLayout.getTabCount() == 0){
            List<ProductCompanyBean.ProductIdListBean> productIdList = company.product_id_list;
            for (int i = 0; i < productIdList.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                if (productIdList.get(i).id.equals(productId)){
                    tabLayout.addTab(tab.setText(productIdList.get(i).product_name),true);
                }else {
                    tabLayout.addTab(tab.setText(productIdList.get(i).product_name),false);
                }
            }
        }
    }

    private void loadCompany(final int status) {
        ProductCompanyRequest request = new ProductCompanyRequest();
        request.listener = new BaseRequest.OnResultListener() {
            // Set on every path before it is read: 0 after a successful result and 5 after any
            // failure. It is passed to the refresh layout's finish calls.
            int refreshResult;
            @Override
            public void onRequestDone(BaseRequest _response) {
                if (_response.httpStatus == 200) {
                    if (_response.resultCode == 1) {
                        ProductCompanyBean result = (ProductCompanyBean) _response.data;
                        if (result != null) {
                            // 更新界面
                            bindCompany(result);
                        }
                        refreshResult = 0;
                    }else {
                        SafeToastUtils.showShortToast(ProductCompanyActivity.this, _response.resultMsg);
                        refreshResult = 5;
                    }
                }else {
                    SafeToastUtils.showShortToast(ProductCompanyActivity.this, _response.statusMessage);
                    refreshResult = 5;
                }

                // Status 1, used for the first load and for tab changes, has no refresh animation
                // to finish.
                if (status == 2) {
                    // 下拉刷新
                    if(refreshLayout!=null){
                        refreshLayout.refreshFinish(refreshResult);
                    }

                } else if (3 == status) {
                    // 上拉加载
                    if(refreshLayout!=null){
                        refreshLayout.loadMoreFinish(refreshResult);
                    }

                }

            }
        };
        // Sends the current productId, the company id and pageNum, so these fields must already be
        // set before the call.
        request.request(productId,companyId,pageNum);
    }

    /**
     * 绑定厂商数据
     *
     * @param company
     */
    public void bindCompany(ProductCompanyBean company) {
        // Page 1 replaces the stored company, rebuilds the adapter data for the selected tab and
        // builds the tabs. Later pages append product details to the existing company, which an
        // earlier page-1 load must already have set.
        if (pageNum == 1){
            this.company = company;
            adapter.updateCompany(this.company,selectedTabIndex);
            adapter.notifyDataSetChanged();
            setupTabs(selectedTabIndex);
        }else {
            this.company.company_product_detail_list.addAll(company.company_product_detail_list);
            listView.expandGroup(1);
            adapter.notifyDataSetChanged();
        }
        // Every group is expanded again after each bind, so groups that arrive with new data also
        // show their children.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);//用于强制expand
        }
    }



    public void updateHeaderAlpha(int yDistance) {
        // Maps the first row's y to the header's look. Above -50 the header is transparent. From
        // -51 to -304 the alpha is -y - 50, so y -150 gives alpha 100. From -306 to -499 it is
        // opaque and the title shows. A value at or below -500 leaves the header as it was.
        if (yDistance > -50) {
            //Y方向滑动了0~50时，透明，文字不显示
            headerLayout.getBackground().setAlpha(0);
            titleText.setVisibility(View.INVISIBLE);
        } else if (yDistance <= -50 && yDistance > -305) {
            //Y方向滑动了50~305时，背景由透明逐渐变为不透明，文字不显示
            int i = -yDistance - 50;// 0~254
            headerLayout.getBackground().setAlpha(i);
            titleText.setVisibility(View.INVISIBLE);
        } else if (yDistance < -305 && yDistance > -500) {
            //滑动Y轴305~500时，背景不透明，显示文字
            headerLayout.getBackground().setAlpha(255);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_company_back2:
                AnalyticsTracker.trackEvent(context,"厂商主页","返回的点击");
                // Leaves the page after logging the back-button click.
                finish();
                break;
            case R.id.iv_company_share2:
                AnalyticsTracker.trackEvent(context,"厂商主页","分享的点击");
                // company is null until the first successful load, so sharing is skipped before then.
                if (company != null) {
                    showShareDialog(company.share);
                }
                break;
        }
    }

    @Override
    public void onClickListener(View view) {
        // The adapter calls this for its action views. Both actions need a logged-in user;
        // otherwise the login screen opens instead.
        if (!UserInfoCache.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.tv_save:
                    if (!saving) { // 防止重复点击
                        saving = true;
                        CompanyLikeRequest favoriteRequest = new CompanyLikeRequest();
                        favoriteRequest.listener = new BaseRequest.OnResultListener() {

                            @Override
                            public void onRequestDone(BaseRequest _response) {
                                // The server's result message is shown whatever the outcome.
                                SafeToastUtils.showShortToast(ProductCompanyActivity.this, _response.resultMsg);
                            }
                        };
                        favoriteRequest.likeCompany(companyId);
                        saving = false;
                    }
                    break;
                case R.id.tv_evaluate:
                    Intent intent = new Intent(this,CompanyEvaluateListActivity.class);
                    intent.putExtra("company_id",companyId);
                    // Request code 100 is matched in onActivityResult to update the comment count.
                    startActivityForResult(intent,100);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drawables loaded from the same resource share state unless they are mutated, so the
        // alpha changed while scrolling is set back to opaque before the activity goes away.
        headerLayout.getBackground().setAlpha(255);
        super.onDestroy();
    }

    @Override
    public void onTabSelected2(int position) {
        // Selecting the sticky tab goes through the tab listener, so a selection reported by the
        // adapter reloads data the same way a direct tap does.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        tab.select();
    }

    // onekey分享
    private Handler handler = new Handler();

    /**
     * 分享方法 自定义弹框
     *
     * @param _share
     */
    private void showShareDialog(ProductCompanyBean.ShareBean _share) {

        // ShareSDK is initialised on each call, before the one-key share dialog is built from the
        // company's share data.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(_share.title);
        // titleUrl跳转链接
        oks.setTitleUrl(_share.url);
        // text是分享文本
        oks.setText(_share.content);
        // imageUrl网络图片
        if (StringUtils2.isNotEmpty(_share.cover_url)) {
            oks.setImageUrl(_share.cover_url);
        } else {
            // With no cover image, a fixed logo image is used for the share instead.
            oks.setImageUrl("http://api.app.example/uploads/attachment/image/logo.png");
        }
        // url用户分享内容的网址
        oks.setUrl(_share.url);

        // 分享回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only these three platforms get a success toast. The toast is posted through
                // handler, which was created with the activity, so it is shown on the main thread.
                if (SinaWeibo.NAME.equals(platform.getName())
                        || platform.getName().equals("QZone") || platform.getName().equals("WechatMoments")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ProductCompanyActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("sharesdk", "sharesdk-error=" + throwable.toString());
                // Every error is logged. For Sina Weibo the stored account is also removed, so the
                // next share starts authorisation again.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    platform.removeAccount(true);/**新浪微博授权失败**/
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

        });
        // 启动分享GUI
        oks.show(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 from the evaluation screen counts. The local comment count goes up
        // by one and comment_status is set to 2 without reloading the company.
        if (requestCode == 100 && resultCode == 200 && company != null){
            company.comment_num++;
            company.comment_status = 2;
            adapter.notifyDataSetChanged();
        }
    }
}
