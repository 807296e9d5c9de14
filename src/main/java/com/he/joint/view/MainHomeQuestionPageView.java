/*
 * Builds the home page's question screen. After inflation it binds the fixed views and rebuilds a
 * header made of a search box, an ad banner and a horizontal list of featured persons. It then
 * sends the question page request and the featured-person request together. The page response
 * creates one tab and one fragment per work type and gives the banner its ad list; the person
 * response fills the adapter created during the header build, so the header must exist before
 * either callback runs. One loading dialog is shared by both requests, and an app bar offset
 * listener toggles a floating search bar and the tab strip's background as the header collapses.
 */
package com.he.joint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.activity.home.DtDetailActivity;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.my.MyBindPhoneCardActivity;
import com.he.joint.activity.old.NewWebViewActivity;
import com.he.joint.activity.question.HomeAskSendActivity;
import com.he.joint.activity.question.QuestionAllSearchActivity;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.activity.question.QuestionSearchActivity;
import com.he.joint.adapter.question.TopPersonAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.bean.response.QuestionPageBean;
import com.he.joint.bean.response.TopPersonBean;
import com.he.joint.dialog.LoadingDialog;
import com.he.joint.fragment.HomeQuestionNewFragment;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.banner.CBPageAdapter;
import com.third.view.banner.ConvenientBanner;
import com.third.view.banner.HolderCreator;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的问题页面
 */
public class MainHomeQuestionPageView extends LinearLayout {
    /**
     * Bound from the layout in bindViews, then replaced by the banner inflated in addBannerView;
     * setData configures whichever instance is held when the page response arrives.
     */
    private ConvenientBanner banner;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RecyclerView featuredRecyclerView;
    public MainActivity activity;
    /**
     * Recreated on every getData call; the person-list callback fills whichever adapter is current
     * when the response arrives, and fills nothing if none exists yet.
     */
    private TopPersonAdapter topPersonAdapter;
    private TextView questionTextView;
    /**
     * Ad entries from the latest page response; setupBanner reads this field directly and does
     * nothing while it is empty.
     */
    private List<QuestionPageBean.AdListBean> adList;
    private RelativeLayout floatSearchLayout;
    private AppBarLayout appBar;
    private LinearLayout headerContainer;
    /**
     * Total collapsible height of the app bar, refreshed on every offset callback before the
     * duplicate-offset check.
     */
    private int scrollRange;

    /**
     * Null whenever no dialog is showing: dismissLoading clears it after closing, so the next
     * showLoadingDialog builds a fresh one.
     */
    public LoadingDialog loadingDialog;
    /**
     * Last app bar offset handled; it starts at -1 so that the first callback with offset 0 (fully
     * expanded) is still processed.
     */
    private int lastOffset = -1;

    public MainHomeQuestionPageView(Context context) {
        this(context, null);
    }

    public MainHomeQuestionPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainHomeQuestionPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast to MainActivity, so this view must be inflated inside a
        // MainActivity; any other context throws ClassCastException at construction.
        activity = (MainActivity) context;
    }


    /**
     * Builds and binds one banner page; createView() creates the page view once, updateView() fills it per position,
     * so imageView and titleView belong to the last view created by this holder.
     */
    public class BannerItemHolder implements CBPageAdapter.Holder<QuestionPageBean.AdListBean> {
        /**
         * These point at the views of the page built by the latest createView call, and updateView
         * writes into them.
         */
        private ImageView imageView;
        private TextView titleView;

        @SuppressLint("InflateParams")
        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_top_banner, null);
            imageView = (ImageView) view.findViewById(R.id.ivPicture);
            titleView = (TextView) view.findViewById(R.id.tv_banner);
            return view;
        }

        @Override
        public void updateView(final Context context, int position, final QuestionPageBean.AdListBean bean) {
            ImageLoader.getInstance().displayImage(bean.ad_new_cover_url, imageView, AppManager.imageOptions);
            titleView.setText(bean.title);
            // The click listener is replaced on each bind, so a page always opens the ad bound to
            // it last. adtype picks the target: 1 opens question detail by id, 2 phone binding, 3
            // a web page at url, 4 information detail by id; any other value only records the
            // analytics event.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event label joins relation id and ad type with a plus sign, e.g.
                    // relation_id 12 and adtype 3 give "12+3".
                    AnalyticsTracker.trackEvent(context, "首页广告的点击", bean.relation_id + "+" + bean.adtype);
                    Bundle bundle = new Bundle();
                    if (bean.adtype == 1) {
                        // 跳到问答的详情页
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("questionId", String.valueOf(bean.id));
                        ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, bundle1);
                    } else if (bean.adtype == 2) {
                        Bundle bundle2 = new Bundle();
                        // The key is put into bundle2, which is what gets passed to the
                        // started activity.
                        bundle2.putString("loginmode", "loginmode");
                        ActivityNavigator.startActivity(context, MyBindPhoneCardActivity.class, bundle2);
                    } else if (bean.adtype == 3) {
                        // 跳到h5链接
                        bundle.putString("url", bean.url);
                        ActivityNavigator.startActivity(context, NewWebViewActivity.class, bundle);
                    } else if (bean.adtype == 4) {
                        // 跳到资讯的详情页
                        bundle.putString("InformationID", String.valueOf(bean.id));
                        // This branch starts from the enclosing view's activity rather than the
                        // holder's context.
                        ActivityNavigator.startActivity(activity, DtDetailActivity.class, bundle);
                    }
                }
            });
        }
    }

    /**
     * Fetches the featured-person list and sets an interim ask-question handler that goes straight
     * to the ask screen; setData later replaces it with one that sends logged-out users to login
     * first. It is called from loadData right after the page request is sent, so both requests are
     * in flight together.
     */
    private void getTopPersonData() {
        questionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(activity, HomeAskSendActivity.class);
            }
        });
        JsonRequest2 request = new JsonRequest2<>(TopPersonBean.class, true, "data");
        request.setCallback(new BaseRequest.OnResultListener() {

            @Override
            public void onRequestDone(BaseRequest request) {
                // Closes the shared loading dialog even though this request did not open it, so
                // whichever of the two responses arrives first hides it.
                dismissLoading();
                // Only HTTP 200 with resultCode 1 counts as success; a 200 with another code shows
                // the server's resultMsg, and any other status shows statusMessage.
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        List<TopPersonBean> beans = (List<TopPersonBean>) request.data;
                        if (topPersonAdapter != null) {
                            topPersonAdapter.setPersons(beans);
                        }
                    } else {
                        SafeToastUtils.showShortToast(activity, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(activity, request.statusMessage);
                }
            }
        });
        request.requestUrl(RequestCodes.TOP_PERSON_LIST);
    }

    private void addHeaderSpace() {
    }

    private void addFooterSpace() {
    }

    /**
     * Inflated with headerContainer as parent only to get layout params, then added explicitly;
     * the banner reference found here replaces the one bound in bindViews.
     */
    private void addBannerView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.banner_layout, headerContainer, false);
        banner = (ConvenientBanner) view.findViewById(R.id.banner);
        headerContainer.addView(view);
    }

    /**
     * Creates a fresh adapter each time the header is rebuilt, so persons shown earlier are
     * dropped until the next person response fills it.
     */
    private void addFeaturedView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.featured_layout, headerContainer, false);
        featuredRecyclerView = (RecyclerView) view.findViewById(R.id.h_scroll);
        featuredRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        topPersonAdapter = new TopPersonAdapter(activity);
        featuredRecyclerView.setAdapter(topPersonAdapter);
        headerContainer.addView(view);
    }

    private void registerOffsetListener() {
        // Must run after bindViews: the app bar, floatSearchLayout and tabLayout that the listener
        // uses all come from there.
        appBar.addOnOffsetChangedListener(offsetListener);
    }

    /**
     * This header search box opens the all-questions search, while the floating bar wired in
     * bindViews opens the question search screen.
     */
    private void addSearchView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.search_layout, headerContainer, false);
        LinearLayout llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        llSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(activity, QuestionAllSearchActivity.class);
            }
        });
        headerContainer.addView(view);
    }

    /**
     * Shows the loading dialog, sends the question page request with the current uid and fixed
     * list parameters, then starts the featured-person request. Results arrive later through
     * callbacks and are only applied when the server reports success.
     */
    private void loadData(int vCategoryId) {
        showLoading(activity);
        JsonRequest2 request = new JsonRequest2(QuestionPageBean.class);
        request.addAuthParams(ApiRequests.buildWorkListParams(UserInfoCache.getInstance().getUid(), "1", "0", "0"));
        request.setCallback(new BaseRequest.OnResultListener() {

            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // Same success rule as the person request; a non-null page body goes to setData,
                // and a null one is ignored.
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        QuestionPageBean questionPageBean = (QuestionPageBean) request.data;
                        if (questionPageBean != null) {
                            setData(questionPageBean);
                        }
                    } else {
                        SafeToastUtils.showShortToast(activity, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(activity, request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.QUESTION_PAGE);
        getTopPersonData();

    }

    /**
     * Looks up the fixed views, wires the floating search bar and builds the header through
     * getData; it must precede loadData because the callbacks use the banner and adapter that
     * getData creates.
     */
    private void bindViews() {
        banner = (ConvenientBanner) findViewById(R.id.banner);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_question);
        viewPager = (ViewPager) findViewById(R.id.view_pager_question);
        questionTextView = (TextView) findViewById(R.id.tv_question);

        LinearLayout llSearch = (LinearLayout) findViewById(R.id.ll_search);
        floatSearchLayout = (RelativeLayout) findViewById(R.id.rl_float_search);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        headerContainer = (LinearLayout) findViewById(R.id.ll_header);
        floatSearchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(activity, QuestionSearchActivity.class);
            }
        });
        getData();
    }

    /**
     * Leaves the banner unconfigured while adList is empty, e.g. for a response without ads.
     * Otherwise its pages are built by BannerItemHolder from adList, with a two-drawable page
     * indicator and a depth transition.
     */
    private void setupBanner(ConvenientBanner banner, boolean isTextbanner) {
        if (CollectionUtils.isListEmpty(adList)) {
            return;
        }
        banner.setPages(new HolderCreator<BannerItemHolder>() {
            @Override
            public BannerItemHolder createHolder() {
                return new BannerItemHolder();
            }
        }, adList);

        banner.setPageIndicator(new int[]{R.drawable.yuanbai, R.drawable.yuanhong});

        banner.setPageTransformer(ConvenientBanner.Transformer.DepthPageTransformer);

        // Height follows screen width by a fixed ratio, rounded to nearest: a 1080 px screen gives
        // 1080 / 2.3225806 ≈ 465.0, plus 0.5, truncated to 465.
        int bannerHeight = (int) ((AppManager.screenWidth) / 2.3225806f + 0.5);
        LayoutParams layoutParams = new LayoutParams(AppManager.screenWidth, bannerHeight);
        banner.setLayoutParams(layoutParams);
        //开始自动翻页
        banner.startTurning(5000);
    }

    private void setData(final QuestionPageBean questionPageBean) {
        // Returns before touching tabs or the pager when the response has no work-type list.
        if (questionPageBean.typeofworkList == null)
            return;
        TabLayout.Tab tab;
        // These tabs are then rebuilt by setupWithViewPager from the adapter's page titles, so the
        // shown titles come from getPageTitle.
        for (int i = 0; i < questionPageBean.typeofworkList.size(); i++) {
            tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(questionPageBean.typeofworkList.get(i).name);
            tabLayout.addTab(tab);
        }
        // All fragments are created up front, one per work type, each given its work type plus the
        // shared qstateList and un_answer values; list order therefore matches tab order.
        final List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < questionPageBean.typeofworkList.size(); i++) {
            HomeQuestionNewFragment tabFragment = HomeQuestionNewFragment.newInstance(questionPageBean.typeofworkList.get(i), questionPageBean.qstateList, questionPageBean.un_answer);

            fragmentList.add(tabFragment);
        }

        // Uses the activity's fragment manager, and getCount reads the same list the fragments
        // were built from, so getItem never asks for a position beyond fragmentList.
        PagerAdapter pagerAdapter = new FragmentPagerAdapter(activity.getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return questionPageBean.typeofworkList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return questionPageBean.typeofworkList.get(position).name;
            }
        };

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // 设置默认总是选中第一个
        if (tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
        }
        // adList must be assigned before setupBanner, which reads the field rather than taking a
        // parameter.
        adList = questionPageBean.adList;

        if (banner != null) {
            setupBanner(banner, true);
        }

        // Replaces the interim listener set in getTopPersonData: asking now requires login, and a
        // logged-out user is sent to the login screen instead.
        questionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, HomeAskSendActivity.class);
                }

            }
        });
    }

    /**
     * Clears headerContainer first so that repeated calls rebuild the search box, banner and
     * featured list, in that top-to-bottom order, instead of duplicating them.
     */
    public void getData() {
        headerContainer.removeAllViews();
        addSearchView();
        addBannerView(); // 添加 banner
        addHeaderSpace();
        addFeaturedView(); // 添加精选推荐的view 里面中用得H-RecyclerView 的东西
        addFooterSpace();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In edit mode (layout preview), binding, network requests and listeners are all skipped.
        if (!isInEditMode()) {
            bindViews();
            loadData(1); // 加载数据
            registerOffsetListener();
        }
    }

    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when the app bar is fully expanded and becomes more negative as
            // it collapses, down to minus the total scroll range.
            scrollRange = appBarLayout.getTotalScrollRange();
            // A repeated offset returns early and skips redundant visibility and color updates.
            if (lastOffset == verticalOffset) {
                return;
            }
            // The floating search bar appears once the header has scrolled up by at least
            // dpToPx(40) pixels, e.g. against a 120 px threshold an offset of -150 shows it and
            // -100 hides it.
            if (verticalOffset <= -AppManager.dpToPx(40)) {
                floatSearchLayout.setVisibility(View.VISIBLE);
            } else {
                floatSearchLayout.setVisibility(View.GONE);
            }
            // Fully collapsed means the offset's magnitude reaches the scroll range; the nonzero
            // check keeps a header with nothing to collapse, where 0 >= 0, from counting as
            // collapsed. With a range of 600, -600 gives white and -599 gives white_1.
            if (Math.abs(verticalOffset) >= scrollRange && scrollRange != 0) {
                tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                tabLayout.setBackgroundColor(getResources().getColor(R.color.white_1));
            }
            lastOffset = verticalOffset;
        }
    };

    /**
     * Builds the dialog on activity with no message.
     */
    public void showLoading(Context context) {
        showLoadingDialog(activity, null);
    }

    /**
     * Creates a dialog only when none is held, and shows it only if it is not already showing, so
     * repeated calls keep a single cancelable dialog.
     */
    public void showLoadingDialog(Context context, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
        }
    }

    /**
     * A second call after the dialog is gone finds the field null and does nothing.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
