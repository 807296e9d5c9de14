/*
 * Shows collection notifications as a flat list inside an ExpandableListView: each
 * MessageCollectionInfoBean is one group row, and no group has children. setMessages replaces the
 * list and addMessages appends a further page; both call notifyDataSetChanged so the list redraws.
 * getGroupView reuses rows through a holder kept in the view tag. It fills in avatar, name, time
 * and title, and sets the fixed action text 收藏了. Tapping the avatar opens
 * PersonalDetailPageActivity for the message's user.
 */
package com.he.joint.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.bean.response.MessageCollectionInfoBean;
import com.he.joint.session.AppManager;
import com.he.joint.view.RoundImageView;

import java.util.List;

public class MessageCollectionAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MessageCollectionInfoBean> messages;

    /**
     * Holds a row's child views, found once when the row is inflated and reused afterwards through
     * the view's tag.
     */
    private class GroupViewHolder {
        RoundImageView avatar;
        TextView nameView;
        TextView timeView;
        TextView typeView;
        TextView contentView;
        GroupViewHolder(View view){
            avatar = view.findViewById(R.id.round_head_img);
            nameView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            typeView = view.findViewById(R.id.tv_type);
            contentView = view.findViewById(R.id.tv_content);
        }
    }

    public MessageCollectionAdapter(Context context2) {
        this.context = context2;
    }

    /**
     * Appends to the very list passed to setMessages, so the caller's list grows too. If no list
     * has been set yet, or the page is null, nothing happens and no refresh is sent.
     */
    public void addMessages(List<MessageCollectionInfoBean> messages2) {
        if (this.messages != null && messages2 != null) {
            this.messages.addAll(messages2);
            notifyDataSetChanged();
        }
    }

    public void setMessages(List<MessageCollectionInfoBean> messages2) {
        this.messages = messages2;
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return this.messages != null ? this.messages.size() : 0;
    }

    /**
     * Always zero, so no group has anything to expand.
     */
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    /**
     * Returns the position itself, not the message bean; code needing the data indexes the list
     * directly.
     */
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
     * Ids are plain positions, which shift whenever messages are added or replaced.
     */
    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder2;
        // Only a newly inflated row gets a fresh holder; a recycled convertView already carries
        // its holder from an earlier call.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_message_zan_info, null);
            groupViewHolder2 = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder2);
        } else {
            groupViewHolder2 = (GroupViewHolder) convertView.getTag();
        }
        // The avatar goes through Universal Image Loader using the shared display options in
        // AppManager.imageOptions.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(this.messages.get(groupPosition).personal_cover, groupViewHolder2.avatar, AppManager.imageOptions);
        groupViewHolder2.nameView.setText(this.messages.get(groupPosition).personal_name);
        groupViewHolder2.timeView.setText(this.messages.get(groupPosition).create_at);
        groupViewHolder2.contentView.setText(this.messages.get(groupPosition).title);
        // This adapter uses the same row layout as ZanAdapter; this fixed label is what marks a
        // row as a collection.
        groupViewHolder2.typeView.setText("收藏了");
        groupViewHolder2.avatar.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
                Intent intent = new Intent();
                // The user id is sent as a String under the key expertid. The list is read at tap
                // time, at the position captured when the row was bound.
                intent.putExtra("expertid", String.valueOf(((MessageCollectionInfoBean) MessageCollectionAdapter.this.messages.get(groupPosition)).user_id));
                intent.setClass(MessageCollectionAdapter.this.context, PersonalDetailPageActivity.class);
                MessageCollectionAdapter.this.context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Both branches return a bare empty View, consistent with the zero child count.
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
