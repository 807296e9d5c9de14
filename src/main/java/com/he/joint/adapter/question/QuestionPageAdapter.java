/*
 * Shows a feed of questions as the groups of an expandable list without children, one row per
 * question. setQuestions installs the list and refreshes it, and appendQuestions then adds later
 * pages into that same list. Each row binds the asker, the time and the text, plus a reward amount
 * when it is positive. It also shows a preview of the first answer when that answer is adopted,
 * answer and reply counts, and a three-column grid of the question's images followed by its
 * videos. Tapping a row opens the question detail screen with the question id.
 */
package com.he.joint.adapter.question;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.adapter.home.MediaGridAdapter;
import com.he.joint.bean.QuestionMedia;
import com.he.joint.bean.response.QuestionPageBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QuestionPageAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Set by setQuestions; appendQuestions adds into this same list object, so the list the caller
     * passed in grows as well.
     */
    private List<QuestionPageBean.TopQuestionListBean> questions;

    public QuestionPageAdapter(Context context){
        this.context = context;
    }

    public void appendQuestions( List<QuestionPageBean.TopQuestionListBean> questions){
        // Appending is ignored until setQuestions has installed a non-null list, and a null page
        // is ignored; in both cases no refresh happens.
        if (this.questions == null || questions == null) {
            return;
        }
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    public void setQuestions(List<QuestionPageBean.TopQuestionListBean> questions) {
        // Stores the reference rather than a copy and refreshes the view; passing null makes
        // getGroupCount return 0.
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // getChildrenCount returns 0, so the list does not request child views; this returns an
        // empty View.
        getChildType(groupPosition, childPosition);
        return new View(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No question has children, so each group is drawn as a plain row by getGroupView.
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed position, not the question bean; callers needing data must index
        // questions themselves.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        if (questions != null) {
            return questions.size();
        }
        return 0;
    }

    @Override
    public View getGroupView( int position, boolean isExpanded, View groupView, ViewGroup parent) {
        QuestionViewHolder holder;
        // A new row is inflated without a parent and keeps its holder in the tag, and a recycled
        // row reuses that holder.
        if (groupView == null) {
            groupView = View.inflate(context, R.layout.item_question, null);
            holder = new QuestionViewHolder(groupView);
            groupView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) groupView.getTag();
        }
        ImageLoader.getInstance().displayImage(questions.get(position).ask_picture, holder.headImage, AppManager.imageOptions);
        holder.nameText.setText(questions.get(position).ask_name);
        holder.timeText.setText(questions.get(position).create_at);
        holder.contentText.setText(questions.get(position).content);
        // The amount is shown with a yuan sign only when it parses as a number above zero, so "5"
        // becomes "¥ 5". Both "0" and a string that fails to parse hide the amount.
        if (questions.get(position).question_money != null) {
            try {
                if (Double.parseDouble(questions.get(position).question_money) > 0) {
                    holder.moneyText.setVisibility(View.VISIBLE);
                    holder.moneyText.setText("¥ " + questions.get(position).question_money);
                } else {
                    holder.moneyText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.moneyText.setVisibility(View.GONE);
            }
        }
        // Only the first answer is previewed, and only when its answer_adopt_status is 2; in every
        // other case the answer block is hidden.
        if (questions.get(position).answer_list != null && questions.get(position).answer_list.size() > 0) {
            QuestionPageBean.AnswerListBean answerListBean = questions.get(position).answer_list.get(0);
            if (answerListBean.answer_adopt_status == 2) {
                holder.answerLayout.setVisibility(View.VISIBLE);
                holder.answerNameText.setText(answerListBean.answer_name);
                if (answerListBean.level_name != null) {
                    // Maps each of the nine level titles to its own grade badge drawable.
                    switch (answerListBean.level_name) {
                        case "总工程师":
                            holder.gradeImage.setImageResource(R.drawable.j83x);
                            break;
                        case "高级工程师":
                            holder.gradeImage.setImageResource(R.drawable.j73x);
                            break;
                        case "工程师":
                            holder.gradeImage.setImageResource(R.drawable.j63x);
                            break;
                        case "助理工程师":
                            holder.gradeImage.setImageResource(R.drawable.j53x);
                            break;
                        case "高级工":
                            holder.gradeImage.setImageResource(R.drawable.j43x);
                            break;
                        case "中级工":
                            holder.gradeImage.setImageResource(R.drawable.j33x);
                            break;
                        case "初级工":
                            holder.gradeImage.setImageResource(R.drawable.j23x);
                            break;
                        case "入门":
                            holder.gradeImage.setImageResource(R.drawable.j13x);
                            break;
                        case "小白":
                            holder.gradeImage.setImageResource(R.drawable.j03x);
                            break;
                    }
                }
                // When show_answer_content is 2, the answer text is hidden and the
                // see_answer_money price takes its place; any other value shows the answer text.
                if (answerListBean.show_answer_content == 2) {
                    holder.payLayout.setVisibility(View.VISIBLE);
                    holder.answerContentText.setVisibility(View.GONE);
                    holder.payText.setText(answerListBean.see_answer_money);
                } else {
                    holder.payLayout.setVisibility(View.GONE);
                    holder.answerContentText.setVisibility(View.VISIBLE);
                    holder.answerContentText.setText(answerListBean.content);
                }
            } else {
                holder.answerLayout.setVisibility(View.GONE);
            }
        } else {
            holder.answerLayout.setVisibility(View.GONE);
        }
        // Both counts are shown as raw numbers followed by fixed labels, e.g. answer_number 3
        // gives "3人回答".
        holder.answerCountText.setText(questions.get(position).answer_number + "人回答");
        holder.talkCountText.setText("共" + questions.get(position).reply_number + "条对话");
        List<String> images = questions.get(position).pic_url;
        List<String> videos = questions.get(position).video_url;
        // Images come first with mediaMode 1, then videos with mediaMode 2, each in list order.
        // For example, two images and one video give three grid items with the video last, laid
        // out in three columns.
        ArrayList<QuestionMedia> medias = new ArrayList<>();
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                QuestionMedia questionMedia = new QuestionMedia();
                questionMedia.mediaMode = 1;
                questionMedia.mediaUrl = images.get(i);
                medias.add(questionMedia);
            }
        } if (videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                QuestionMedia questionMedia = new QuestionMedia();
                questionMedia.mediaMode = 2;
                questionMedia.mediaUrl = videos.get(i);
                medias.add(questionMedia);
            }
        }
        holder.questionGrid.setNumColumns(3);
        // A fresh MediaGridAdapter is built on every bind from this row's media list, so a
        // recycled grid never shows the previous question's media.
        MediaGridAdapter questionItemAdapter = new MediaGridAdapter(context, medias);
        holder.questionGrid.setAdapter(questionItemAdapter);
        // The handler reads questions when the row is tapped, so it opens whatever question is at
        // this position at that moment; the id is passed as a string under "questionId".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("questionId", String.valueOf(questions.get(position).id));
                ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, bundle);
            }
        });
        // Set on every bind; the callback returns false for each position it receives.
        holder.questionGrid.setOnTouchInvalidPositionListener(new GridViewForScrollView.InvalidPositionListener() {
            @Override
            public boolean onInvalidPosition(int motionEvent) {
                return false;
            }
        });
        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids are all 0, so the ids cannot be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the row's views, found once per inflated row, so that rebinding skips findViewById.
     */
    private class QuestionViewHolder {

        View itemView;
        RoundImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView moneyText;
        RelativeLayout answerLayout;
        TextView answerNameText;
        ImageView gradeImage;
        TextView answerContentText;
        LinearLayout payLayout;
        TextView payText;
        TextView answerCountText;
        TextView talkCountText;
        GridViewForScrollView questionGrid;

        QuestionViewHolder(View itemView) {
            this.itemView = itemView;
            headImage = (RoundImageView) itemView.findViewById(R.id.round_head_img);
            nameText = (TextView) itemView.findViewById(R.id.tv_dt_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_dt_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_dt_content);
            moneyText = (TextView) itemView.findViewById(R.id.tv_question_show_money);
            answerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_answer_content);
            answerNameText = (TextView) itemView.findViewById(R.id.tv_answer_name);
            gradeImage = (ImageView) itemView.findViewById(R.id.img_grade);
            answerContentText = (TextView) itemView.findViewById(R.id.tv_answer_content);
            payLayout = (LinearLayout) itemView.findViewById(R.id.ll_question_answer_pay);
            payText = (TextView) itemView.findViewById(R.id.tv_question_answer_pay);
            answerCountText = (TextView) itemView.findViewById(R.id.tv_answer_count);
            talkCountText = (TextView) itemView.findViewById(R.id.tv_talk_count);
            questionGrid = (GridViewForScrollView) itemView.findViewById(R.id.grid_view_question);
        }
    }

}
