/*
 * Lets the user switch among five categories either by tapping a tab header or by swiping pages.
 * Both paths meet in the pager: a tab click calls selectTab, which moves the ViewPager, and the
 * pager's page-change listener restyles the headers and sets currentType. The inner PagerAdapter
 * builds pages on demand, and its page count is the size of the list filled by initAreas. The
 * position-to-code mapping is not in position order (0→"1", 1→"3", 2→"5", 3→"4", 4→"2"). It is
 * written out in the click handlers, in onPageSelected and in instantiateItem, and all three must
 * stay in step.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.HomeAreaBean;
import com.he.joint.view.MyCollectViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection screen with five tabs over a ViewPager; each page is a MyCollectViewItem bound to its
 * position and its tab's type code; the selected tab's code is kept in currentType.
 */
public class MyCollectListActivity extends BaseActivity {

    /**
     * These header containers are the click targets; each handler sets currentType and calls
     * selectTab with its zero-based index.
     */
    private RelativeLayout tabLayout1; //tab 1
    private RelativeLayout tabLayout2; //tab 2
    private RelativeLayout tabLayout3; //tab 3
    private RelativeLayout tabLayout4; //tab 4
    private RelativeLayout tabLayout5; //tab 5

    /**
     * onPageSelected recolors these titles, making the selected one black and the other four
     * gray_666666.
     */
    private TextView tabTitle1; //资讯
    private TextView tabTitle2; //文库
    private TextView tabTitle3; //招聘/求职
    private TextView tabTitle4; //报告
    private TextView tabTitle5; //问题

    /**
     * After onPageSelected handles a position from 0 to 4, exactly one indicator is VISIBLE and
     * the other four are GONE.
     */
    private View tabIndicator1; //指示线
    private View tabIndicator2; //指示线
    private View tabIndicator3; //指示线
    private View tabIndicator4; //指示线
    private View tabIndicator5; //指示线

    /**
     * Used only as the parent passed to inflate, so a page takes layout params from it while being
     * added to the ViewPager instead.
     */
    private FrameLayout contentLayout;
    private ViewPager viewPager;

    /**
     * Only its size is read, by getCount, which makes it the page count; it must hold no more than
     * five entries, because instantiateItem indexes a five-entry code array by position.
     */
    private List<HomeAreaBean> areas;
    /**
     * Created and attached to the pager by the first selectTab call.
     */
    private HomeViewPagerAdapter adapter;

    /**
     * Starts at "1" to match page 0, the page shown first.
     */
    private String currentType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every lookup there needs the inflated
        // views.
        setContentView(R.layout.activity_my_collect_list);
        setTitleText("我的收藏");

        // Order matters: initAreas fills the list getCount reads, and initViews binds viewPager,
        // so only then can selectTab(0) attach the adapter and show page 0.
        initAreas();
        initViews();
        selectTab(0);
    }

    //初始化分类
    public void initAreas() {
        areas = new ArrayList<>();

        HomeAreaBean hb1 = new HomeAreaBean();
        hb1.AreaName = "资讯";
        hb1.t_selected = true;
        areas.add(hb1);

        HomeAreaBean hb2 = new HomeAreaBean();
        hb2.AreaName = "文库";
        hb2.t_selected = false;
        areas.add(hb2);

        HomeAreaBean hb3 = new HomeAreaBean();
        hb3.AreaName = "招聘/求职";
        hb3.t_selected = false;
        areas.add(hb3);

        HomeAreaBean hb4 = new HomeAreaBean();
        hb4.AreaName = "报告";
        hb4.t_selected = false;
        areas.add(hb4);

        HomeAreaBean hb5 = new HomeAreaBean();
        hb5.AreaName = "问题";
        hb5.t_selected = false;
        areas.add(hb5);
    }

    //初始化页面
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        contentLayout = (FrameLayout) findViewById(R.id.flContent);
        tabLayout1 = (RelativeLayout) findViewCompat(R.id.rlTop1);
        tabLayout2 = (RelativeLayout) findViewCompat(R.id.rlTop2);
        tabLayout3 = (RelativeLayout) findViewCompat(R.id.rlTop3);
        tabLayout4 = (RelativeLayout) findViewCompat(R.id.rlTop4);
        tabLayout5 = (RelativeLayout) findViewCompat(R.id.rlTop5);

        tabTitle1 = (TextView) findViewCompat(R.id.tvName1);
        tabTitle2 = (TextView) findViewCompat(R.id.tvName2);
        tabTitle3 = (TextView) findViewCompat(R.id.tvName3);
        tabTitle4 = (TextView) findViewCompat(R.id.tvName4);
        tabTitle5 = (TextView) findViewCompat(R.id.tvName5);

        tabIndicator1 = (View) findViewCompat(R.id.bottomLine1);
        tabIndicator2 = (View) findViewCompat(R.id.bottomLine2);
        tabIndicator3 = (View) findViewCompat(R.id.bottomLine3);
        tabIndicator4 = (View) findViewCompat(R.id.bottomLine4);
        tabIndicator5 = (View) findViewCompat(R.id.bottomLine5);


        // With five pages and a limit of five on each side, every built page stays within range,
        // so ordinary tab switching never calls destroyItem.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch sets the code for its position and restyles the headers, so swiping
                // to position 2, for example, sets "5". A position outside 0 to 4 changes nothing.
                if (position == 0) { //资讯
                    currentType = "1";

                    tabTitle1.setTextColor(getResources().getColor(R.color.black));
                    tabTitle2.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle3.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle4.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle5.setTextColor(getResources().getColor(R.color.gray_666666));

                    tabIndicator1.setVisibility(View.VISIBLE);
                    tabIndicator2.setVisibility(View.GONE);
                    tabIndicator3.setVisibility(View.GONE);
                    tabIndicator4.setVisibility(View.GONE);
                    tabIndicator5.setVisibility(View.GONE);
                } else if (1 == position) {  //文库
                    currentType = "3";

                    tabTitle2.setTextColor(getResources().getColor(R.color.black));
                    tabTitle1.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle3.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle4.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle5.setTextColor(getResources().getColor(R.color.gray_666666));

                    tabIndicator1.setVisibility(View.GONE);
                    tabIndicator2.setVisibility(View.VISIBLE);
                    tabIndicator3.setVisibility(View.GONE);
                    tabIndicator4.setVisibility(View.GONE);
                    tabIndicator5.setVisibility(View.GONE);
                } else if (2 == position) { // 招聘
                    currentType = "5";

                    tabTitle3.setTextColor(getResources().getColor(R.color.black));
                    tabTitle1.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle2.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle4.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle5.setTextColor(getResources().getColor(R.color.gray_666666));

                    tabIndicator1.setVisibility(View.GONE);
                    tabIndicator2.setVisibility(View.GONE);
                    tabIndicator3.setVisibility(View.VISIBLE);
                    tabIndicator4.setVisibility(View.GONE);
                    tabIndicator5.setVisibility(View.GONE);
                } else if (3 == position) { // 报告
                    currentType = "4";

                    tabTitle4.setTextColor(getResources().getColor(R.color.black));
                    tabTitle1.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle2.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle3.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle5.setTextColor(getResources().getColor(R.color.gray_666666));

                    tabIndicator1.setVisibility(View.GONE);
                    tabIndicator2.setVisibility(View.GONE);
                    tabIndicator3.setVisibility(View.GONE);
                    tabIndicator4.setVisibility(View.VISIBLE);
                    tabIndicator5.setVisibility(View.GONE);
                } else if (4 == position) { // 问题
                    currentType = "2";

                    tabTitle5.setTextColor(getResources().getColor(R.color.black));
                    tabTitle1.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle2.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle3.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabTitle4.setTextColor(getResources().getColor(R.color.gray_666666));

                    tabIndicator1.setVisibility(View.GONE);
                    tabIndicator2.setVisibility(View.GONE);
                    tabIndicator3.setVisibility(View.GONE);
                    tabIndicator4.setVisibility(View.GONE);
                    tabIndicator5.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //资讯
        tabLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting currentType before selectTab keeps it in step with the selected tab.
                // onPageSelected then sets the same value again.
                currentType = "1";
                selectTab(0);
            }
        });

        //文库
        tabLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentType = "3";
                selectTab(1);
            }
        });

        //招聘
        tabLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentType = "5";

                selectTab(2);

            }
        });

        //报告
        tabLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentType = "4";
                selectTab(3);

            }
        });


        //问题
        tabLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last tab's code is "2", matching position 4 in onPageSelected and the last
                // entry of the code array.
                currentType = "2";
                selectTab(4);
            }
        });

    }

    /**
     * On the first call it creates the adapter and sets it on the pager; on every call it notifies
     * a data change so the pager re-reads getCount, then jumps to index. When index differs from
     * the current page, the pager calls onPageSelected, which applies the styling and the code.
     */
    private void selectTab(int index) {
        if (adapter == null) {
            adapter = new HomeViewPagerAdapter();
            viewPager.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // Passing false switches pages instantly, without the scroll animation.
        viewPager.setCurrentItem(index, false);

    }


    public class HomeViewPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return object == view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView made in instantiateItem.
            container.removeView((View) object);
        }

        // 填充view
        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // The cast requires the root of view_my_collect_viewpaper_item to be a
            // MyCollectViewItem. attachToRoot is false because the view is added to container
            // below.
            MyCollectViewItem contractView = (MyCollectViewItem) LayoutInflater
                    .from(context).inflate(
                            R.layout.view_my_collect_viewpaper_item,
                            contentLayout, false);
            // The page binds its own tab's code, in the same order as onPageSelected, whichever
            // tab is selected when it is built.
            contractView.bind(pos, new String[]{"1", "3", "5", "4", "2"}[pos]);
            container.addView(contractView);
            return contractView;
        }

        @Override
        public int getCount() {
            // Five once initAreas has run; zero while areas is null, which gives an empty pager.
            return areas == null ? 0 : areas.size();
        }

    }

}
