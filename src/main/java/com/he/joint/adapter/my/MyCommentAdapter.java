/*
 * Lists the user's comments in an ExpandableListView used as a flat list: each MyCommentBean is
 * one group row, and no group has children. setComments replaces the data and addComments appends
 * a page, each followed by a refresh. getGroupView recycles rows through a holder in the view tag
 * and shows avatar, nickname, time and content. For a reply, the title is prefixed with 回复@ and
 * the replied nickname, coloured with zan_color. Tapping the avatar opens
 * PersonalDetailPageActivity for the comment's uid.
 */
package com.he.joint.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.bean.response.MyCommentBean;
import com.he.joint.session.AppManager;
import com.he.joint.view.RoundImageView;

import java.util.List;

public class MyCommentAdapter extends BaseExpandableListAdapter {
    private List<MyCommentBean> comments;
    private Context context;

    /**
     * Caches the row's avatar and text views, found once at inflation and reused through the
     * view's tag.
     */
    private class GroupViewHolder {
        RoundImageView avatar;
        TextView contentView;
        TextView nameView;
        TextView timeView;
        TextView titleView;
        GroupViewHolder(View view){
            avatar = view.findViewById(R.id.round_head_img);
            nameView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
        }
    }

    public MyCommentAdapter(Context context2) {
        this.context = context2;
    }

    /**
     * Appends into the list handed to setComments, so the caller's list grows too. It is a no-op,
     * with no refresh, when no list has been set or the page is null.
     */
    public void addComments(List<MyCommentBean> comments2) {
        if (this.comments != null && comments2 != null) {
            this.comments.addAll(comments2);
            notifyDataSetChanged();
        }
    }

    public void setComments(List<MyCommentBean> comments2) {
        this.comments = comments2;
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return this.comments != null ? this.comments.size() : 0;
    }

    /**
     * Always zero: rows are never expandable.
     */
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return Integer.valueOf(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return Integer.valueOf(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    /**
     * Ids are positions and shift when comments are added or replaced.
     */
    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder2;
        // A fresh holder is created only for a newly inflated row; a recycled view already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_message_comment_info, null);
            groupViewHolder2 = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder2);
        } else {
            groupViewHolder2 = (GroupViewHolder) convertView.getTag();
        }
        // The avatar loads through Universal Image Loader with the shared options in
        // AppManager.imageOptions.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(this.comments.get(groupPosition).url_image, groupViewHolder2.avatar, AppManager.imageOptions);
        groupViewHolder2.nameView.setText(((MyCommentBean) this.comments.get(groupPosition)).nickname);
        groupViewHolder2.timeView.setText(((MyCommentBean) this.comments.get(groupPosition)).create_time);
        // A positive touid marks the comment as a reply to another user; zero or less shows the
        // plain title.
        if (((MyCommentBean) this.comments.get(groupPosition)).touid > 0) {
            // Nickname and title are joined with no separator: tonickname 'abc' and title 'xyz'
            // give '回复@abcxyz'.
            String title = "回复@" + ((MyCommentBean) this.comments.get(groupPosition)).tonickname + ((MyCommentBean) this.comments.get(groupPosition)).title;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // For '回复@abcxyz' the span covers indexes 3 up to 6, colouring 'abc'. The flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge would not take the
            // colour.
            builder.append(title);
            // highlight the replied nickname that follows the 3-character prefix
            builder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.zan_color)), 3, ((MyCommentBean) this.comments.get(groupPosition)).tonickname.length() + 3, 33);
            groupViewHolder2.titleView.setText(builder);
        } else {
            groupViewHolder2.titleView.setText(((MyCommentBean) this.comments.get(groupPosition)).title);
        }
        // The body text is always set from content, for replies and plain comments alike.
        groupViewHolder2.contentView.setText(((MyCommentBean) this.comments.get(groupPosition)).content);
        groupViewHolder2.avatar.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
                Intent intent = new Intent();
                // The profile opened is the one for uid, not touid; it is passed as a String under
                // the key expertid.
                intent.putExtra("expertid", String.valueOf(((MyCommentBean) MyCommentAdapter.this.comments.get(groupPosition)).uid));
                intent.setClass(MyCommentAdapter.this.context, PersonalDetailPageActivity.class);
                MyCommentAdapter.this.context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Both branches return a bare empty View, in line with the zero child count.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        switch (getChildType(groupPosition, childPosition)) {
            case 0:
                return new View(this.context);
            default:
                return new View(this.context);
        }
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
