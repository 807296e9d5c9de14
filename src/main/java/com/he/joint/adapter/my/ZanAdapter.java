/*
 * Shows MessageZanInfoBean notifications as a flat list in an ExpandableListView: each entry is
 * one group row, and no group has children. setZanInfos replaces the list and addZanInfos appends
 * a page, each then refreshing the view. getGroupView recycles item_message_zan_info rows through
 * a holder in the view tag. It fills in avatar, name, time and title. Tapping the avatar opens
 * PersonalDetailPageActivity for the entry's user_id.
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
import com.he.joint.bean.response.MessageZanInfoBean;
import com.he.joint.session.AppManager;
import com.he.joint.view.RoundImageView;

import java.util.List;

public class ZanAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MessageZanInfoBean> zanInfos;

    /**
     * Unlike the holder in MessageCollectionAdapter, this one never looks up tv_type, so this
     * adapter never sets that view's text.
     */
    private class GroupViewHolder {
        RoundImageView avatar;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        GroupViewHolder(View view){
            avatar = view.findViewById(R.id.round_head_img);
            nameView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            contentView = view.findViewById(R.id.tv_content);
        }
    }

    public ZanAdapter(Context context2) {
        this.context = context2;
    }

    /**
     * Appends into the list given to setZanInfos, growing the caller's list as well. It does
     * nothing, with no refresh, when no list has been set or the page is null.
     */
    public void addZanInfos(List<MessageZanInfoBean> zanInfos2) {
        if (this.zanInfos != null && zanInfos2 != null) {
            this.zanInfos.addAll(zanInfos2);
            notifyDataSetChanged();
        }
    }

    public void setZanInfos(List<MessageZanInfoBean> zanInfos2) {
        this.zanInfos = zanInfos2;
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return this.zanInfos != null ? this.zanInfos.size() : 0;
    }

    /**
     * Always zero, so groups have nothing to expand.
     */
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    /**
     * Returns the position, not the bean; callers index the list for the data.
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
     * Ids are positions and shift when entries are added or replaced.
     */
    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder2;
        // Only a newly inflated row gets a holder; a recycled one already carries its holder in
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_message_zan_info, null);
            groupViewHolder2 = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder2);
        } else {
            groupViewHolder2 = (GroupViewHolder) convertView.getTag();
        }
        // The avatar is loaded by Universal Image Loader using the shared options in
        // AppManager.imageOptions.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(this.zanInfos.get(groupPosition).personal_cover, groupViewHolder2.avatar, AppManager.imageOptions);
        groupViewHolder2.nameView.setText(this.zanInfos.get(groupPosition).personal_name);
        groupViewHolder2.timeView.setText(this.zanInfos.get(groupPosition).create_at);
        groupViewHolder2.contentView.setText(this.zanInfos.get(groupPosition).title);
        groupViewHolder2.avatar.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
                Intent intent = new Intent();
                // The user id is sent as a String under the key expertid, read from the list at
                // tap time at the position bound to this row.
                intent.putExtra("expertid", String.valueOf(((MessageZanInfoBean) ZanAdapter.this.zanInfos.get(groupPosition)).user_id));
                intent.setClass(ZanAdapter.this.context, PersonalDetailPageActivity.class);
                ZanAdapter.this.context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Both branches return an empty View, consistent with the zero child count.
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
