/*
 * Shows the user's own answers as group rows of an expandable list with no children. setQuestions
 * only stores the list, so the caller must call notifyDataSetChanged afterwards for the rows to
 * update. getGroupType marks rows as answer rows (type 2) whenever the list is non-empty.
 * getGroupView binds those rows from the answer bean at that position and returns an empty View
 * for any other type. A row click records an analytics event and opens DetailinformationActivity
 * for the answered question.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.question.DetailinformationActivity;
import com.he.joint.bean.OwnanswerlistBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

import java.util.List;

/**
 * 我的回答适配器
 * 
 */
public class OwnQuestionAdapter extends BaseExpandableListAdapter {

	private Context context;

	public OwnQuestionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Kept by reference; getGroupCount treats both null and empty as zero rows.
	 */
	private List<OwnanswerlistBean> questions;
	

	public void setQuestions(List<OwnanswerlistBean> questions) {

		this.questions = questions;

	}

	@Override
	public int getGroupCount() {

		return CollectionUtils.isListNotEmpty(questions) ? questions.size() : 0;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Ids equal positions and hasStableIds returns true, so a group's id is its index.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Type 2 means the list is non-empty and the position is non-negative; see getGroupType.
		int groupType = getGroupType(groupPosition);

		// 类型2为回答条目
		if (groupType == 2) {
			OwnQuestionViewHolder holder;
			// Subviews are looked up only when a row is first inflated; after that the holder
			// travels with the row in its tag.
			if (convertView == null) {
				holder = new OwnQuestionViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_question_item, null);
				TextView mytime = (TextView) convertView.findViewById(R.id.tvAnswerNum);
				holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
				holder.readNumView = (TextView) convertView.findViewById(R.id.tvReadNum);
				holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
				holder.redView = (TextView) convertView.findViewById(R.id.tvRed);
				convertView.setTag(holder);
			} else {
				holder = (OwnQuestionViewHolder) convertView.getTag();
			}

			if (CollectionUtils.isListNotEmpty(questions)) {
				final OwnanswerlistBean bean = questions.get(groupPosition);
				holder.titleView.setText(bean.q_title);
				// The answer text line is hidden when a_content is empty, so rows without answer
				// text collapse that line.
				if (StringUtils2.isNotEmpty(bean.a_content)) {
					holder.contentView.setVisibility(View.VISIBLE);
					holder.contentView.setText(bean.a_content);
				} else {
					holder.contentView.setVisibility(View.GONE);
				}

				holder.timeView.setText(bean.answer_create_at);
				holder.readNumView.setText("阅读  " + bean.q_reads);
				// The red marker shows only when red is exactly the string 1; for example, red 1
				// shows it, while red 0 or an empty value hides it.
				if (StringUtils2.isNotEmpty(bean.red) && bean.red.equals("1")) {// 判断答案有没被浏览过
					holder.redView.setVisibility(View.VISIBLE);
				} else {
					holder.redView.setVisibility(View.GONE);
				}

				// The listener captures this row's bean, so the click opens the question bound
				// now, passing q_id under question_id.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AnalyticsTracker.trackEvent(context, "回答列表点击", bean.q_id);
						Bundle bundle = new Bundle();
						bundle.putString("question_id", bean.q_id);
						ActivityNavigator.startActivity(context, DetailinformationActivity.class, bundle);

					}
				});
			}
		} else {
			convertView = new View(context);
		}

		return convertView;
	}

	static class OwnQuestionViewHolder {
		TextView titleView;
		TextView contentView;
		TextView readNumView;
		TextView timeView;
		TextView redView;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		getChildType(groupPosition, childPosition);

		View childView = new View(this.context);

		return childView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// Returns 2 for any non-negative position while questions holds items, and 3 otherwise.
		if (groupPosition >= 0 && CollectionUtils.isListNotEmpty(questions)) {
			return 2;
		} else {
			return 3;
		}
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getGroupTypeCount() {
		return 3;
	}

	@Override
	public int getChildTypeCount() {
		return 0;
	}

}
