/*
 * Shows a list of offices filtered by city and district for the tag_id passed in the launching
 * Intent, with the title shown in the header. City names come from the cache under "City_names" or
 * from a CityRequest, and are flattened from each province's second-level list into the city
 * spinner. Choosing a city or district, pulling to refresh, or loading more all call
 * loadAddresses, which sends the current tagId, page, cityId and districtId fields. Page 1
 * responses rebuild the district spinner and replace the office list, while later pages append to
 * it. Office rows hand call, map and materials taps back through onItemChildClick.
 */
package com.he.joint.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.AddressRequest;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.CityRequest;
import com.he.joint.adapter.OfficeAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.AddressBean;
import com.he.joint.bean.ShengShiBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CacheUtils;
import com.he.joint.utils.DensityUtils;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewProjectActivity extends BaseActivity implements View.OnClickListener, OfficeAdapter.ActionListener {

    private Spinner provinceSpinner;
    private Spinner districtSpinner;
    private Spinner citySpinner;

    private PullToRefreshLayout refreshLayout;
    private ImageView backButton;
    private TextView titleView;
    private ExpandableListView addressList;

    /**
     * Read from the "tag_id" extra; sent with every address request and forwarded to
     * MeterielActivity.
     */
    private int tagId;
    private List<ShengShiBean> provinces;
    private List<AddressBean.DistrictAreaBean> districtAreas;
    /**
     * Filled together with cityNames by populateCities, so a city spinner position indexes the
     * same entry in both lists.
     */
    private List<ShengShiBean.GetSecondListBean> cities = new ArrayList<ShengShiBean.GetSecondListBean>();

    private ArrayList<String> hintItems;
    private ArrayList<String> cityNames;
    private ArrayList<String> districtNames;
    private ArrayList<AddressBean.OfficeListBean> offices;

    private OfficeAdapter officeAdapter;
    private AddressBean addressData;

    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> districtAdapter;

    /**
     * Starts at 0 and is set to 5 only on the failure paths of loadAddresses; the pull-to-refresh
     * completions pass whatever it holds.
     */
    private int refreshState;

    private int page = 1;
    /**
     * 0 until a city is chosen; the district listener ignores selections while it is 0.
     */
    private int cityId = 0;
    public int districtId = 0;
    private int lastId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_project);
        initView();
        loadCities();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        tagId = bundle.getInt("tag_id");
        String title = bundle.getString("title");

        backButton = (ImageView) findView(R.id.ivBack);
        titleView = (TextView) findView(R.id.tv_name);
        addressList = (ExpandableListView) findView(R.id.lv_address_list);
        provinceSpinner = (Spinner) findView(R.id.spanner1);
        citySpinner = (Spinner) findView(R.id.spanner2);
        districtSpinner = (Spinner) findView(R.id.spanner3);
        refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);

        backButton.setOnClickListener(this);
        titleView.setText(title);

        hintItems = new ArrayList<String>();
        cityNames = new ArrayList<String>();
        districtNames = new ArrayList<String>();
        offices = new ArrayList<AddressBean.OfficeListBean>();
        officeAdapter = new OfficeAdapter(this, offices);
        officeAdapter.setActionListener(this);

        hintItems.add("请选择");

        cityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, cityNames);
        citySpinner.setDropDownVerticalOffset(DensityUtils.dipToPx(this, 40.0F));
        cityAdapter.setDropDownViewResource(R.layout.spinner_item2);

        districtAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, districtNames);
        districtSpinner.setDropDownVerticalOffset(DensityUtils.dipToPx(this, 40.0F));
        districtAdapter.setDropDownViewResource(R.layout.spinner_item2);

        citySpinner.setAdapter(cityAdapter);
        districtSpinner.setAdapter(districtAdapter);

        addressList.setAdapter(officeAdapter);

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no cities loaded there is nothing to index, so every filter returns to its
                // start value and both lists are emptied.
                if (cities.size() < 1) {
                    cityId = 0;
                    districtId = 0;
                    page = 1;
                    districtNames.clear();
                    districtAdapter.notifyDataSetChanged();

                    offices.clear();
                    officeAdapter.notifyDataSetChanged();
                } else {
                    // The id comparison skips a reload when the selected city is already the
                    // active one. Choosing a city with id 42 sets cityId 42, page 1 and districtId
                    // 0, so the request is sent as (tagId, 1, 42, 0).
                    if (cityId != cities.get(position).id) {
                        cityId = cities.get(position).id;
                        page = 1;
                        districtId = 0;

                        AnalyticsTracker.trackEvent(activity, "一级区域城市点击", cityId + "+" + cities.get(position).name);
                        loadAddresses(1);
                        // Moves the district spinner back to its first entry, matching the
                        // districtId of 0 just set.
                        districtSpinner.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // District positions index districtAreas, which exists only after an address
                // response has arrived.
                if (districtAreas == null || cityId == 0) return;
                if (districtAreas.size() <= 0 || districtId != districtAreas.get(position).id) {
                    districtId = districtAreas.get(position).id;
                    // The first district entry is always sent as districtId 0, the same value used
                    // before any district is chosen.
                    if (position == 0) districtId = 0;
                    AnalyticsTracker.trackEvent(activity, "区域城市点击", districtId + "+" + districtAreas.get(position).name);

                    // Page is reset to 1, so the response replaces the office list.
                    page = 1;
                    loadAddresses(1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The request reads the page field when it is sent, so the reset has to come
                // before the call.
                page = 1;
                loadAddresses(2);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is advanced before the request. It is rolled back when the request
                // fails.
                page++;

                loadAddresses(3);
            }
        });
    }

    /**
     * 加载城市列表
     */
    public void loadCities() {
        // A cached list skips the network, and requestCities stores each fetched list here for
        // later openings.
        provinces = (List<ShengShiBean>) CacheUtils.get("City_names");
        if (provinces != null) {
            populateCities();
        } else {
            requestCities();
        }
    }

    private void requestCities() {
        CityRequest cityRequest = new CityRequest();

        cityRequest.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissLoading();

                if (response.code == 200) {
                    if (response.status == 1) {
                        // Populates only if no list was set in the meantime, so the city names are
                        // not appended twice.
                        if (provinces == null) {
                            provinces = (List<ShengShiBean>) response.data;

                            populateCities();
                        }
                        CacheUtils.put("City_names", provinces);
                    }
                }
            }
        };

        cityRequest.request();
    }

    /**
     * Appends without clearing, so it is called once per load, either from the cache or from the
     * first successful response.
     */
    private void populateCities() {
        for (ShengShiBean shengShiBean : provinces) {
            List<ShengShiBean.GetSecondListBean> latn_list = shengShiBean.getSecondList;
            for (ShengShiBean.GetSecondListBean shengshi : latn_list) {
                cityNames.add(shengshi.name);
                cities.add(shengshi);
            }
        }

        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 地址列表请求
     * @param mode 1 首次加载（显示加载框），2 下拉刷新，3 加载更多
     */
    public void loadAddresses(final int mode) {
        // Only mode 1 shows a loading dialog; modes 2 and 3 already show the pull-to-refresh
        // indicator.
        if (1 == mode) {
            showLoading(this);
        }

        AddressRequest addressRequest = new AddressRequest();
        addressRequest.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // Called on every response, whatever its outcome, so a dialog shown by mode 1 is
                // always closed.
                dismissLoading();

                if (response.code == 200) {
                    if (response.status == 1) {
                        addressData = (AddressBean) response.data;
                        // A response with no district list counts as "no data". On page 1 the
                        // district and office lists are then emptied.
                        if (addressData != null && addressData.district_area != null && addressData.district_area.size() >= 1) {
                            districtAreas = addressData.district_area;
                            if (districtAreas.size() > 0) {

                            }
                            // Page 1 rebuilds the district names from the response and clears the
                            // offices, so the addAll below replaces the list; on later pages the
                            // new offices are appended after the old ones.
                            if (page == 1) {
                                districtNames.clear();
                                for (AddressBean.DistrictAreaBean districtArea : districtAreas) {
                                    districtNames.add(districtArea.name);
                                }
                                districtAdapter.notifyDataSetChanged();

                                offices.clear();
                            }

                            offices.addAll(addressData.office_list);
                            officeAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(getApplication(), "暂无数据");
                            if (page == 1) {
                                districtNames.clear();
                                districtAdapter.notifyDataSetChanged();
                                offices.clear();
                                officeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ToastUtils.show(activity, response.errorMsg);
                        // A failed load-more undoes the page++ done in onLoadMore, so the next
                        // attempt asks for the same page; refresh and first loads already sit on
                        // page 1.
                        if (3 == mode) page--;
                        refreshState = 5;
                    }
                } else {
                    ToastUtils.show(activity, response.msg);
                    if (3 == mode) page--;
                    refreshState = 5;
                }

                // Only modes 2 and 3 come from a pull gesture, so only they have to tell the
                // layout that the gesture is finished.
                if (2 == mode) {
                    refreshLayout.refreshComplete(refreshState);
                } else if (3 == mode) {
                    refreshLayout.loadMoreComplete(refreshState);
                }
            }
        };

        // All four values are read when the request is sent, so callers set page, cityId and
        // districtId before calling.
        addressRequest.request(tagId, page, cityId, districtId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onItemChildClick(View view, int position) {
        switch (view.getId()) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            case R.id.tv_call:
                AnalyticsTracker.trackEvent(activity, "打电话联系", offices.get(position).id + "+" + offices.get(position).name);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + offices.get(position).tel_phone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_map:
                AnalyticsTracker.trackEvent(activity, "查看位置", offices.get(position).id + "+" + offices.get(position).name);

                Bundle bundle = new Bundle();
                // Index 0 of longX is passed as the longitude and index 1 as the latitude.
                bundle.putString("lon", offices.get(position).longX.get(0));
                bundle.putString("lat", offices.get(position).longX.get(1));
                bundle.putString("title", offices.get(position).name);
                bundle.putString("address", offices.get(position).address);
                ActivityNavigator.startActivity(this, MapActivity.class, bundle);
                break;
            case R.id.tv_metres:
                // Without a login the user is sent to LoginActivity and the event is not tracked.
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(this, LoginActivity.class);
                    return;
                }
                AnalyticsTracker.trackEvent(activity, "查看材料", offices.get(position).id + "+" + offices.get(position).name);

                Bundle bd = new Bundle();
                bd.putInt("office_id", offices.get(position).id);
                bd.putInt("tag_id", tagId);
                // The materials screen always receives status 1 from here, along with the office
                // id, its name and the current tagId.
                bd.putInt("status", 1);
                bd.putString("title", offices.get(position).name);
                ActivityNavigator.startActivity(this, MeterielActivity.class, bd);
                break;
        }
    }


}
