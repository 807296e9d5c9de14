/*
 * Supplies RecyclerView rows for a list of top questions from a question page response, one
 * inflated item_question layout per entry. The row count follows the list's size. Each row's
 * holder looks up the avatar, text, answer, payment, count and grid views by id when it is
 * created.
 */
package com.he.joint.adapter.question;

import android.content.Context;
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
import com.he.joint.bean.response.QuestionPageBean;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;

import java.util.List;

public class HomeQuestionRecyclerViewAdapter extends RecyclerView.Adapter<HomeQuestionRecyclerViewAdapter.QuestionHolder> {
    /**
     * Entries backing the rows; a null list is treated as empty.
     */
    private List<QuestionPageBean.TopQuestionListBean> topQuestions;
    /**
     * Supplies the LayoutInflater in onCreateViewHolder, so it must be non-null before the
     * RecyclerView asks for its first row.
     */
    private Context context;


    @NonNull
    @Override
    public QuestionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent lets the layout's XML params resolve, while attachToRoot false leaves
        // adding the view to RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_question, viewGroup, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionHolder QuestionHolder, int i) {


    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows and a list of three entries gives 3, so a missing list never
        // throws here.
        return topQuestions == null ? 0 : topQuestions.size();
    }

    /**
     * Wraps one inflated item_question row.
     */
    public class QuestionHolder extends RecyclerView.ViewHolder {

        public QuestionHolder(View itemView) {
            super(itemView);

            RoundImageView head_img;
            TextView name;
            TextView time;
            TextView content;
            TextView money;

            RelativeLayout rl_answer_content;
            TextView name_text;
            ImageView grade_img;
            TextView answer_text;

            LinearLayout pay_layout;
            TextView pay_text;

            TextView cout_text;
            TextView talk_text;

            GridViewForScrollView grid_view;

            // Each id must exist in item_question, or findViewById returns null for that view.
            head_img = itemView.findViewById(R.id.round_head_img);
            name = itemView.findViewById(R.id.tv_dt_name);
            time = itemView.findViewById(R.id.tv_dt_time);
            content = itemView.findViewById(R.id.tv_dt_content);
            money = itemView.findViewById(R.id.tv_question_show_money);

            rl_answer_content = itemView.findViewById(R.id.rl_answer_content);
            name_text = itemView.findViewById(R.id.tv_answer_name);
            grade_img = itemView.findViewById(R.id.img_grade);
            answer_text = itemView.findViewById(R.id.tv_answer_content);

            pay_layout = itemView.findViewById(R.id.ll_question_answer_pay);
            pay_text = itemView.findViewById(R.id.tv_question_answer_pay);

            cout_text = itemView.findViewById(R.id.tv_answer_count);
            talk_text = itemView.findViewById(R.id.tv_talk_count);

            grid_view = itemView.findViewById(R.id.grid_view_question);
        }
    }
}
