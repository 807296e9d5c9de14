/*
 * Shows a list of experts for answering questions as group rows of an expandable list, one per
 * entry of expertList.expert_list.data, with no child rows. Each row shows the expert's avatar,
 * name, signature, answer count and last active time. A tap opens PersonalDetailPageActivity with
 * the expert's uid under "expertid". The group count and the group type both check the same nested
 * fields, so when the data is missing or empty there are no rows to draw.
 */
package com.he.joint.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.bean.ExpertListBean;
import com.he.joint.session.AppManager;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.CollectionUtils;

/**
 * 答疑专家列表
 */
public class ExpertListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ExpertListBean expertList;

    /**
     * Stores the data only; the list shows it once the adapter is next notified or set on the
     * list.
     */
    public void setExpertList(ExpertListBean expertList) {
        this.expertList = expertList;
    }

    public ExpertListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // Counts zero when the bean, its expert_list or its data list is null or empty; otherwise
        // there is one group per expert.
        int count = 0;
        if (null != expertList) {
            if (null != expertList.expert_list && CollectionUtils.isListNotEmpty(expertList.expert_list.data)) {
                count += expertList.expert_list.data.size();
            }
        }
        return count;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Type 2 marks an expert row and is returned for any non-negative position once the data
        // list is non-empty. Type 3 covers the remaining cases and gets a bare placeholder View in
        // getGroupView.
        if (groupPosition >= 0 && null != expertList) {
            if (null != expertList.expert_list && CollectionUtils.isListNotEmpty(expertList.expert_list.data)) {
                return 2;
            }
        }
        return 3;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has zero children, so groups never expand to show rows and getChildView is
        // not reached through normal expansion.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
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
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only type 2 rows inflate the expert layout; the holder kept in the view tag lets a
        // recycled row skip the view lookups.
        if (getGroupType(groupPosition) == 2) {
            ExpertViewHolder expertHolder;
            if (null == convertView) {
                expertHolder = new ExpertViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_expert_details_top, null);
                expertHolder.avatarView = (ImageView) convertView.findViewById(R.id.ivPicture);
                expertHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                TextView titleVIew = (TextView) convertView.findViewById(R.id.tvTitle);
                expertHolder.signatureView = (TextView) convertView.findViewById(R.id.tvContent);
                expertHolder.attentionView = (TextView) convertView.findViewById(R.id.tvAttentionNum);
                expertHolder.activeTimeView = (TextView) convertView.findViewById(R.id.tvTime);
                convertView.setTag(expertHolder);
            } else {
                expertHolder = (ExpertViewHolder) convertView.getTag();
            }

            if (null != expertList && null != expertList.expert_list && CollectionUtils.isListNotEmpty(expertList.expert_list.data)) {

                final ExpertListBean.Data data = expertList.expert_list.data.get(groupPosition);

                // The avatar view's tag remembers the url last requested for it, so binding the
                // same expert again on a recycled row does not reload the image. A different url
                // updates the tag and starts a new load.
                if (!data.avatar_url.equals(expertHolder.avatarView.getTag())) {
                    expertHolder.avatarView.setTag(data.avatar_url);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(data.avatar_url, expertHolder.avatarView, AppManager.imageOptions);
                }
                expertHolder.nameView.setText(data.nickname);
                // Labels are built by string concatenation; for example, answers of 12 gives
                // "12个回答".
                expertHolder.activeTimeView.setText("最近活跃:" + data.active_time);
                expertHolder.signatureView.setText(data.signature);
                expertHolder.attentionView.setText(data.answers + "个回答");

                // The listener is set on each bind and captures this row's data, so a recycled row
                // opens the expert it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("expertid", data.uid);
                        ActivityNavigator.startActivity(context, PersonalDetailPageActivity.class, bundle);
                    }
                });
            }
        } else {
            // Rows of any other type get a new empty View each time, with no holder.
            convertView = new View(context);
        }

        return convertView;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final int childType = getChildType(groupPosition, childPosition);
        View v = new View(context);

        return v;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ExpertViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView signatureView;
        TextView attentionView;
        TextView activeTimeView;
    }

}
