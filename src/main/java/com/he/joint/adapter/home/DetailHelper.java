/*
 * Binds a list of comments, each carrying its own reply list, to an expandable list. Every group
 * row shows one comment's avatar, name, text and time, plus a nested vertical RecyclerView that
 * lists that comment's replies through HomeDtCommentAdapter. The same replies are also exposed as
 * child rows, which appear when a group is expanded. setGroupList swaps the data and refreshes;
 * until it is called, all counts are zero. Taps on a group's reply button go out through the
 * public replyClickListener, which receives the tapped comment.
 */
package com.he.joint.adapter.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.response.InformationCommentBean;
import com.he.joint.utils.textviewselector.ReplyItem;
import com.he.joint.view.RoundImageView;
import com.he.joint.session.AppManager;

import java.util.ArrayList;
import java.util.List;

public class DetailHelper extends BaseExpandableListAdapter {

    /**
     * Null until setGroupList runs. The count methods treat null, like a null reply_list, as
     * empty, while getGroup and getChild assume the list view only asks for positions below those
     * counts.
     */
    private List<InformationCommentBean.ListBean> groupList;
    private Context context;

    public DetailHelper(Context context) {
        this.context = context;
    }

    public void setGroupList(List<InformationCommentBean.ListBean> groupList) {
        this.groupList = groupList;
        // Without this notification the list would keep drawing the previous counts and rows.
        notifyDataSetChanged();
    }

    @Override
    public InformationCommentBean.ListBean.ReplyListBean getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).reply_list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public InformationCommentBean.ListBean getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on an
        // id staying with the same reply after the data changes.
        return childPosition;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupList != null && groupList.get(groupPosition).reply_list != null) {
            return groupList.get(groupPosition).reply_list.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getGroupCount() {
        if (groupList != null) {
            return groupList.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // A new row is inflated and its views are looked up once; recycled rows reuse the holder
        // stored in the view tag.
        if (null == convertView) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_information_comment_group, null);
            holder.avatarView = (RoundImageView) convertView.findViewById(R.id.round_head_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.replyRecycler = (RecyclerView) convertView.findViewById(R.id.recycler);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.replyView = (TextView) convertView.findViewById(R.id.tv_reply);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(getGroup(groupPosition).url_image, holder.avatarView, AppManager.imageOptions);
        {
            holder.nameView.setText(getGroup(groupPosition).nickname);
            holder.contentView.setText(getGroup(groupPosition).content);
            holder.timeView.setText(getGroup(groupPosition).create_time);

            List<InformationCommentBean.ListBean.ReplyListBean> reply_list = getGroup(groupPosition).reply_list;

            // Replies are copied into ReplyItem objects carrying uid, nickname and content. A null
            // reply_list yields an empty list, so the nested list shows no rows.
            List<ReplyItem> list = new ArrayList<>();
            if (reply_list != null) {
                for (int i = 0; i < reply_list.size(); i++) {
                    ReplyItem item = new ReplyItem();
                    item.setUid(reply_list.get(i).uid);
                    item.setNickname(reply_list.get(i).nickname);
                    item.setContent(reply_list.get(i).content);
                    list.add(item);
                }
            }
            // A fresh adapter and layout manager are set on every bind, so a recycled row never
            // keeps the replies of the comment it showed before.
            final HomeDtCommentAdapter customAdapter = new HomeDtCommentAdapter(context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.replyRecycler.setLayoutManager(layoutManager);
            holder.replyRecycler.setAdapter(customAdapter);
            customAdapter.setComments(list);

        }

        // The listener is replaced on each bind so that a recycled row reports the comment now at
        // groupPosition, not the one it was created for.
        holder.replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyClickListener != null) {
                    replyClickListener.onReplyClick(getGroup(groupPosition));
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (null == convertView) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_information_comment_child, null);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }


        // Child rows show only nickname and content. getChild indexes reply_list directly, which
        // holds because getChildrenCount returns zero when it is null.
        holder.nicknameView.setText(getChild(groupPosition, childPosition).nickname);
        holder.contentView.setText(getChild(groupPosition, childPosition).content);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so taps on them produce no selection events.
        return false;
    }

    private class GroupViewHolder {
        RoundImageView avatarView;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView replyView;
        RecyclerView replyRecycler;
    }

    private class ChildViewHolder {
        TextView nicknameView;
        TextView contentView;
    }

    // 这里是回复点击事件监听器，回复点击后使用
    public interface OnReplyClickListener {
        void onReplyClick(InformationCommentBean.ListBean bean);
    }

    /**
     * Set by the owner of the adapter; while it is null, taps on the reply button do nothing.
     */
    public OnReplyClickListener replyClickListener;

}
