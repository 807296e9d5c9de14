/*
 * Lists question search results as group rows of an expandable list with no children. Each row
 * shows the question text and, when the question has answers, its first answer's author, avatar
 * and text; both texts go through HighlightUtils.highlight with the search keyword and the yellow
 * color. Rows report taps through OnQuestionClickListener with the question id, and appendResults
 * adds further result pages to the same list.
 */
package com.he.joint.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.response.QuestionSearchBean;
import com.he.joint.session.AppManager;
import com.he.joint.utils.HighlightUtils;
import com.he.joint.view.RoundImageView;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class QuestionSearchAdapter extends BaseExpandableListAdapter {

    Context context;
    private List<QuestionSearchBean.QuestionListBean> questions;
    /**
     * Defaults to an empty string so the highlight call does not get null, including through the
     * two-argument constructor.
     */
    private String keyword = "";
    private OnQuestionClickListener listener;

    /**
     * Keeps the result list itself; with null data the list stays null and the adapter shows no
     * rows.
     */
    public QuestionSearchAdapter(Context context, QuestionSearchBean data) {
        this.context = context;
        if (data != null) {
            this.questions = data.question_list;
        }
    }

    public QuestionSearchAdapter(Context context, QuestionSearchBean data, String keyword) {
        this.context = context;
        // A null keyword keeps the empty-string default.
        if (keyword != null) {
            this.keyword = keyword;
        }
        if (data != null) {
            this.questions = data.question_list;
        }
    }

    @Override
    public int getGroupCount() {
        if (questions != null)
            return questions.size();
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Questions have no child rows; each result is a single group view.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        SearchItemHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the layout parameters from the
            // row's XML apply.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_all_question_search_item, parent, false);
            holder = new SearchItemHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SearchItemHolder) view.getTag();
        }

        final QuestionSearchBean.QuestionListBean question = questions.get(groupPosition);
        holder.title.setText(HighlightUtils.highlight(context.getResources().getColor(R.color.yellow), question.content, keyword));
        List<QuestionSearchBean.QuestionListBean.AnswerListBean> answerList = question.answer_list;
        // Only the first answer is shown; a question with an empty answer list hides the answer
        // block.
        if (answerList.size() > 0) {
            QuestionSearchBean.QuestionListBean.AnswerListBean answer = answerList.get(0);
            holder.answerContainer.setVisibility(View.VISIBLE);
            if (answer != null) {
                holder.name.setText(answer.answer_name);
                holder.replyText.setText(HighlightUtils.highlight(context.getResources().getColor(R.color.yellow), answer.content, keyword));
                ImageLoader.getInstance().displayImage(answer.answer_picture, holder.avatar, AppManager.imageOptions);
            }
        } else {
            holder.answerContainer.setVisibility(View.GONE);
        }

        // listener is read at tap time, so it may be set after rows are bound; with none set, taps
        // do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuestionClick(question.id);
                }
            }
        });
        return view;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void appendResults(QuestionSearchBean data) {
        // Pages are added only when a list came from construction; the list is refreshed either
        // way.
        if (this.questions != null && data != null) {
            this.questions.addAll(data.question_list);
        }
        notifyDataSetChanged();
    }

    public void setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's subviews, looked up once by id when the row is inflated.
     */
    public class SearchItemHolder {
        public View itemView;
        TextView title;
        RoundImageView avatar;
        TextView name;
        TextView replyText;
        LinearLayout answerContainer;

        public SearchItemHolder(View itemView) {
            this.itemView = itemView;
            title = itemView.findViewById(R.id.tv_question_title);
            avatar = itemView.findViewById(R.id.round_head_img);
            name = itemView.findViewById(R.id.tv_question_name);
            replyText = itemView.findViewById(R.id.tv_question_reply);
            answerContainer = itemView.findViewById(R.id.ll_answer_container);
        }

    }

    public interface OnQuestionClickListener {
        void onQuestionClick(int qId);
    }
}
