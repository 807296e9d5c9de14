/*
 * Backs an expandable list for a news home screen in which every row is a group and no group has
 * children. Group 0 is a horizontal tag bar that renderTopTags builds from newsBean.newsSecond.
 * Each later group shows one newsBean.newsNav entry in one of four layouts, which getGroupType
 * picks from the entry's type string. The tag bar's scroll view and container live in fields that
 * getGroupView fills when it binds group 0, so renderTopTags and selectTag only work after that.
 * Tag and arrow clicks go out through TopAreaListener, and item clicks open NewsDetailActivity
 * with the entry's title and id.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.bean.NewsListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.session.AppManager;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.GridViewForScrollView;

import java.util.List;

/**
 * The isSelect flags on the bean's tag list are changed in place, so the caller's bean object
 * carries the current tag selection.
 */
public class MainHomeNewsAdapter extends BaseExpandableListAdapter {

    private Context context;
    private NewsListBean newsBean;

    /**
     * Both stay null until getGroupView binds a type 1 view; after that they point into the most
     * recently bound top view.
     */
    private HorizontalScrollView tagScroll;
    private LinearLayout tagContainer;

    /**
     * May be null; each callback checks it before use.
     */
    private TopAreaListener listener;

    public MainHomeNewsAdapter(Context context) {
       this.context = context;
    }

    /**
     * Only stores the reference and triggers no refresh, so the list redraws once it next asks
     * this adapter for counts and views.
     */
    public void setNewsBean(NewsListBean newsBean) {
        this.newsBean = newsBean;
    }

    /**
     * Rebuilds every tag view from scratch, so the container always matches newsSecond. It needs
     * tagContainer, tagScroll and a non-null newsSecond, and each tag's click listener calls it
     * again after changing the selection.
     */
    private void renderTopTags() {
        tagContainer.removeAllViews();
        for (int i = 0; i < newsBean.newsSecond.size(); i ++) {
            // Inflated with no parent, so the layout params are set explicitly below.
            View view = LayoutInflater.from(context).inflate(R.layout.item_top_area, null);
            RelativeLayout rlTop = (RelativeLayout) view.findViewById(R.id.rlTop);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(newsBean.newsSecond.get(i).title);
            // A category id stored in prefs overrides the current selection and is consumed once matched
            String newsCateId = (String) PrefsUtil.getObject("News_Category_Id", String.class.getName());
            // Once a match removes the key, later tags in the same loop read an empty value and
            // fall through to the isSelect branch, so a tag still flagged isSelect after the match
            // is also drawn orange.
            if (StringUtils2.isNotEmpty(newsCateId)) {
                if (newsBean.newsSecond.get(i).id.equals(newsCateId)) {
                    PrefsUtil.remove("News_Category_Id");
                    tvName.setTextColor(context.getResources().getColor(R.color.orange_red));
                    // Records the matched tag's index in the static AppManager.networkStatus; the
                    // isSelect flags are not updated here.
                    AppManager.networkStatus=i;
                    final int index=i;
                    // Posted 100 ms later instead of scrolling directly as the isSelect branch
                    // does, so it runs after this loop has added all tags to the container.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The offset assumes 50 dp per tag, so index 2 scrolls to 100 dp; tags
                            // are sized by their text, so this only approximates the real
                            // position.
                            tagScroll.scrollTo(index * AppManager.dpToPx(50.0F), 0);
                        }
                    }, 100L);
                } else {
                    tvName.setTextColor(context.getResources().getColor(R.color.gray_8e8e93));
                }
            } else {
                if (newsBean.newsSecond.get(i).isSelect) {
                    tvName.setTextColor(context.getResources().getColor(R.color.orange_red));
                    tagScroll.scrollTo(AppManager.dpToPx(50.0F) * i, 0);
                } else {
                    tvName.setTextColor(context.getResources().getColor(R.color.gray_8e8e93));
                }
            }
            // Text width is rounded to the nearest pixel, for example 87.6 px becomes 88, and 20
            // dp is added for padding on top of that.
            int xw = (int) (tvName.getPaint().measureText(newsBean.newsSecond.get(i).title) + 0.5);
            rlTop.setLayoutParams(new RelativeLayout.LayoutParams(xw + AppManager.dpToPx(20.0F), RelativeLayout.LayoutParams.MATCH_PARENT));
            tagContainer.addView(view);
            // Copied into a final local so the click listener keeps this tag's position.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CollectionUtils.isListNotEmpty(newsBean.newsSecond)) {
                        boolean isNeedReDraw = true;
                        // Clears every other selected tag. If the clicked tag is already selected,
                        // the loop stops there and the redraw is skipped.
                        for (int i = 0; i < newsBean.newsSecond.size(); i ++) {
                            NewsListBean.NewsSecond second = newsBean.newsSecond.get(i);
                            if (second.isSelect) {
                                if (index == i) {
                                    isNeedReDraw = false;
                                    break;
                                } else {
                                    second.isSelect = false;
                                }
                            }
                        }
                        // The container is redrawn only when the selection changed, so the clicked
                        // tag turns orange and the rest turn gray.
                        if (isNeedReDraw) {
                            if (tagContainer != null && newsBean != null && CollectionUtils.isListNotEmpty(newsBean.newsSecond)) {
                                newsBean.newsSecond.get(index).isSelect = true;
                                renderTopTags();
                            }
                        }
                    }
                    // The listener is told about the click even when the tag was already selected.
                    if (listener != null) {
                        listener.onTagSelected(index, newsBean.newsSecond.get(index).id);
                    }
                }
            });
        }
    }

    @Override
    public int getGroupTypeCount() {
        // Seven types cover the values 0 to 6. getGroupType returns 1 to 6, and the list needs
        // each value to be below this count; 0 is not returned.
        return 7;
    }

    // Group 0 is the top tag bar; later groups map news types "1".."4" to view types 2..5
    @Override
    public int getGroupType(int groupPosition) {
        // With an empty or null newsSecond, group 0 falls to type 6 and shows as a blank view.
        if (groupPosition == 0 && newsBean != null && newsBean.newsSecond != null && CollectionUtils.isListNotEmpty(newsBean.newsSecond)) {
            return 1;
        } else if (groupPosition > 0 && newsBean != null && newsBean.newsNav != null && CollectionUtils.isListNotEmpty(newsBean.newsNav)) {
            if (newsBean.newsNav.get(groupPosition - 1).type.equals("1")) {
                return 2;
            } else if (newsBean.newsNav.get(groupPosition - 1).type.equals("2")) {
                return 3;
            } else if (newsBean.newsNav.get(groupPosition - 1).type.equals("3")) {
                return 4;
            } else if (newsBean.newsNav.get(groupPosition - 1).type.equals("4")) {
                return 5;
            } else {
                // An unrecognised type string also maps to 6, the blank placeholder.
                return 6;
            }
        } else {
            return 6;
        }
    }

    @Override
    public int getChildTypeCount() {
        // No group has children (getChildrenCount returns 0), so child types are never looked up.
        return 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // A null bean gives no rows. Otherwise the tag bar counts as one group even when
        // newsSecond is empty, so 5 newsNav entries give 6 groups.
        if (newsBean == null) {
           return 0;
        } else {
            if (newsBean != null && CollectionUtils.isListNotEmpty(newsBean.newsNav)) {
                return 1 + newsBean.newsNav.size();
            } else {
                return 1;
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns a boxed 0 rather than bean data, and nothing in this class reads it.
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids equal group positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Holds only the arrow; the tag views are rebuilt each bind and reached through the adapter
     * fields.
     */
    static class TopAreaHolder {
        ImageView arrowImage;
    }

    /**
     * Shared by all four item layouts. A holder only has the fields of the layout it was created
     * with, which works because recycled views come back with the same group type.
     */
    static class NewsItemHolder {
        TextView item1Title;
        TextView item1Info;
        ImageView item1Image;
        TextView item2Title;
        TextView item2Info;
        ImageView item2Image;
        TextView item3Title;
        TextView item3Info;
        GridViewForScrollView item3Grid;
        TextView item4Title;
        TextView item4Info;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The type decides both which layout to inflate and which holder fields are valid on a
        // recycled view.
        int type = getGroupType(groupPosition);
        if (type == 1) {
            if (convertView == null) {
                TopAreaHolder holder = new TopAreaHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_top, null);
                // The scroll view and tag container are kept in fields rather than the holder,
                // because renderTopTags and selectTag need them. Only the most recently bound
                // top view is reachable.
                tagScroll = (HorizontalScrollView) convertView.findViewById(R.id.hScrollView);
                tagContainer = (LinearLayout) convertView.findViewById(R.id.llTopTag);
                holder.arrowImage = (ImageView) convertView.findViewById(R.id.ivXiajiantou);
                // A freshly inflated top view marks the first tag selected before drawing. Other
                // flags are left as they are.
                if (tagContainer != null && newsBean != null && CollectionUtils.isListNotEmpty(newsBean.newsSecond)) {
                    newsBean.newsSecond.get(0).isSelect = true;
                    renderTopTags();
                }
                holder.arrowImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onArrowClick();
                        }
                    }
                });
                convertView.setTag(holder);
            } else {
                // A recycled top view has its tags redrawn from the current bean.
                TopAreaHolder holder = (TopAreaHolder) convertView.getTag();
                tagScroll = (HorizontalScrollView) convertView.findViewById(R.id.hScrollView);
                tagContainer = (LinearLayout) convertView.findViewById(R.id.llTopTag);
                if (tagContainer != null && newsBean != null && CollectionUtils.isListNotEmpty(newsBean.newsSecond)) {
                    renderTopTags();
                }
            }
        } else if (type == 2) {
            NewsItemHolder holder;
            if (convertView == null) {
                holder = new NewsItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item1, null);
                holder.item1Title = (TextView) convertView.findViewById(R.id.tvItem1title);
                holder.item1Info = (TextView) convertView.findViewById(R.id.tvItem1info);
                holder.item1Image = (ImageView) convertView.findViewById(R.id.ivItem1);
                convertView.setTag(holder);
            } else {
                holder = (NewsItemHolder) convertView.getTag();
            }
            // Group positions are shifted by one past the tag bar, so group 1 shows newsNav[0].
            final NewsListBean.NewsNav nav = newsBean.newsNav.get(groupPosition - 1);
            holder.item1Title.setText(nav.title);
            // The info line is the source and the creation time separated by four spaces.
            holder.item1Info.setText(nav.source + "    " + nav.create_time);
            // The image view's tag remembers the last URL loaded into it, so a recycled row
            // showing the same article does not reload the image.
            if (!nav.cover_url.equals(holder.item1Image.getTag())) {
                holder.item1Image.setTag(nav.cover_url);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(nav.cover_url, holder.item1Image, AppManager.imageOptions);
            }
            // Rebound on every bind so a recycled view opens the article it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("Top_Title", nav.title);
                    b.putString("NEWS_ID", nav.id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, b);
                }
            });
        } else if (type == 3) {
            NewsItemHolder holder;
            if (convertView == null) {
                holder = new NewsItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item2, null);
                holder.item2Title = (TextView) convertView.findViewById(R.id.tvItem2title);
                holder.item2Info = (TextView) convertView.findViewById(R.id.tvItem2info);
                holder.item2Image = (ImageView) convertView.findViewById(R.id.ivItem2);
                convertView.setTag(holder);
            } else {
                holder = (NewsItemHolder) convertView.getTag();
            }
            final NewsListBean.NewsNav nav = newsBean.newsNav.get(groupPosition - 1);
            holder.item2Title.setText(nav.title);
            holder.item2Info.setText(nav.source + "    " + nav.create_time);
            if (!nav.cover_url.equals(holder.item2Image.getTag())) {
                holder.item2Image.setTag(nav.cover_url);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(nav.cover_url, holder.item2Image, AppManager.imageOptions);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("Top_Title", nav.title);
                    b.putString("NEWS_ID", nav.id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, b);
                }
            });
        } else if (type == 4) {
            NewsItemHolder holder;
            if (convertView == null) {
                holder = new NewsItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item3, null);
                holder.item3Title = (TextView) convertView.findViewById(R.id.tvItem3title);
                holder.item3Info = (TextView) convertView.findViewById(R.id.tvItem3info);
                holder.item3Grid = (GridViewForScrollView) convertView.findViewById(R.id.gridNews);
                convertView.setTag(holder);
            } else {
                holder = (NewsItemHolder) convertView.getTag();
            }
            final NewsListBean.NewsNav nav = newsBean.newsNav.get(groupPosition - 1);
            holder.item3Title.setText(nav.title);
            holder.item3Info.setText(nav.source + "    " + nav.create_time);
            // A new grid adapter is created on each bind and fed this entry's image URLs.
            final NewsGridAdapter adapter = new NewsGridAdapter(context);
            adapter.setUrls(nav.imageUrl);
            holder.item3Grid.setAdapter(adapter);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("Top_Title", nav.title);
                    b.putString("NEWS_ID", nav.id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, b);
                }
            });
            // Any image in the grid opens the same article as the row itself; the clicked position
            // is ignored.
            holder.item3Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle b = new Bundle();
                    b.putString("Top_Title", nav.title);
                    b.putString("NEWS_ID", nav.id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, b);
                }
            });
        } else if (type == 5) {
            NewsItemHolder holder;
            if (convertView == null) {
                holder = new NewsItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item4, null);
                holder.item4Title = (TextView) convertView.findViewById(R.id.tvItem4title);
                holder.item4Info = (TextView) convertView.findViewById(R.id.tvItem4info);
                convertView.setTag(holder);
            } else {
                holder = (NewsItemHolder) convertView.getTag();
            }
            final NewsListBean.NewsNav nav = newsBean.newsNav.get(groupPosition - 1);
            holder.item4Title.setText(nav.title);
            holder.item4Info.setText(nav.source + "    " + nav.create_time);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("Top_Title", nav.title);
                    b.putString("NEWS_ID", nav.id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, b);
                }
            });
        } else {
            // Type 6 rows get a new empty View on every call and are not recycled.
            convertView = new View(context);
        }
        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        // Groups have no children, so this is not reached in practice.
        return new View(context);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Has no effect while every group has zero children.
        return true;
    }

    /**
     * onArrowClick fires from the top view's arrow. onTagSelected gets the clicked tag's index and
     * id after the redraw.
     */
    public interface TopAreaListener {
        void onArrowClick();
        void onTagSelected(int position, String id);
    }

    public void setListener(TopAreaListener listener) {
        this.listener = listener;
    }

    /**
     * Sets isSelect on exactly the tag at index and clears the rest; an out-of-range index leaves
     * none selected. It then redraws without calling the listener. Nothing happens until a top
     * view has been bound.
     */
    public void selectTag(int index) {
        if (tagContainer != null && newsBean != null && CollectionUtils.isListNotEmpty(newsBean.newsSecond)) {
            for (int i = 0; i < newsBean.newsSecond.size(); i ++) {
                if (i == index) {
                    newsBean.newsSecond.get(i).isSelect = true;
                } else {
                    newsBean.newsSecond.get(i).isSelect = false;
                }
            }
            renderTopTags();
        }
    }

}
