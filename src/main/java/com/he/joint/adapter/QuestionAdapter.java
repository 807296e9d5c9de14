/*
 * Binds a list of expert reply entries to rows. Each row shows the asker's avatar, name, date and
 * question text, a line saying who answered or that no answer exists yet, and read and like
 * counts. The list comes from setReplies and is read on each getCount and getView, with null
 * counting as empty. Both avatars go through the shared ImageLoader, which uses each view's tag to
 * remember the last requested URL so recycled rows skip reloading the same image. Tapping a row
 * opens the detail screen with the entry's id under "question_id".
 */
package com.he.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.question.DetailinformationActivity;
import com.he.joint.bean.ExpertReplyListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QuestionAdapter extends BaseAdapter{

    private Context context;
    /**
     * Kept by reference; getView only runs for positions below getCount, so it is only indexed
     * while non-null.
     */
    private List<ExpertReplyListBean.Datum> replies;

    public QuestionAdapter(Context context) {
        this.context = context;
    }

    public void setReplies(List<ExpertReplyListBean.Datum> replies) {
        this.replies = replies;
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class QuestionViewHolder {

        //问题布局
        RoundImageView questionHead;//问题头像
        TextView questionName;//问题姓名
        TextView questionDate;//问题日期
        TextView questionContent;//问题内容

        //回答布局
        RoundImageView answerHead;
        TextView answerName;

        //底部
        TextView listenNum;
        TextView zanNum;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder = new QuestionViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_question_item, null);
            LinearLayout replyAnswerLayout = (LinearLayout) convertView.findViewById(R.id.llReplyAnswer);
            RelativeLayout bottomLayout = (RelativeLayout) convertView.findViewById(R.id.rlQuestionBottom);
            LinearLayout zanLayout = (LinearLayout) convertView.findViewById(R.id.llZan);
            LinearLayout listenLayout = (LinearLayout) convertView.findViewById(R.id.llListen);
            holder.questionHead = (RoundImageView) convertView.findViewById(R.id.ivQuestionHead);
            holder.answerHead = (RoundImageView) convertView.findViewById(R.id.ivAnswerHead);
            holder.questionName = (TextView) convertView.findViewById(R.id.tvQuestionName);
            holder.questionDate = (TextView) convertView.findViewById(R.id.tvQuestionDate);
            holder.questionContent = (TextView) convertView.findViewById(R.id.tvQuestionData);
            holder.answerName = (TextView) convertView.findViewById(R.id.tvAnswerName);
            TextView answerDate = (TextView) convertView.findViewById(R.id.tvAnswerDate);
            TextView answerData = (TextView) convertView.findViewById(R.id.tvAnswerData);
            TextView answer = (TextView) convertView.findViewById(R.id.tvAnswer);
            TextView replyTime = (TextView) convertView.findViewById(R.id.tvReplyTime);
            holder.listenNum = (TextView) convertView.findViewById(R.id.tvListenNum);
            holder.zanNum = (TextView) convertView.findViewById(R.id.tvZanNum);
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }
        // position is below getCount, so replies is non-null and the index is in range.
        ExpertReplyListBean.Datum question = replies.get(position);
        // The tag stores the URL last sent to this view; if it matches, the recycled view already
        // shows that avatar and the load is skipped.
        if (StringUtils2.isNotEmpty(question.question_avatar_url)) {
            if (!question.question_avatar_url.equals(holder.questionHead.getTag())) {
                holder.questionHead.setTag(question.question_avatar_url);
                ImageLoader.getInstance().displayImage(question.question_avatar_url, holder.questionHead, AppManager.imageOptions);
            }

        } else {
            // Clearing the tag makes a later row with a real URL load it, and displaying a null
            // URI replaces the old avatar with whatever the options set for an empty address.
            holder.questionHead.setTag(null);
            ImageLoader.getInstance().displayImage(null, holder.questionHead, AppManager.imageOptions);
        }
        if (StringUtils2.isNotEmpty(question.answer_avatar_url)) {
            if (!question.answer_avatar_url.equals(holder.answerHead.getTag())) {
                holder.answerHead.setTag(question.answer_avatar_url);
                ImageLoader.getInstance().displayImage(question.answer_avatar_url, holder.answerHead, AppManager.imageOptions);
            }
        } else {
            holder.answerHead.setTag(null);
            ImageLoader.getInstance().displayImage(null, holder.answerHead, AppManager.imageOptions);
        }

        holder.questionName.setText(question.question_nickname);
        holder.questionContent.setText(question.content);
        holder.questionDate.setText(question.create_at_format);
        // Whether an answer exists is judged by answer_content alone; for example, an empty
        // answer_content hides the answer avatar even when answer_nickname is set, and shows the
        // no-answer text.
        if (StringUtils2.isNotEmpty(question.answer_content)){
            holder.answerHead.setVisibility(View.VISIBLE);
            // answer_nickname is concatenated as is, so a null name prints as "null" before the
            // suffix.
            holder.answerName.setText(question.answer_nickname+"已回答");
        }else {
            // GONE removes the avatar from layout, unlike INVISIBLE.
            holder.answerHead.setVisibility(View.GONE);
            holder.answerName.setText("暂时没有回答");
        }
        holder.listenNum.setText(question.reads);
        holder.zanNum.setText(question.likes);
        // Rebound on each call so a recycled row opens the entry it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("question_id",question.id);
                ActivityNavigator.startActivity(context, DetailinformationActivity.class,bundle);
            }
        });
        return convertView;
    }
}
