/*
 * Shows a list of people as expandable-list groups without children, and fills each row from one
 * PersonalHomeBean. setList replaces the backing list and appendList adds a page to it, and both
 * then refresh the list. getGroupCount and getGroupView read that same list. Tapping a row starts
 * PersonalDetailPageActivity with the person's id as the "expertid" extra.
 */
package com.he.joint.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.bean.response.PersonalHomeBean;
import com.he.joint.view.RoundImageView;

import java.util.List;

public class PersonalHomeAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference: appendList adds to this same object, so the list given to setList is
     * changed in place.
     */
    private List<PersonalHomeBean> personalList;

    public PersonalHomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does nothing, not even a refresh, until setList has stored a non-null list, so a page
     * appended before that is dropped.
     */
    public void appendList(List<PersonalHomeBean> personalList) {
        if (this.personalList != null) {
            this.personalList.addAll(personalList);
            notifyDataSetChanged();
        }
    }

    public void setList(List<PersonalHomeBean> personalList) {
        this.personalList = personalList;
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
        getChildType(groupPosition, childPosition);
        return new View(context);
    }

    /**
     * No group has children, so the child methods only return placeholder values.
     */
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
        if (personalList != null) {
            return personalList.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PersonalViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_person_list, null);
            holder = new PersonalViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PersonalViewHolder) convertView.getTag();
        }
        // groupPosition indexes the list directly; getGroupCount limits positions to 0 through
        // size - 1.
        final PersonalHomeBean bean = personalList.get(groupPosition);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bean.getPersonal_cover(),
                holder.headImage, com.he.joint.session.AppManager.imageOptions);

        holder.nameText.setText(bean.getUsername());
        holder.gradeText.setText(bean.getLevel_name());
        holder.contentText.setText(bean.getDescribe());
        // The fan and article counts are joined to their suffix text by string concatenation.
        holder.followText.setText(bean.getFans_number() + "个关注");
        holder.articleText.setText(bean.getAll_document_number() + "篇文章");

        // Set again on every bind, so a recycled row always opens the person it currently shows
        // and not the one it was first inflated for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The numeric id is turned into a String before it is put in the Intent.
                intent.putExtra("expertid", String.valueOf(bean.getId()));
                intent.setClass(context, PersonalDetailPageActivity.class);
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

    /**
     * Looks up the row's child views once, when the row is inflated; getGroupView stores it as the
     * row's tag and reads it back.
     */
    private class PersonalViewHolder {
        View itemView;
        RoundImageView headImage;
        TextView nameText;
        TextView gradeText;
        TextView contentText;
        TextView followText;
        TextView articleText;

        PersonalViewHolder(View view) {
            itemView = view;
            headImage = (RoundImageView) view.findViewById(R.id.round_head_img);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            gradeText = (TextView) view.findViewById(R.id.tv_grade);
            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            followText = (TextView) view.findViewById(R.id.tv_follow_count);
            articleText = (TextView) view.findViewById(R.id.tv_article_count);
        }
    }
}
