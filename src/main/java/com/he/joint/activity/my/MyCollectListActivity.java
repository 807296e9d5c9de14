/*
 * Shows the user's collections in five tabs, each a MyCollectViewItem page in a ViewPager.
 * areaList holds one HomeAreaBean per tab and sets the page count. A tab click sets currentType
 * and calls showPage. A swipe or page change runs onPageSelected, which sets currentType again and
 * highlights the chosen tab's text and underline. Positions 0 to 4 map to currentType "1", "3",
 * "5", "4", "2". instantiateItem reads currentType when it builds a page, so a value reaches a
 * page only if it was set before that page was created. onCreate must fill areaList before the
 * first showPage, or the adapter reports zero pages.
 */
package com.he.joint.activity.my;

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
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.HomeAreaBean;
import com.he.joint.view.MyCollectViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectListActivity extends BaseActivity {

    /**
     * Hosts one page per entry in areaList; its adapter is created lazily in showPage.
     */
    private ViewPager viewPager;

    private HomeViewPagerAdapter pagerAdapter;

    /**
     * Filled only by initAreaData; its size is the pager's page count.
     */
    private List<HomeAreaBean> areaList;

    /**
     * 内容容器
     */
    private FrameLayout contentLayout;
    /**
     * One underline per tab; onPageSelected shows exactly one of them for a position from 0 to 4.
     */
    private View bottomLine1;
    private View bottomLine2;
    private View bottomLine3;
    private View bottomLine4;
    private View bottomLine5;
    private RelativeLayout tabLayout1;
    private RelativeLayout tabLayout2;
    private RelativeLayout tabLayout3;
    private RelativeLayout tabLayout4;
    private RelativeLayout tabLayout5;
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;
    private TextView tabText4;
    private TextView tabText5;

    /**
     * 当前的栏目类型
     */
    private String currentType="1";

    private void initViews() {
        viewPager=(ViewPager)findViewById(R.id.viewpager);
        contentLayout= (FrameLayout) findViewById(R.id.flContent);
        tabLayout1= (RelativeLayout) findView(R.id.rlTop1);
        tabLayout2= (RelativeLayout) findView(R.id.rlTop2);
        tabLayout3= (RelativeLayout) findView(R.id.rlTop3);
        tabLayout4= (RelativeLayout) findView(R.id.rlTop4);
        tabLayout5= (RelativeLayout) findView(R.id.rlTop5);
        tabText1= (TextView) findView(R.id.tvName1);
        tabText2= (TextView) findView(R.id.tvName2);
        tabText3= (TextView) findView(R.id.tvName3);
        tabText4= (TextView) findView(R.id.tvName4);
        tabText5= (TextView) findView(R.id.tvName5);
        bottomLine1= (View) findView(R.id.bottomLine1);
        bottomLine2= (View) findView(R.id.bottomLine2);
        bottomLine3= (View) findView(R.id.bottomLine3);
        bottomLine4= (View) findView(R.id.bottomLine4);
        bottomLine5= (View) findView(R.id.bottomLine5);
        // With five pages, a limit of 5 keeps every other page alive whichever page is current.
        // For example, from page 0, pages 1 to 4 all fall within the limit and are not destroyed
        // while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch colours one tab black and the others gray_666666 and shows only the
                // matching underline. A position outside 0 to 4 changes nothing.
                if(position==0)
                {
                    currentType="1";
                    tabText1.setTextColor(getResources().getColor(R.color.black));
                    tabText2.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText3.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText4.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText5.setTextColor(getResources().getColor(R.color.gray_666666));
                    bottomLine5.setVisibility(View.GONE);
                    bottomLine1.setVisibility(View.VISIBLE);
                    bottomLine2.setVisibility(View.GONE);
                    bottomLine3.setVisibility(View.GONE);
                    bottomLine4.setVisibility(View.GONE);

                }else if(1==position)
                {
                    // Position 1 maps to type "3", not "2"; the tab order and the type strings
                    // differ, and the click listeners below use the same mapping.
                    currentType="3";
                    tabText1.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText2.setTextColor(getResources().getColor(R.color.black));
                    tabText3.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText4.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText5.setTextColor(getResources().getColor(R.color.gray_666666));
                    bottomLine5.setVisibility(View.GONE);
                    bottomLine1.setVisibility(View.GONE);
                    bottomLine2.setVisibility(View.VISIBLE);
                    bottomLine3.setVisibility(View.GONE);
                    bottomLine4.setVisibility(View.GONE);
                }else if(2==position)
                {
                    currentType="5";
                    tabText1.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText2.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText5.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText4.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText3.setTextColor(getResources().getColor(R.color.black));
                    bottomLine1.setVisibility(View.GONE);
                    bottomLine2.setVisibility(View.GONE);
                    bottomLine5.setVisibility(View.GONE);
                    bottomLine4.setVisibility(View.GONE);
                    bottomLine3.setVisibility(View.VISIBLE);
                }else if(3==position)
                {
                    currentType="4";
                    tabText1.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText2.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText4.setTextColor(getResources().getColor(R.color.black));
                    tabText3.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText5.setTextColor(getResources().getColor(R.color.gray_666666));
                    bottomLine5.setVisibility(View.GONE);
                    bottomLine1.setVisibility(View.GONE);
                    bottomLine2.setVisibility(View.GONE);
                    bottomLine4.setVisibility(View.VISIBLE);
                    bottomLine3.setVisibility(View.GONE);
                }else if(4==position)
                {
                    currentType="2";
                    tabText1.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText2.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText3.setTextColor(getResources().getColor(R.color.gray_666666));
                    tabText5.setTextColor(getResources().getColor(R.color.black));
                    tabText4.setTextColor(getResources().getColor(R.color.gray_666666));
                    bottomLine4.setVisibility(View.GONE);
                    bottomLine1.setVisibility(View.GONE);
                    bottomLine2.setVisibility(View.GONE);
                    bottomLine3.setVisibility(View.GONE);
                    bottomLine5.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each click sets the same type as onPageSelected would for that position, then jumps
        // without animation. The highlight changes only when onPageSelected runs for the new page.
        tabLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType="1";
                showPage(0);
            }
        });
        tabLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType="3";
                showPage(1);
            }
        });
        tabLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType="5";
                showPage(2);
            }
        });
        tabLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType="4";
                showPage(3);
            }
        });
        tabLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType="2";
                showPage(4);
            }
        });
    }

    /**
     * The first call creates and attaches the adapter. Later calls reuse it.
     */
    private void showPage(int page) {
        if (pagerAdapter == null) {
            pagerAdapter = new HomeViewPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        }
        // The adapter keeps PagerAdapter's default getItemPosition, so pages that already exist
        // are kept. This call only re-checks the count before moving to the page.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(page, false);
    }

    /**
     * Builds the five tab entries in tab order, with only the first marked selected. It must run
     * before showPage so getCount returns 5.
     */
    public void initAreaData()
    {
        areaList=new ArrayList<>();
        HomeAreaBean areaBean=new HomeAreaBean();
        areaBean.AreaName="资讯";
        areaBean.t_selected=true;
        areaList.add(areaBean);
        HomeAreaBean areaBean2=new HomeAreaBean();
        areaBean2.AreaName="文库";
        areaBean2.t_selected=false;
        areaList.add(areaBean2);
        HomeAreaBean areaBean3=new HomeAreaBean();
        areaBean3.AreaName="招聘/求职";
        areaBean3.t_selected=false;
        areaList.add(areaBean3);
        HomeAreaBean areaBean4=new HomeAreaBean();
        areaBean4.AreaName="报告";
        areaBean4.t_selected=false;
        areaList.add(areaBean4);
        HomeAreaBean areaBean5=new HomeAreaBean();
        areaBean5.AreaName="问题";
        areaBean5.t_selected=false;
        areaList.add(areaBean5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_list);
        setTitle2("我的收藏");
        initAreaData();
        initViews();
        showPage(0);
    }

    public class HomeViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null areaList gives zero pages, not an exception.
            return areaList == null ? 0 : areaList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return obj == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // contentLayout is passed only as the parent for layout params, with attach set to
            // false, and the view is then added to the pager's container. The cast needs the
            // layout's root to be a MyCollectViewItem.
            MyCollectViewItem view = (MyCollectViewItem) LayoutInflater.from(context).inflate(R.layout.view_my_collect_viewpaper_item,
                    contentLayout,
                    false);
            // Passes the page position and the currentType held at this moment; a later change to
            // currentType does not reach a page already built.
            view.selectTab(position,currentType);
            container.addView(view);
            // Returns the view itself as the page key, which is why isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
