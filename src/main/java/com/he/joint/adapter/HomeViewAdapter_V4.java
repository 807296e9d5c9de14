/*
 * Builds the home screen of MainActivity as an expandable list. It shows one group only after
 * setData supplies a HomeData4Bean, and that group has three children. Child 0 is a header with
 * the ad banner, entry tiles, a news list and a work list with person/work tabs. Child 1 is a
 * tools section with a horizontal question list, two grids and two icons. Child 2 is a blank view.
 * Every bind rebuilds the inner adapters from the shared data field. Fixed entries route through
 * this adapter's onClick by view id, which logs an analytics event and opens an activity.
 * selectedTab is shared by the tab handlers, the rebuilt WorkAdapter and the "more work" launch.
 */
package com.he.joint.adapter;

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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.he.joint.R;
import com.he.joint.activity.BaoShenActivity;
import com.he.joint.activity.CccNewActivity;
import com.he.joint.activity.DetailinformationActivity;
import com.he.joint.activity.GettoollistActivity;
import com.he.joint.activity.InformationTopicActivity;
import com.he.joint.activity.LoginActivity;
import com.he.joint.activity.MainActivity;
import com.he.joint.activity.NewWebViewActivity;
import com.he.joint.activity.NewsDetailActivity;
import com.he.joint.activity.PdfWebViewActivity;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.ToolboxDetailsActivity;
import com.he.joint.activity.WorkActivity;
import com.he.joint.activity.ZiXunActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.HomeData4Bean;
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
 * The group header is blank, so everything visible comes from the three child views. The adapter
 * also acts as the click listener for the fixed entry views, dispatching on their ids.
 */
public class HomeViewAdapter_V4 extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Holds the work list adapter created in the latest bind of child 0, so the tab handlers can
     * switch its type. It is null until child 0 has been bound once.
     */
    private WorkAdapter workAdapter;
    /**
     * 1 means the person tab and 2 means the work tab, with 2 as the default. Each new WorkAdapter
     * is built with this value and it is sent to WorkActivity as "type", so the chosen tab
     * survives rebinds.
     */
    private int selectedTab = 2;

    /**
     * Caches the views of home4_head_view in the convertView tag, so a recycled header view skips
     * the findViewById lookups.
     */
    private class HeadViewHolder {
        ListView newsList,workList;
        ConvenientBanner banner;
        LinearLayout biaoLayout;
        LinearLayout personLayout;
        LinearLayout workLayout;
        LinearLayout threeCLayout;
        View workDivider,personDivider;
        TextView newsMore,workMore;

        public HeadViewHolder(View view) {
            banner = (ConvenientBanner) view.findViewById(R.id.banner);
            biaoLayout = (LinearLayout) view.findViewById(R.id.ll_biao);
            threeCLayout = (LinearLayout) view.findViewById(R.id.ll_3c);
            personLayout = (LinearLayout) view.findViewById(R.id.ll_person);
            workLayout = (LinearLayout) view.findViewById(R.id.ll_work);
            workDivider = view.findViewById(R.id.v_work);
            personDivider = view.findViewById(R.id.v_person);
            threeCLayout = (LinearLayout) view.findViewById(R.id.ll_3c);
            newsMore = (TextView) view.findViewById(R.id.tv_more_news);
            workMore = (TextView) view.findViewById(R.id.tv_more_work);
            newsList = (ListView) view.findViewById(R.id.lv_newList);
            workList = (ListView) view.findViewById(R.id.lv_work);
        }

    }

    /**
     * Serves as the Context for inflating, image loading and navigation. The question "more" link
     * also reads and changes its currentTab.
     */
    private MainActivity activity;
    /**
     * Stays null until setData is called, and while null the group and child counts are 0. Inner
     * adapters dereference it without a null check, so they only run once it is set.
     */
    private HomeData4Bean data;

    public HomeViewAdapter_V4(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Passing null hides the whole list, because getGroupCount then returns 0. Any new bean
     * triggers a rebind that rebuilds every inner adapter from it.
     */
    public void setData(HomeData4Bean newdata) {
        this.data = newdata;
        notifyDataSetChanged();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns a constant placeholder because the views read from the data field, not from
        // per-item objects. getChild does the same.
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and the one group with three children never reorders, so
        // positions stay stable.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh empty View serves as the group header, so nothing is drawn for the group row
        // itself.
        return new View(activity);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        // Exactly one group exists once data is set.
        return data == null ? 0 : 1;
    }

    // 0: banner, news and work lists; 1: tools and questions; 2: empty view
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (data == null)
            return 2;
        if (childPosition == 0)
            return 0;
        else if (childPosition == 1)
            return 1;
        return 2;
    }

    @Override
    public int getChildTypeCount() {
        // The three types let the list recycle a convertView only into a child of the same type.
        // getChildView relies on this when it casts the tag to a holder class.
        return 3;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The third child is type 2, the blank view.
        return data == null ? 0 : 3;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Because recycling keeps types apart, a non-null convertView here already carries the
        // holder matching this type.
        int type = getChildType(groupPosition, childPosition);
        HeadViewHolder holder;
        ToolHeadViewHolder holder2;
        if (type == 0) {
            if (convertView == null) {
                // The layout is inflated with no parent, which is why the InflateParams lint is
                // suppressed.
                convertView = LayoutInflater.from(activity).inflate(R.layout.home4_head_view, null);
                holder = new HeadViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (HeadViewHolder) convertView.getTag();
            //广告栏
            setupBanner(holder.banner, true);
            // These four views are routed by id through onClick below. Setting them again on a
            // rebind is harmless because the listener is the same object.
            holder.biaoLayout.setOnClickListener(this);
            holder.threeCLayout.setOnClickListener(this);
            holder.newsMore.setOnClickListener(this);
            holder.workMore.setOnClickListener(this);

            // Keeps a final reference so the two anonymous tab listeners can reach the dividers.
            final HeadViewHolder holder3 = holder;
            holder.personLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The person tab shows its underline and hides the work one. It switches the
                    // current work adapter to type 1, and logs the event only when an adapter
                    // exists.
                    holder3.personDivider.setVisibility(View.VISIBLE);
                    holder3.workDivider.setVisibility(View.INVISIBLE);
                    if (workAdapter != null) {
                        selectedTab = 1;
                        workAdapter.setType(selectedTab);
                        AnalyticsTracker.trackEvent(activity,"招聘标题",""+UserInfoCache.getInstance().getUid());
                    }
                }
            });
            holder.workLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the mirror of the person tab: it shows the work underline and
                    // switches the adapter to type 2.
                    holder3.personDivider.setVisibility(View.INVISIBLE);
                    holder3.workDivider.setVisibility(View.VISIBLE);
                    if (workAdapter != null) {
                        selectedTab = 2;
                        workAdapter.setType(selectedTab);
                        AnalyticsTracker.trackEvent(activity,"找活标题",""+UserInfoCache.getInstance().getUid());
                    }
                }
            });
            //最新资讯
            NewsAdapter newsAdapter = new NewsAdapter(activity, data.newslist, 4);
            // A new WorkAdapter is created on every bind from the current selectedTab, so the list
            // keeps the last chosen tab. workAdapter is replaced, and later tab clicks act on the
            // newest instance.
            workAdapter = new WorkAdapter(activity, data.findwork, selectedTab, 5);
            holder.newsList.setAdapter(newsAdapter);
            holder.workList.setAdapter(workAdapter);
        } else if (type == 1) {
            if (convertView == null) {
                convertView = LinearLayout.inflate(activity, R.layout.home4_head2_view, null);
                holder2 = new ToolHeadViewHolder(convertView);
                convertView.setTag(holder2);
            } else
                holder2 = (ToolHeadViewHolder) convertView.getTag();
            // A fresh horizontal layout manager and QuestionAdapter are set on every bind, so the
            // list always reflects the current data.question.
            holder2.questionList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            holder2.questionList.setAdapter(new QuestionAdapter());
            holder2.questionMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches MainActivity to tab 2 and refreshes it, but only when another tab
                    // is showing, which avoids a redundant refresh.
                    if (activity.currentTab != 2) {
                        activity.currentTab = 2;
                        activity.refreshTab();
                    }
                }
            });
            holder2.jingxuanGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions index data.toolList.toolNav, the same list that ToolNavAdapter(1)
                    // displays, so the clicked position matches the item shown. The log label
                    // joins the id and name, for example 7 and "X" give "7X".
                    AnalyticsTracker.trackEvent(activity,"精选专题条目点击",data.toolList.toolNav.get(position).id+data.toolList.toolNav.get(position).name);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", data.toolList.toolNav.get(position).id);
                    ActivityNavigator.startActivity(activity, GettoollistActivity.class, bundle);
                }
            });
            holder2.jingxuanGrid.setAdapter(new ToolNavAdapter(1));
            holder2.bookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions index data.toolList.toolList, the list ToolBookAdapter displays.
                    // The id is passed to ToolboxDetailsActivity as a String under "toolbox_id".
                    AnalyticsTracker.trackEvent(activity,"精选专题点击",data.toolList.toolList.get(position).id+data.toolList.toolList.get(position).title);
                    Bundle bundle = new Bundle();
                    bundle.putString("toolbox_id", data.toolList.toolList.get(position).id + "");
                    ActivityNavigator.startActivity(activity, ToolboxDetailsActivity.class, bundle);

                }
            });
            holder2.bookGrid.setAdapter(new ToolBookAdapter());
            // These three views are dispatched by id in onClick.
            holder2.jingxuanMore.setOnClickListener(this);
            holder2.onlineIcon.setOnClickListener(this);
            holder2.baoIcon.setOnClickListener(this);
        } else {
            // Type 2 is never recycled into a holder; a new blank View is returned each time.
            convertView = new View(activity);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_online:
                AnalyticsTracker.trackEvent(activity,"首页-成检入口点击","");
                // The inspection page requires a logged-in user; otherwise the login screen opens
                // instead. data.inspection.url is read only at click time.
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                } else {
                    Bundle webB = new Bundle();
                    webB.putString("url", data.inspection.url);
                    ActivityNavigator.startActivity(activity, NewWebViewActivity.class, webB);
                }
                break;
            case R.id.iv_bao:
                AnalyticsTracker.trackEvent(activity,"首页-报审报验点击","");
                ActivityNavigator.startActivity(activity, BaoShenActivity.class);
                break;
            case R.id.tv_jingxuan_more:
                AnalyticsTracker.trackEvent(activity,"精选更多点击","");
                ActivityNavigator.startActivity(activity, GettoollistActivity.class);
                break;
            case R.id.tv_more_news:
                AnalyticsTracker.trackEvent(activity,"首页-消防资讯更多点击",""+UserInfoCache.getInstance().getUid());
                ActivityNavigator.startActivity(activity, ZiXunActivity.class);
                break;
            case R.id.ll_biao:
                // The bundle is passed empty, so InformationTopicActivity starts with no extras.
                Bundle bundle = new Bundle();
                AnalyticsTracker.trackEvent(activity,"首页-查标准规范点击","");
                ActivityNavigator.startActivity(activity, InformationTopicActivity.class, bundle);
                break;
            case R.id.ll_3c:
                AnalyticsTracker.trackEvent(activity,"首页-3C点击","");
                ActivityNavigator.startActivity(activity, CccNewActivity.class);
                break;
            case R.id.tv_more_work:
                AnalyticsTracker.trackEvent(activity,"找活找人查找更多",""+UserInfoCache.getInstance().getUid());
                Bundle b = new Bundle();
                // Passes the current tab, 1 or 2, so WorkActivity opens on the same person/work
                // view as the home list.
                b.putInt("type", selectedTab);
                ActivityNavigator.startActivity(activity, WorkActivity.class, b);
                break;
        }
    }


    /**
     * Lists data.question in the horizontal question carousel of child 1, one home_question row
     * per question.
     */
    public class QuestionAdapter extends RecyclerView.Adapter<QuestionViewHolder> {

        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createQuestionViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(QuestionViewHolder holder, int position) {
            bindQuestion(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null question list shows no rows instead of failing.
            return data.question == null ? 0 : data.question.size();
        }

        public QuestionViewHolder createQuestionViewHolder(ViewGroup parent, int viewType) {
            View convertView = View.inflate(activity, R.layout.home_question, null);
            QuestionViewHolder holder = new QuestionViewHolder(convertView);
            return holder;
        }

        public void bindQuestion(QuestionViewHolder holder, final int position) {
            // Reads from the shared data field, so a rebind after setData shows the new questions.
            HomeData4Bean.QuestionBean questionBean = data.question.get(position);
            holder.questionContent.setText(questionBean.getContent());
            holder.askerName.setText(questionBean.getAsk_name());
            // A count is appended with its label, for example answer_number 3 becomes "3人回答" and
            // reply_number 5 becomes "共5条回答".
            holder.answerCount.setText(questionBean.getAnswer_number() + "人回答");
            holder.replyCount.setText("共" + questionBean.getReply_number() + "条回答");
            ImageLoader.getInstance().displayImage(questionBean.getAsk_picture(), holder.avatar, AppManager.imageOptions);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Re-reads the list at click time using the captured position, then passes
                    // that question's id as a String to DetailinformationActivity.
                    bundle.putString("question_id", data.question.get(position).getId() + "");
                    ActivityNavigator.startActivity(activity, DetailinformationActivity.class, bundle);
                }
            });
        }
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView questionContent;
        public TextView askerName;
        public TextView answerCount;
        public TextView replyCount;
        public ImageView avatar;
        public View root;

        /**
         * root is the whole inflated row, so a tap anywhere on it opens the question.
         */
        public QuestionViewHolder(View convertView) {
            super(convertView);
            root = convertView;
            questionContent = (TextView) itemView.findViewById(R.id.tv_question_content);
            askerName = (TextView) itemView.findViewById(R.id.tvName);
            answerCount = (TextView) itemView.findViewById(R.id.tvAnswerPeople);
            replyCount = (TextView) itemView.findViewById(R.id.tvAnswerNum);
            avatar = (ImageView) itemView.findViewById(R.id.ivQuestionHead);
        }
    }


    /**
     * Caches the views of home4_head2_view for child 1, so a recycled tools view skips the
     * lookups.
     */
    public class ToolHeadViewHolder {
        public TextView jingxuanMore;
        public TextView questionMore;
        public GridView jingxuanGrid;
        public GridView bookGrid;
        public ImageView onlineIcon;
        public ImageView baoIcon;
        public RecyclerView questionList;
        View root;

        public ToolHeadViewHolder(View convertView) {
            root = convertView;
            jingxuanMore = (TextView) convertView.findViewById(R.id.tv_jingxuan_more);
            questionMore = (TextView) convertView.findViewById(R.id.tv_question_more);
            jingxuanGrid = (GridView) convertView.findViewById(R.id.gl_jingxuan);
            bookGrid = (GridView) convertView.findViewById(R.id.gl_book);
            onlineIcon = (ImageView) convertView.findViewById(R.id.iv_online);
            baoIcon = (ImageView) convertView.findViewById(R.id.iv_bao);
            questionList = (RecyclerView) convertView.findViewById(R.id.rv_question);
        }
    }

    /**
     * Only type 1 takes its items from data.toolList.toolNav. With any other type navItems stays
     * null and the grid shows nothing.
     */
    public class ToolNavAdapter extends BaseAdapter {
        public List<HomeData4Bean.ToolListBeanX.ToolNavBean> navItems;
        public int type;

        public ToolNavAdapter(int type) {
            this.type = type;
            // If toolList is null, navItems also stays null, and getCount then returns 0.
            if (type == 1 && data.toolList != null)
                navItems = data.toolList.toolNav;
        }

        @Override
        public int getCount() {
            return navItems == null ? 0 : navItems.size();
        }

        @Override
        public Object getItem(int position) {
            // For type 1 this returns the nav bean; for other types it returns null, since no
            // items are loaded then.
            if (type == 1)
                return navItems.get(position);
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
            // Each cell shows only the nav item's name.
            holder.nameView.setText(navItems.get(position).name);
            return convertView;
        }

        private class NavViewHolder {
            private TextView nameView;
            public NavViewHolder(View v) {
                // The root of view_jingxuan_item is itself the TextView, so no lookup is needed.
                nameView = (TextView) v;
            }
        }
    }

    /**
     * One holder is created per banner page by setupBanner's HolderCreator. createView inflates
     * the page once, and updateView fills it for a given AdListBean.
     */
    public class BannerHolder implements CBPageAdapter.Holder<HomeData4Bean.AdListBean> {
        private ImageView coverView;
        private TextView titleView;

        @Override
        @SuppressLint("InflateParams")
        public View createView(Context context) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_home_top_banner,
                    null);
            coverView = (ImageView) v.findViewById(R.id.ivPicture);
            titleView = (TextView) v.findViewById(R.id.tv_banner);
            // FIT_XY stretches the cover to fill the image view, ignoring its aspect ratio.
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            return v;
        }

        @Override
        public void updateView(final Context context, int i, final HomeData4Bean.AdListBean bean) {
            // The cover image loads asynchronously into the cached view; the title is set
            // directly.
            Glide.with(context).load(bean.ad_new_cover_url).into(coverView);
            titleView.setText(bean.title);
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The log label is relation_id and adtype joined by "+", for example "12+0".
                    AnalyticsTracker.trackEvent(context,"首页广告的点击",bean.relation_id + "+" + bean.adtype);
                    Bundle b = new Bundle();
                    // adtype takes priority. "0" opens news, "1" opens a toolbox, "2" opens the
                    // PDF viewer with the first attachment, and any other non-empty value, or "2"
                    // with no attachment, falls back to news. Only an empty adtype moves on to
                    // checking url and then
                    // attachments.
                    if (StringUtils2.isNotEmpty(bean.adtype)) {
                        if (bean.adtype.equals("0")) {
                            b.putString("Top_Title", bean.title);
                            b.putString("NEWS_ID", bean.relation_id);
                            ActivityNavigator.startActivity(context, NewsDetailActivity.class, b);
                        } else if (bean.adtype.equals("1")) {
                            b.putString("toolbox_id", bean.relation_id);
                            ActivityNavigator.startActivity(context, ToolboxDetailsActivity.class, b);
                        } else if (bean.adtype.equals("2") && CollectionUtils.isListNotEmpty(bean.attach_url)) {//广告跳转到PDF阅读器
                            b.putString("id", bean.relation_id);
                            // This branch runs only when attach_url has items.
                            b.putString("url", bean.attach_url.get(0));
                            b.putString("type", bean.type);
                            b.putBoolean("isReport",false);
                            b.putBoolean("isWenku",false);
                            ActivityNavigator.startActivity(context, PdfWebViewActivity.class, b);
                        } else {
                            b.putString("Top_Title", bean.title);
                            b.putString("NEWS_ID", bean.relation_id);
                            ActivityNavigator.startActivity(context, NewsDetailActivity.class, b);
                        }
                    } else {
                        // With adtype empty, a non-empty url wins and opens in
                        // PublicWebViewActivity along with the id and type.
                        if (StringUtils2.isNotEmpty(bean.url)) {
                            b.putString("id", bean.relation_id);
                            b.putString("url", bean.url);
                            b.putString("type", bean.type);
                            ActivityNavigator.startActivity(context, PublicWebViewActivity.class, b);
                        } else {
                            if (CollectionUtils.isListNotEmpty(bean.attach_url)) {
                                // With no url but attachments present, type "pdf" opens the first
                                // attachment in the PDF viewer without a type extra. Any other
                                // type opens it in the web view with the type.
                                if (bean.type.equals("pdf")){
                                    b.putString("id", bean.relation_id);
                                    b.putString("url", bean.attach_url.get(0));
                                    ActivityNavigator.startActivity(context, PdfWebViewActivity.class, b);
                                }else {
                                    b.putString("id", bean.relation_id);
                                    b.putString("url", bean.attach_url.get(0));
                                    b.putString("type", bean.type);
                                    ActivityNavigator.startActivity(context, PublicWebViewActivity.class, b);
                                }
                            } else {
                                // If adtype, url and attachments are all empty, the ad falls back
                                // to the news detail for relation_id.
                                b.putString("Top_Title", bean.title);
                                b.putString("NEWS_ID", bean.relation_id);
                                ActivityNavigator.startActivity(context, NewsDetailActivity.class, b);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the book grid of child 1 from data.toolList.toolList, showing each entry's title and
     * cover.
     */
    private class ToolBookAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getToolItem(position);
        }

        @Override
        public int getCount() {
            // A missing toolList wrapper or inner list yields an empty grid.
            if (data.toolList == null || data.toolList.toolList == null)
                return 0;
            return data.toolList.toolList.size();
        }

        public HomeData4Bean.ToolListBeanX.ToolListBean getToolItem(int position) {
            return data.toolList.toolList.get(position);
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
            // Both fields come from the same list item, looked up through getToolItem.
            holder.titleView.setText(getToolItem(position).title);
            Glide.with(activity).load(getToolItem(position).cover_url).into(holder.coverView);
            return convertView;
        }

        private class BookViewHolder {
            private TextView titleView;
            private ImageView coverView;

            public BookViewHolder(View v) {
                coverView = (ImageView) v.findViewById(R.id.iv_book);
                titleView = (TextView) v.findViewById(R.id.tv_book);
            }
        }
    }

    //设置Banner的资源
    private void setupBanner(ConvenientBanner banner, boolean refresh) {
        // If there are no ads, the banner is left untouched and the method returns early.
        if (CollectionUtils.isListEmpty(data.adList))
            return;
        // Supplies data.adList as the pages, with a new BannerHolder for each page. It then sets
        // the two indicator drawables and the depth page transition.
        banner.setPages(new HolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                BannerHolder holder = new BannerHolder();
                return holder;
            }

        }, data.adList).setPageIndicator(new int[] { R.drawable.yuanbai,R.drawable.yuanhong})
                .setPageTransformer(ConvenientBanner.Transformer.DepthPageTransformer);
        int width = AppManager.screenWidth;
        // Height is the screen width divided by the constant and rounded to nearest. For example,
        // width 1080 gives about 465.00 + 0.5, so 465.
        int height = (int) (width / 2.3225806F+0.5);
        banner.setLayoutParams(new LinearLayout.LayoutParams(width,height));
        // Starts automatic page turning with 5000 as the interval. This runs again on every header
        // bind.
        banner.startTurning(5000);
    }
}
