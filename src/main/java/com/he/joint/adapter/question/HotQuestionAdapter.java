/*
 * Binds a list of hot questions to an expandable list in which each question is a group with no
 * children, so the list behaves as a flat list. The list is supplied through setQuestions.
 * getGroupView inflates a row, caches its views in a holder kept in the view tag, and fills in the
 * title, the read count, a pinned marker and up to five avatar slots. It also attaches a click
 * handler that logs an analytics event and opens the question detail screen with the question id.
 * setQuestions does not call notifyDataSetChanged, so the caller must refresh the list after
 * replacing the data.
 */
package com.he.joint.adapter.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.bean.QuestionListBean.QuestionLsBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索——> 热门问答列表
 */
public class HotQuestionAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Held by reference as given; when it is null or empty, getGroupCount reports zero groups.
	 */
	private List<QuestionLsBean> questions;

	public HotQuestionAdapter(Context context) {
		this.context = context;
	}
	
	public void setQuestions(List<QuestionLsBean> questions) {
		this.questions = questions;
	}


	@Override
	public Object getGroup(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupCount() {
        return questions != null && CollectionUtils.isListNotEmpty(questions) ? questions.size() : 0;

	}

	// 1: question row, 2: empty placeholder
	@Override
	public int getGroupType(int groupPosition) {
		// The type depends only on whether the whole list has items, not on groupPosition, so
		// every row of a non-empty list is type 1.
		if (questions == null) {
			return 2;
		}
		return CollectionUtils.isListNotEmpty(questions) ? 1 : 2;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Type 1 binds a question row; any other type yields a blank View with no content.
		int type = getGroupType(groupPosition);
		if (type == 1) {
			HotQuestionViewHolder holder = null;
			final QuestionLsBean item = questions.get(groupPosition);
			// A new row inflates the layout without a parent and stores its holder in the view
			// tag. A recycled row reuses that holder, so each visibility below is set on every
			// bind to replace whatever the previous question left.
			if(convertView == null){
				holder = new HotQuestionViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hot_question_item, null);
				holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.readsText = (TextView) convertView.findViewById(R.id.tvReadNum);
				holder.headLayout = (LinearLayout) convertView.findViewById(R.id.llHead);
				holder.topImage = (ImageView) convertView.findViewById(R.id.ivTop);
				holder.headImage1 = (RoundImageView) convertView.findViewById(R.id.ivHead1);
				holder.headImage2 = (RoundImageView) convertView.findViewById(R.id.ivHead2);
				holder.headImage3 = (RoundImageView) convertView.findViewById(R.id.ivHead3);
				holder.headImage4 = (RoundImageView) convertView.findViewById(R.id.ivHead4);
				holder.headImage5 = (RoundImageView) convertView.findViewById(R.id.ivHead5);
				holder.headNumText = (TextView) convertView.findViewById(R.id.tvHeadNum);
				holder.headText = (TextView) convertView.findViewById(R.id.tvHead);
				convertView.setTag(holder);
			}else{
				holder = (HotQuestionViewHolder) convertView.getTag();
			}
			holder.titleText.setText(item.title);
			holder.readsText.setText(item.reads);
			// Only the exact string "1" in is_top shows the pinned icon; null or any other value
			// hides it.
			if (item.is_top != null && 
					item.is_top.equals("1")) {
				holder.topImage.setVisibility(View.VISIBLE);
			} else {
				holder.topImage.setVisibility(View.GONE);
			}
			// Three cases are tried in priority order: answerer avatars, then the asker's avatar
			// alone with the head label, then no avatar area at all.
			if (CollectionUtils.isListNotEmpty(item.answer_avatar_url)) {
				holder.headLayout.setVisibility(View.VISIBLE);
				holder.headText.setVisibility(View.GONE);
				// Slot n (1 to 5) is shown only when the list has more than n-1 entries. For
				// example, three avatars fill slots 1 to 3 and hide slots 4 and 5, and entries
				// past the fifth are never displayed.
				if (item.answer_avatar_url.size() > 0) {
					holder.headImage1.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(item.answer_avatar_url.get(0).avatar_url, holder.headImage1, AppManager.imageOptions);
				} else {
					holder.headImage1.setVisibility(View.GONE);
				}
				if (item.answer_avatar_url.size() > 1) {
					holder.headImage2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(item.answer_avatar_url.get(1).avatar_url, holder.headImage2, AppManager.imageOptions);
				} else {
					holder.headImage2.setVisibility(View.GONE);
				}
				if (item.answer_avatar_url.size() > 2) {
					holder.headImage3.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(item.answer_avatar_url.get(2).avatar_url, holder.headImage3, AppManager.imageOptions);
				} else {
					holder.headImage3.setVisibility(View.GONE);
				}
				if (item.answer_avatar_url.size() > 3) {
					holder.headImage4.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(item.answer_avatar_url.get(3).avatar_url, holder.headImage4, AppManager.imageOptions);
				} else {
					holder.headImage4.setVisibility(View.GONE);
				}
				if (item.answer_avatar_url.size() > 4) {
					holder.headImage5.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(item.answer_avatar_url.get(4).avatar_url, holder.headImage5, AppManager.imageOptions);
				} else {
					holder.headImage5.setVisibility(View.GONE);
				}
				if (item.answer_avatar_url.size() > 0) {
					holder.headNumText.setVisibility(View.VISIBLE);
					// A single avatar shows only the participation label. More than one uses
					// answer_num rather than the avatar count, so answer_num 12 gives "等12人参与讨论"
					// even when five avatars are drawn.
					if (1 == item.answer_avatar_url.size()) {
						holder.headNumText.setText("参与讨论");
					} else {
						holder.headNumText.setText("等" + item.answer_num + "人参与讨论");
					}
				} else {
					holder.headNumText.setVisibility(View.GONE);
				}
			} else if (StringUtils2.isNotEmpty(item.question_avatar_url)) {
				holder.headLayout.setVisibility(View.VISIBLE);
				holder.headText.setVisibility(View.VISIBLE);
				// Only the first slot is shown, and it loads the asker's avatar in place of an
				// answerer's.
				holder.headImage1.setVisibility(View.VISIBLE);
				holder.headImage2.setVisibility(View.GONE);
				holder.headImage3.setVisibility(View.GONE);
				holder.headImage4.setVisibility(View.GONE);
				holder.headImage5.setVisibility(View.GONE);
				holder.headNumText.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(item.question_avatar_url, holder.headImage1, AppManager.imageOptions);
			} else {
				holder.headLayout.setVisibility(View.GONE);
			}
			// A new listener is set on every bind, so a recycled view opens the question it
			// currently shows; the question is captured through the final item.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logs the click under a fixed event name with the question id, then opens the
					// detail screen with that id under the key "questionId".
					AnalyticsTracker.trackEvent(context, "搜索中问答条目的点击", item.id);
					Bundle bundle = new Bundle();
					bundle.putString("questionId", item.id);
					ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, bundle);
				}
			});
		} else {
			convertView = new View(context);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are stable because getGroupId returns the group position itself.
		return true;
	}

	@Override
	public int getChildTypeCount() {
		return 0;
	}


	@Override
	public int getGroupTypeCount() {
		return 4;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// getChildrenCount returns 0 for every group, so the list does not request child views;
		// this returns an empty View.
		getChildType(groupPosition, childPosition);
		
		return new View(context);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}
	
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Caches the row's looked-up views so that a recycled row skips findViewById on every bind.
	 */
	static class HotQuestionViewHolder {
		TextView titleText;
		TextView readsText;
		LinearLayout headLayout;
		ImageView topImage;
		RoundImageView headImage1;
		RoundImageView headImage2;
		RoundImageView headImage3;
		RoundImageView headImage4;
		RoundImageView headImage5;
		TextView headText;
		TextView headNumText;
	}

}
