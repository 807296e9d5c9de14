/*
 * Drives the question detail screen as an expandable list: group 0 is the question itself, each
 * later group is one answer, and an answer's children are its replies plus a final "reply" row
 * when replying is allowed. Positions map to data by offset: group g shows answer_content[g - 1],
 * and its child c shows that answer's answer_reply[c]. setQuestionDetail only stores the data, so
 * the owner must refresh the list afterwards. Taps on an answer's reply area, like area and the
 * bottom reply row either open the reply or login screen or report to the public listener, while
 * the adapter itself flips each answer's isOpen and isZan flags.
 */
package com.he.joint.adapter.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.ViewBigImageActivity;
import com.he.joint.activity.question.ReplyActivity;
import com.he.joint.adapter.FeedbackImageAdapter2;
import com.he.joint.bean.QuestionDetailBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;

import java.io.Serializable;

import com.nostra13.universalimageloader.core.ImageLoader;

public class QuestionDetailAdapter2 extends BaseExpandableListAdapter {
    private Context context;
    private QuestionDetailBean.QuestionDetail questionDetail;
    /**
     * Public and may be null; while it is null, tapping the reply area of an answer that has
     * replies, or the like area, does nothing.
     */
    public OnAnswerActionListener listener;

    public QuestionDetailAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so callers refresh the list after this.
     */
    public void setQuestionDetail(QuestionDetailBean.QuestionDetail questionDetail) {
        this.questionDetail = questionDetail;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns a fixed 0 rather than the reply bean; binding reads the beans directly from
        // questionDetail.
        return 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Children exist only for answer groups (position above 0) whose answer has at least one
        // reply; every other case is type 0, the empty placeholder.
        if (questionDetail != null
                && CollectionUtils.isListNotEmpty(questionDetail.answer_content)
                && groupPosition > 0
                && questionDetail.answer_content.size() > (groupPosition - 1)
                && CollectionUtils.isListNotEmpty(questionDetail.answer_content.get(groupPosition - 1).answer_reply)) {
            // The child one past the last reply is the bottom reply row, present only when
            // can_reply is "1". With 3 replies and can_reply "1", children 0 to 2 are type 1 and
            // child 3 is type 2; with can_reply "0" only children 0 to 2 exist, all type 1.
            if (childPosition == questionDetail.answer_content.get(groupPosition - 1).answer_reply.size() && questionDetail.can_reply.equals("1")) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        switch (getChildType(groupPosition, childPosition)) {
            case 1:
                ReplyHolder holder1;
                // Views are recycled per child type, so a recycled view here carries the
                // ReplyHolder set below.
                if (convertView == null) {
                    holder1 = new ReplyHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.adapter_question_detail_reply_item, null);
                    holder1.avatar = view.findViewById(R.id.ivReplyHead);
                    holder1.name = view.findViewById(R.id.tvReplyName);
                    holder1.date = view.findViewById(R.id.tvReplyDate);
                    holder1.content = view.findViewById(R.id.tvReplyData);
                    view.setTag(holder1);
                } else {
                    view = convertView;
                    holder1 = (ReplyHolder) convertView.getTag();
                }
                // Re-checks the indexes before reading the reply; when they do not hold, the row
                // is returned without new text.
                if (questionDetail.answer_content.size() > (groupPosition - 1)
                        && CollectionUtils.isListNotEmpty(questionDetail.answer_content.get(groupPosition - 1).answer_reply)
                        && questionDetail.answer_content.get(groupPosition - 1).answer_reply.size() > childPosition) {
                    QuestionDetailBean.QuestionDetail.AnswerReply reply = questionDetail.answer_content.get(groupPosition - 1).answer_reply.get(childPosition);
                    // The avatar's tag remembers the URL it last loaded, so an unchanged URL is
                    // not reloaded when the row is rebound.
                    if (!reply.reply_avatar_url.equals(holder1.avatar.getTag())) {
                        holder1.avatar.setTag(reply.reply_avatar_url);
                        ImageLoader.getInstance().displayImage(reply.reply_avatar_url, holder1.avatar, AppManager.imageOptions);
                    }
                    holder1.name.setText(reply.reply_nickname);
                    holder1.date.setText(reply.reply_create_at);
                    holder1.content.setText(reply.content);
                }
                break;
            case 2:
                ReplyBottomHolder holder2;
                if (convertView == null) {
                    holder2 = new ReplyBottomHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.adapter_question_detail_reply_bottom, null);
                    holder2.replyText = view.findViewById(R.id.tvReply);
                    view.setTag(holder2);
                } else {
                    view = convertView;
                    holder2 = (ReplyBottomHolder) convertView.getTag();
                }
                // Bound on every call, as a recycled row may now sit under another answer.
                final QuestionDetailBean.QuestionDetail.AnswerContent answer = questionDetail.answer_content.get(groupPosition-1);
                // 回复
                holder2.replyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replying needs a login: a logged-out user is sent to the login screen,
                        // otherwise the answer's a_id travels to the reply screen as "replyId".
                        if (UserInfoCache.getInstance().isLoggedIn()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("replyId", answer.a_id);
                            ActivityNavigator.startActivity(context, ReplyActivity.class, bundle);
                        } else {
                            ActivityNavigator.startActivity(context, LoginActivity.class);
                        }

                    }
                });
                break;
            default:
                // Type 0 gets a new empty View on each call.
                view = new View(context);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same conditions as getChildType, so counts and types agree: an answer with no replies
        // has no children at all, not even the reply row.
        if (questionDetail != null && CollectionUtils.isListNotEmpty(questionDetail.answer_content) && groupPosition > 0
                && questionDetail.answer_content.size() > (groupPosition - 1)
                && CollectionUtils.isListNotEmpty(questionDetail.answer_content.get(groupPosition - 1).answer_reply)) {
            // Adds one for the bottom reply row when can_reply is "1"; 3 replies give 4 children,
            // or 3 when replying is off.
            return questionDetail.can_reply.equals("1") ? questionDetail.answer_content.get(groupPosition - 1).answer_reply.size() + 1 :
                    questionDetail.answer_content.get(groupPosition - 1).answer_reply.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        // Fixed 0; group data is read straight from questionDetail during binding.
        return 0;
    }

    @Override
    public int getGroupCount() {
        // One extra group for the question header; with no data or no answers the header is still
        // counted, so the result is at least 1.
        if (questionDetail != null && !CollectionUtils.isListEmpty(questionDetail.answer_content)
                && CollectionUtils.isListNotEmpty(questionDetail.answer_content)) {
            return questionDetail.answer_content.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Type 1 is the question header, type 2 an answer row, and type 3 an empty placeholder
        // used when the detail is not loaded or there is no answer list.
        if (groupPosition == 0) {// 第一个位置显示 问题总内容
            if (questionDetail != null) {
                return 1;
            } else {
                return 3;
            }
        } else if (groupPosition > 0 && questionDetail != null && CollectionUtils.isListNotEmpty(questionDetail.answer_content)) {// 显示回答
            return 2;
        } else {
            return 3;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        int type = getGroupType(groupPosition);
        if (type == 1) {
            QuestionHolder holder;
            // The picture grid and its click handler are set up only when the header is first
            // inflated, using the pic_url list present at that moment.
            if (convertView == null) {
                holder = new QuestionHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_question_detail_top, null);
                holder.avatar = view.findViewById(R.id.ivQuestionHead);
                holder.pictureGrid = view.findViewById(R.id.gridQuestion);
                holder.name = view.findViewById(R.id.tvQuestionName);
                holder.date = view.findViewById(R.id.tvQuestionDate);
                holder.content = view.findViewById(R.id.tvQuestionData);
                holder.readCount = view.findViewById(R.id.tvListenNum);
                if (questionDetail != null && CollectionUtils.isListNotEmpty(questionDetail.pic_url)) {
                    FeedbackImageAdapter2 adapter = new FeedbackImageAdapter2(context);
                    holder.pictureGrid.setAdapter(adapter);
                    adapter.setImagePaths(questionDetail.pic_url);
                    adapter.notifyDataSetChanged();
                    holder.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The list is read again at tap time; the image viewer gets the whole
                            // list under "data", an empty "title" and the tapped position as
                            // "index".
                            if (CollectionUtils.isListNotEmpty(questionDetail.pic_url)) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", (Serializable) questionDetail.pic_url);
                                bundle.putString("title", "");
                                bundle.putInt("index", position);
                                ActivityNavigator.startActivity(context, ViewBigImageActivity.class, bundle);
                            }
                        }
                    });
                }
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (QuestionHolder) convertView.getTag();
            }
            // Same avatar tag check as the reply rows, to skip reloading an unchanged image.
            if (!questionDetail.question_avatar_url.equals(holder.avatar.getTag())) {
                holder.avatar.setTag(questionDetail.question_avatar_url);
                ImageLoader.getInstance().displayImage(questionDetail.question_avatar_url, holder.avatar, AppManager.imageOptions);
            }
            holder.name.setText(questionDetail.question_nickname);
            holder.date.setText(questionDetail.create_at_format);
            holder.content.setText(questionDetail.content);
            holder.readCount.setText(questionDetail.reads);
        } else if (type == 2) {
            AnswerHolder holder;
            if (convertView == null) {
                holder = new AnswerHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_question_detail_answer_item, null);
                holder.avatar = view.findViewById(R.id.ivAnswerHead);
                holder.pictureGrid = view.findViewById(R.id.gridAnswer);
                holder.name = view.findViewById(R.id.tvAnswerName);
                holder.date = view.findViewById(R.id.tvAnswerDate);
                holder.content = view.findViewById(R.id.tvAnswerData);
                holder.replyCount = view.findViewById(R.id.tvReplyNum);
                holder.likeCount = view.findViewById(R.id.tvZanNum);
                holder.replyLayout = view.findViewById(R.id.llReply);
                holder.likeLayout = view.findViewById(R.id.llZan);
                holder.arrowView = view.findViewById(R.id.ivSanjiao);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (AnswerHolder) convertView.getTag();
            }
            // The pictures are bound on every call, as a recycled row may now show another answer.
            if (CollectionUtils.isListNotEmpty(questionDetail.answer_content) && questionDetail.answer_content.size() > (groupPosition - 1)) {
                FeedbackImageAdapter2 adapter = new FeedbackImageAdapter2(context);
                holder.pictureGrid.setAdapter(adapter);
                adapter.setImagePaths(questionDetail.answer_content.get(groupPosition - 1).pic_url);
                adapter.notifyDataSetChanged();
                // The answer index is fixed at bind time; the click handler reads that answer's
                // pic_url when tapped.
                final int index = groupPosition - 1;
                holder.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (CollectionUtils.isListNotEmpty(questionDetail.answer_content.get(index).pic_url)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) questionDetail.answer_content.get(index).pic_url);
                            bundle.putString("title", "");
                            bundle.putInt("index", position);
                            ActivityNavigator.startActivity(context, ViewBigImageActivity.class, bundle);
                        }
                    }
                });
            }
            // A position with no matching answer returns the row without binding its text or
            // listeners.
            if (!CollectionUtils.isListNotEmpty(questionDetail.answer_content) || questionDetail.answer_content.size() <= (groupPosition - 1)) {
                return view;
            }
            QuestionDetailBean.QuestionDetail.AnswerContent answer = questionDetail.answer_content.get(groupPosition - 1);
            if (!answer.answer_avatar_url.equals(holder.avatar.getTag())) {
                holder.avatar.setTag(answer.answer_avatar_url);
                ImageLoader.getInstance().displayImage(answer.answer_avatar_url, holder.avatar, AppManager.imageOptions);
            }
            // The reply area is hidden only when replying is off and the answer has no replies
            // (reply number empty or "0"); otherwise it stays visible so existing replies can
            // still be opened.
            if (!questionDetail.can_reply.equals("1") && !(StringUtils2.isNotEmpty(answer.answer_reply_number) && !answer.answer_reply_number.equals("0"))) {
                holder.replyLayout.setVisibility(View.GONE);
            } else {
                holder.replyLayout.setVisibility(View.VISIBLE);
            }
            holder.name.setText(answer.answer_nickname);
            holder.date.setText(answer.answer_create_at);
            holder.content.setText(answer.content);
            holder.replyCount.setText(answer.answer_reply_number);
            // 直接显示赞的个数
            if(StringUtils2.isNotEmpty(answer.likes)){
                holder.likeCount.setText(answer.likes);
            }

            // The arrow shows only while the answer is collapsed and answer_reply_number says it
            // has at least one reply.
            if (!answer.isOpen && StringUtils2.isNotEmpty(answer.answer_reply_number) && !answer.answer_reply_number.equals("0")) {
                holder.arrowView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowView.setVisibility(View.GONE);
            }

            holder.replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An answer with no loaded replies has nothing to expand, so the reply area
                    // acts as a reply button, with the same login check as the bottom reply row.
                    if (CollectionUtils.isListEmpty(answer.answer_reply)) {// 无回复,回复按钮
                        if (!UserInfoCache.getInstance().isLoggedIn()) {
                            ActivityNavigator.startActivity(context, LoginActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("replyId", answer.a_id);
                            ActivityNavigator.startActivity(context, ReplyActivity.class, bundle);
                        }
                    } else { // 其他控制显示回复的
                        // The listener gets isOpen from before the toggle, so true means the
                        // answer was open and is being collapsed; the flag is flipped and the list
                        // refreshed only when a listener is set.
                        if (listener != null) {
                            listener.onAnswerToggled(groupPosition, answer.isOpen);
                            answer.isOpen = !answer.isOpen;
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            // 赞按钮
            holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Likes at most once per answer in this adapter's data: the listener gets the
                    // answer's index (groupPosition - 1) and its a_id, and isZan is set so later
                    // taps do nothing.
                    if (listener != null && groupPosition > 0) {
                        if (!answer.isZan) {
                            listener.onAnswerZan(groupPosition-1,answer.a_id);
                            answer.isZan = true;
                        }
                    }
                }
            });
        } else {
            view = new View(context);
        }

        return view;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids equal positions and are declared stable, so the list treats whatever sits at a given
        // position as the same item across refreshes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildTypeCount() {
        // getChildType returns 0, 1 or 2.
        return 3;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    static class ReplyBottomHolder {
        TextView replyText;
    }

    static class ReplyHolder {
        RoundImageView avatar;
        TextView name;
        TextView date;
        TextView content;
    }

    static class AnswerHolder {
        RoundImageView avatar;
        GridViewForScrollView pictureGrid;
        TextView name;
        TextView date;
        TextView content;
        TextView replyCount;
        TextView likeCount;
        LinearLayout replyLayout;
        LinearLayout likeLayout;
        ImageView arrowView;
    }

    static class QuestionHolder {
        RoundImageView avatar;
        GridViewForScrollView pictureGrid;
        TextView name;
        TextView date;
        TextView content;
        TextView readCount;
    }

    /**
     * Implemented by the host of the list; the adapter calls it from the answer rows' reply and
     * like taps.
     */
    public interface OnAnswerActionListener{
        /**
         * collapse receives the answer's isOpen before the tap, so true asks to close an open
         * answer.
         */
        void onAnswerToggled(int groupPosition, boolean collapse);
        /**
         * The first argument receives the answer's index in answer_content, which is the group
         * position minus one.
         */
        void onAnswerZan(int groupPosition,String aId);
    }
}
