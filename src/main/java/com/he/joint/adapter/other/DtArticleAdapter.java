/*
 * Shows one user's articles as the group rows of an expandable list that has no child rows.
 * setArticles replaces the backing list, and appendArticles adds pages to it. getGroupView
 * inflates or recycles a row, keeps an ArticleViewHolder in the view's tag, and calls bindArticle.
 * bindArticle fills in the text and counters, builds a three-column media grid from the article's
 * image and video URLs, and switches the share, like and comment icons to their highlighted state
 * according to the article's own flags. Taps on the row open the article detail screen, while a
 * tap on the avatar opens the author's profile page.
 */
package com.he.joint.adapter.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.home.DtDetailActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.adapter.home.MediaGridAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.QuestionMedia;
import com.he.joint.bean.response.ExpertDetailBean;
import com.he.joint.utils.textviewselector.TopicTextView;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;
import com.he.joint.session.AppManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DtArticleAdapter extends BaseExpandableListAdapter {
    //信息
    private List<ExpertDetailBean.NewsBean.DocListBean> articles;
    /**
     * Used to inflate rows, resolve colours, build the media grid adapter and start the detail and
     * profile screens.
     */
    private Context context;
    private Handler handler = new Handler();
    
    /**
     * Null input is ignored; when no list is held yet, the incoming list itself becomes the
     * backing list, so later appends add into that same object.
     */
    public void appendArticles(List<ExpertDetailBean.NewsBean.DocListBean> article) {
        if (articles != null) {
            if (article != null) {
                articles.addAll(article);
            }
        } else {
            if (article != null) {
                articles = article;
            }
        }
        notifyDataSetChanged();
    }
    
    /**
     * Replaces the backing list outright, and a null list makes getGroupCount report 0 rows.
     */
    public void setArticles(List<ExpertDetailBean.NewsBean.DocListBean> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }
    
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildrenCount always returns 0, so the child methods only supply placeholder values.
        return childPosition;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        getChildType(groupPosition, childPosition);
        return new View(context);
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }
    
    /**
     * Called for every bind, whether the row is new or recycled, so every view it touches is set
     * on each call and nothing is left over from the previous article.
     */
    private void bindArticle(final int position, final ArticleViewHolder holder) {
        ImageLoader.getInstance().displayImage(articles.get(position).getCover_url(), holder.headImage, AppManager.imageOptions);
        holder.nameText.setText(articles.get(position).nickname);
        holder.timeText.setText(articles.get(position).getCreate_time());
        String add = articles.get(position).getWeizhi();
        // An empty string is set when there is no location, which clears any text left over from a
        // recycled row.
        if (add != null) {
            holder.addressText.setText(add);
        } else {
            holder.addressText.setText("");
        }
        // INVISIBLE hides the follow button but keeps its space, so the row layout does not shift.
        holder.followText.setVisibility(View.INVISIBLE);
        holder.contentText.setText(articles.get(position).getTitle());
        // The view count is joined with a fixed suffix before display, for example 12 becomes
        // "12次阅读".
        String watchCount = String.valueOf(articles.get(position).getMp_view() + "次阅读");
        holder.watchCount.setText(watchCount);
        holder.zanCount.setText(String.valueOf(articles.get(position).getMy().getLike_count()));
        holder.forwardCount.setText(String.valueOf(articles.get(position).getMy().getShare_count()));
        
        
        // Both lists are read without a null check, so each article has to carry non-null image
        // and video lists.
        List<String> mediaImages = articles.get(position).getMp_images();
        List<String> mediaVideos = articles.get(position).getMp_videos();
        // Images go in first with mediaMode 1, then videos with mediaMode 2. For example, 2 images
        // and 1 video give three entries in the order image, image, video, which fill one row of
        // the 3-column grid.
        ArrayList<QuestionMedia> medias = new ArrayList<>();
        if (mediaImages.size() > 0) {
            for (int i = 0; i < mediaImages.size(); i++) {
                QuestionMedia media = new QuestionMedia();
                media.mediaMode = 1;
                media.mediaUrl = mediaImages.get(i);
                medias.add(media);
            }
        }
        if (mediaVideos.size() > 0) {
            for (int i = 0; i < mediaVideos.size(); i++) {
                QuestionMedia media = new QuestionMedia();
                media.mediaMode = 2;
                media.mediaUrl = mediaVideos.get(i);
                medias.add(media);
            }
        }
        
        // The grid is hidden when there is no media, so a recycled row never shows the previous
        // article's grid.
        if (medias.size() > 0) {
            // A new MediaGridAdapter is made for each bind, because the media differs from one
            // article to the next.
            holder.mediaGrid.setVisibility(View.VISIBLE);
            MediaGridAdapter adapter = new MediaGridAdapter(context, medias);
            holder.mediaGrid.setNumColumns(3);
            holder.mediaGrid.setAdapter(adapter);
        } else {
            holder.mediaGrid.setVisibility(View.GONE);
        }
        
        // Each of the three state blocks below sets both the icon and the counter colour in both
        // branches: a flag of 1 selects the highlighted drawable with orange_red, and any other
        // value restores the plain drawable with black_686868.
        if (articles.get(position).getMy().getIs_share() == 1) {
            holder.forwardIcon.setImageResource(R.drawable.forward_icon_choose);
            holder.forwardCount.setTextColor(context.getResources().getColor(R.color.orange_red));
            
        } else {
            holder.forwardIcon.setImageResource(R.drawable.forward_icon);
            holder.forwardCount.setTextColor(context.getResources().getColor(R.color.black_686868));
            
        }
        
        if (articles.get(position).getMy().getIs_like() == 1) {
            holder.zanIcon.setImageResource(R.drawable.zan1_icon_choose);
            holder.zanCount.setTextColor(context.getResources().getColor(R.color.orange_red));
        } else {
            holder.zanIcon.setImageResource(R.drawable.zan1_icon);
            holder.zanCount.setTextColor(context.getResources().getColor(R.color.black_686868));
        }
        
        if (articles.get(position).getMy().getIs_comment() == 1) {
            holder.commentIcon.setImageResource(R.drawable.comment_icon_choose);
            holder.commentCount.setTextColor(context.getResources().getColor(R.color.orange_red));
        } else {
            holder.commentIcon.setImageResource(R.drawable.comment_icon);
            holder.commentCount.setTextColor(context.getResources().getColor(R.color.black_686868));
        }
        
        // The top bar, the title and the whole row all open DtDetailActivity with the article id
        // passed as text under "InformationID", so any of these taps leads to the same screen.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("InformationID", String.valueOf(articles.get(position).getId()));
                ActivityNavigator.startActivity(context, DtDetailActivity.class, bundle);
            }
        });
        
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("InformationID", String.valueOf(articles.get(position).getId()));
                ActivityNavigator.startActivity(context, DtDetailActivity.class, bundle);
            }
        });
        
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("InformationID", String.valueOf(articles.get(position).getId()));
                ActivityNavigator.startActivity(context, DtDetailActivity.class, bundle);
            }
        });
        
        // The avatar opens the author's profile instead, passing the article's mp_uid as text
        // under "expertid".
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("expertid", String.valueOf(articles.get(position).getMp_uid()));
                intent.setClass(context, PersonalDetailPageActivity.class);
                context.startActivity(intent);
            }
        });
        
    }
    
    public DtArticleAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position and not the article bean, and the group id below is always 0;
        // hasStableIds returning false keeps those ids from being relied on.
        return groupPosition;
    }
    
    @Override
    public int getGroupCount() {
        if (articles != null) {
            return articles.size();
        } else {
            return 0;
        }
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ArticleViewHolder holder = null;
        // A recycled row reuses the holder kept in its tag, so the findViewById lookups run only
        // once for each inflated row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dt_personal_article_list, null);
            holder = new ArticleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        bindArticle(groupPosition, holder);
        return convertView;
    }
    
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; the list never has any child rows in any case.
        return false;
    }
    
    
    //---------------------------------------------ViewHolder--------------------------------
    
    public class ArticleViewHolder {
        /**
         * The whole inflated row, which gets the row-level click that opens the article detail.
         */
        View rootView;
        
        LinearLayout topLayout;
        
        //头像
        RoundImageView headImage;
        //名字
        TextView nameText;
        //日期
        TextView timeText;
        //文章内容
        TextView contentText;
        //图片视频组
        GridViewForScrollView mediaGrid;
        //地址
        TextView addressText;
        //关注按钮
        TextView followText;
        //评论图标
        ImageView commentIcon;
        //评论数量
        TextView commentCount;
        //转发图标
        ImageView forwardIcon;
        //转发数量
        TextView forwardCount;
        //赞图标
        ImageView zanIcon;
        //赞数量
        TextView zanCount;
        
        TextView watchCount;
        
        /**
         * Some views, such as the topic label, the recycler view and the like layout, are only
         * looked up into locals and are not kept in the holder.
         */
        ArticleViewHolder(View view) {
            rootView = view;
            LinearLayout nameLayout = (LinearLayout) view.findViewById(R.id.ll_zan_name);
            com.he.joint.utils.textviewselector.TopicTextView topic = (TopicTextView) view.findViewById(R.id.tv_topic);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            
            topLayout = (LinearLayout) view.findViewById(R.id.ll_item_top);
            headImage = (RoundImageView) view.findViewById(R.id.round_head_img);
            nameText = (TextView) view.findViewById(R.id.tv_dt_name);
            timeText = (TextView) view.findViewById(R.id.tv_dt_time);
            contentText = (TextView) view.findViewById(R.id.tv_dt_content);
            mediaGrid = (GridViewForScrollView) view.findViewById(R.id.grid_view_dt);
            View commentView = view.findViewById(R.id.v_have_comment);
            addressText = (TextView) view.findViewById(R.id.tv_address);
            followText = (TextView) view.findViewById(R.id.tv_follow);
            commentIcon = (ImageView) view.findViewById(R.id.img_dt_comment);
            commentCount = (TextView) view.findViewById(R.id.tv_dt_comment_count);
            forwardIcon = (ImageView) view.findViewById(R.id.img_dt_forward);
            forwardCount = (TextView) view.findViewById(R.id.tv_dt_forward_count);
            LinearLayout zanLayout = (LinearLayout) view.findViewById(R.id.img_dt_zan);
            zanIcon = (ImageView) view.findViewById(R.id.img_dt_zan_icon);
            zanCount = (TextView) view.findViewById(R.id.tv_dt_zan_count);
            watchCount = (TextView) view.findViewById(R.id.tv_dt_watch_count);
        }
    }
    
    
}
