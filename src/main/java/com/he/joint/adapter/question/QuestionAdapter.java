/*
 * Shows a list of followed questions as the group rows of an expandable list that never has
 * children, so each row is a flat item. setQuestions installs the list and appendQuestions adds to
 * it, each followed by a refresh. getGroupView then fills one row per question with avatar, name,
 * time, text, counts and a three-column grid of its pictures and videos. Tapping a row opens the
 * question detail screen with that question's id.
 */
package com.he.joint.adapter.question;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.adapter.home.MediaGridAdapter;
import com.he.joint.bean.QuestionMedia;
import com.he.joint.bean.response.MyAttentionBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class QuestionAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setQuestions is called; getGroupCount reports 0 rows while it is null.
     */
    private List<MyAttentionBean.QuestionlistBean> questions;
    private Context context;

    public QuestionAdapter(Context context) {
        this.context = context;
    }

    public void appendQuestions(List<MyAttentionBean.QuestionlistBean> questions) {
        // Ignored while no list has been set or when the new page is null, so the first page must
        // come through setQuestions. New items go into the very list object passed to
        // setQuestions, so the caller's list grows too.
        if (this.questions == null || questions == null) return;
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    public void setQuestions(List<MyAttentionBean.QuestionlistBean> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        if (questions != null)
            return questions.size();
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No question has child rows, so expanding a group shows nothing.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, boxed, rather than the question bean.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AttentionItemHolder holder;
        // Inflates and looks up subviews only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_question,null);
            holder = new AttentionItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AttentionItemHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(questions.get(groupPosition).ask_picture,holder.avatar, AppManager.imageOptions);
        holder.name.setText(questions.get(groupPosition).ask_name);
        holder.time.setText(questions.get(groupPosition).create_at);
        holder.content.setText(questions.get(groupPosition).content);
        holder.answerCount.setText(questions.get(groupPosition).answer_number + "人回答");
        holder.talkCount.setText("共"+questions.get(groupPosition).reply_number + "条对话");
        List<String> strings = questions.get(groupPosition).pic_url;
        List<String> strings2 = questions.get(groupPosition).video_url;
        // Pictures come first with mode 1, then videos with mode 2; for example two pic_url
        // entries and one video_url entry give three items with modes 1, 1, 2, in that order.
        List<QuestionMedia> medias = new ArrayList<QuestionMedia>();
        if(strings.size() > 0) {
            for (int i = 0; i < strings.size(); i++) {
                QuestionMedia questionMedia = new QuestionMedia();
                questionMedia.mediaMode = 1;
                questionMedia.mediaUrl = strings.get(i);
                medias.add(questionMedia);
            }
        }
        if(strings2.size() > 0) {
            for (int i = 0; i < strings2.size(); i++) {
                QuestionMedia questionMedia = new QuestionMedia();
                questionMedia.mediaMode = 2;
                questionMedia.mediaUrl = strings2.get(i);
                medias.add(questionMedia);
            }
        }
        // A fresh grid adapter is built on every bind, since a recycled row may now show another
        // question's media.
        MediaGridAdapter gridAdapter= new MediaGridAdapter(context, medias);
        holder.pictureGrid.setNumColumns(3);
        holder.pictureGrid.setAdapter(gridAdapter);
        // The listener is replaced on each bind and captures groupPosition, so a tap reads the
        // question the row was last bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The detail screen receives the numeric id as a string under the key
                // "questionId".
                bundle.putString("questionId", String.valueOf(questions.get(groupPosition).id));
                ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, bundle);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The switch has only a default branch, so every call returns a new empty View.
        switch (getChildType(groupPosition,childPosition)){
            default:
                convertView = new View(context);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the row's subviews, found once by id when the row is inflated.
     */
    private class AttentionItemHolder {
        RoundImageView avatar;
        TextView name;
        TextView time;
        TextView content;
        TextView answerCount;
        TextView talkCount;
        View itemView;
        GridViewForScrollView pictureGrid;

        AttentionItemHolder(View itemView){
            this.itemView = itemView;
            avatar = (RoundImageView)itemView.findViewById(R.id.round_head_img);
            name = (TextView)itemView.findViewById(R.id.tv_dt_name);
            time = (TextView)itemView.findViewById(R.id.tv_dt_time);
            content = (TextView)itemView.findViewById(R.id.tv_dt_content);
            answerCount = (TextView)itemView.findViewById(R.id.tv_answer_count);
            talkCount = (TextView)itemView.findViewById(R.id.tv_talk_count);
            pictureGrid = (GridViewForScrollView)itemView.findViewById(R.id.grid_view_question);
        }

    }

}
