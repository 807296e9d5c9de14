/*
 * Presents the experts in an IndustryBean as the groups of an expandable list that never has
 * children, so each group row is the whole item. The group count follows industry_list, and
 * getGroupView indexes that list by group position, so the bean set through setIndustry decides
 * both how many rows appear and what they show. While the list has entries, every group gets type
 * 2 and is inflated into an expert row; otherwise an empty View is returned. Tapping the row opens
 * the expert's profile. The question icon first sends logged-out users to login and otherwise
 * opens the question screen for that expert.
 */
package com.he.joint.adapter;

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
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.activity.product.QuestionActivity;
import com.he.joint.bean.IndustryBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IndustryAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Null until setIndustry is called; a null bean or an empty expert list yields no group rows.
     */
    private IndustryBean industry;

    public IndustryAdapter(Context context) {
        this.context = context;
    }

    public void setIndustry(IndustryBean industry) {
        this.industry = industry;
    }

    @Override
    public int getGroupCount() {

        if (industry == null) {
            return 0;
        }
        int count = 0;

        // Example: a list of 5 experts gives 5 groups; a null or empty list gives 0.
        if (industry != null && CollectionUtils.isListNotEmpty(industry.industry_list)) {
            count += industry.industry_list.size();
        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has children, so expanding a group reveals nothing and the child methods below
        // supply no data.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns a placeholder instead of the expert; getGroupView reads industry_list directly.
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only ever returns an empty View, matching the zero children reported above.
        getChildType(groupPosition, childPosition);
        return new View(context);
    }

    @Override
    public int getChildTypeCount() {
        return 0;
    }

    /**
     * 组类型：有行业达人列表时为2，否则为3
     */
    @Override
    public int getGroupType(int groupPosition) {
        //判断类型
        if (groupPosition >= 0 && industry != null) {
            // The answer does not depend on groupPosition: whenever the list is non-empty every
            // group is type 2, which is exactly when getGroupCount is above 0.
            if (industry.industry_list != null && (CollectionUtils.isListNotEmpty(industry.industry_list))) {
                return 2;
            }
        }
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class IndustryViewHolder {
        RoundImageView headView;
        TextView titleView;
        TextView contentView;
        TextView nameView;
        TextView answerNumView;
        TextView fansNumView;
        ImageView questionIcon;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Type 2 rows reuse a recycled expert row through its holder; any other type gets a fresh
        // empty View.
        int type = getGroupType(groupPosition);
        if (type == 2) {

            IndustryViewHolder holder;
            if (convertView == null) {
                holder = new IndustryViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_industry_item, null);
                holder.questionIcon = (ImageView) convertView.findViewById(R.id.ivQuestion);
                holder.headView = (RoundImageView) convertView.findViewById(R.id.ivHead);
                holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                holder.answerNumView = (TextView) convertView.findViewById(R.id.tvAnswerNum);
                holder.fansNumView = (TextView) convertView.findViewById(R.id.tvFansNum);
                convertView.setTag(holder);
            } else {
                holder = (IndustryViewHolder) convertView.getTag();
            }

            if (industry != null && industry.industry_list != null && (CollectionUtils.isListNotEmpty(industry.industry_list))) {

                // groupPosition is below getGroupCount, which equals the list size, so the index
                // is in range.
                final IndustryBean.IndustryListBean item = industry.industry_list.get(groupPosition);

                holder.nameView.setText(item.nickname);
                holder.titleView.setText(item.describe);
                holder.contentView.setText(item.signature);
                holder.answerNumView.setText(item.answers);
                holder.fansNumView.setText(item.attention_num);

                // avatar_url may be null; a null URL is compared against the tag without being
                // dereferenced. Matching the tag skips reloading an image the recycled view already shows.
                if (item.avatar_url == null ? holder.headView.getTag() != null : !item.avatar_url.equals(holder.headView.getTag())) {
                    holder.headView.setTag(item.avatar_url);
                    ImageLoader.getInstance().displayImage(item.avatar_url, holder.headView, AppManager.imageOptions);
                }

                // Both listeners are set again on each bind because a recycled row may have held
                // another expert; they capture this bind's final item.
                holder.questionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users go to login and the event is not tracked.
                        if (!UserInfoCache.getInstance().isLoggedIn()) {
                            ActivityNavigator.startActivity(context, LoginActivity.class);
                            return;
                        }
                        AnalyticsTracker.trackEvent(context,"行业达人列表+提问点击",item.uid+"+"+item.nickname);
                        Bundle bundle = new Bundle();
                        // The question screen receives the id under "expert_id", whereas the
                        // profile screen below receives it under "expertid".
                        bundle.putString("expert_id", item.uid);
                        ActivityNavigator.startActivity(context, QuestionActivity.class, bundle);
                    }
                });
                // The whole row opens the profile with no login check.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AnalyticsTracker.trackEvent(context,"行业达人列表点击",item.uid+"+"+item.nickname);
                        Bundle bundle = new Bundle();
                        bundle.putString("expertid", item.uid);
                        ActivityNavigator.startActivity(context, PersonalDetailPageActivity.class, bundle);
                    }
                });
            }
        } else {

            // A new empty View is built each time; convertView is ignored here.
            convertView = new View(context);
        }
        return convertView;
    }
}
