/*
 * Lists offices for the tag passed in the intent, filtered by a city spinner and a district
 * spinner and paged through a pull-to-refresh layout. On start it fills the city spinner from a
 * cache or a network request. Each city or district choice resets the page and calls loadOffices,
 * which reads the shared fields selectedCityId, selectedDistrictId and pageNum at request time.
 * The response rebuilds the district spinner and the office list. Row buttons open a map, a
 * materials screen for logged-in users, or the dialer.
 */
package com.he.joint.activity.old;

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
import com.he.joint.api.BaseRequest;
import com.he.joint.api.DistrictTask;
import com.he.joint.api.OfficeListRequest;
import com.he.joint.activity.MapActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.product.MeterielActivity;
import com.he.joint.adapter.OfficeListAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.AddressBean;
import com.he.joint.bean.ShengShiBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.DensityUtils;
import com.he.joint.utils.CacheUtils;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewProjectActivity extends BaseActivity implements View.OnClickListener,
        OfficeListAdapter.OnItemButtonClickListener {
    /**
     * provinceSpinner shows city names (its adapter wraps cityNames), and citySpinner shows
     * district names (its adapter wraps districtNames).
     */
    private Spinner provinceSpinner, citySpinner;
    private ArrayAdapter<String> provinceAdapter, cityAdapter;
    private ArrayList<String> provinceNames, cityNames, districtNames;
    private List<ShengShiBean> cityList;
    private PullToRefreshLayout refreshLayout;

    private ArrayList<AddressBean.OfficeListBean> officeList;
    private List<AddressBean.DistrictAreaBean> districtAreas;
    private AddressBean addressBean;
    private OfficeListAdapter officeAdapter;
    private int tagId;
    private int refreshResult;
    private ExpandableListView addressList;
    private ImageView backButton;
    private TextView titleView5;

    // 当前选择的城市
    private int selectedCityId = 0;
    /**
     * Parallel to cityNames: index i holds the bean whose id is sent for the name shown at spinner
     * position i, because both lists are appended together in populateCityNames.
     */
    private List<ShengShiBean.GetSecondListBean> cityBeans = new ArrayList<>();

    // 当前页码
    private int pageNum = 1;
    //当前选择的区
    public int selectedDistrictId = 0;

    /**
     * Uses the list cached under "City_names" when present, and otherwise fetches it. It must run
     * after initViews, because populateCityNames writes into cityNames and provinceAdapter, which
     * are created there.
     */
    public void initCityData() {
        this.cityList = (List) CacheUtils.loadObject("City_names");
        if (this.cityList == null) {
            loadCities();
        } else {
            populateCityNames();
        }
    }

    /**
     * Flattens every ShengShiBean's getSecondList in order, so two beans with 3 and 2 entries give
     * 5 spinner rows. It appends without clearing either list.
     */
    private void populateCityNames() {
            for (ShengShiBean bean : this.cityList) {
                for (ShengShiBean.GetSecondListBean item : bean.getSecondList) {
                    this.cityNames.add(item.name);
                    this.cityBeans.add(item);
            }
        }

        // Once the list is non-empty, the spinner reports its first selection to onItemSelected,
        // which starts the first office load for the first city.
        this.provinceAdapter.notifyDataSetChanged();
    }

    /**
     * On HTTP 200 with result code 1, the fetched list is used only if the cache has not filled
     * cityList meanwhile, and it is then saved under the same key so a later launch reads the
     * cache. The loading indicator is dismissed in every outcome.
     */
    private void loadCities() {
        DistrictTask type = new DistrictTask();
        type.listener = (new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                if (request.httpStatus == 200 && request.resultCode == 1) {
                    if (cityList == null) {
                        cityList = (List) request.data;
                        populateCityNames();
                    }
                    CacheUtils.saveObject("City_names", cityList);
                }
            }
        });

        type.loadDistrict();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Assumes the intent carries extras. tagId goes into every office request and is forwarded
        // to MeterielActivity.
        tagId = getIntent().getExtras().getInt("tag_id");        //最新项目、附近好店家、工厂直供
        String title = getIntent().getExtras().getString("title");//列表标题
        this.backButton = (ImageView) findView(R.id.ivBack);
        this.titleView5 = (TextView) findView(R.id.tv_name);
        this.addressList = (ExpandableListView) findView(R.id.lv_address_list);
        Spinner areaSpinner = (Spinner) findView(R.id.spanner1);//区域
        this.provinceSpinner = (Spinner) findView(R.id.spanner2);//城市
        this.citySpinner = (Spinner) findView(R.id.spanner3);//区域
        this.refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);
        backButton.setOnClickListener(this);
        this.titleView5.setText(title);

        this.provinceNames = new ArrayList<>();
        this.cityNames = new ArrayList<>();
        this.districtNames = new ArrayList<>();
        this.officeList = new ArrayList<>();
        officeAdapter = new OfficeListAdapter(this, officeList);
        officeAdapter.setOnItemButtonClickListener(this);

        this.provinceNames.add("请选择");
        // Because the adapter wraps cityNames directly, adding to that list and calling
        // notifyDataSetChanged is enough to update the spinner.
        this.provinceAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, this.cityNames);
        // Converts 40dp to pixels so the dropdown opens that far below the spinner's top on any
        // screen density.
        this.provinceSpinner.setDropDownVerticalOffset(DensityUtils.dipToPx(this, 40F));
        this.provinceAdapter.setDropDownViewResource(R.layout.spinner_item2);
        this.cityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, districtNames);
        this.citySpinner.setDropDownVerticalOffset(DensityUtils.dipToPx(this, 40F));
        this.cityAdapter.setDropDownViewResource(R.layout.spinner_item2);
        this.provinceSpinner.setAdapter(this.provinceAdapter);
        this.citySpinner.setAdapter(this.cityAdapter);
        this.addressList.setAdapter(officeAdapter);

        this.provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id) {
                // With no cities loaded, it resets every filter and the page and empties both
                // lists without sending a request.
                if (cityBeans.size() < 1) {
                    selectedCityId = 0;
                    selectedDistrictId = 0;
                    pageNum = 1;
                    districtNames.clear();
                    cityAdapter.notifyDataSetChanged();
                    officeList.clear();
                    officeAdapter.notifyDataSetChanged();
                    return;
                }

                // Only a change of city triggers a load. The district and page are reset before
                // loadOffices reads them, and the district spinner goes back to its first row to
                // match district id 0.
                if (selectedCityId != cityBeans.get(position).id) {
                    selectedCityId = cityBeans.get(position).id;
                    pageNum = 1;
                    selectedDistrictId = 0;
                    AnalyticsTracker.trackEvent(context, "一级区域城市点击", selectedCityId + "+" + cityBeans.get(position).name);
                    loadOffices(1);
                    citySpinner.setSelection(0);
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //全部的区域
        this.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // districtAreas stays null until the first successful office response, so district
                // picks before then are ignored.
                if (districtAreas == null) {
                    return;
                }
                if (selectedCityId == 0) {//没有一级地区，则二级地区不查询
                    return;
                }
                // Re-selecting the district already in use does nothing. position indexes
                // districtAreas safely because districtNames is always rebuilt from that same
                // list.
                if (districtAreas.size() > 0 && selectedDistrictId == districtAreas.get(position).id) {//二级地区已经选择
                    return;
                }
                selectedDistrictId = districtAreas.get(position).id;
                // The first row always means the whole city. For example, if row 0 carries id 15,
                // the request still sends district 0.
                if (position == 0) {
                    selectedDistrictId = 0;
                }
                AnalyticsTracker.trackEvent(context, "区域城市点击", selectedDistrictId + "+" + districtAreas.get(position).name);
                pageNum = 1;
                loadOffices(1);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        this.refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request. loadOffices steps it back if the load
                // fails.
                pageNum = pageNum + 1;
                loadOffices(3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh restarts at page 1, so the response replaces the list instead of
                // appending to it.
                pageNum = 1;
                loadOffices(2);
            }
        });
    }

    /**
     * 列表项按钮点击：位置、材料、电话
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onItemButtonClick(View view, int position) {
        // position indexes officeList, and the id of the tapped child view selects the action.
        switch (view.getId()) {
            case R.id.tv_map:                    //位置
                AnalyticsTracker.trackEvent(context, "查看位置", officeList.get(position).id + "+" + officeList.get(position).name);
                Bundle bundle2 = new Bundle();
                // longX is read as longitude at index 0 and latitude at index 1, so it needs at
                // least two entries.
                bundle2.putString("lon", officeList.get(position).longX.get(0));
                bundle2.putString("lat", officeList.get(position).longX.get(1));
                bundle2.putString("title", officeList.get(position).name);
                bundle2.putString("address", officeList.get(position).address);
                ActivityNavigator.startActivity(this, MapActivity.class, bundle2);
                break;
            case R.id.tv_metres:                //材料
                // Viewing materials requires a login. Without one, only the login screen opens and
                // no event is tracked.
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(this, LoginActivity.class);
                } else {
                    AnalyticsTracker.trackEvent(context, "查看材料", officeList.get(position).id + "+" + officeList.get(position).name);
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("office_id", officeList.get(position).id);
                    bundle3.putInt("tag_id", tagId);
                    bundle3.putInt("status", 1);
                    bundle3.putString("title", officeList.get(position).name);
                    ActivityNavigator.startActivity(this, MeterielActivity.class, bundle3);
                }
                break;
            case R.id.tv_call:                //电话 打开拨电界面，并填入电话号码
                AnalyticsTracker.trackEvent(context, "打电话联系", officeList.get(position).id + "+" + officeList.get(position).name);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + officeList.get(position).tel_phone));
                startActivity(intent);
                break;
        }
    }

    /**
     * type 1 is a filter change that shows the loading dialog, 2 is a pull-to-refresh and 3 is a
     * load-more. The filters and page are read when the request is built, so callers must set them
     * first.
     */
    public void loadOffices(int type) {
        if (1 == type) {
            showLoading(this);
        }
        OfficeListRequest officeRequest = new OfficeListRequest();
        officeRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        addressBean = (AddressBean) request.data;
                        // An empty district list is treated as no data, and on page 1 the office
                        // and district lists are emptied.
                        if (addressBean == null || addressBean.district_area == null || addressBean.district_area.size() < 1) {//暂无数据
                            SafeToastUtils.showShortToast(getApplication(), "暂无数据");
                            // On later pages an empty reply keeps the rows already loaded and only
                            // shows the toast.
                            if (pageNum == 1) {
                                districtNames.clear();
                                cityAdapter.notifyDataSetChanged();
                                officeList.clear();
                                officeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //二级目录
                            districtAreas = addressBean.district_area;
                            districtAreas.size();
                            //二级目录更新一次即可，获取一级目录的会更新数据
                            if (pageNum == 1) {
                                // District names are rebuilt only on page 1, so paging never
                                // shifts the district spinner's positions. The office list is
                                // replaced on page 1 and appended on later pages, for example 20
                                // rows plus 10 from page 2 gives 30.
                                districtNames.clear();
                                for (AddressBean.DistrictAreaBean item : districtAreas) {
                                    districtNames.add(item.name);
                                }
                                cityAdapter.notifyDataSetChanged();
                                officeList.clear();
                            }
                            officeList.addAll(addressBean.office_list);//底部列表的数据
                            officeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                        refreshResult = 5;
                        // A failed load-more undoes its page increment, for example 3 back to 2,
                        // so the next pull asks for the same page again.
                        if (3 == type) {
                            pageNum = pageNum - 1;
                        }
                    }
                } else {//失败
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                    refreshResult = 5;
                    if (3 == type) {
                        pageNum = pageNum - 1;
                    }
                }
                // Only types 2 and 3 come from a pull gesture, so only they close the layout's
                // refresh or load-more state. Type 1 relies on dismissLoading alone.
                if (2 == type) {
                    refreshLayout.refreshFinish(refreshResult);
                } else if (3 == type) {
                    refreshLayout.loadMoreFinish(refreshResult);
                }
            }
        };
        officeRequest.loadOfficeList(tagId, pageNum, selectedCityId, selectedDistrictId);
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, and it closes the screen.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_project);

        // initViews must come first, because it creates the lists and adapters that the city data
        // is written into.
        this.initViews();
        this.initCityData();
    }
}
