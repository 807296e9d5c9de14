/*
 * Lists the user's own questions as the groups of an expandable list that has no children.
 * getGroupType returns 2 whenever the list holds items and 3 otherwise, and only type 2 inflates
 * and binds a row. A bound row shows the title, time, read count, an optional answer count and a
 * red marker. A click on it logs an analytics event and opens the detail screen with the question
 * id. setQuestions stores the list without refreshing, so the caller must notify the list.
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
import com.he.joint.bean.OwnquestionlistBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

import java.util.List;

public class OwnQuestionAdapter2 extends BaseExpandableListAdapter {

	private Context context;
	private List<OwnquestionlistBean> questions;
	
	public OwnQuestionAdapter2(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Keeps the reference and does not notify the list.
	 */
	public void setQuestions(List<OwnquestionlistBean> questions) {
		this.questions = questions;
	}

	/**
	 * Cached row views, stored in the row's tag.
	 */
	static class ViewHolder{
		TextView titleView;
		TextView timeView;
		TextView readNumView;
		TextView answerNumView;
		TextView redView;
	}
	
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
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		int type = getChildType(groupPosition, childPosition);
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
		// No group has children, so the child type methods above are not used for drawing.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupCount() {
		// A null or empty list gives zero groups.
		if (CollectionUtils.isListNotEmpty(questions)){
			return questions.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		int type = getGroupType(groupPosition);
		ViewHolder holder;
		// The group type is 2 whenever the list holds items. With an empty list there are no
		// groups, so the empty-View branch serves only a call made while the list is empty.
		if (type== 2){
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
				        R.layout.adapter_my_question_item,	null);
				holder.answerNumView = (TextView)convertView.findViewById(R.id.tvAnswerNum);
				holder.titleView = (TextView)convertView.findViewById(R.id.tvTitle);
				TextView contentView = (TextView)convertView.findViewById(R.id.tvContent);
				holder.readNumView= (TextView)convertView.findViewById(R.id.tvReadNum);
				holder.timeView=(TextView)convertView.findViewById(R.id.tvTime);
				holder.redView=(TextView)convertView.findViewById(R.id.tvRed);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (CollectionUtils.isListNotEmpty(questions)) {
				final OwnquestionlistBean bean = questions.get(groupPosition);
				holder.titleView.setText(bean.title);
				holder.timeView.setText(bean.create_time_format);
				holder.readNumView.setText("阅读  "+bean.reads);
                // The answer count is shown only when answer_num is a non-empty string, for
                // example "回答  4".
                if (StringUtils2.isNotEmpty(bean.answer_num)){
                    holder.answerNumView.setVisibility(View.VISIBLE);
                    holder.answerNumView.setText("回答  "+bean.answer_num);
                }else {
                    holder.answerNumView.setVisibility(View.GONE);
                }
				
				// The isNotEmpty check comes first so that a null red never reaches equals. The
				// marker shows only for the value "1".
				if (StringUtils2.isNotEmpty(bean.red)&&bean.red.equals("1")){
					holder.redView.setVisibility(View.VISIBLE);
				}else {
					holder.redView.setVisibility(View.GONE);
				}
				
				// 点击提问列表条目
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The click event is recorded with the question id before navigating to
						// the detail screen.
						AnalyticsTracker.trackEvent(context, "提问列表点击", bean.id);
						Bundle bundle = new Bundle();
						bundle.putString("question_id", bean.id);
						ActivityNavigator.startActivity(context, DetailinformationActivity.class, bundle);
					}
				});
			}
		} else{
		    return new View(context);
		}
		return convertView;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// Any non-negative position gets type 2 while the list has items, so every real row shares
		// one recycled layout.
		if (groupPosition >= 0 && CollectionUtils.isListNotEmpty(questions)) {
			return 2;
		}
		return 3;
	}

	@Override
	public int getGroupTypeCount() {
		// A count of 3 keeps the returned types 2 and 3 in the range the list requires, which is 0
		// to 2 and so includes 2 but not 3.
		return 3;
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
