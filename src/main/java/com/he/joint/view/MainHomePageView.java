/*
 * Builds the home page header and its tabbed content inside MainActivity. Once inflated, the view
 * wires its widgets, shows the agreement dialog until it is accepted, requests the district tree
 * and requests the header data. The header response fills the five recommended-person slots with
 * avatar, name and follow icon, and on the first load it also builds the tab pager, whose tab set
 * depends on the response status. A location popup offers cascading province, city and area lists
 * built from districtList, cityList and areaList; a final choice relabels the location text and
 * calls search on every tab fragment. Fragments exist only after a header load made with flag
 * true, so picking a location earlier only changes the label.
 */
package com.he.joint.view;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.activity.home.AllSearchActivity;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.home.PublishActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.PersonListActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.activity.product.ProductActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.bean.response.DistrictBean;
import com.he.joint.bean.response.DynamicHeaderBean;
import com.he.joint.dialog.AgreementDialog;
import com.he.joint.fragment.MainFragment;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.RoundedBorderTransformation;
import com.he.joint.utils.ViewPositionUtils;
import com.he.joint.utils.SafeToastUtils;


import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class MainHomePageView extends LinearLayout {

    /**
     * Set to true by the location popup's dismiss listener.
     */
    private boolean popupDismissed;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tv_location;
    private LinearLayout ll_home_top;
    private LinearLayout ll_home_search;
    /**
     * Host activity, taken by casting the constructor's context; used to start activities, read
     * preferences, dim the window and get the fragment manager.
     */
    public MainActivity activity;
    private TextView tv_get_more;
    private ImageView tv_question;
    private ImageView img_choose_product;

    /**
     * Tab titles in pager order; getPageTitle reads titles from this list by position.
     */
    private ArrayList<String> tabsTitle;
    private ArrayList<MainFragment> fragments;
    /**
     * The location popup currently or most recently shown; replaced each time the location text is
     * tapped, and dismissed when this view becomes GONE.
     */
    private PopupWindow popupWindow;

    /**
     * Index into districtList of the province last tapped; starts at 0, so the first popup opens
     * with the first province's cities listed.
     */
    private int selectedProvinceIndex;
    /**
     * Index into cityList of the city last tapped.
     */
    private int selectedCityIndex;
    List<DistrictBean> districtList;
    /**
     * Cities of the current province, shared with the city adapter; it is cleared and refilled in
     * place so the adapter sees changes after notifyDataSetChanged.
     */
    List<DistrictBean.City> cityList = new ArrayList<>();
    /**
     * Areas of the current city, shared with the area adapter and refilled in place the same way
     * as cityList.
     */
    List<DistrictBean.City.Area> areaList = new ArrayList<>();

    private String province;
    private String city;
    private int provinceId;
    private int cityId;
    private int areaId;

    private ImageView img_choose_product1;
    private ImageView img_choose_product2;
    private ImageView img_choose_product3;
    private ImageView img_choose_product4;
    private ImageView img_choose_product5;
    private ImageView img_has_follow1;
    private ImageView img_has_follow2;
    private ImageView img_has_follow3;
    private ImageView img_has_follow4;
    private ImageView img_has_follow5;
    private TextView tv_name_home1;
    private TextView tv_name_home2;
    private TextView tv_name_home3;
    private TextView tv_name_home4;
    private TextView tv_name_home5;
    /**
     * The five avatar slots, in the same order as the response list, so entry i of the header data
     * is drawn into slot i.
     */
    private ArrayList<ImageView> picList;
    /**
     * Follow icons matching picList slot by slot; each holds the uid of its person as its tag once
     * header data is filled in.
     */
    private ArrayList<ImageView> picListIcon;
    /**
     * Name labels matching picList slot by slot.
     */
    private ArrayList<TextView> nameList;

    public MainHomePageView(Context context) {
        this(context, null);

    }

    public MainHomePageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainHomePageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast requires that this view is inflated with a MainActivity context; any other
        // context throws ClassCastException here.
        activity = (MainActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 避免编辑模式下，出现错误
        if (isInEditMode()) {
            return;
        }

        initViews();
        initStep(1);
    }

    private void initStep(final int step) {

    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Closes the location popup when the home page is hidden so it does not stay on screen
        // over another page.
        if (visibility == View.GONE) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

        }

        // 页面显示时刷新头部数据
        if (visibility == View.VISIBLE) {
            // Reloads with flag false so only the avatars, names and follow icons refresh; passing
            // true would run setFragments again and add another set of tabs.
            loadDynamicHeader(false);
        }
    }

    /**
     * 初始化各个界面
     */
    private void initViews() {

        tabLayout = findViewById(R.id.tab_layout_main);
        viewPager = findViewById(R.id.view_pager_main);
        tv_location = findViewById(R.id.tv_location);
        ll_home_top = findViewById(R.id.ll_home_top);
        ll_home_search = findViewById(R.id.ll_home_search);
        tv_get_more = findViewById(R.id.tv_get_more);
        tv_question = findViewById(R.id.tv_question);
        img_choose_product = findViewById(R.id.img_choose_product);
        img_choose_product1 = findViewById(R.id.round_img_home1);
        img_choose_product2 = findViewById(R.id.round_img_home2);
        img_choose_product3 = findViewById(R.id.round_img_home3);
        img_choose_product4 = findViewById(R.id.round_img_home4);
        img_choose_product5 = findViewById(R.id.round_img_home5);
        img_has_follow1 = findViewById(R.id.img_has_follow1);
        img_has_follow2 = findViewById(R.id.img_has_follow2);
        img_has_follow3 = findViewById(R.id.img_has_follow3);
        img_has_follow4 = findViewById(R.id.img_has_follow4);
        img_has_follow5 = findViewById(R.id.img_has_follow5);
        tv_name_home1 = findViewById(R.id.tv_name_home1);
        tv_name_home2 = findViewById(R.id.tv_name_home2);
        tv_name_home3 = findViewById(R.id.tv_name_home3);
        tv_name_home4 = findViewById(R.id.tv_name_home4);
        tv_name_home5 = findViewById(R.id.tv_name_home5);

        // The three lists let fillHeaderBeans address slot i by index instead of by field name.
        picList = new ArrayList<>();
        picList.add(img_choose_product1);
        picList.add(img_choose_product2);
        picList.add(img_choose_product3);
        picList.add(img_choose_product4);
        picList.add(img_choose_product5);

        picListIcon = new ArrayList<>();
        picListIcon.add(img_has_follow1);
        picListIcon.add(img_has_follow2);
        picListIcon.add(img_has_follow3);
        picListIcon.add(img_has_follow4);
        picListIcon.add(img_has_follow5);
        nameList = new ArrayList<>();
        nameList.add(tv_name_home1);
        nameList.add(tv_name_home2);
        nameList.add(tv_name_home3);
        nameList.add(tv_name_home4);
        nameList.add(tv_name_home5);

        // 检查是否首次登陆
        checkFirstLogin();
        // Until this request succeeds districtList stays null and taps on the location text are
        // ignored.
        loadDistricts();
        //设置监听
        bindClickListeners();
    }

    /**
     * 绑定监听器
     */
    private void bindClickListeners() {

        tv_get_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the view's tag as the extra; the cast expects the tag to be a String or
                // null.
                intent.putExtra("expertid", (String) v.getTag());
                intent.setClass(activity, PersonListActivity.class);
                activity.startActivity(intent);
            }
        });
        //选择城市
        tv_location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The popup lists are built from districtList, so nothing is shown before the
                // district request has returned.
                if (districtList == null) {
                    return;
                }
                View areaPopupView = getAreaPupView();
                // Popup height is four times the width of the location text, e.g. a 60 px wide
                // label gives a 240 px tall popup.
                popupWindow = new PopupWindow(areaPopupView, ViewGroup.LayoutParams.MATCH_PARENT, v.getWidth() * 4);
                popupWindow.setFocusable(true);
                // A background drawable is set so that touches outside the popup and the back key
                // can dismiss it.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { //popupWindow 消失监听
                    @Override
                    public void onDismiss() {
                        // Restores full window opacity and removes the dim flag that was added
                        // when the popup opened.
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        activity.getWindow().setAttributes(lp);
                        popupDismissed = true;
                    }
                });
                int[] location = ViewPositionUtils.calculatePopupLocation(ll_home_top, areaPopupView);
                // Only the vertical value from the helper is used; the popup is placed at the top
                // of the window shifted down by location[1], with no horizontal offset.
                popupWindow.showAtLocation(tv_location, Gravity.TOP, 0, location[1]);

                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Dims the activity behind the popup to 80 % opacity; the dismiss listener above
                // undoes this.
                lp.alpha = 0.8f;  //透明度
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });

        //查询跳转
        ll_home_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(activity, AllSearchActivity.class);
            }
        });

        tv_question.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MainHomePageView", "点击了");
                // Publishing requires a logged-in user; otherwise the login screen opens instead.
                if (UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(activity, PublishActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
            }
        });

        img_choose_product.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(activity, ProductActivity.class);
            }
        });

    }

    //是否首次登陆
    private void checkFirstLogin() {
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
        // The flag defaults to false when unset, so the agreement dialog is shown on every launch
        // until the user confirms once.
        Boolean isFirst = sharedPreferences.getBoolean("firstLogin", false);
        if (!isFirst) {
            AgreementDialog appIntroductionDialog = new AgreementDialog(activity);
            // Not cancelable, so the dialog can only be closed through confirm or cancel.
            appIntroductionDialog.setCancelable(false);
            appIntroductionDialog.setListener(new AgreementDialog.OnAgreementListener() {
                @Override
                public void onConfirm() {
                    sharedPreferences.edit().putBoolean("firstLogin", true).apply();
                }

                @Override
                public void onCancel() {
                    // Declining the agreement closes the app's activities through the host
                    // activity.
                    activity.finishAll();
                }
            });
            appIntroductionDialog.show();
        }

        // Runs right after the dialog is shown, without waiting for the user's answer; flag true
        // makes the response also build the tab pager.
        loadDynamicHeader(true);
    }

    /**
     * 设置头部显示
     */
    private void fillHeaderBeans(final DynamicHeaderBean bean, boolean b) {
        // Each entry i fills slot i of picList, picListIcon and nameList, which hold five slots
        // each.
        final List<DynamicHeaderBean.ListBean.DataBean> list = bean.list.data;
        for (int i = 0; i < list.size(); i++) {
            // Avatars are drawn with rounded, colored borders; a failed load shows the default
            // avatar.
            RequestOptions options = new RequestOptions()
                    // 默认头像
                    .error(R.drawable.wode_weidenglu)
                    .transform(new RoundedBorderTransformation(getContext(), 6, 1,
                            getContext().getResources().getColor(R.color.color_f2a360))); // 圆角描边
            RequestBuilder<Drawable> load = null;

            load = Glide.with(MainHomePageView.this)
                    .load(list.get(i).personal_cover);
            load.apply(options);
            load.into(picList.get(i));
            Log.d("head", list.get(i).nickname);
            nameList.get(i).setText(list.get(i).nickname);
            // Copy of the loop index for the click listener below, which runs later and needs the
            // index of its own slot.
            int finalI = i;
            picList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    // Opens the detail page of the person in this slot, passing their uid as a
                    // string extra.
                    intent.putExtra("expertid", String.valueOf(list.get(finalI).uid));
                    intent.setClass(activity, PersonalDetailPageActivity.class);
                    activity.startActivity(intent);
                }
            });
            // The uid stored here is what toggleFollow reads back from the tag and sends to the
            // server.
            picListIcon.get(i).setTag(Integer.valueOf(list.get(i).uid));
            // Shows the current follow state from the server for this person.
            if (list.get(i).is_focus == true) {
                picListIcon.get(i).setImageResource(R.drawable.has_follow_icon);
            } else {
                picListIcon.get(i).setImageResource(R.drawable.not_follow_icon);
            }
            picListIcon.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFollow((ImageView) v);
                }
            });
        }
        // Only the first load builds the tabs; later refreshes leave the existing pager untouched.
        if (b) {
            setFragments(bean);
        }
    }

    /**
     * Sends one follow toggle for the person whose uid is in the tag of the tapped icon and
     * updates that icon from the reply.
     */
    private void toggleFollow(final ImageView v) {
        JsonRequest2 runner = new JsonRequest2<>(
                null);

        // 设置普通参数
        runner.addAuthParams(ApiRequests.buildFollowParams(
                UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(),
                String.valueOf(v.getTag())));

        // 设置回调
        runner.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest runner) {
                if (runner.httpStatus == HttpURLConnection.HTTP_OK) {

                    // With HTTP 200 but a result code other than 1, the icon is left unchanged and
                    // no message is shown.
                    if (runner.resultCode == 1) {
                        // The new state is read from the reply text: exactly "关注成功！" shows the
                        // followed icon, any other success message shows the not-followed icon.
                        if ("关注成功！".equals(runner.resultMsg))
                            v.setImageResource(R.drawable.has_follow_icon);
                        else
                            v.setImageResource(R.drawable.not_follow_icon);
                        SafeToastUtils.showShortToast(activity, runner.resultMsg);
                    }
                } else {
                    // Network or HTTP failures show the request's status message and keep the icon
                    // as it was.
                    SafeToastUtils.showShortToast(activity, runner.statusMessage);
                }
            }
        });

        runner.requestWithParams(RequestCodes.FOLLOW_USER);

    }

    private void loadDistricts() {
        JsonRequest2 request = new JsonRequest2<>(DistrictBean.class, true);
        request.addAuthParams(ApiRequests.newEmptyParams());
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {
                // Only an HTTP 200 response with result code 1 replaces districtList; a failure
                // leaves it null and the location picker stays inert.
                if (baseRequest.httpStatus == HttpURLConnection.HTTP_OK && baseRequest.resultCode == 1) {
                    setDistrict((List<DistrictBean>) baseRequest.data);
                }
            }
        });
        request.requestWithParams(RequestCodes.GET_DISTRICTS);
    }

    /**
     * 设置城市
     */
    private void setDistrict(List<DistrictBean> districtList) {
        // Stores the province list that getAreaPupView reads each time the popup is built.
        this.districtList = districtList;
    }

    // 设置首页第二部分的显示
    private void setFragments(DynamicHeaderBean bean) {
// 添加标题
        tabsTitle = new ArrayList<String>();
        tabsTitle.add("为您推荐");
        tabsTitle.add("招商");
        tabsTitle.add("资讯");
        // Status 0 adds two extra tabs, giving seven in total: recommendations, business, news,
        // jobs, job seeking, legal aid, other; any other status gives those five without the two
        // job tabs.
        if (bean.status == 0) {
            tabsTitle.add("招聘");
            tabsTitle.add("求职");
        }

        tabsTitle.add("法律援助");
        tabsTitle.add("其他");

        // Each tab is tagged with its index in tabsTitle.
        for (int i = 0; i < tabsTitle.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabsTitle.get(i));
            tabLayout.addTab(tab);
        }

        // 为每个标题添加相应的内容(Fragment)
        fragments = new ArrayList<MainFragment>();
        // One fragment per title, in the same order, so tab i shows fragment i.
        for (int i = 0; i < tabsTitle.size(); i++) {
            MainFragment fragment = MainFragment.newInstance(tabsTitle.get(i));
            fragments.add(fragment);

        }

        // A state pager adapter over the fixed fragments list; page count and titles come from
        // fragments and tabsTitle.
        PagerAdapter pagerAdapter = new FragmentStatePagerAdapter(activity.getSupportFragmentManager()) {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabsTitle.get(position);

            }

        };
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager fills the tab strip from the adapter's getPageTitle, so the titles
        // shown come from tabsTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Starts on the first tab, the recommendations page.
        tabLayout.getTabAt(0).select();
    }


    /**
     * 获取城市选择的view
     */
    public View getAreaPupView() {
        // Builds a new popup layout on every call; districtList must be non-null here, which the
        // location click listener checks before calling.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popwindow_home_city, null);
        ListView lv_sheng = contentView.findViewById(R.id.lv_sheng);
        ListView lv_shi = contentView.findViewById(R.id.lv_shi);
        ListView lv_qu = contentView.findViewById(R.id.lv_qu);

        com.he.joint.adapter.work.DistrictAdapter districtAdapter = new com.he.joint.adapter.work.DistrictAdapter(activity, districtList, selectedProvinceIndex);
        // The popup opens on the last chosen province, listing its cities; the city list is
        // rebuilt from districtList each time.
        province = districtList.get(selectedProvinceIndex).name;
        // 当前省下的市数据
        List<DistrictBean.City> second_list = districtList.get(selectedProvinceIndex).second_list;
        cityList.clear();
        cityList.addAll(second_list);
        //市适配器
        final com.he.joint.adapter.work.CityAdapter cityAdapter = new com.he.joint.adapter.work.CityAdapter(activity, cityList, -1);

        // areaList keeps the areas of the last chosen city across popup openings until a new
        // province or city is picked.
        final com.he.joint.adapter.work.AreaAdapter areaAdapter = new com.he.joint.adapter.work.AreaAdapter(activity, areaList, -1);

        lv_sheng.setAdapter(districtAdapter);
        lv_shi.setAdapter(cityAdapter);
        lv_qu.setAdapter(areaAdapter);

        //各个条目的监听
        lv_sheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //省的监听
            @Override
            public void onItemClick(AdapterView<?> alertView, View view, final int position, long id) {

                // Picking a province resets everything below it: cities are replaced with the
                // province's cities and the area list is emptied.
                selectedProvinceIndex = position;
                provinceId = districtList.get(position).id;
                if (cityList != null) {
                    province = districtList.get(position).name;
                    cityList.clear();
                    areaList.clear();
                    areaAdapter.notifyDataSetChanged();
                    List<DistrictBean.City> second_list = districtList.get(position).second_list;

                    // A province without cities is a complete choice: the label shows the province
                    // name, the popup closes and every fragment searches by that name.
                    if (second_list.isEmpty()) {
                        areaList.clear();
                        tv_location.setText(province);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        if (fragments != null) {

                            for (int i = 0; i < fragments.size(); i++) {
                                fragments.get(i).search(province);
                            }
                        }
                }
                    // Fills the city column with the chosen province's cities; for a province
                    // without cities this adds nothing.
                    cityList.addAll(second_list);
                    cityAdapter.notifyDataSetChanged();
                }
                // Marks the tapped province as selected and redraws the province column.
                districtAdapter.setSelectedPosition(position);
                districtAdapter.notifyDataSetChanged();
            }
        });

        lv_shi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //市的监听
            @Override
            public void onItemClick(AdapterView<?> alertView, View view, int position, long id) {
                selectedCityIndex = position;
                // Stores the tapped city's pid as cityId.
                cityId = cityList.get(position).pid;
                if (areaList != null) {
                    city = cityList.get(position).name;
                    areaList.clear();
                    // Replaces the area column with the tapped city's areas; the popup stays open
                    // until an area is picked.
                    List<DistrictBean.City.Area> third_list = cityList.get(position).third_list;
                    areaList.addAll(third_list);
                    areaAdapter.notifyDataSetChanged();
                }
                cityAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetChanged();

            }
        });

        lv_qu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //区的监听
            @Override
            public void onItemClick(AdapterView<?> alertView, View view, int position, long id) {
                // An area is the last level, so picking one closes the popup, which also restores
                // the window opacity through the dismiss listener.
                if (popupWindow != null) {

                    popupWindow.dismiss();
                }
                tv_location.setText(areaList.get(position).name);
                // Stores the tapped area's pid as areaId.
                areaId = areaList.get(position).pid;

                // 按所选地区刷新各页面

                if (fragments != null) {

                    for (int i = 0; i < fragments.size(); i++) {
                        // Every tab reloads its content filtered by the chosen area's name.
                        fragments.get(i).search(areaList.get(position).name);
                    }
                }

            }
        });
        return contentView;
    }

    /**
     * 加载首页内容
     */
    public void loadDynamicHeader(final boolean flag) {
        // 创建请求对象
        JsonRequest2<DynamicHeaderBean> runner = new JsonRequest2<>(DynamicHeaderBean.class);

        // 设置普通参数
        runner.addAuthParams(ApiRequests.buildFirstPageParams());

        // 设置回调
        runner.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest runner) {
                if (runner.httpStatus == HttpURLConnection.HTTP_OK) {
                    // HTTP 200 with a result code other than 1 is dropped without any message.
                    if (runner.resultCode == 1) {
                        // 当前页数据
                        DynamicHeaderBean bean = (DynamicHeaderBean) runner.data;
                        fillHeaderBeans(bean, flag);
                    }

                } else {
                    // Non-200 responses leave the header as it was and show the status message as
                    // a toast.
                    SafeToastUtils.showShortToast(activity, runner.statusMessage);
                }
            }
        });

        runner.requestWithParams(RequestCodes.FIRST_PAGE);
    }

}
