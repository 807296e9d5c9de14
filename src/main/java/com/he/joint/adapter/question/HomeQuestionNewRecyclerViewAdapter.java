/*
 * Feeds question cards to a RecyclerView. Each card shows the asker, the question text, an
 * optional reward, the first answer when its answer_adopt_status is 2, answer and reply counts,
 * and a three-column grid of the question's pictures and videos. setQuestions installs the list
 * and addQuestions appends to it, so setQuestions must run first. onCreateViewHolder inflates
 * item_question, QuestionHolder looks up its children once, and onBindViewHolder fills them and
 * wires a tap that opens the question's detail screen.
 */
package com.he.joint.adapter.question;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.adapter.home.MediaGridAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.QuestionMedia;
import com.he.joint.bean.response.QuestionPageBean;
import com.he.joint.session.AppManager;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeQuestionNewRecyclerViewAdapter extends RecyclerView.Adapter<HomeQuestionNewRecyclerViewAdapter.QuestionHolder> {
    private Context context;

    /**
     * Null until setQuestions is called, and getItemCount treats null as empty. After setQuestions
     * this is the caller's own list, so addQuestions adds into it.
     */
    private List<QuestionPageBean.TopQuestionListBean> questions;

    public HomeQuestionNewRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does nothing while no list has been set or when the argument is null, so items arriving
     * before setQuestions are dropped.
     */
    public void addQuestions(List<QuestionPageBean.TopQuestionListBean> question) {
        if (questions != null && question != null) {
            questions.addAll(question);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final QuestionHolder holder, final int position) {
        // The asker's picture loads through Universal Image Loader with the app-wide
        // AppManager.imageOptions.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(questions.get(position).ask_picture, holder.headImage, AppManager.imageOptions);
        holder.nameText.setText(questions.get(position).ask_name);
        holder.timeText.setText(questions.get(position).create_at);
        holder.contentText.setText(questions.get(position).content);
        //显示金额或者利器币
        holder.moneyText.setVisibility(View.GONE);
        holder.unitText.setVisibility(View.GONE);
        // A null or empty question_money skips this block and leaves both views hidden.
        if (questions.get(position).question_money != null && !questions.get(position).question_money.isEmpty()) {
            try {
                if (Double.parseDouble(questions.get(position).question_money) > 0) {
                    holder.moneyText.setVisibility(View.VISIBLE);
                    holder.unitText.setVisibility(View.VISIBLE);
                    holder.unitText.setText("/元");
                    holder.moneyText.setText(questions.get(position).question_money);
                } else {
                    holder.moneyText.setVisibility(View.GONE);
                    holder.unitText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.moneyText.setVisibility(View.GONE);
            }

        }
        // The coin check runs after the money check and can overwrite it. With question_money "5"
        // and question_coin "10" the card shows 10 /利器币. With question_coin "0" the else branch
        // hides both views, so the 5 /元 set above is not shown.
        if (questions.get(position).question_coin != null && !questions.get(position).question_coin.isEmpty()) {
            try {
                if (Double.parseDouble(questions.get(position).question_coin) > 0) {
                    holder.moneyText.setVisibility(View.VISIBLE);
                    holder.unitText.setVisibility(View.VISIBLE);
                    holder.unitText.setText("/利器币");
                    holder.moneyText.setText(questions.get(position).question_coin);
                } else {
                    holder.moneyText.setVisibility(View.GONE);
                    holder.unitText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.moneyText.setVisibility(View.GONE);
            }
        }

        if (questions.get(position).answer_list != null && questions.get(position).answer_list.size() > 0) {
            // Only the first answer in answer_list is considered.
            QuestionPageBean.AnswerListBean answerlist = questions.get(position).answer_list.get(0);
            if (answerlist.answer_adopt_status == 2) {
                holder.answerLayout.setVisibility(View.VISIBLE);
                holder.answerNameText.setText(answerlist.answer_name);
                // Maps the level name to one of nine grade badges; a null or unlisted name leaves
                // gradeImage as it was.
                if (answerlist.level_name != null) {
                    switch (answerlist.level_name) {
                        case "小白":
                            holder.gradeImage.setImageResource(R.drawable.j03x);
                            break;
                        case "入门":
                            holder.gradeImage.setImageResource(R.drawable.j13x);
                            break;
                        case "初级工":
                            holder.gradeImage.setImageResource(R.drawable.j23x);
                            break;
                        case "中级工":
                            holder.gradeImage.setImageResource(R.drawable.j33x);
                            break;
                        case "高级工":
                            holder.gradeImage.setImageResource(R.drawable.j43x);
                            break;
                        case "助理工程师":
                            holder.gradeImage.setImageResource(R.drawable.j53x);
                            break;
                        case "工程师":
                            holder.gradeImage.setImageResource(R.drawable.j63x);
                            break;
                        case "高级工程师":
                            holder.gradeImage.setImageResource(R.drawable.j73x);
                            break;
                        case "总工程师":
                            holder.gradeImage.setImageResource(R.drawable.j83x);
                            break;
                    }
                }
                // For the paid case the answer text is hidden and payText shows see_answer_money
                // instead.
                if (answerlist.show_answer_content == 2) {//2付费
                    holder.payLayout.setVisibility(View.VISIBLE);
                    holder.answerContentText.setVisibility(View.GONE);
                    holder.payText.setText(answerlist.see_answer_money);
                } else {
                    holder.payLayout.setVisibility(View.GONE);
                    holder.answerContentText.setVisibility(View.VISIBLE);
                    holder.answerContentText.setText(answerlist.content);
                }
            } else {
                holder.answerLayout.setVisibility(View.GONE);
            }
        } else {
            holder.answerLayout.setVisibility(View.GONE);
        }
        // Counts are joined into fixed phrases; for example, answer_number 3 shows 3人回答.
        holder.answerCountText.setText(questions.get(position).answer_number+"人回答");
        holder.talkCountText.setText("共"+questions.get(position).reply_number+"条对话");
        // Both lists are read without null checks, so each question needs non-null pic_url and
        // video_url. Pictures go in first as mode 1, then videos as mode 2: two pictures and one
        // video give a list of three in that order.
        List<String> pic_url = questions.get(position).pic_url;
        List<String> video_url = questions.get(position).video_url;
        ArrayList<QuestionMedia> mediaLists = new ArrayList<QuestionMedia>();
        if (pic_url.size()>0) {
            for (int m = 0; m < pic_url.size(); m++) {
                QuestionMedia questionMedia = new QuestionMedia();
                questionMedia.mediaMode=1;
                questionMedia.mediaUrl=pic_url.get(m);
                mediaLists.add(questionMedia);
            }
        }

        if (video_url.size()>0) {
            for (int m = 0; m < video_url.size(); m++) {
                QuestionMedia questionMedia = new QuestionMedia();
                questionMedia.mediaMode=2;
                questionMedia.mediaUrl=video_url.get(m);
                mediaLists.add(questionMedia);
            }
        }
        // A new MediaGridAdapter is built on every bind, so the grid always shows this position's
        // media.
        holder.mediaGrid.setNumColumns(3);
        MediaGridAdapter mediaGridAdapter = new MediaGridAdapter(context, mediaLists);
        holder.mediaGrid.setAdapter(mediaGridAdapter);
        // The tap reads the id at the position captured at bind time and passes it on as the
        // questionId string.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("questionId", String.valueOf(questions.get(position).id));
                ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, bundle);
            }
        });
        holder.mediaGrid.setOnTouchInvalidPositionListener(new GridViewForScrollView.InvalidPositionListener() {
            @Override
            public boolean onInvalidPosition(int motionEvent) {
                return false;
            }
        });
    }

    @NonNull
    @Override
    public QuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        return new QuestionHolder(view);
    }

    public void setQuestions(List<QuestionPageBean.TopQuestionListBean> question) {
        // Stores the list by reference and redraws all rows; a null list shows nothing.
        this.questions = question;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    /**
     * Holds a card's child views, found once for each inflated item; root is the whole item and
     * takes the detail tap.
     */
    public class QuestionHolder extends RecyclerView.ViewHolder {
       View root;
       RoundImageView headImage;
       TextView nameText;
       TextView timeText;
       TextView contentText;
       TextView talkCountText;
       TextView answerCountText;
       RelativeLayout answerLayout;
       TextView answerNameText;
       ImageView gradeImage;
       TextView answerContentText;
       LinearLayout payLayout;
       TextView payText;
       TextView moneyText;
       TextView unitText;
        GridViewForScrollView mediaGrid;

        public QuestionHolder(View itemView) {
            super(itemView);
            root = itemView;
            headImage = (RoundImageView) itemView.findViewById(R.id.round_head_img);
            nameText = (TextView) itemView.findViewById(R.id.tv_dt_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_dt_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_dt_content);//问题详情
            moneyText = itemView.findViewById(R.id.tv_question_show_money);//金额
            unitText = itemView.findViewById(R.id.tv_question_unit);//'元' '利器币'
            answerLayout = itemView.findViewById(R.id.rl_answer_content);
            answerNameText =itemView.findViewById(R.id.tv_answer_name);
            gradeImage = itemView.findViewById(R.id.img_grade);
            answerContentText = itemView.findViewById(R.id.tv_answer_content);
            payLayout = itemView.findViewById(R.id.ll_question_answer_pay);
            payText = itemView.findViewById(R.id.tv_question_answer_pay);
            answerCountText=itemView.findViewById(R.id.tv_answer_count);
            talkCountText=itemView.findViewById(R.id.tv_talk_count);
            mediaGrid = itemView.findViewById(R.id.grid_view_question);

        }
    }
}
