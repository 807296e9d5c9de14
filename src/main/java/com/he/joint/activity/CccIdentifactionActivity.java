/*
 * Shows CCC certification guidance in three ViewPager pages: required materials, sample
 * requirements and flow notes. The pages are filled from one FlowRequest built from the ids passed
 * in by the launching intent. Tab taps and swipes both move the pager, and onPageSelected calls
 * switchTab to move the marker icons. The dropdown icon is shown only on the flow page. The
 * dropdown lists flow_list titles in a popup, and picking one moves noticeView to that entry.
 * flowBean holds the loaded data; until it arrives, no popup opens.
 */
package com.he.joint.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.FlowRequest;
import com.he.joint.adapter.MyPagerAdapter;
import com.he.joint.adapter.SelectListAdapter;
import com.he.joint.bean.CccLiuchegnBean;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.ToastUtils;
import com.he.joint.view.CccLiuchengMetersView;
import com.he.joint.view.CccLiuchengStyleView;
import com.he.joint.view.CccLiuchengXuzhiView;

import java.util.ArrayList;
import java.util.List;

/**
 * CCC认证流程指引
 */
public class CccIdentifactionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from intent extras in initViews and passed unchanged to FlowRequest.load.
     */
    private String companyId;
    private String productId;
    private String districtId;
    private String type;
    /**
     * Applied only after the data has loaded, and only when it is not 0.
     */
    private int initialIndex;        // 初始显示的页卡
    private String selectIds;
    private String pageName;

    private String inspectionState;  // 检测状态
    private String certificateId;    // 证书ID

    private CccLiuchegnBean flowBean;
    /**
     * Starts at 0, matching the pager's first page, so switchTab skips redundant updates.
     */
    private int currentPage;

    private ViewPager viewPager;
    public TextView titleView;

    // 标题样式
    private ImageView tabDataIcon;
    private ImageView tabSampleIcon;
    private ImageView tabFlowIcon;

    private CccLiuchengMetersView metersView;
    private CccLiuchengStyleView styleView;
    private CccLiuchengXuzhiView noticeView;

    private ArrayList<View> pageViews;

    private ImageView dropdownIcon;
    private PopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identifaction);

        initViews();
    }

    private void initViews() {

        tabDataIcon = (ImageView) findView(R.id.iv_ziliao);
        tabSampleIcon = (ImageView) findView(R.id.iv_yangpin);
        tabFlowIcon = (ImageView) findView(R.id.iv_liucheng);
        titleView = (TextView) findView(R.id.tv_name);
        viewPager = (ViewPager) findView(R.id.vp_ccc);

        dropdownIcon = (ImageView) findView(R.id.iv_xiala);
        dropdownIcon.setOnClickListener(this);

        Intent intent = getIntent();
        companyId = intent.getStringExtra("company_id");
        productId = intent.getStringExtra("product_id");
        districtId = intent.getStringExtra("district_id");
        selectIds = intent.getStringExtra("select");
        type = intent.getStringExtra("type");
        initialIndex = intent.getIntExtra("index", 0);
        inspectionState = intent.getStringExtra("inspection_state");
        certificateId = intent.getStringExtra("certificate_id");
        pageName = intent.getStringExtra("name");

        // Without a "name" extra the layout's default heading is kept.
        if (pageName != null) {
            titleView.setText(pageName + "操作指南");
        }

        // The order these are added to pageViews fixes pager indexes 0, 1 and 2, which the tab
        // clicks and switchTab depend on.
        metersView = (CccLiuchengMetersView) LayoutInflater.from(this).inflate(R.layout.view_need_meters, null);
        styleView = (CccLiuchengStyleView) LayoutInflater.from(this).inflate(R.layout.view_need_style, null);
        noticeView = (CccLiuchengXuzhiView) LayoutInflater.from(this).inflate(R.layout.view_need_liucheng, null);

        TextView tv_ziliao = (TextView) findView(R.id.tv_ziliao);
        TextView tv_yangpin = (TextView) findView(R.id.tv_yangpin);
        TextView tv_liucheng = (TextView) findView(R.id.tv_liucheng);
        ImageView ivBack = (ImageView) findView(R.id.ivBack);

        tv_ziliao.setOnClickListener(this);
        tv_yangpin.setOnClickListener(this);
        tv_liucheng.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        pageViews = new ArrayList<>();
        pageViews.add(metersView);
        pageViews.add(styleView);
        pageViews.add(noticeView);

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem calls both arrive here, so the icons follow either
                // kind of page change.
                if (position != currentPage) {
                    switchTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        loadFlowData();
    }

    private void loadFlowData() {

        FlowRequest request = new FlowRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {

                dismissLoading();

                if (response.code == 200) {
                    if (response.status == 1) {

                        CccLiuchegnBean liuchegnBean = (CccLiuchegnBean) response.data;
                        if (liuchegnBean != null) {
                            showFlowData(liuchegnBean);
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };
        // All seven values go to the request in this fixed order.
        request.load(companyId, productId, districtId, selectIds, type, inspectionState, certificateId);
    }

    public void showFlowData(CccLiuchegnBean liuchegnBean) {

        flowBean = liuchegnBean;

        metersView.setData(liuchegnBean.need_material);
        styleView.setData(liuchegnBean.samples_ask);
        noticeView.setData(liuchegnBean.flow_list);

        // Runs after the pages have their data. Index 0 needs no call because the pager already
        // starts there.
        if (initialIndex != 0) {
            viewPager.setCurrentItem(initialIndex);
        }
    }

    /**
     * 切换页卡时更新标记图标
     */
    private void switchTab(int index) {

        // An index outside 0 to 2 changes no icons but still updates currentPage.
        if (currentPage != index) {
            if (index == 0) {
                tabDataIcon.setVisibility(View.VISIBLE);
                tabSampleIcon.setVisibility(View.INVISIBLE);
                tabFlowIcon.setVisibility(View.INVISIBLE);

                dropdownIcon.setVisibility(View.INVISIBLE);

            } else if (index == 1) {
                // Only pages 1 and 2 log an analytics event; moving to page 0 logs nothing.
                AnalyticsTracker.trackEvent(this, "3C", "样品要求的点击" );

                tabDataIcon.setVisibility(View.INVISIBLE);
                tabSampleIcon.setVisibility(View.VISIBLE);
                tabFlowIcon.setVisibility(View.INVISIBLE);

                dropdownIcon.setVisibility(View.INVISIBLE);

            } else if (index == 2) {
                AnalyticsTracker.trackEvent(this, "3C", "流程须知的点击" );

                tabDataIcon.setVisibility(View.INVISIBLE);
                tabSampleIcon.setVisibility(View.INVISIBLE);
                tabFlowIcon.setVisibility(View.VISIBLE);
                // The dropdown is visible only here, which is what the flow tab click checks to
                // decide whether to open the popup.
                dropdownIcon.setVisibility(View.VISIBLE);
            }

            currentPage = index;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                finish();
                break;

            case R.id.tv_ziliao:

                viewPager.setCurrentItem(0);
                break;

            case R.id.tv_yangpin:

                viewPager.setCurrentItem(1);
                break;

            case R.id.tv_liucheng:
                // A first tap on the flow tab only switches pages; once the dropdown is visible, a
                // later tap opens the popup. If no data has loaded yet, the return skips the page
                // change, but the pager is already on page 2 at that point.
                if (dropdownIcon.getVisibility() == View.VISIBLE) {

                    ArrayList<String> list = new ArrayList<>();

                    if (flowBean == null) {
                        return;
                    }

                    List<CccLiuchegnBean.FlowListBean> flow_list = flowBean.flow_list;
                    for (int i = 0; i < flow_list.size(); i++) {
                        list.add(flow_list.get(i).title);
                    }

                    showFlowPopup(tabFlowIcon, list);
                }

                viewPager.setCurrentItem(2);
                break;

            case R.id.iv_xiala:
                // Works from any page, but does nothing until flowBean has been set.
                ArrayList<String> list = new ArrayList<>();
                if (flowBean != null) {
                    List<CccLiuchegnBean.FlowListBean> flow_list = flowBean.flow_list;
                    for (int i = 0; i < flow_list.size(); i++) {
                        list.add(flow_list.get(i).title);
                    }
                    showFlowPopup(tabFlowIcon, list);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new popup on every call and replaces the popupWindow reference, which the item
     * click uses to close it. The popup is as wide as the anchor.
     */
    private void showFlowPopup(View anchor, final List list) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_xuzhi, null);
        final ListView listView = (ListView) layout.findViewById(R.id.lv_xuzhi);
        listView.setAdapter(new SelectListAdapter(this, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions follow flow_list order, so the position given to noticeView
                // matches the entry that was tapped.
                noticeView.selectPosition(position);
                AnalyticsTracker.trackEvent(CccIdentifactionActivity.this, "3C", "流程须知"+list.get(position) +"的点击" );
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(layout, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        // The popup's x position is the anchor's left edge on screen.
        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
    }
}
