/*
 * Binds the user's own questions into an expandable list in which every question is a group and no
 * group has children, so only group rows are ever drawn. setQuestions replaces the backing list
 * and appendQuestions adds a further page to it; both refresh the list. appendQuestions does
 * nothing until a list has been set. getGroupView fills a recycled row through a view holder with
 * the asker, time, text, an optional reward, the first answer when its adopt status is 2, the
 * counts and a grid of image and video media. A click on the row opens the question detail screen
 * with the question's id.
 */
package com.he.joint.adapter.my;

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
import com.he.joint.session.AppManager;
import com.he.joint.bean.QuestionMedia;
import com.he.joint.bean.response.MyQuestionBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionAdapter extends BaseExpandableListAdapter{
    private Context context;
    private List<MyQuestionBean.QuestionListBean> questions;

    public MyQuestionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds to the very list object given to setQuestions, so the caller's list grows as well. A
     * null page, or no list set yet, is ignored without a refresh.
     */
    public void appendQuestions(List<MyQuestionBean.QuestionListBean> questionListBeen){
        if (questions != null && questionListBeen != null){
            questions.addAll(questionListBeen);
            notifyDataSetChanged();
        }
    }

    public void setQuestions(List<MyQuestionBean.QuestionListBean> questions) {
        // Keeps the reference as given; null is allowed and yields zero groups.
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int i, int i1) {
        return i1;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public View getChildView(final int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        int type = getChildType(i,i1);
        return new View(context);
    }

    @Override
    public int getChildrenCount(int i) {
        // With zero children no group expands to anything, so getChildView and getChild are not
        // reached for drawing.
        return 0;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, which keeps getGroupView from indexing questions before
        // setQuestions is called.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getGroup(int i) {
        return i;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public View getGroupView(final int position, boolean b, View convertView, ViewGroup viewGroup) {
        QuestionViewHolder viewHolder;
        // The holder is stored in the tag so a recycled row skips the findViewById lookups.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_question,null);
            viewHolder = new QuestionViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (QuestionViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(questions.get(position).ask_picture,viewHolder.headImage, AppManager.imageOptions);
        viewHolder.nameView.setText(questions.get(position).ask_name);
        viewHolder.timeView.setText(questions.get(position).create_at);
        viewHolder.contentView.setText(questions.get(position).content);
        // The reward appears only when question_money parses to a number above zero. For example,
        // "5.00" shows "¥ 5.00", while "0", a non-numeric string or null hide it. Every branch
        // sets the visibility because a recycled row may still show the previous question's
        // reward.
        if (questions.get(position).question_money != null){
            try {
                if (Double.parseDouble(questions.get(position).question_money)>0) {
                    viewHolder.moneyView.setVisibility(View.VISIBLE);
                    viewHolder.moneyView.setText("¥ "+questions.get(position).question_money);
                }else {
                    viewHolder.moneyView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                viewHolder.moneyView.setVisibility(View.GONE);
            }
        }else {
            viewHolder.moneyView.setVisibility(View.GONE);
        }
        // Only the first entry of answer_list is considered, and only when its answer_adopt_status
        // is 2. Otherwise the whole answer block is hidden.
        if (questions.get(position).answer_list!=null && questions.get(position).answer_list.size()>0){
            MyQuestionBean.QuestionListBean.AnswerListBean answerListBean = questions.get(position).answer_list.get(0);
            if (answerListBean.answer_adopt_status == 2){
                viewHolder.answerLayout.setVisibility(View.VISIBLE);
                viewHolder.answerNameView.setText(answerListBean.answer_name);
                if (answerListBean.level_name != null) {
                    // Maps the answerer's level name to one of nine grade badges. A name outside
                    // these cases sets no image.
                    switch (answerListBean.level_name) {
                        case "小白":
                            viewHolder.gradeImage.setImageResource(R.drawable.j03x);
                            break;
                        case "入门":
                            viewHolder.gradeImage.setImageResource(R.drawable.j13x);
                            break;
                        case "初级工":
                            viewHolder.gradeImage.setImageResource(R.drawable.j23x);
                            break;
                        case "中级工":
                            viewHolder.gradeImage.setImageResource(R.drawable.j33x);
                            break;
                        case "高级工":
                            viewHolder.gradeImage.setImageResource(R.drawable.j43x);
                            break;
                        case "助理工程师":
                            viewHolder.gradeImage.setImageResource(R.drawable.j53x);
                            break;
                        case "工程师":
                            viewHolder.gradeImage.setImageResource(R.drawable.j63x);
                            break;
                        case "高级工程师":
                            viewHolder.gradeImage.setImageResource(R.drawable.j73x);
                            break;
                        case "总工程师":
                            viewHolder.gradeImage.setImageResource(R.drawable.j83x);
                            break;
                    }
                }
                // A show_answer_content of 2 hides the answer text and shows the pay bar with
                // see_answer_money. Any other value shows the answer text and hides the pay bar.
                if (answerListBean.show_answer_content == 2){
                    viewHolder.payLayout.setVisibility(View.VISIBLE);
                    viewHolder.answerContentView.setVisibility(View.GONE);
                    viewHolder.payView.setText(answerListBean.see_answer_money);
                }else {
                    viewHolder.payLayout.setVisibility(View.GONE);
                    viewHolder.answerContentView.setVisibility(View.VISIBLE);
                    viewHolder.answerContentView.setText(answerListBean.content);
                }
            }else{
                viewHolder.answerLayout.setVisibility(View.GONE);
            }
        }else{
            viewHolder.answerLayout.setVisibility(View.GONE);
        }
        // Both counts are placed inside fixed labels, giving for example "3人回答" and "共5条对话".
        viewHolder.answerCountView.setText(questions.get(position).answer_number+"人回答");
        viewHolder.talkCountView.setText("共"+questions.get(position).reply_number+"条对话");
        // pic_url and video_url are read without a null check, so the bean must supply both lists,
        // even when they are empty.
        List<String> imgUrlList = questions.get(position).pic_url;
        List<String> videoUrlList = questions.get(position).video_url;
        // Builds the media list with all images first, as mode 1, and then all videos, as mode 2.
        // For example, two pictures and one video give three items in that order.
        ArrayList<QuestionMedia> questionMedias = new ArrayList<>();
        if (imgUrlList.size()>0){
            for (int i= 0;i< imgUrlList.size();i++){
                QuestionMedia questionMedia = new QuestionMedia();
                questionMedia.mediaMode = 1;
                questionMedia.mediaUrl = imgUrlList.get(i);
                questionMedias.add(questionMedia);
            }
        }
        if (videoUrlList.size()>0){
            for (int i= 0;i< videoUrlList.size();i++){
                QuestionMedia questionMedia = new QuestionMedia();
                questionMedia.mediaMode = 2;
                questionMedia.mediaUrl = videoUrlList.get(i);
                questionMedias.add(questionMedia);
            }
        }
        viewHolder.gridView.setNumColumns(3);
        // A new MediaGridAdapter is built on every bind, so the grid always shows this question's
        // media.
        MediaGridAdapter mediaGridAdapter = new MediaGridAdapter(context,questionMedias);
        viewHolder.gridView.setAdapter(mediaGridAdapter);
        // The listener is replaced on every bind. It reads questions at click time through the
        // captured position, so it opens whatever question is at that index when the tap happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("questionId",String.valueOf(questions.get(position).id));
                ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, data);
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    private class QuestionViewHolder {
        View itemView;
        RoundImageView headImage;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView moneyView;
        RelativeLayout answerLayout;
        TextView answerNameView;
        ImageView gradeImage;
        TextView answerContentView;
        LinearLayout payLayout;
        TextView payView;
        TextView answerCountView;
        TextView talkCountView;
        GridViewForScrollView gridView;
        QuestionViewHolder(View v) {
            itemView = v;
            headImage = (RoundImageView) v.findViewById(R.id.round_head_img);
            nameView = (TextView) v.findViewById(R.id.tv_dt_name);
            timeView = (TextView) v.findViewById(R.id.tv_dt_time);
            contentView = (TextView) v.findViewById(R.id.tv_dt_content);
            moneyView = (TextView) v.findViewById(R.id.tv_question_show_money);
            answerLayout = (RelativeLayout) v.findViewById(R.id.rl_answer_content);
            answerNameView = (TextView) v.findViewById(R.id.tv_answer_name);
            gradeImage = (ImageView) v.findViewById(R.id.img_grade);
            answerContentView = (TextView) v.findViewById(R.id.tv_answer_content);
            payLayout = (LinearLayout) v.findViewById(R.id.ll_question_answer_pay);
            payView = (TextView) v.findViewById(R.id.tv_question_answer_pay);
            answerCountView = (TextView) v.findViewById(R.id.tv_answer_count);
            talkCountView = (TextView) v.findViewById(R.id.tv_talk_count);
            gridView = (GridViewForScrollView) v.findViewById(R.id.grid_view_question);
        }
    }
}
