/*
 * Binds a list of answer beans to an expandable list in which each answer is one group row and no
 * group has children. getGroupView inflates or reuses a row through AnswerViewHolder, fills
 * avatar, name, grade and time, then runs ordered visibility passes driven by show_answer_content,
 * answerMode, the parsed balance and answer_adopt_status, and ends by building a media grid of
 * pictures followed by videos. The host supplies balance, answerMode, canEvaluate, showButton and
 * three listeners through setters; only setAnswers triggers a redraw, so the other values take
 * effect at the next bind. Chat, evaluate and adopt clicks send logged-out users to LoginActivity;
 * otherwise they report the answer's id and answer_uid to the matching listener.
 */
package com.he.joint.adapter.question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.adapter.home.MediaGridAdapter;
import com.he.joint.bean.QuestionMedia;
import com.he.joint.bean.response.QuestionDetailBean;
import com.he.joint.dialog.PayDialog;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<QuestionDetailBean.AnswerListBean> answers;
    private OnEvaluateClickListener evaluateListener;
    private OnChatClickListener chatListener;
    private OnPayClickListener payListener;
    /**
     * When true adoptText is VISIBLE, otherwise INVISIBLE so it keeps its space; an adopted answer
     * with canSee and canEvaluate both true forces it visible regardless.
     */
    private boolean showButton;
    /**
     * Kept as text and parsed on every bind; only a value that parses above zero counts as canSee,
     * so null, empty or non-numeric balances all read as false.
     */
    private String balance;
    /**
     * Only the value 1 is tested: with 1 and a positive balance, content display follows
     * show_answer_content, while any other value shows content whatever that flag is.
     */
    private int answerMode;
    private boolean canEvaluate;

    public QuestionAnswerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list reference and redraws; until this is called with a non-null list,
     * getGroupCount reports zero rows.
     */
    public void setAnswers(List<QuestionDetailBean.AnswerListBean> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children means the list never has child rows to show, so each answer is drawn
        // entirely by getGroupView and getChildView plays no part in the display.
        return 0;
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

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed position rather than the answer bean.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        if (answers != null) {
            return answers.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AnswerViewHolder holder;
        // A fresh row is inflated once and its holder stored as the tag; a reused row is assumed
        // to carry a holder set here, so the cast relies on every convertView coming from this
        // method.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_question_answer, null);
            holder = new AnswerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }

        QuestionDetailBean.AnswerListBean answer = answers.get(groupPosition);
        ImageLoader.getInstance().displayImage(answer.answer_picture, holder.avatar, AppManager.imageOptions);
        holder.name.setText(answer.answer_name);
        holder.gradeText.setText(answer.level_name);
        // Guards the switch, which would throw on a null String; there is no default case, so a
        // null or unmatched level name leaves gradeIcon as a reused row last set it.
        if (answer.level_name != null) {
            switch (answer.level_name) {
                case "小白":
                    holder.gradeIcon.setImageResource(R.drawable.j03x);
                    break;
                case "入门":
                    holder.gradeIcon.setImageResource(R.drawable.j13x);
                    break;
                case "初级工":
                    holder.gradeIcon.setImageResource(R.drawable.j23x);
                    break;
                case "中级工":
                    holder.gradeIcon.setImageResource(R.drawable.j33x);
                    break;
                case "高级工":
                    holder.gradeIcon.setImageResource(R.drawable.j43x);
                    break;
                case "助理工程师":
                    holder.gradeIcon.setImageResource(R.drawable.j53x);
                    break;
                case "工程师":
                    holder.gradeIcon.setImageResource(R.drawable.j63x);
                    break;
                case "高级工程师":
                    holder.gradeIcon.setImageResource(R.drawable.j73x);
                    break;
                case "总工程师":
                    holder.gradeIcon.setImageResource(R.drawable.j83x);
                    break;
            }
        }
        holder.time.setText(answers.get(groupPosition).answer_create_time);

        boolean canSee;
        try {
            // For example "12.5" gives true, while "0", "abc" or a null balance (the parse throws
            // and the catch yields false) all give false.
            canSee = Double.parseDouble(balance) > 0;
        } catch (Exception e) {
            canSee = false;
        }

        holder.replyCount.setText("查看所有" + answers.get(groupPosition).reply_number + "条对话 >");
        // Builds the dialog with the answer's see_answer_money; confirming it forwards the whole
        // bean to payListener, which is null-checked, so with no listener set the dialog simply
        // closes the flow.
        holder.payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayDialog payDialog = new PayDialog(context, answers.get(groupPosition).see_answer_money);
                payDialog.listener = new PayDialog.OnPayListener() {
                    @Override
                    public void onPay() {
                        if (payListener != null) {
                            payListener.onPayClick(answers.get(groupPosition));
                        }
                    }
                };
                payDialog.show();
            }
        });
        // Listeners read answers.get(groupPosition) at click time, so they see whatever list
        // setAnswers last installed, not the one present when the row was bound.
        holder.replyCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                chatListener.onChatClick(answers.get(groupPosition).id, answers.get(groupPosition).answer_uid);
            }
        });

        holder.askAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                chatListener.onChatClick(answers.get(groupPosition).id, answers.get(groupPosition).answer_uid);
            }
        });

        // Both branches set visibility, so a reused row never carries the adopt icon over from
        // another answer.
        if (answers.get(groupPosition).answer_adopt_status == 2) {
            holder.adoptIcon.setVisibility(View.VISIBLE);
        } else {
            holder.adoptIcon.setVisibility(View.GONE);
        }

        // Value 1 reveals the content and the follow-up area; any other value hides them, though
        // the answerMode pass below may show content again.
        if (answers.get(groupPosition).show_answer_content == 1) {
            holder.askAgainBox.setVisibility(View.VISIBLE);
            holder.askAgainText.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            // Each follow-up block appears only when its text is non-null and non-empty, so a
            // blank goquestion or goanswer hides its layout instead of showing an empty box.
            if (answers.get(groupPosition).goquestion != null && answers.get(groupPosition).goquestion.length() > 0) {
                holder.askAgainLayout.setVisibility(View.VISIBLE);
                holder.askAgainContent.setText(answers.get(groupPosition).goquestion);
            } else {
                holder.askAgainLayout.setVisibility(View.GONE);
            }
            if (answers.get(groupPosition).goanswer != null && answers.get(groupPosition).goanswer.length() > 0) {
                holder.answerAgainLayout.setVisibility(View.VISIBLE);
                holder.answerAgainContent.setText(answers.get(groupPosition).goanswer);
            } else {
                holder.answerAgainLayout.setVisibility(View.GONE);
            }
        } else {
            holder.content.setVisibility(View.GONE);
            holder.askAgainBox.setVisibility(View.GONE);
            holder.askAgainText.setVisibility(View.GONE);
        }


        // Trace: answerMode 0 with show_answer_content 2 hides content in the pass above, then the
        // else branch here shows it and sets its text. With answerMode 1, balance "5" and
        // show_answer_content 2, content, grid and reply clicks stay off. Both branches hide
        // payLayout, which resets a reused row before the adopted check below.
        if (answerMode == 1 && canSee) {
            holder.payLayout.setVisibility(View.GONE);
            if (answers.get(groupPosition).show_answer_content == 1) {
                holder.content.setVisibility(View.VISIBLE);
                holder.gridView.setVisibility(View.VISIBLE);
                holder.replyCount.setEnabled(true);
                holder.content.setText(answers.get(groupPosition).content);
            } else {
                holder.content.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
                holder.replyCount.setEnabled(false);
            }
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.gridView.setVisibility(View.VISIBLE);
            holder.replyCount.setEnabled(true);
            holder.payLayout.setVisibility(View.GONE);
            holder.content.setText(answers.get(groupPosition).content);
        }

        // This override runs last so that an adopted answer (status 2) with show_answer_content 2
        // always ends up locked behind the pay row, whatever the earlier passes set. It is the
        // only place payLayout is made visible. Recycled rows keep that visibility until the
        // answerMode/balance pass above hides it again.
        if (answers.get(groupPosition).answer_adopt_status == 2 && answers.get(groupPosition).show_answer_content == 2) {
            holder.content.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            holder.replyCount.setEnabled(false);
            holder.payLayout.setVisibility(View.VISIBLE);
            holder.payText.setText(answers.get(groupPosition).see_answer_money);
        }

        // Sets the base visibility first; the next check can only raise it to VISIBLE, never hide
        // it.
        if (showButton) {
            holder.adoptText.setVisibility(View.VISIBLE);
        } else {
            holder.adoptText.setVisibility(View.INVISIBLE);
        }
        // All three conditions are needed to show the evaluate state; is_evaluate 1 offers
        // evaluation and any other value shows the already-evaluated label.
        if (answers.get(groupPosition).answer_adopt_status == 2 && canSee && canEvaluate) {
            holder.adoptText.setVisibility(View.VISIBLE);
            if (answers.get(groupPosition).is_evaluate == 1) {
                holder.adoptText.setText("评价");
                holder.adoptText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!UserInfoCache.getInstance().isLoggedIn()) {
                            ActivityNavigator.startActivity(context, LoginActivity.class);
                            return;
                        }
                        // isNeed true marks an evaluate request, as opposed to the adopt request
                        // sent with false below.
                        evaluateListener.onEvaluateClick(answers.get(groupPosition).id, answers.get(groupPosition).answer_uid, true);
                    }
                });
            } else {
                holder.adoptText.setText("已评价");
                // An empty listener is still installed so that a reused row does not keep the
                // click handler of a different answer.
                holder.adoptText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        } else {
            // Clicks report isNeed false (adopt), so the label is reset to 采纳.
            holder.adoptText.setText("采纳");
            holder.adoptText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!UserInfoCache.getInstance().isLoggedIn()) {
                        ActivityNavigator.startActivity(context, LoginActivity.class);
                        return;
                    }
                    evaluateListener.onEvaluateClick(answers.get(groupPosition).id, answers.get(groupPosition).answer_uid, false);
                }
            });
        }

        // Pictures are added first with mediaMode 1 and videos after them with mediaMode 2, so two
        // pictures and one video give modes 1, 1, 2 in grid order.
        List<String> picUrls = answers.get(groupPosition).answer_pic_url;
        List<String> videoUrls = answers.get(groupPosition).answer_video_url;
        ArrayList<QuestionMedia> medias = new ArrayList<>();
        if (picUrls.size() > 0) {
            for (int i = 0; i < picUrls.size(); i++) {
                QuestionMedia media = new QuestionMedia();
                media.mediaMode = 1;
                media.mediaUrl = picUrls.get(i);
                medias.add(media);
            }
        }
        if (videoUrls.size() > 0) {
            for (int j = 0; j < videoUrls.size(); j++) {
                QuestionMedia media = new QuestionMedia();
                media.mediaMode = 2;
                media.mediaUrl = videoUrls.get(j);
                medias.add(media);
            }
        }
        // A new MediaGridAdapter is created on every bind, so the grid always reflects the current
        // answer's media.
        holder.gridView.setNumColumns(3);
        MediaGridAdapter adapter = new MediaGridAdapter(context, medias);
        holder.gridView.setAdapter(adapter);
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
     * Caches each view found in item_question_answer so reused rows skip the lookups; one instance
     * lives as the tag of each inflated row.
     */
    private class AnswerViewHolder {

        RoundImageView avatar;
        TextView name;
        ImageView gradeIcon;
        TextView gradeText;
        TextView time;
        TextView content;
        LinearLayout payLayout;
        TextView payText;
        LinearLayout askAgainBox;
        LinearLayout askAgainLayout;
        LinearLayout answerAgainLayout;
        TextView askAgainContent;
        TextView answerAgainContent;
        TextView replyCount;
        GridViewForScrollView gridView;
        TextView adoptText;
        TextView askAgainText;
        ImageView adoptIcon;

        AnswerViewHolder(View itemView) {
            avatar = itemView.findViewById(R.id.round_head_img);
            name = itemView.findViewById(R.id.tv_question_answer_name);
            gradeIcon = itemView.findViewById(R.id.img_question_answer_grade);
            gradeText = itemView.findViewById(R.id.tv_question_answer_grade);
            time = itemView.findViewById(R.id.tv_question_answer_time);
            content = itemView.findViewById(R.id.tv_question_answer_content);
            payLayout = itemView.findViewById(R.id.ll_question_answer_pay);
            payText = itemView.findViewById(R.id.tv_question_answer_pay);
            askAgainBox = itemView.findViewById(R.id.ll_ask_again_box);
            askAgainLayout = itemView.findViewById(R.id.ll_ask_again);
            answerAgainLayout = itemView.findViewById(R.id.ll_answer_again);
            askAgainContent = itemView.findViewById(R.id.tv_ask_again_content);
            answerAgainContent = itemView.findViewById(R.id.tv_answer_again_content);
            replyCount = itemView.findViewById(R.id.tv_question_answer_count);
            gridView = itemView.findViewById(R.id.grid_view_question);
            adoptText = itemView.findViewById(R.id.tv_adopt);
            askAgainText = itemView.findViewById(R.id.tv_ask_again);
            adoptIcon = itemView.findViewById(R.id.img_adopt);
        }
    }

    public void setEvaluateListener(OnEvaluateClickListener evaluateListener) {
        this.evaluateListener = evaluateListener;
    }

    public void setChatListener(OnChatClickListener chatListener) {
        this.chatListener = chatListener;
    }

    public void setPayListener(OnPayClickListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Takes effect on the next bind only, since unlike setAnswers it does not redraw; the same
     * holds for setShowButton, setAnswerMode and setCanEvaluate.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setAnswerMode(int answerMode) {
        this.answerMode = answerMode;
    }

    public void setCanEvaluate(boolean canEvaluate) {
        this.canEvaluate = canEvaluate;
    }

    public interface OnEvaluateClickListener {
        /**
         * id and uid come from the answer's id and answer_uid; isNeed is true for an evaluate
         * click and false for an adopt click.
         */
        void onEvaluateClick(int id, int uid, boolean isNeed);
    }

    public interface OnChatClickListener {
        /**
         * Called from both the reply-count link and the ask-again text with the same two values.
         */
        void onChatClick(int id, int uid);
    }

    public interface OnPayClickListener {
        /**
         * Receives the full bean, so the handler can read see_answer_money and the answer's ids
         * itself.
         */
        void onPayClick(QuestionDetailBean.AnswerListBean answer);
    }
}
