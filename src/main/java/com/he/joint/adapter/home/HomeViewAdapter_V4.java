/*
 * Renders the home screen as a one-group expandable list built from a single HomeData4Bean passed
 * to setData. The group header is an empty View, and getChildType picks one of three children:
 * child 0 holds the banner and the news and job lists, child 1 holds the featured grids, the
 * question carousel and two entry icons, and child 2 is an empty View. Inner adapters and holders
 * read the outer homeData field directly, so they only work after setData has stored a non-null
 * bean; getChildView builds fresh inner adapters on each bind. Header shortcuts and "more" links
 * route through this class's onClick by view id, while banner, grid and question clicks build
 * their own Bundle and open a detail screen through ActivityNavigator. The job tab choice lives in
 * workTabType, which the tab listeners, each new FindworkAdapter and the "more work" click all
 * share.
 */
package com.he.joint.adapter.home;

import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.BaoShenActivity;
import com.he.joint.activity.InformationTopicActivity;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.ToolboxDetailsActivity;
import com.he.joint.activity.WorkActivity;
import com.he.joint.activity.ZiXunActivity;
import com.he.joint.activity.home.GettoollistActivity;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.old.NewWebViewActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.product.CccNewActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.activity.question.DetailinformationActivity;
import com.he.joint.adapter.my.NewsListAdapter;
import com.he.joint.adapter.work.FindworkAdapter;
import com.he.joint.bean.HomeData4Bean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.banner.CBPageAdapter;
import com.third.view.banner.ConvenientBanner;
import com.third.view.banner.HolderCreator;

import java.util.List;

/**
 * Acts as its own click listener, so the shortcut views in both children share one handler that
 * switches on view id.
 */
public class HomeViewAdapter_V4 extends BaseExpandableListAdapter
        implements View.OnClickListener {
    /**
     * Host screen: used as the Context for inflation and navigation, and its currentTab field and
     * refreshTabs method are used to jump to the question tab.
     */
    private MainActivity activity;

    /**
     * Null until setData runs; while null the list reports no groups and no children, which keeps
     * getChildView and the inner adapters from running against it.
     */
    private HomeData4Bean homeData;

    /**
     * Replaced on every bind of child 0; the tab listeners push the chosen type into whichever
     * instance is current, and skip that update while none exists yet.
     */
    private FindworkAdapter workAdapter;

    /**
     * Selected job tab: the person tab sets 1, the work tab sets 2, which is also the default.
     * Passed to each new FindworkAdapter and sent to WorkActivity as "type".
     */
    private int workTabType = 2;

    public HomeViewAdapter_V4(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public int getGroupCount() {
        // A single group, present only once data has arrived.
        return homeData == null ? 0 : 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Three fixed slots: header, featured section and a blank filler; getChildType maps
        // positions to them.
        return homeData == null ? 0 : 3;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No item objects are exposed; children are told apart by position alone.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Because the three child slots are fixed, the position doubles as a stable id, which
        // matches hasStableIds returning true.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Binds the ad list to the banner, sets the page dots and a depth transition, sizes the banner
     * to the full screen width and starts auto-paging every 5000 ms. When CollectionUtils reports
     * adList as empty it returns before touching the banner at all. It runs on every bind of child
     * 0, including recycled views.
     */
    private void setupBanner(ConvenientBanner banner, boolean isPageChange) {
        if (CollectionUtils.isListEmpty(homeData.adList)) {
            return;
        }

        banner.setPages(new HolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, homeData.adList);

        banner.setPageIndicator(new int[]{R.drawable.yuanbai, R.drawable.yuanhong});
        //设置翻页的效果，不需要翻页效果可用不设
        banner.setPageTransformer(ConvenientBanner.Transformer.DepthPageTransformer);

        // banner height follows the screen width at a fixed aspect ratio
        int height = (int) (AppManager.screenWidth / 2.3225806F + 0.5);
        // The height above adds 0.5 before the int cast so the division rounds to the nearest
        // pixel: for a screenWidth of 720, 720 / 2.3225806 is about 310.0, giving a height of 310.
        banner.setLayoutParams(new LinearLayout.LayoutParams(
                AppManager.screenWidth,
                height));

        banner.startTurning(5000L);
    }

    @Override
    @SuppressLint("InflateParams")
    public View getChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent) {
        // getChildTypeCount returns 3, so the list only hands back a convertView made for the same
        // type; the tag casts in each branch rely on that.
        int childType = getChildType(groupPosition, childPosition);

        if (childType == 0) {
            HeadViewHolder headHolder;

            if (convertView == null) {
                // Inflated without a parent, so the root's XML layout params are not applied; the
                // SuppressLint above covers that lint warning.
                convertView = LayoutInflater.from(activity).inflate(R.layout.home4_head_view, null);

                headHolder = new HeadViewHolder(convertView);

                // The holder is kept as the view's tag, so a recycled view skips the findViewById
                // lookups.
                convertView.setTag(headHolder);
            } else {
                headHolder = (HeadViewHolder) convertView.getTag();
            }

            setupBanner(headHolder.banner, true);

            // These four views are handled by this adapter's onClick, which dispatches on their
            // ids.
            headHolder.biaoLayout.setOnClickListener(this);
            headHolder.threeCLayout.setOnClickListener(this);
            headHolder.moreNewsText.setOnClickListener(this);
            headHolder.moreWorkText.setOnClickListener(this);

            // A final copy lets the anonymous tab listeners reach the dividers. Both tab listeners
            // are set again on each bind and replace the earlier ones.
            final HeadViewHolder holderRef = headHolder;
            headHolder.personLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows the person divider and hides the work one. The dividers flip
                            // even when workAdapter is null, but workTabType only changes when an
                            // adapter exists.
                            holderRef.personDivider.setVisibility(View.VISIBLE);
                            holderRef.workDivider.setVisibility(View.INVISIBLE);
                            if (workAdapter != null) {
                                // The value is stored before it is pushed, so a later rebind and
                                // the "more work" click use the same tab.
                                workTabType = 1;

                                workAdapter.setType(workTabType);

                                // The event label is the current user id turned into text.
                                AnalyticsTracker.trackEvent(activity, "招聘标题", UserInfoCache.getInstance().getUid() + "");
                            }
                        }
                    });
            headHolder.workLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holderRef.personDivider.setVisibility(View.INVISIBLE);
                            holderRef.workDivider.setVisibility(View.VISIBLE);
                            if (workAdapter != null) {
                                workTabType = 2;

                                workAdapter.setType(workTabType);

                                AnalyticsTracker.trackEvent(activity, "找活标题", UserInfoCache.getInstance().getUid() + "");
                            }
                        }
                    });

            // Both adapters are rebuilt from the current homeData lists on each bind, so a new
            // setData shows up on the next bind of this child.
            NewsListAdapter newsAdapter = new NewsListAdapter(activity, homeData.newslist, 4);
            // Created with the current workTabType, so a rebind keeps the tab last picked, in
            // step with the dividers.
            workAdapter = new FindworkAdapter(activity, homeData.findwork, workTabType, 5);

            headHolder.newsListView.setAdapter(newsAdapter);

            headHolder.workListView.setAdapter(workAdapter);
        } else if (childType == 1) {
            JingxuanHolder jingxuanHolder;

            if (convertView == null) {
                convertView = LinearLayout.inflate(activity, R.layout.home4_head2_view, null);

                jingxuanHolder = new JingxuanHolder(convertView);

                convertView.setTag(jingxuanHolder);
            } else {
                jingxuanHolder = (JingxuanHolder) convertView.getTag();
            }

            // A new horizontal layout manager and QuestionAdapter are attached on each bind; the
            // adapter reads homeData.question as it binds.
            jingxuanHolder.questionList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

            jingxuanHolder.questionList.setAdapter(new QuestionAdapter());

            jingxuanHolder.moreQuestionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the host to tab index 2 only when it is not already showing, which
                    // avoids a needless refreshTabs call.
                    if (activity.currentTab != 2) {
                        activity.currentTab = 2;

                        activity.refreshTabs();
                    }
                }
            });

            jingxuanHolder.jingxuanGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes homeData.toolList.toolNav, the same list that
                    // ToolNavAdapter(1) shows, so grid cells and list entries line up. The label
                    // is the id followed by the name, for example id 3 and name "x" give "3x".
                    AnalyticsTracker.trackEvent(activity, "精选专题条目点击", homeData.toolList.toolNav.get(position).id + homeData.toolList.toolNav.get(position).name);

                    Bundle bundle = new Bundle();
                    // GettoollistActivity gets the nav entry's id under the key "type".
                    bundle.putInt("type", homeData.toolList.toolNav.get(position).id);
                    ActivityNavigator.startActivity(activity, GettoollistActivity.class, bundle);
                }
            });

            // viewType 1 is the only value for which ToolNavAdapter binds toolList.toolNav; any
            // other value would leave this grid empty.
            jingxuanHolder.jingxuanGrid.setAdapter(new ToolNavAdapter(1));

            jingxuanHolder.bookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes homeData.toolList.toolList, the list that
                    // BookListAdapter shows.
                    AnalyticsTracker.trackEvent(activity, "精选专题点击", homeData.toolList.toolList.get(position).id + homeData.toolList.toolList.get(position).title);

                    Bundle bundle = new Bundle();
                    // The id is sent as a String under toolbox_id, the same key the banner uses
                    // for adtype "1".
                    bundle.putString("toolbox_id", homeData.toolList.toolList.get(position).id + "");
                    ActivityNavigator.startActivity(activity, ToolboxDetailsActivity.class, bundle);
                }
            });

            jingxuanHolder.bookGrid.setAdapter(new BookListAdapter());
            
            // These three views are also handled by onClick through their ids.
            jingxuanHolder.moreJingxuanText.setOnClickListener(this);
            jingxuanHolder.onlineIcon.setOnClickListener(this);
            jingxuanHolder.baoIcon.setOnClickListener(this);
        } else {
            // The filler child gets a new empty View each time, and convertView is not reused.
            convertView = new View(activity);
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // An empty header means the single group shows no visible heading.
        return new View(activity);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        // Has to cover every value getChildType can return: 0, 1 and 2.
        return 3;
    }

    /**
     * Caches the header layout's views; the lookups run once per inflated view.
     */
    private class HeadViewHolder {
        LinearLayout biaoLayout;

        LinearLayout threeCLayout;

        LinearLayout personLayout;

        LinearLayout workLayout;

        /**
         * The two tab underlines; each tab listener shows its own underline and hides the other.
         */
        View workDivider;

        View personDivider;

        ConvenientBanner banner;

        TextView moreNewsText;

        TextView moreWorkText;

        ListView newsListView;

        ListView workListView;

        public HeadViewHolder(View convertView) {
            banner = (ConvenientBanner) convertView.findViewById(R.id.banner);

            biaoLayout = (LinearLayout) convertView.findViewById(R.id.ll_biao);

            threeCLayout = (LinearLayout) convertView.findViewById(R.id.ll_3c);

            personLayout = (LinearLayout) convertView.findViewById(R.id.ll_person);

            workLayout = (LinearLayout) convertView.findViewById(R.id.ll_work);

            workDivider = convertView.findViewById(R.id.v_work);

            personDivider = convertView.findViewById(R.id.v_person);

            threeCLayout = (LinearLayout) convertView.findViewById(R.id.ll_3c);

            moreNewsText = (TextView) convertView.findViewById(R.id.tv_more_news);

            moreWorkText = (TextView) convertView.findViewById(R.id.tv_more_work);

            newsListView = (ListView) convertView.findViewById(R.id.lv_newList);

            workListView = (ListView) convertView.findViewById(R.id.lv_work);
        }
    }

    /**
     * Banner page holder. createView inflates one page, updateView binds an ad to it and routes its click by adtype.
     */
    public class BannerHolder implements CBPageAdapter.Holder<HomeData4Bean.AdListBean> {
        /**
         * createView fills these and updateView writes to them, so each holder's createView has to
         * run before its updateView.
         */
        private ImageView pictureView;
        private TextView titleView;

        @Override
        @SuppressLint("InflateParams")
        public View createView(final Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_top_banner, null);
            pictureView = (ImageView) view.findViewById(R.id.ivPicture);
            // Stretches the picture to the view's bounds without keeping its aspect ratio.
            pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
            titleView = (TextView) view.findViewById(R.id.tv_banner);
            return view;
        }

        @Override
        public void updateView(final Context context, int position, final HomeData4Bean.AdListBean item) {
            Glide.with(context).load(item.ad_new_cover_url).into(pictureView);
            titleView.setText(item.title);
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label joins relation_id and adtype with "+", for example "12+0".
                    AnalyticsTracker.trackEvent(context, "首页广告的点击", item.relation_id + "+" + item.adtype);
                    Bundle bundle = new Bundle();
                    // With an adtype, "0" opens news detail, "1" opens a toolbox, "2" with an
                    // attachment opens the PDF viewer, and anything else, including "2" with no
                    // attachment, falls back to news detail. Without an adtype, a url opens the
                    // web view; failing that, the first attachment opens by type; failing that,
                    // news detail opens.
                    if (StringUtils2.isNotEmpty(item.adtype)) {
                        if (item.adtype.equals("0")) {
                            bundle.putString("Top_Title", item.title);
                            bundle.putString("NEWS_ID", item.relation_id);
                            ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                        } else if (item.adtype.equals("1")) {
                            bundle.putString("toolbox_id", item.relation_id);
                            ActivityNavigator.startActivity(context, ToolboxDetailsActivity.class, bundle);
                        } else if (item.adtype.equals("2") && CollectionUtils.isListNotEmpty(item.attach_url)) {
                            bundle.putString("id", item.relation_id);
                            // Only the first attachment is used. Like the no-adtype branch below,
                            // this branch is taken only when attach_url has an entry.
                            bundle.putString("url", item.attach_url.get(0));
                            bundle.putString("type", item.type);
                            bundle.putBoolean("isReport", false);
                            bundle.putBoolean("isWenku", false);
                            ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
                        } else {
                            bundle.putString("Top_Title", item.title);
                            bundle.putString("NEWS_ID", item.relation_id);
                            ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                        }

                    } else {
                        if (StringUtils2.isNotEmpty(item.url)) {
                            bundle.putString("id", item.relation_id);
                            bundle.putString("url", item.url);
                            bundle.putString("type", item.type);
                            ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                        } else if (CollectionUtils.isListNotEmpty(item.attach_url)) {
                            // A "pdf" type goes to the PDF viewer without passing the type; any
                            // other type goes to the web view with it.
                            if (item.type.equals("pdf")) {
                                bundle.putString("id", item.relation_id);
                                bundle.putString("url", item.attach_url.get(0));
                                ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
                            } else {
                                bundle.putString("id", item.relation_id);
                                bundle.putString("url", item.attach_url.get(0));
                                bundle.putString("type", item.type);
                                ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                            }
                        } else {
                            bundle.putString("Top_Title", item.title);
                            bundle.putString("NEWS_ID", item.relation_id);
                            ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                        }
                    }
                }
            });

        }

    }

    /**
     * Adapter for the featured nav grid. Only viewType 1 gets a data source; for any other value
     * navList stays null, so getCount gives 0 and the grid is empty.
     */
    public class ToolNavAdapter extends BaseAdapter {
        public int viewType;
        public List<HomeData4Bean.ToolListBeanX.ToolNavBean> navList;

        public ToolNavAdapter(int viewType) {
            this.viewType = viewType;
            if (viewType == 1) {
                // Keeps a reference to homeData's list as it was at construction; a later setData
                // reaches the grid only when getChildView builds a new adapter.
                navList = homeData.toolList.toolNav;
            }
        }

        @Override
        public int getCount() {
            return navList == null ? 0 : navList.size();
        }

        @Override
        public Object getItem(int position) {
            if (viewType == 1)
                return navList.get(position);

            // Other view types expose no items.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NavViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.view_jingxuan_item, null);
                holder = new NavViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NavViewHolder) convertView.getTag();
            }

            holder.nameText.setText(navList.get(position).name);

            return convertView;
        }

        private class NavViewHolder {
            private TextView nameText;

            public NavViewHolder(View convertView) {
                // The cast expects the inflated item's root to be the TextView itself.
                nameText = (TextView) convertView;
            }
        }
    }

    /**
     * Swaps in the whole data set and refreshes the list. The first non-null call makes the group
     * and its three children appear, and passing null empties the list again.
     */
    public void setData(HomeData4Bean homeData) {
        this.homeData = homeData;

        notifyDataSetChanged();
    }

    /**
     * Position 0 gives the header, 1 gives the featured section, and any other position, or the
     * no-data case, gives the blank type 2.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (homeData == null) {
            return 2;
        }

        if (childPosition == 0) {
            return 0;
        } else if (childPosition == 1) {
            return 1;
        }

        return 2;
    }

    /**
     * Caches the question card's views; rootView is the whole card and serves as its click target.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public TextView contentText;

        public TextView nameText;

        public TextView answerPeopleText;

        public TextView answerNumText;

        public ImageView headImage;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            contentText = (TextView) itemView.findViewById(R.id.tv_question_content);

            nameText = (TextView) itemView.findViewById(R.id.tvName);

            answerPeopleText = (TextView) itemView.findViewById(R.id.tvAnswerPeople);

            answerNumText = (TextView) itemView.findViewById(R.id.tvAnswerNum);

            headImage = (ImageView) itemView.findViewById(R.id.ivQuestionHead);
        }
    }

    /**
     * Horizontal carousel over homeData.question. It reads the outer field rather than a copy, so
     * it shows whatever list is current when it binds.
     */
    public class QuestionAdapter extends RecyclerView.Adapter<QuestionViewHolder> {
        @Override
        public void onBindViewHolder(QuestionViewHolder holder, final int position) {
            final HomeData4Bean.QuestionBean bean = homeData.question.get(position);

            holder.contentText.setText(bean.getContent());

            holder.nameText.setText(bean.getAsk_name());

            // For example, answer_number 3 shows "3人回答" and reply_number 7 shows "共7条回答".
            holder.answerPeopleText.setText(bean.getAnswer_number() + "人回答");

            holder.answerNumText.setText("共" + bean.getReply_number() + "条回答");

            // The head image is loaded through Universal Image Loader with the shared
            // AppManager.imageOptions, while the banner and book covers use Glide.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bean.getAsk_picture(), holder.headImage, AppManager.imageOptions);

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Reads the list again by the bound position at click time and sends the id as
                    // a String under question_id.
                    bundle.putString("question_id", homeData.question.get(position).getId() + "");
                    ActivityNavigator.startActivity(activity, DetailinformationActivity.class, bundle);
                }
            });
        }

        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(activity, R.layout.home_question, null);
            return new QuestionViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Gives 0 when the question list is null. homeData itself is already set here, because
            // getChildView only creates this adapter after data has arrived.
            return homeData.question == null ? 0 : homeData.question.size();
        }
    }

    /**
     * Handles the shortcut and "more" views registered in getChildView; each case logs an event
     * and then opens a screen. An id with no case opens nothing.
     */
    @Override
    public void onClick(View v) {
        // All cases share one Bundle. Only the inspection and more-work cases put values in it, so
        // InformationTopicActivity receives an empty one.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_online:
                AnalyticsTracker.trackEvent(activity, "首页-成检入口点击", "");

                // The inspection page needs a login: a logged-out user is sent to LoginActivity
                // and the method returns before the page opens.
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                    return;
                }
                bundle.putString("url", homeData.inspection.url);
                ActivityNavigator.startActivity(activity, NewWebViewActivity.class, bundle);
                break;
            case R.id.iv_bao:
                AnalyticsTracker.trackEvent(activity, "首页-报审报验点击", "");
                ActivityNavigator.startActivity(activity, BaoShenActivity.class);
                break;
            case R.id.tv_more_news:
                AnalyticsTracker.trackEvent(activity, "首页-消防资讯更多点击", UserInfoCache.getInstance().getUid() + "");
                ActivityNavigator.startActivity(activity, ZiXunActivity.class);
                break;
            case R.id.ll_3c:
                AnalyticsTracker.trackEvent(activity, "首页-3C点击", "");
                ActivityNavigator.startActivity(activity, CccNewActivity.class);
                break;
            case R.id.tv_more_work:
                AnalyticsTracker.trackEvent(activity, "找活找人查找更多", UserInfoCache.getInstance().getUid() + "");
                // Passes the tab last chosen (1 or 2), so WorkActivity opens on the tab the home
                // screen showed.
                bundle.putInt("type", workTabType);
                ActivityNavigator.startActivity(activity, WorkActivity.class, bundle);
                break;
            case R.id.ll_biao:
                AnalyticsTracker.trackEvent(activity, "首页-查标准规范点击", "");

                ActivityNavigator.startActivity(activity, InformationTopicActivity.class, bundle);
                break;
            case R.id.tv_jingxuan_more:
                AnalyticsTracker.trackEvent(activity, "精选更多点击", "");

                ActivityNavigator.startActivity(activity, GettoollistActivity.class);
                break;
        }
    }

    /**
     * Book grid over homeData.toolList.toolList; the count is 0 when either toolList or its inner
     * list is null.
     */
    private class BookListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return homeData.toolList == null || homeData.toolList.toolList == null ? 0 : homeData.toolList.toolList.size();
        }

        @Override
        public HomeData4Bean.ToolListBeanX.ToolListBean getItem(int position) {
            return homeData.toolList.toolList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.view_jingxuan_book, null);
                holder = new BookViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BookViewHolder) convertView.getTag();
            }

            // getItem reads the live list on each call for both the title and the cover.
            holder.bookTitle.setText(getItem(position).title);
            Glide.with(activity).load(getItem(position).cover_url).into(holder.bookImage);

            return convertView;
        }

        private class BookViewHolder {
            private ImageView bookImage;
            private TextView bookTitle;

            public BookViewHolder(View convertView) {
                bookImage = (ImageView) convertView.findViewById(R.id.iv_book);
                bookTitle = (TextView) convertView.findViewById(R.id.tv_book);
            }
        }
    }

    /**
     * Caches the featured section's views; it is stored as the tag of the type-1 child view.
     */
    public class JingxuanHolder {
        public TextView moreJingxuanText;

        public TextView moreQuestionText;

        public GridView jingxuanGrid;

        public GridView bookGrid;

        public ImageView onlineIcon;

        public ImageView baoIcon;

        public RecyclerView questionList;

        public JingxuanHolder(View convertView) {
            moreJingxuanText = (TextView)convertView.findViewById(R.id.tv_jingxuan_more);

            moreQuestionText = (TextView)convertView.findViewById(R.id.tv_question_more);

            jingxuanGrid = (GridView)convertView.findViewById(R.id.gl_jingxuan);

            bookGrid = (GridView)convertView.findViewById(R.id.gl_book);

            onlineIcon = (ImageView)convertView.findViewById(R.id.iv_online);

            baoIcon = (ImageView)convertView.findViewById(R.id.iv_bao);

            questionList = (RecyclerView)convertView.findViewById(R.id.rv_question);
        }
    }
}
