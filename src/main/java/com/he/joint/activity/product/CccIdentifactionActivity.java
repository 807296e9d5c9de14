/*
 * Shows the guidance for a chosen 3C certification path on three swipeable pages: required
 * materials, sample requirements and process notes. initViews reads the selections passed from
 * CccChuShiActivity, builds the ViewPager and sends the selections through saveUserSelect. The
 * returned CccLiuchegnBean is stored in detailBean and handed to the three page views by bindData.
 * Tab taps move the pager, and page changes reach selectTab, which tracks currentPage, shows the
 * marker icon for the active tab and adds a drop-down arrow on the process tab. The arrow, or a
 * tap on the process tab while it is active, opens a popup of flow titles that moves xuzhiView to
 * the chosen one.
 */
package com.he.joint.activity.product;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.my.MyPagerAdapter;
import com.he.joint.adapter.product.XuzhiListAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.SaveUserSelectRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.CccLiuchegnBean;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.CccLiuchengMetersView;
import com.he.joint.view.CccLiuchengStyleView;
import com.he.joint.view.CccLiuchengXuzhiView;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品认证过程
 */
public class CccIdentifactionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index of the active tab. It starts at 0, so an early selectTab(0) returns at once and the
     * material tab depends on the layout's initial icon state.
     */
    private int currentPage;
    private ImageView materialTabIcon;
    private ImageView sampleTabIcon;
    private ImageView flowTabIcon;
    private ArrayList<View> pages;
    private ViewPager viewPager;
    public TextView titleView9;
    private CccLiuchengMetersView metersView;
    private CccLiuchengStyleView styleView;
    private CccLiuchengXuzhiView xuzhiView;
    private CccLiuchegnBean detailBean;
    private String title;
    private String companyId;
    private String productId;
    private String districtId;
    private String selectedItems;
    private PopupWindow popupWindow;
    private String type;
    private String inspectionState;
    private String certificateId;
    private ImageView arrowIcon;
    /**
     * Page to open once data arrives, read from the "index" extra. CccChuShiActivity does not send
     * that extra, so when opened from there it stays 0.
     */
    private int startIndex;

    /**
     * A call for the current page does nothing, analytics included. An index other than 0, 1 or 2
     * changes no icon but still becomes currentPage. Only tab 2 shows arrowIcon, which onClick
     * checks to tell whether the process tab is already active.
     */
    private void selectTab(int index) {
        if (currentPage == index) {
            return;
        }
        if (index == 0) {
            materialTabIcon.setVisibility(View.VISIBLE);
            sampleTabIcon.setVisibility(View.INVISIBLE);
            flowTabIcon.setVisibility(View.INVISIBLE);
            arrowIcon.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            AnalyticsTracker.trackEvent(this,"3C", "样品要求的点击");
            materialTabIcon.setVisibility(View.INVISIBLE);
            sampleTabIcon.setVisibility(View.VISIBLE);
            flowTabIcon.setVisibility(View.INVISIBLE);
            arrowIcon.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            AnalyticsTracker.trackEvent(this,"3C", "流程须知的点击");
            materialTabIcon.setVisibility(View.INVISIBLE);
            sampleTabIcon.setVisibility(View.INVISIBLE);
            flowTabIcon.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
        }
        currentPage = index;
    }

    /**
     * Sends all selections in one call. Only a 200 status with result code 1 and a non-null body
     * fills the pages; any other outcome shows a toast and leaves the pages empty.
     */
    private void loadDetail() {
        SaveUserSelectRequest request = new SaveUserSelectRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest _request) {
                dismissLoading();
                if (_request.httpStatus == 200) {
                    if (_request.resultCode == 1) {
                        CccLiuchegnBean detail = (CccLiuchegnBean) _request.data;
                        if (detail != null) {
                            bindData(detail);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, _request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, _request.statusMessage);
                }
            }
        };
        request.saveUserSelect(companyId,productId,districtId,selectedItems,type,inspectionState,certificateId);
    }


    private void initViews() {
        materialTabIcon = (ImageView) findView(R.id.iv_ziliao);
        sampleTabIcon = (ImageView) findView(R.id.iv_yangpin);
        flowTabIcon = (ImageView) findView(R.id.iv_liucheng);
        titleView9 = (TextView) findView(R.id.tv_name);
        viewPager = (ViewPager) findView(R.id.vp_ccc);
        arrowIcon = (ImageView) findView(R.id.iv_xiala);
        arrowIcon.setOnClickListener(this);

        //获取上个页面的值：公司id,产品id,地区id
        companyId = getIntent().getStringExtra("company_id");
        productId = getIntent().getStringExtra("product_id");
        districtId = getIntent().getStringExtra("district_id");
        selectedItems = getIntent().getStringExtra("select");
        type = getIntent().getStringExtra("type");
        startIndex = getIntent().getIntExtra("index",0);
        inspectionState = getIntent().getStringExtra("inspection_state");
        certificateId = getIntent().getStringExtra("certificate_id");
        title = getIntent().getStringExtra("name");

        if(title!=null){
            titleView9.setText(title + "操作指南");
        }

        // Inflated without a parent. The pager gets them in the order materials, samples, process,
        // the same index order that selectTab and onClick use.
        metersView = (CccLiuchengMetersView) LayoutInflater.from(this).inflate(R.layout.view_need_meters, null);
        styleView = (CccLiuchengStyleView) LayoutInflater.from(this).inflate(R.layout.view_need_style, null);
        xuzhiView = (CccLiuchengXuzhiView) LayoutInflater.from(this).inflate(R.layout.view_need_liucheng, null);

        ((TextView) findView(R.id.tv_ziliao)).setOnClickListener(this);
        ((TextView) findView(R.id.tv_yangpin)).setOnClickListener(this);
        ((TextView) findView(R.id.tv_liucheng)).setOnClickListener(this);
        ((ImageView) findView(R.id.ivBack)).setOnClickListener(this);

        pages = new ArrayList<>();
        pages.add(metersView);
        pages.add(styleView);
        pages.add(xuzhiView);
        MyPagerAdapter adapter = new MyPagerAdapter(pages);
        viewPager.setAdapter(adapter);
        // Swipes reach selectTab only through this listener, the same path as tab taps, since
        // onClick only moves the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != currentPage) {
                    selectTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called last, so every view the response binds into already exists.
        loadDetail();
    }

    /**
     * arr holds the flow titles in flow_list order, so a tapped row's index is passed unchanged to
     * xuzhiView.selectPosition.
     */
    private void showFlowPopup(View view, final List arr) {
        LinearLayout windowView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_xuzhi, null);
        ListView listView = (ListView) windowView.findViewById(R.id.lv_xuzhi);
        XuzhiListAdapter adapter = new XuzhiListAdapter(this, arr);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                xuzhiView.selectPosition(i);
                AnalyticsTracker.trackEvent(CccIdentifactionActivity.this,"3C", "流程须知" + arr.get(i) + "的点击");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // The popup is as wide as the anchor icon and wraps its content in height (-2). A
        // background drawable together with outside-touchable lets a tap outside the popup dismiss
        // it.
        popupWindow = new PopupWindow(windowView, view.getWidth(), -2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Placed from the anchor's screen coordinates: same x, with y moved up by the popup's
        // reported height.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight()); //设置PopupWindow显示的位置
    }

    public void bindData(CccLiuchegnBean data) {
        this.detailBean = data;
        metersView.setData(data.need_material);
        styleView.setData(data.samples_ask);
        xuzhiView.setData(data.flow_list);

        // The jump to startIndex runs only after data is bound, and index 0 is skipped because the
        // pager already shows it.
        if(startIndex!=0){
            viewPager.setCurrentItem(startIndex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ziliao://查看资料
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_yangpin://样品要求
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_liucheng://流程需知
                // The arrow is visible only while the process tab is active, so a second tap on
                // that tab opens the flow list. Before data loads, the early return also skips the
                // page switch.
                if(arrowIcon.getVisibility() == View.VISIBLE){
                    List arr = new ArrayList<>();
                    if (detailBean == null) {
                        return;
                    }
                    List<CccLiuchegnBean.FlowListBean> list = detailBean.flow_list;
                    for (int i = 0; i < list.size(); i++) {
                        arr.add(list.get(i).title);
                    }
                    showFlowPopup(flowTabIcon, arr);
                }

                viewPager.setCurrentItem(2);
                break;
            // The arrow opens the same list without changing pages.
            case R.id.iv_xiala:
                List arr = new ArrayList<>();
                if (detailBean == null) {
                    return;
                }
                List<CccLiuchegnBean.FlowListBean> flow_list = detailBean.flow_list;
                for (int i = 0; i < flow_list.size(); i++) {
                    arr.add(flow_list.get(i).title);
                }
                showFlowPopup(flowTabIcon, arr);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identifaction);
        initViews();
    }

}
