/*
 * Builds the hall screen: a horizontal strip of four fixed area tabs above a ViewPager with one
 * page per area. areaList is the shared state, and its t_selected flags mark the current tab; both
 * a tab click and a page swipe clear the other flags, set the new one, nudge the strip's scroll
 * and rebuild the strip from the flags. A tab click also moves the pager, and since the flags are
 * already updated, the page callback that follows finds the target selected and does nothing more.
 * Setup runs once after inflation and creates the areas before the strip and pager that read them.
 */
package com.he.joint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.home.NewSearchActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.HomeAreaBean;
import com.he.joint.session.AppManager;
import com.he.joint.utils.CollectionUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅的view
 */
public class MainHomeVeiw extends LinearLayout {
    private LinearLayout topAreaContainer;
    private HorizontalScrollView areaScrollView;
    /**
     * Area entries in display order; index i is both the strip's child i and pager page i. Null
     * until initAreas runs.
     */
    private List<HomeAreaBean> areaList;

    private ViewPager viewPager;

    /**
     * Created on the first selectPage call and reused afterwards.
     */
    private HomeViewPagerAdapter pagerAdapter;

    /**
     * The constructor context, used for inflation, colors and starting the search screen.
     */
    private Context context;
    private ImageView searchIcon;
    private PullToRefreshLayout refreshLayout;


    public MainHomeVeiw(Context context) {
        super(context);
        this.context = context;
    }

    public MainHomeVeiw(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MainHomeVeiw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initViews() {
        topAreaContainer = (LinearLayout) findViewById(R.id.llTopAreaContainer);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        areaScrollView = (HorizontalScrollView) findViewById(R.id.hScrollView);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        searchIcon = (ImageView) findViewById(R.id.ivSearch);
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入到新的搜索界面
                ActivityNavigator.startActivity(context, NewSearchActivity.class);
            }
        });
        // Keeps the strip in step with swipes; the loop clears every selected flag except the one
        // at position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {/* NO OP */}

            @Override
            public void onPageSelected(int position) {
                // index of the tab that was selected before, used to scroll the tab strip
                int oldPosition = 0;
                boolean hasSelect = false;
                HomeAreaBean bean;
                for (int i = 0; i < areaList.size(); i++) {
                    bean = areaList.get(i);
                    if (bean.t_selected) {
                        if (position == i) {
                            hasSelect = true;
                            break;
                        } else {
                            bean.t_selected = false;
                            oldPosition = i;
                        }
                    }
                }
                // hasSelect stays false unless the new page's tab was already marked, which is the
                // case after a tab click set the flag before moving the pager; the strip is then
                // left alone.
                if (!hasSelect) {
                    areaList.get(position).t_selected = true;
                    // Scrolls by the previous tab's on-screen rectangle: if its right edge lies
                    // within dpToPx(100) of the screen's right edge, the strip moves right by that
                    // tab's width; if its left edge lies within dpToPx(100) of the left edge, it
                    // moves left. E.g. with a 1080 px screen and a 300 px threshold, a tab
                    // spanning 800-930 scrolls the strip right by 130.
                    View oldView = topAreaContainer.getChildAt(oldPosition);
                    if (oldView != null) {
                        Rect rect = new Rect();
                        oldView.getGlobalVisibleRect(rect);
                        if (rect.right > AppManager.screenWidth - AppManager.dpToPx(100)) {
                            areaScrollView.smoothScrollBy(rect.width(), 0);
                        } else if (rect.left < AppManager.dpToPx(100)) {
                            areaScrollView.smoothScrollBy(-rect.width(), 0);
                        }
                    }
                    refreshAreaTabs();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {/* NO OP */}
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//上拉加载

            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {// 下拉刷新

            }
        });
        // initAreas must run first, because refreshAreaTabs and the adapter's count both read
        // areaList.
        initAreas();
        refreshAreaTabs();
        selectPage(0);
    }

    /**
     * notifyDataSetChanged together with getItemPosition returning POSITION_NONE makes the pager
     * drop and re-create every page; the jump to which is not animated.
     */
    private void selectPage(int which) {
        if (pagerAdapter == null) {
            pagerAdapter = new HomeViewPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(which, false);
    }

    /**
     * Replaces areaList with four fixed areas, only the first selected; the caller must then
     * rebuild the strip and refresh the pager for the change to show.
     */
    public void initAreas() {
        areaList = new ArrayList<HomeAreaBean>();
        HomeAreaBean areaLatest = new HomeAreaBean();
        areaLatest.AreaName = "推荐";
        areaLatest.t_selected = true;
        areaList.add(areaLatest);
        HomeAreaBean areaZiXun = new HomeAreaBean();
        areaZiXun.AreaName = "资讯";
        areaZiXun.t_selected = false;
        areaList.add(areaZiXun);
        HomeAreaBean areaBaoGao = new HomeAreaBean();
        areaBaoGao.AreaName = "报告";
        areaBaoGao.t_selected = false;
        areaList.add(areaBaoGao);
        HomeAreaBean areaWKu = new HomeAreaBean();
        areaWKu.AreaName = "文库";
        areaWKu.t_selected = false;
        areaList.add(areaWKu);
    }

    public int getViewPagerIndex() {
        return viewPager.getCurrentItem();
    }

    @SuppressLint("InflateParams")
    public synchronized void refreshAreaTabs() {
        // Rebuilds every tab from scratch, so styling always mirrors the current flags; an empty
        // or null list leaves the strip empty.
        topAreaContainer.removeAllViews();
        if (CollectionUtils.isListEmpty(areaList)) return;
        HomeAreaBean bean;
        for (int i = 0; i < areaList.size(); ++i) {
            bean = areaList.get(i);
            final int index = i;
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_top_area, null);
            RelativeLayout rlHomeTop = (RelativeLayout) view.findViewById(R.id.rlHomeTop);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            View bottomLine = view.findViewById(R.id.bottomLine);
            tvName.setText(bean.AreaName);
            // Selected tabs get the orange-red color, 15 sp text and a visible underline; the
            // others are white at 14 sp with the underline INVISIBLE, which keeps its space so all
            // tabs stay the same height.
            if (bean.t_selected) {
                bottomLine.setVisibility(View.VISIBLE);
                tvName.setTextColor(context.getResources().getColor(R.color.orange_red));
                tvName.setTextSize(15);
                tvName.getPaint().setFakeBoldText(false);

            } else {
                bottomLine.setVisibility(View.INVISIBLE);
                tvName.setTextColor(context.getResources().getColor(R.color.white));
                tvName.setTextSize(14);
                tvName.getPaint().setFakeBoldText(false);
            }
            // Measured after setTextSize so the width matches the final font, rounded to nearest.
            // The underline is exactly this wide and 2 dp tall, and the tab adds 15 dp on each
            // side: text measuring 41.6 px gives 42, and with 45 px margins the tab is 132 px
            // wide.
            int textWidth = (int) (tvName.getPaint().measureText(bean.AreaName) + 0.5);
            RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(textWidth, AppManager.dpToPx(2));
            blp.rightMargin = AppManager.dpToPx(15);
            blp.leftMargin = AppManager.dpToPx(15);
            blp.bottomMargin = AppManager.dpToPx(5);
            blp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLine.setLayoutParams(blp);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(textWidth + blp.leftMargin + blp.rightMargin, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlHomeTop.setLayoutParams(rlp);

            // Uses the same clear-and-set loop as the page listener but scrolls by the clicked
            // tab's own rectangle; clicking the already selected tab does nothing.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean hasSelect = false;
                    HomeAreaBean areaBean;
                    for (int i = 0; i < areaList.size(); i++) {
                        areaBean = areaList.get(i);
                        if (areaBean.t_selected) {
                            if (index == i) {
                                hasSelect = true;
                                break;
                            } else {
                                areaBean.t_selected = false;
                            }
                        }
                    }
                    if (!hasSelect) {
                        areaList.get(index).t_selected = true;
                        Rect rect = new Rect();
                        v.getGlobalVisibleRect(rect);
                        if (rect.right > AppManager.screenWidth - AppManager.dpToPx(100)) {
                            areaScrollView.smoothScrollBy(rect.width(), 0);
                        } else if (rect.left < AppManager.dpToPx(100)) {
                            areaScrollView.smoothScrollBy(-rect.width(), 0);
                        }
                        // Flags are set before setCurrentItem, so the page listener sees the tab
                        // already selected and skips a second rebuild.
                        refreshAreaTabs();

                        if (viewPager != null) {
                            viewPager.setCurrentItem(index, false);
                        }
                    }
                }
            });
            topAreaContainer.addView(view);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            initViews();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // areaList is null only before initAreas has run, e.g. in edit mode; only then is the
        // network check made.
        if (visibility == View.VISIBLE) {
            if (areaList == null) {
                AppManager.isNetworkConnected(context);
            }
        }
    }

    /**
     * Each page is the inflated item view itself, used as the key object, so isViewFromObject is
     * an identity check and destroyItem removes that same view.
     */
    public class HomeViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Returns 0 before initAreas so the pager shows nothing instead of reading a null
            // list.
            if (areaList == null) return 0;
            return areaList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated against this view only for layout params, without attaching it; the
            // container add below is what puts it on screen. setArea receives the page index and
            // its area.
            MainHomeViewItem item = (MainHomeViewItem) LayoutInflater.from(context).inflate(R.layout.view_main_viewpaper_item, MainHomeVeiw.this, false);
            item.setArea(position, areaList.get(position), false);
            item.setHomeMoreClickListener(new MainHomeViewItem.HomeMoreClickListener() {

            });
            container.addView(item);
            return item;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Always reporting POSITION_NONE makes every notifyDataSetChanged rebuild all pages.
            return POSITION_NONE;
        }

    }


}
