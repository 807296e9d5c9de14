/*
 * Feeds an expandable list in which each PersonalCommentBean is a group row and no group has
 * children, so the list reads as a flat run of comments. setComments replaces the backing list,
 * while appendComments adds to the list already held. getGroupView reuses inflated rows by storing
 * a CommentViewHolder in the view's tag, then fills name, time, text, score, rating and avatar
 * from the bean at that position.
 */
package com.he.joint.adapter.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.response.PersonalCommentBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class CommentListAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the list passed to setComments, not a new list, so appendComments later adds into that
     * same list object.
     */
    List<PersonalCommentBean> comments;
    
    Context context;
    
    public CommentListAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * Items are only added when setComments has already supplied a list; with a null list nothing
     * is stored, yet listeners are still notified.
     */
    public void appendComments(List<PersonalCommentBean> comment) {
        if (comments != null) {
            comments.addAll(comment);
        }
        notifyDataSetChanged();
    }
    
    public void setComments(List<PersonalCommentBean> comment) {
        this.comments = comment;
        notifyDataSetChanged();
    }
    
    /**
     * getChildrenCount returns 0 for every group, so these child methods only return placeholder
     * values.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the bean itself, unlike getGroupId, which returns the position.
        return comments.get(groupPosition);
    }
    
    @Override
    public int getGroupCount() {
        if(comments==null){
            return 0;
        }else{
            return comments.size();
        }
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        // The position serves as the id, which is consistent with hasStableIds returning false.
        return groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        // A fresh row is inflated only when there is nothing to recycle; otherwise the holder
        // stored in the tag saves repeating the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_company_evaluate, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        PersonalCommentBean bean = comments.get(groupPosition);
        holder.contentText.setText(bean.comment);
        holder.nameText.setText(bean.from_nickname);
        holder.timeText.setText(bean.time_ago);
        // Joining the score to an empty string turns it into display text, and the rating bar
        // below shows the same score as stars.
        holder.orderText.setText("" + bean.score);
        holder.ratingBar.setRating(Float.valueOf(bean.score));
        // Glide loads the cover image into the head view; the request is tied to the adapter's
        // context.
        Glide.with(context).load(bean.personal_cover).into(holder.headImage);
        return convertView;
    }
    
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    public class CommentViewHolder {
        public ImageView headImage;
        
        public TextView nameText;
        
        public TextView timeText;
        
        public TextView contentText;
        
        public TextView orderText;
        
        public RatingBar ratingBar;
        
        /**
         * Looks up every child view once, when the row is inflated, so that rebinding only sets
         * values.
         */
        public CommentViewHolder(View view) {
            headImage = (ImageView) view.findViewById(R.id.iv_head);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            orderText = (TextView) view.findViewById(R.id.tv_order);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        }
    }
}
