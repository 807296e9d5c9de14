/*
 * Drives an expandable list that shows only group rows and no children. Position 0 is a tab header
 * with "new" and "hot" labels, and each later position shows one question from questionList.
 * getGroupCount, getGroupType and getGroupView each repeat the same null checks down to
 * questionList.question_list.data, so the row count and the row types agree. Tapping a tab
 * recolors both labels and reports "new" or "hot" to the TabSelectListener. Tapping a question row
 * opens DetailinformationActivity for that question's id.
 */
package com.he.joint.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.question.DetailinformationActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.QuestionListsBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.RoundImageView;

public class HomeQuestionAdapter extends BaseExpandableListAdapter {

	/**
	 * Called with the tag "new" or "hot" when the matching label in the header row is tapped.
	 */
	public interface TabSelectListener { // 首页题目类型
		public void onTabSelected(String tag);
	}
	private Context context;
	/**
	 * Read on every count, type and view call; while it is null the list has no rows.
	 */
	private QuestionListsBean questionList;
	/**
	 * Optional; every use is guarded, so tab taps only recolor the labels when it is null.
	 */
	private TabSelectListener tabListener;

	public HomeQuestionAdapter(Context context) {
		this.context = context;
	}

	public void setQuestionList(QuestionListsBean questionList) {
		this.questionList = questionList;
	}

	public void setTabListener(TabSelectListener tabListener) {
		this.tabListener = tabListener;
	}

	/**
	 * getChildrenCount returns 0 for every group, so the list never asks for a real child and the
	 * child methods return placeholder values.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		getChildType(groupPosition, childPosition);
		return new View(context);
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildTypeCount() {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return 0;
	}

	/**
	 * Returns one tab row plus one row per question, e.g. 3 questions give 4 groups. A bean whose
	 * question_list is present but whose data is empty gives 1 row (the tab only), and a missing
	 * bean or question_list gives 0.
	 */
	@Override
	public int getGroupCount() {
		if (questionList != null) {
			if (questionList.question_list != null) {
				if (CollectionUtils.isListNotEmpty(questionList.question_list.data)) {
					return 1 + questionList.question_list.data.size();
				}
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Returns type 1 for the tab header at position 0, type 2 for a later position while data is
	 * non-empty, and type 3 otherwise, which getGroupView renders as an empty View.
	 */
	@Override
	public int getGroupType(int groupPosition) {
		if (groupPosition == 0) { // Tab
			return 1;
		} else if (groupPosition >= 1) { // Question
			if (questionList != null) {
				if (questionList.question_list != null) {
					if (CollectionUtils.isListNotEmpty(questionList.question_list.data)) {
						return 2;
					}
				}
			}
		}
		return 3;
	}

	@Override
	public int getGroupTypeCount() {
		return 3;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		int type = getGroupType(groupPosition);
		if (type == 1) {
			// Final so the two click listeners below can reach both labels through it.
			final TabViewHolder holder;
			if (convertView == null) {
				holder = new TabViewHolder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.adapter_main_question_top, null);
				holder.newTab = (TextView) convertView.findViewById(R.id.tvNew);
				holder.hotTab = (TextView) convertView.findViewById(R.id.tvHot);
				convertView.setTag(holder);
			} else {
				holder = (TabViewHolder) convertView.getTag();
			}
			// Listeners are set again on every bind, replacing earlier ones. The selected tab is
			// kept only in the label colors: the tapped label turns dark and the other turns gray.
			holder.newTab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					holder.newTab.setTextColor(context.getResources().getColor(
							R.color.black_222222));
					holder.hotTab.setTextColor(context.getResources().getColor(
							R.color.gray_2));
					if (tabListener != null) {
						tabListener.onTabSelected("new");
					}
				}
			});
			holder.hotTab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					holder.newTab.setTextColor(context.getResources().getColor(
							R.color.gray_2));
					holder.hotTab.setTextColor(context.getResources().getColor(
							R.color.black_222222));
					if (tabListener != null) {
						tabListener.onTabSelected("hot");
					}
				}
			});
		} else if (type == 2) {
			// When a recycled view is passed in, this new holder is replaced by the one stored in
			// the view's tag.
			QuestionViewHolder holder = new QuestionViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_question_item, null);
				LinearLayout recoderPlay = (LinearLayout) convertView.findViewById(R.id.llRecoderPlay);
				LinearLayout replyAnswer = (LinearLayout) convertView.findViewById(R.id.llReplyAnswer);
				LinearLayout reply = (LinearLayout) convertView.findViewById(R.id.llReply);
				RelativeLayout questionBottom = (RelativeLayout) convertView.findViewById(R.id.rlQuestionBottom);
				LinearLayout zan = (LinearLayout) convertView.findViewById(R.id.llZan);
				LinearLayout listen = (LinearLayout) convertView.findViewById(R.id.llListen);
				holder.questionAvatar = (RoundImageView) convertView.findViewById(R.id.ivQuestionHead);
				holder.answerAvatar = (RoundImageView) convertView.findViewById(R.id.ivAnswerHead);
				holder.questionName = (TextView) convertView.findViewById(R.id.tvQuestionName);
				holder.questionDate = (TextView) convertView.findViewById(R.id.tvQuestionDate);
				holder.questionContent = (TextView) convertView.findViewById(R.id.tvQuestionData);
				holder.answerName = (TextView) convertView.findViewById(R.id.tvAnswerName);
				TextView answerDate = (TextView) convertView.findViewById(R.id.tvAnswerDate);
				TextView answerData = (TextView) convertView.findViewById(R.id.tvAnswerData);
				TextView answer = (TextView) convertView.findViewById(R.id.tvAnswer);
				TextView playTime = (TextView) convertView.findViewById(R.id.tvPlayTime);
				TextView replyTime = (TextView) convertView.findViewById(R.id.tvReplyTime);
				holder.listenCount = (TextView) convertView.findViewById(R.id.tvListenNum);
				holder.zanCount = (TextView) convertView.findViewById(R.id.tvZanNum);
				holder.gapView = (View) convertView.findViewById(R.id.viewGap);
				// Made visible once, when the row is inflated; recycled rows keep that setting.
				holder.gapView.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (QuestionViewHolder) convertView.getTag();
			}
			if (questionList != null) {
				if (questionList.question_list != null) {
					if (CollectionUtils.isListNotEmpty(questionList.question_list.data)) {
						// Subtracts one because position 0 is the tab row, so group 1 shows
						// data[0] and group 4 shows data[3].
						final QuestionListsBean.Datum datum = questionList.question_list.data.get(groupPosition-1);
						// Each avatar's URL is kept in the image view's tag, and a load starts
						// only when the URL differs from the tag. Rebinding a recycled row to the
						// same question therefore reuses the image it already shows.
						if (!datum.question_avatar_url.equals(holder.questionAvatar.getTag())) {
							holder.questionAvatar.setTag(datum.question_avatar_url);
							com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(datum.question_avatar_url, holder.questionAvatar, com.he.joint.session.AppManager.imageOptions);
						}
						if (!datum.answer_avatar_url.equals(holder.answerAvatar.getTag())) {
							holder.answerAvatar.setTag(datum.answer_avatar_url);
							com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(datum.answer_avatar_url, holder.answerAvatar, com.he.joint.session.AppManager.imageOptions);
						}
						holder.questionName.setText(datum.question_nickname);
						holder.questionContent.setText(datum.content);
						holder.questionDate.setText(datum.create_at_format);
						// The answer text decides the row's state: if it is non-empty the answer
						// avatar is shown and the answerer's nickname is followed by the answered
						// suffix; otherwise the avatar is hidden and the no-answer text is shown.
						if (StringUtils2.isNotEmpty(datum.answer_content)) { // 非空
							holder.answerAvatar.setVisibility(View.VISIBLE);
							holder.answerName.setText(datum.answer_nickname+ "已回答");
						} else { // 空
							holder.answerAvatar.setVisibility(View.GONE);
							holder.answerName.setText("暂时没有回答");
						}
						holder.listenCount.setText(datum.reads);
						holder.zanCount.setText(datum.likes);
						// The listener captures this row's datum, so a tap passes the question's
						// id under "question_id" to DetailinformationActivity.
						convertView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Bundle bundle = new Bundle();
								bundle.putString("question_id", datum.id);
								ActivityNavigator.startActivity(context, DetailinformationActivity.class, bundle);
							}
						});
					}
				}
			}

		} else {
			// Any other type gets a new empty View, and the recycled convertView is not reused.
			convertView = new View(context);
		}
		return convertView;
	}
	static class TabViewHolder {

		TextView newTab;
		TextView hotTab;
	}

	static class QuestionViewHolder {

		RoundImageView questionAvatar;
		RoundImageView answerAvatar;
		TextView questionName;
		TextView questionContent;
		TextView questionDate;
		TextView answerName;
		TextView listenCount;
		TextView zanCount;
		View gapView;
	}
	/**
	 * Group ids are their positions, and hasStableIds below reports them as stable.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
