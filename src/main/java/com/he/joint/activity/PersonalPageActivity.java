/*
 * Shows a personal page for the id passed in the launching intent: a header with avatar, name,
 * description, like and fan counts and a follow button sits above a three-page ViewPager. onCreate
 * builds the tab list, finds the views and wires their listeners, shows page 0 and then starts the
 * profile request, whose response fills the header through bindProfile. Tab-header clicks and page
 * swipes both end in the page-change listener, which restyles the three tab headers. Each pager
 * page is a PersonalPageViewItem given its index and the expert id. The follow button flips its
 * label after a successful follow request.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.AttentionRequest;
import com.he.joint.api.PersonalPageRequest;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.HomeAreaBean;
import com.he.joint.bean.OwnpageBean;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.he.joint.view.PersonalPageViewItem;
import com.he.joint.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class PersonalPageActivity extends BaseActivity {
    private RelativeLayout questionRelatilayout;
    private RelativeLayout answerRelatilayout;
    private RelativeLayout fansRelatilayout;
    private TextView questiontv;
    private TextView answertv;
    private TextView fanstv;
    private View questionView;
    private View answerView;
    private View fansView;
    private ViewPager viewPager;
    private HomeViewPagerAdapter pagerAdapter;
    private List<HomeAreaBean> homeAreas;
    private FrameLayout contentFrame;
    private TextView tvZanNum;
    private TextView tvFansNum;
    private TextView tvName;
    private TextView tvTitle;
    private TextView tvAttention;
    private ImageView topNavBarLeftBack;
    private ImageView ivAddV;
    private RoundImageView ivHead;
    private String expert_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing key gives an empty string rather than null, and the empty string is also
            // used when there are no extras at all, so expert_id is never null when it reaches the
            // pager pages and the request.
            expert_id = getIntent().getExtras().getString("expert_id", "");
        } else {
            expert_id = "";
        }
        // Order matters here: homeAreas must exist before the adapter asks for its count, and
        // findViews must run before setSelectTab uses viewPager.
        initAreas();
        findViews();
        setSelectTab(0);
        // Mode 1 shows the loading dialog while the profile request runs.
        loadPersonalPage(1,expert_id);
    }

    /**
     * 初始化标签
     */
    public void initAreas() {

        // The pager's page count is this list's size, so these three entries give pages 0, 1 and
        // 2, matching the three tab headers found in findViews.
        homeAreas = new ArrayList<>();
        HomeAreaBean model0 = new HomeAreaBean();
        model0.AreaName = "提问";
        model0.t_selected = true;

        homeAreas.add(model0);

        HomeAreaBean model1 = new HomeAreaBean();
        model1.AreaName = "回答";
        model1.t_selected = false;
        homeAreas.add(model1);

        HomeAreaBean model2 = new HomeAreaBean();
        model2.AreaName = "粉丝";
        model2.t_selected = false;
        homeAreas.add(model2);

    }

    /**
     * 取得界面控件
     */
    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        contentFrame = (FrameLayout) findViewById(R.id.flContent);
        questionRelatilayout = findView(R.id.rlTop1);
        answerRelatilayout = findView(R.id.rlTop2);
        fansRelatilayout = findView(R.id.rlTop3);
        questiontv = findView(R.id.tvName1);
        answertv = findView(R.id.tvName2);
        fanstv = findView(R.id.tvName3);
        questionView = findView(R.id.bottomLine1);
        answerView = findView(R.id.bottomLine2);
        fansView = findView(R.id.bottomLine3);

        tvZanNum = findView(R.id.tvZanNum);
        tvFansNum = findView(R.id.tvFansNum);
        tvName = findView(R.id.tvName);
        tvTitle = findView(R.id.tvTitle);
        tvAttention = findView(R.id.tvAttention);
        topNavBarLeftBack = findView(R.id.topNavBarLeftBack);
        ivAddV = findView(R.id.ivAddV);
        ivHead = findView(R.id.ivHead);

        topNavBarLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Swiping and the tab-header clicks both reach onPageSelected, because the clicks go
        // through setCurrentItem, so the tab styling is kept in this one place.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected header gets black text and a visible underline, and the other two
                // turn gray with their underlines hidden. A position outside 0 to 2 changes
                // nothing.
                if (position == 0) {
                    questiontv.setTextColor(getResources().getColor(R.color.black));
                    answertv.setTextColor(getResources().getColor(R.color.gray_666666));
                    fanstv.setTextColor(getResources().getColor(R.color.gray_666666));
                    questionView.setVisibility(View.VISIBLE);
                    answerView.setVisibility(View.GONE);
                    fansView.setVisibility(View.GONE);

                } else if (1 == position) {
                    questiontv.setTextColor(getResources().getColor(R.color.gray_666666));
                    answertv.setTextColor(getResources().getColor(R.color.black));
                    fanstv.setTextColor(getResources().getColor(R.color.gray_666666));
                    questionView.setVisibility(View.GONE);
                    answerView.setVisibility(View.VISIBLE);
                    fansView.setVisibility(View.GONE);
                } else if (2 == position) {
                    questiontv.setTextColor(getResources().getColor(R.color.gray_666666));
                    answertv.setTextColor(getResources().getColor(R.color.gray_666666));
                    fanstv.setTextColor(getResources().getColor(R.color.black));
                    questionView.setVisibility(View.GONE);
                    answerView.setVisibility(View.GONE);
                    fansView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        questionRelatilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header click logs an analytics event before switching pages.
                AnalyticsTracker.trackEvent(context, "提问列表点击", "");
                setSelectTab(0);
            }
        });
        answerRelatilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(context, "回答列表点击", "");
                setSelectTab(1);
            }
        });
        fansRelatilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(context, "粉丝列表点击", "");
                setSelectTab(2);
            }
        });

    }

    private void setSelectTab(int index) {
        // The adapter is created and attached only once; later calls just refresh it and jump to
        // the requested page.
        if (pagerAdapter == null) {
            pagerAdapter = new HomeViewPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.notifyDataSetChanged();
        // Passing false jumps straight to the page without the smooth-scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    public class HomeViewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The layout is inflated against contentFrame only to get its layout params; it is not
            // attached there but is added to the pager container two lines below.
            PersonalPageViewItem view = (PersonalPageViewItem) LayoutInflater.from(context)
                    .inflate(R.layout.view_personal_viewpaper_item, contentFrame, false);
            // The page receives its index and the expert id; what each index shows is decided
            // inside PersonalPageViewItem.
            view.initData(position, expert_id);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so an identity comparison is
            // enough to match them.
            return object == view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A removed page is dropped; if the pager needs it again, instantiateItem inflates and
            // initialises a fresh one.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // With three tab entries this returns 3; it returns 0 if the list has not been built
            // yet.
            return homeAreas == null ? 0 : homeAreas.size();
        }
    }

    private void bindProfile(final OwnpageBean ownpage) {
        // The avatar loads asynchronously using the app-wide image options.
        ImageLoader.getInstance().displayImage(ownpage.avatar_url, ivHead, AppManager.imageOptions);
        tvZanNum.setText(ownpage.likes_num);
        // The fan count here and the fans tab label below both come from attention_num.
        tvFansNum.setText(ownpage.attention_num);
        tvName.setText(ownpage.nickname);
        tvTitle.setText(ownpage.describe);
        // The badge is shown only when type is exactly "1"; any other or empty value hides it.
        if (StringUtils2.isNotEmpty(ownpage.type) && ownpage.type.equals("1")) {
            ivAddV.setVisibility(View.VISIBLE);
        } else {
            ivAddV.setVisibility(View.GONE);
        }
        // The follow button is shown only when follow is "1". Its first label comes from
        // is_attention, where "1" gives the followed text.
        if (StringUtils2.isNotEmpty(ownpage.follow) && ownpage.follow.equals("1")) {
            tvAttention.setVisibility(View.VISIBLE);
            if (ownpage.is_attention.equals("1")) {
                tvAttention.setText("已关注");//1已关注
            } else {
                tvAttention.setText("关注");
            }
            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to the login screen instead. A tap that
                    // DoubleTapGuard reports as a double tap is ignored, so a quick repeat does
                    // not send a second request.
                    if (!UserInfoCache.getInstance().isLoggedIn()) {
                        ActivityNavigator.startActivity(context, LoginActivity.class);
                    } else {
                        if (!DoubleTapGuard.isDoubleTap()) {
                            toggleAttention(ownpage.uid);
                        }
                    }
                }
            });
        } else {
            tvAttention.setVisibility(View.GONE);
        }


        // Counts are appended to the tab labels only when they are present; otherwise the labels
        // keep their layout text.
        if (StringUtils2.isNotEmpty(ownpage.question_num)) {
            questiontv.setText("提问 " + ownpage.question_num);
        }
        if (StringUtils2.isNotEmpty(ownpage.answer_num)) {
            answertv.setText("回答 " + ownpage.answer_num);

        }
        if (StringUtils2.isNotEmpty(ownpage.attention_num)) {
            fanstv.setText("粉丝 " + ownpage.attention_num);
        }

    }

    public void loadPersonalPage(int model,String expert_id) {
        // Only mode 1 shows the loading dialog, but hideLoading still runs for every response.
        if (model == 1){
            showLoading(context);
        }
        PersonalPageRequest request = new PersonalPageRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse _response) {
                hideLoading();
                // Success needs both HTTP 200 and resultCode 1. A server-side failure toasts the
                // result message, a transport failure toasts the HTTP message, and in both cases
                // the header keeps its current content.
                if (_response.httpCode == 200) {
                    if (_response.resultCode == 1) {
                        OwnpageBean ownpage_bean = (OwnpageBean) _response.data;
                        if (ownpage_bean != null) {
                            bindProfile(ownpage_bean);
                        }
                    } else {
                        ToastUtils.show(context, _response.message);
                    }
                } else {
                    ToastUtils.show(context, _response.httpMessage);
                }
            }
        };
        // This uses the parameter, which shadows the field of the same name.
        request.request(expert_id);
    }

    private void toggleAttention(String uid) {
        AttentionRequest attentionRequest = new AttentionRequest();
        attentionRequest.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse _response) {
                if (_response.httpCode == 200) {
                    if (_response.resultCode == 1) {
                        ToastUtils.show(context, _response.message);
                        // After a successful request the label is flipped from its current text
                        // rather than from server data, so two successful toggles bring it back to
                        // where it started.
                        if (tvAttention.getText().toString().equals("关注")) {
                            tvAttention.setText("已关注");
                        } else {
                            tvAttention.setText("关注");
                        }
                    } else {
                        ToastUtils.show(context, _response.message);
                    }
                } else {
                    ToastUtils.show(context, _response.httpMessage);
                }
            }
        };
        // Sends the profile's uid with two fixed arguments; the label changes only after the
        // callback reports success.
        attentionRequest.request(uid, "null", "1");
    }

}
