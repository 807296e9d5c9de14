/*
 * Feeds an ExpandableListView with a flat list of fans: each fan is one group and no group has
 * children, so only getGroupView draws rows. setFans swaps in a list and appendFans grows it, and
 * both redraw through notifyDataSetChanged. Each row shows the fan's cover image and nickname, and
 * tapping it opens PersonalDetailPageActivity for that fan's uid.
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
import com.he.joint.bean.response.MyFansBean;
import com.he.joint.session.AppManager;
import com.he.joint.view.RoundImageView;

import java.util.List;

public class FansAdapter extends BaseExpandableListAdapter{
    private List<MyFansBean.DataBean> fans;
    private Context context;

    public FansAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends only when a list has already been set by setFans and the new page is non-null;
     * before that, or with null, the call does nothing. The items are added to the same list
     * object that was passed to setFans, so the caller's list grows too.
     */
    public void appendFans(List<MyFansBean.DataBean> fans) {
        if (this.fans != null && fans != null){
            this.fans.addAll(fans);
            notifyDataSetChanged();
        }
    }

    public void setFans(List<MyFansBean.DataBean> fans){
        this.fans = fans;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        getChildType(groupPosition,childPosition);
        View v = new View(context);
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        if (fans != null){
            return fans.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        FansViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fans, null);
            //避免每次getView时都要调用findViewById来获得控件，只用调用一次，然后将控件添加到holder中，就避免了许多不必要的调用findViewById方法
            holder = new FansViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FansViewHolder) convertView.getTag();
        }
        // Bound again on every call because a recycled row may now stand for a different fan.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(fans.get(position).personal_cover, holder.avatarView, AppManager.defaultImageOptions);
        holder.nameView.setText(fans.get(position).nickname);
        // The listener is replaced on each bind so the captured position matches the fan the row
        // now shows; the uid is passed as a string under "expertid".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("expertid",String.valueOf(fans.get(position).uid));
                intent.setClass(context,PersonalDetailPageActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private class FansViewHolder {
        View itemView;
        RoundImageView avatarView; //头像
        TextView nameView;//姓名

        //在下面的构造函数中完成控件的初始化
        FansViewHolder(View view) {
            itemView = view;
            avatarView = (RoundImageView) view.findViewById(R.id.round_head_img);
            nameView= (TextView) view.findViewById(R.id.tv_name);
        }

    }
}
