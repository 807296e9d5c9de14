/*
 * Feeds an expandable list that shows one question and its answers. Group 0 is the question
 * header, and each later group is the answer at index groupPosition - 1 in answer_content. An
 * answer's children are its replies followed by one bottom row with a reply button. Counts, types
 * and views all read the questionDetail field directly at call time. Each inflated row keeps its
 * view holder in its tag, and each avatar view keeps its URL in its tag to avoid reloading the
 * same image. Expand, like and follow clicks on answers go to the public listener, while other
 * clicks start activities directly through ActivityNavigator.
 */
package com.he.joint.adapter.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.activity.other.ViewBigImageActivity;
import com.he.joint.activity.question.ReplyActivity;
import com.he.joint.adapter.FeedbackImageAdapter2;
import com.he.joint.bean.DetailinformationBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;

import java.io.Serializable;

public class QuestionDetailAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Line limit for collapsed question content; content longer than this shows the more icon.
	 * Being static, it is shared by every instance of the adapter.
	 */
	private static int collapsedMaxLines = 25;
	/**
	 * Whether the header text is currently expanded, flipped only by the more icon's click
	 * handler; it is not reset when a new detail is set.
	 */
	private boolean expanded = false;
	private DetailinformationBean.QuestionDetailInfoBean questionDetail;

	/**
	 * Only stores the reference, so the list does not refresh here; every count and view method
	 * reads this field live.
	 */
	public void setQuestionDetail(DetailinformationBean.QuestionDetailInfoBean questionDetail) {
		this.questionDetail = questionDetail;
	}

	public QuestionDetailAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Views look data up from questionDetail by position, so this returns a fixed placeholder
	 * instead of the reply.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		if (questionDetail == null || !CollectionUtils.isListNotEmpty(questionDetail.answer_content)) return 0;
		if (groupPosition <= 0) return 0;
		if (questionDetail.answer_content.size() <= groupPosition - 1) return 0;
		if (!CollectionUtils.isListNotEmpty(questionDetail.answer_content.get(groupPosition - 1).answer_reply)) return 0;
		if (childPosition == questionDetail.answer_content.get(groupPosition - 1).answer_reply.size()) {
			return 2;
		}
		return 1;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
							 ViewGroup parent) {
		// The type picks the layout, and recycled views only come back for the same type because
		// getChildTypeCount reports all three.
		int type = getChildType(groupPosition, childPosition);
		if (type == 1) {
			ReplyViewHolder holder;
			if (convertView == null) {
				holder = new ReplyViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_detail_info_reply_item, null);
				holder.headLayout = (LinearLayout) convertView.findViewById(R.id.llHead);
				holder.replyHead = (RoundImageView) convertView.findViewById(R.id.ivReplyHead);
				holder.replyName = (TextView) convertView.findViewById(R.id.tvReplyName);
				holder.replyDate = (TextView) convertView.findViewById(R.id.tvReplyDate);
				holder.replyData = (TextView) convertView.findViewById(R.id.tvReplyData);
				holder.vipIcon = (ImageView) convertView.findViewById(R.id.ivVip);
				convertView.setTag(holder);
			} else {
				holder = (ReplyViewHolder) convertView.getTag();
			}
			// Re-checks the bounds from getChildType before indexing by groupPosition - 1 and
			// childPosition.
			if (questionDetail.answer_content.size() > groupPosition - 1) {
				if (CollectionUtils.isListNotEmpty(questionDetail.answer_content.get(groupPosition - 1).answer_reply)) {
					if (questionDetail.answer_content.get(groupPosition - 1).answer_reply.size() > childPosition) {
						final DetailinformationBean.AnswerReplyBean reply = questionDetail.answer_content.get(groupPosition - 1).answer_reply
								.get(childPosition);
						// Requests the avatar only when the URL differs from the one already bound
						// to this view. equals is called on the URL, so it must be non-null.
						if (!reply.reply_avatar_url.equals(holder.replyHead.getTag())) {
							holder.replyHead.setTag(reply.reply_avatar_url);
							com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(reply.reply_avatar_url, holder.replyHead, AppManager.imageOptions);
						}
						holder.replyName.setText(reply.reply_nickname);
						// The icon is shown only for type "1"; a null, empty or other type hides
						// it, which also clears it on recycled rows.
						if (StringUtils2.isNotEmpty(reply.type) && reply.type.equals("1")) {
							holder.vipIcon.setVisibility(View.VISIBLE);
						} else {
							holder.vipIcon.setVisibility(View.GONE);
						}
						holder.replyDate.setText(reply.reply_create_at);
						holder.replyData.setText(reply.content);

						// The listener is set again on each bind so that it captures this row's
						// reply; a reply with an empty uid does nothing when tapped.
						holder.headLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (StringUtils2.isNotEmpty(reply.uid)) {
									Bundle bundle = new Bundle();
									bundle.putString("expertid", reply.uid);
									ActivityNavigator.startActivity(context, PersonalDetailPageActivity.class, bundle);
								}
							}
						});
					}
				}
			}
		} else if (type == 2) {
			final BottomViewHolder holder;
			if (convertView == null) {
				holder = new BottomViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_question_detail_reply_bottom, null);
				holder.replyButton = (TextView) convertView.findViewById(R.id.tvReply);
				convertView.setTag(holder);
			} else {
				holder = (BottomViewHolder) convertView.getTag();
			}

			// Type 2 is only returned when this answer exists and has replies, so this index is
			// within range here.
			final DetailinformationBean.AnswerContentBean answer = questionDetail.answer_content.get(groupPosition - 1);
			holder.replyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Users who are not logged in go to LoginActivity instead; otherwise
					// ReplyActivity opens with this answer's a_id under "replyId".
					if (!UserInfoCache.getInstance().isLoggedIn()) {
						ActivityNavigator.startActivity(context, LoginActivity.class);
						return;
					}
					Log.e("a_id", "a_id=" + groupPosition + "-id=" + answer.a_id);
					Bundle bundle = new Bundle();
					bundle.putString("replyId", answer.a_id);
					ActivityNavigator.startActivity(context, ReplyActivity.class, bundle);
				}
			});
		} else {
			// Type 0 rows get a fresh empty View that has no holder.
			convertView = new View(context);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// The count is replies + 1 to make room for the bottom reply row. For example, 2 replies
		// give 3 children. An answer with no replies gets no children at all, so it has no bottom
		// row either.
		if (questionDetail == null || !CollectionUtils.isListNotEmpty(questionDetail.answer_content)) return 0;
		if (groupPosition <= 0) return 0;
		if (questionDetail.answer_content.size() <= groupPosition - 1) return 0;
		if (!CollectionUtils.isListNotEmpty(questionDetail.answer_content.get(groupPosition - 1).answer_reply)) return 0;
		return questionDetail.answer_content.get(groupPosition - 1).answer_reply.size() + 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupCount() {
		// one header group for the question plus one group per answer
		if (questionDetail != null && !CollectionUtils.isListEmpty(questionDetail.answer_content)
				&& CollectionUtils.isListNotEmpty(questionDetail.answer_content)) {
			return questionDetail.answer_content.size() + 1;
		}
		return 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupType(int groupPosition) {
		if (groupPosition == 0) {
			if (questionDetail != null) {
				return 1;
			}
		} else if (groupPosition > 0) {
			if (questionDetail != null && CollectionUtils.isListNotEmpty(questionDetail.answer_content)) {
				return 2;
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
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		int type = getGroupType(groupPosition);
		if (type == 1) {// 问题
			final TopViewHolder holder;
			if (convertView == null) {
				holder = new TopViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_detail_infomation_top, null);
				holder.headLayout = (LinearLayout) convertView.findViewById(R.id.llHead);
				holder.questionHead = (RoundImageView) convertView.findViewById(R.id.ivQuestionHead);
				holder.picGrid = (GridViewForScrollView) convertView.findViewById(R.id.gridQuestion);
				holder.moreIcon = (ImageView) convertView.findViewById(R.id.ivMore);
				holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
				holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
				holder.timeView = (TextView) convertView.findViewById(R.id.tvTimeFormat);
				holder.answerNumView = (TextView) convertView.findViewById(R.id.tvAnswerNum);

				// The picture grid adapter is attached only when the header is first inflated, so
				// a reused header keeps the grid it got then.
				if (questionDetail != null) {
					if (CollectionUtils.isListNotEmpty(questionDetail.pic_url)) {
						FeedbackImageAdapter2 picGridAdapter = new FeedbackImageAdapter2(context);
						holder.picGrid.setAdapter(picGridAdapter);
						picGridAdapter.setImagePaths(questionDetail.pic_url);
						picGridAdapter.notifyDataSetChanged();

						// Tapping a picture opens ViewBigImageActivity with the whole picture list
						// under "data", an empty title, and the tapped position as "index".
						holder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
				}

				convertView.setTag(holder);
			} else {
				holder = (TopViewHolder) convertView.getTag();
			}
			// Type 1 is only returned when questionDetail is non-null, so it can be read here; the
			// avatar URL must also be non-null for equals.
			if (!questionDetail.question_avatar_url.equals(holder.questionHead.getTag())) {
				holder.questionHead.setTag(questionDetail.question_avatar_url);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(questionDetail.question_avatar_url, holder.questionHead, AppManager.imageOptions);
			}
			holder.titleView.setText(questionDetail.title);
			holder.contentView.setText(questionDetail.content);
			if (StringUtils2.isNotEmpty(questionDetail.content)) {
				// getLineCount is only meaningful after the TextView is laid out, so the check is
				// posted to run after layout. Content of 30 lines is clamped to 25 and shows the
				// more icon, while 20 lines get the 500-line limit and hide it.
				holder.contentView.post(new Runnable() {

					@Override
					public void run() {
						if (holder.contentView.getLineCount() > collapsedMaxLines) {
							holder.contentView.setMaxLines(collapsedMaxLines);
							holder.moreIcon.setVisibility(View.VISIBLE);
						} else {
							// 500 acts as the effectively uncapped limit, here and in the expand
							// toggle.
							holder.contentView.setMaxLines(500);
							holder.moreIcon.setVisibility(View.GONE);
						}
					}
				});
			} else {
				holder.moreIcon.setVisibility(View.GONE);
			}
			// Each tap flips expanded and swaps both the icon image and the max lines between 500
			// and collapsedMaxLines.
			holder.moreIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (!expanded) {
						expanded = !expanded;
						holder.moreIcon.setImageResource(R.drawable.shouhui);
						holder.contentView.setMaxLines(500);
					} else {
						expanded = !expanded;
						holder.moreIcon.setImageResource(R.drawable.zhankai);
						holder.contentView.setMaxLines(collapsedMaxLines);
					}
				}
			});
			holder.nameView.setText(questionDetail.question_nickname);
			holder.timeView.setText(questionDetail.create_at_format);
			// The answer count is shown followed by a fixed label.
			holder.answerNumView.setText(questionDetail.answer_number + " 回答");

			// Tapping the header opens the asker's personal page, passing questionDetail.uid as
			// "expertid".
			holder.headLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("expertid", questionDetail.uid);
					ActivityNavigator.startActivity(context, PersonalDetailPageActivity.class, bundle);
				}
			});
		} else if (type == 2) {// 回答
			final AnswerViewHolder holder;
			if (convertView == null) {
				holder = new AnswerViewHolder();
				// Inflated only when no recycled answer view is available; the holder then caches
				// every view the bind step below updates.
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_detail_information_item, null);
				holder.answerHead = (RoundImageView) convertView.findViewById(R.id.ivAnswerHead);
				holder.picGrid = (GridViewForScrollView) convertView.findViewById(R.id.gridAnswer);
				holder.answerNameView = (TextView) convertView.findViewById(R.id.tvAnswerName);
				holder.answerContentView = (TextView) convertView.findViewById(R.id.tvContent);
				holder.answerTimeView = (TextView) convertView.findViewById(R.id.tvTimeFormat);
				holder.answerDataView = (TextView) convertView.findViewById(R.id.tvAnswerData);
				holder.replyNumView = (TextView) convertView.findViewById(R.id.tvReplyNum);
				holder.zanNumView = (TextView) convertView.findViewById(R.id.tvZanNum);
				holder.attentionView = (TextView) convertView.findViewById(R.id.tvAttention);
				holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.llReply);
				holder.attentionLayout = (LinearLayout) convertView.findViewById(R.id.llAttention);
				holder.zanLayout = (RelativeLayout) convertView.findViewById(R.id.rlZan);
				holder.arrowIcon = (ImageView) convertView.findViewById(R.id.ivSanjiao);
				holder.vipIcon = (ImageView) convertView.findViewById(R.id.ivVip);
				holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.llName);
				holder.splitLine = convertView.findViewById(R.id.splite_line);
				convertView.setTag(holder);
			} else {
				holder = (AnswerViewHolder) convertView.getTag();
			}

			if (CollectionUtils.isListNotEmpty(questionDetail.answer_content)) {
				if (questionDetail.answer_content.size() > groupPosition - 1) {
					final DetailinformationBean.AnswerContentBean answer = questionDetail.answer_content.get(groupPosition - 1);
					// Same avatar-tag check as the header; answer_avatar_url must be non-null.
					if (!answer.answer_avatar_url.equals(holder.answerHead.getTag())) {
						holder.answerHead.setTag(answer.answer_avatar_url);
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(answer.answer_avatar_url, holder.answerHead, AppManager.imageOptions);
					}
					holder.replyLayout.setVisibility(View.VISIBLE);
					holder.answerNameView.setText(answer.answer_nickname);
					if (StringUtils2.isNotEmpty(answer.type) && answer.type.equals("1")) {
						holder.vipIcon.setVisibility(View.VISIBLE);
					} else {
						holder.vipIcon.setVisibility(View.GONE);
					}
					// is_attention "1" shows the already-followed label; any other value,
					// including null, shows the follow label.
					if (StringUtils2.isNotEmpty(answer.is_attention) && answer.is_attention.equals("1")) {
						holder.attentionView.setText("已关注");
					} else {
						holder.attentionView.setText("+关注");
					}
					holder.answerContentView.setText(answer.describe);
					holder.answerTimeView.setText(answer.answer_create_at);
					holder.answerDataView.setText(answer.content);
					holder.replyNumView.setText(answer.answer_reply_number);

					// The like count text is only replaced when likes is non-empty.
					if (StringUtils2.isNotEmpty(answer.likes)) {
						holder.zanNumView.setText(answer.likes);
					}

					// The arrow shows only for a collapsed answer whose reply count is non-empty
					// and not "0", and the split line takes its place otherwise. For example,
					// isOpen false with count "3" shows the arrow, and count "0" shows the line.
					if (answer.isOpen || !StringUtils2.isNotEmpty(answer.answer_reply_number) || answer.answer_reply_number.equals("0")) {
						holder.arrowIcon.setVisibility(View.GONE);
						holder.splitLine.setVisibility(View.VISIBLE);
					} else {
						holder.arrowIcon.setVisibility(View.VISIBLE);
						holder.splitLine.setVisibility(View.GONE);
					}

					// is_likes "1" gives the filled background with white text, and anything else
					// gives the plain one with gray text; is_likes must be non-null for equals.
					if (answer.is_likes.equals("1")) {
						holder.zanLayout.setBackgroundResource(R.drawable.zhan);
						holder.zanNumView.setTextColor(context.getResources().getColor(R.color.white));
					} else {
						holder.zanLayout.setBackgroundResource(R.drawable.zan_icon);
						holder.zanNumView.setTextColor(context.getResources().getColor(R.color.gray_999999));
					}

					// Unlike the header, the answer grid gets a new adapter on every bind, so
					// recycled rows show this answer's pictures.
					if (CollectionUtils.isListNotEmpty(questionDetail.answer_content) && questionDetail.answer_content.size() > groupPosition - 1) {
						FeedbackImageAdapter2 picGridAdapter = new FeedbackImageAdapter2(context);
						holder.picGrid.setAdapter(picGridAdapter);
						picGridAdapter.setImagePaths(questionDetail.answer_content.get(groupPosition - 1).pic_url);
						picGridAdapter.notifyDataSetChanged();

						// The answer index is captured for the click handler, which reads pic_url
						// again at click time.
						final int index = groupPosition - 1;
						holder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
					// With no replies, a tap follows the same login check and opens ReplyActivity.
					// With replies, it reports the current isOpen to the listener, then flips it
					// and refreshes so the arrow and split line update. Nothing happens when no
					// listener is set, and the adapter does not expand the group itself.
					holder.replyLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (CollectionUtils.isListEmpty(answer.answer_reply)) {
								if (!UserInfoCache.getInstance().isLoggedIn()) {
									ActivityNavigator.startActivity(context, LoginActivity.class);
									return;
								}
								Bundle bundle = new Bundle();
								bundle.putString("replyId", answer.a_id);
								ActivityNavigator.startActivity(context, ReplyActivity.class, bundle);
							} else {
								if (listener != null) {
									listener.onExpandToggled(groupPosition, answer.isOpen);
									answer.isOpen = !answer.isOpen;
									notifyDataSetChanged();
								}
							}
						}
					});

					// Sends the answer index (groupPosition - 1) together with the answer's a_id
					// and uid; liked state is not changed here.
					holder.zanLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (listener != null && groupPosition > 0) {
								listener.onLikeClicked(groupPosition - 1, answer.a_id, answer.uid);
							}

						}
					});

					// The status sent is the one wanted after the tap: "0" when already followed,
					// otherwise "1".
					holder.attentionLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (listener != null && groupPosition > 0) {
								if ("1".equals(answer.is_attention)) {
									listener.onAttentionClicked(groupPosition - 1, answer.uid, "0");
								} else {
									listener.onAttentionClicked(groupPosition - 1, answer.uid, "1");
								}
							}
						}
					});

					holder.nameLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("expertid", answer.uid);
							ActivityNavigator.startActivity(context, PersonalDetailPageActivity.class, bundle);
						}
					});
				}
			}
		} else {
			// Type 3 groups render as an empty placeholder View.
			convertView = new View(context);
		}
		return convertView;
	}

	/**
	 * Set by the caller; while it is null, expand, like and follow taps on answers are ignored.
	 */
	public OnAnswerActionListener listener;

	/**
	 * onLikeClicked and onAttentionClicked receive the answer index (groupPosition - 1), but
	 * onExpandToggled receives the raw group position and the isOpen value from before the flip.
	 */
	public interface OnAnswerActionListener {
		void onExpandToggled(int pos, boolean isOpen);

		void onLikeClicked(int pos, String aId, String uid);

		void onAttentionClicked(int pos, String uid, String status);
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
	public int getChildTypeCount() {
		return 3;
	}

	/**
	 * Cached views of the question header row, stored in the row's tag.
	 */
	static class TopViewHolder {
		LinearLayout headLayout;
		RoundImageView questionHead;
		 GridViewForScrollView picGrid;
		ImageView moreIcon;
		TextView titleView;
		TextView contentView;
		TextView nameView;
		TextView timeView;
		TextView answerNumView;
	}

	/**
	 * Cached views of an answer group row, stored in the row's tag.
	 */
	static class AnswerViewHolder {
		RoundImageView answerHead;
		 GridViewForScrollView picGrid;
		TextView answerNameView, answerContentView, answerTimeView, answerDataView, replyNumView, zanNumView,
				attentionView;
		ImageView vipIcon, arrowIcon;
		LinearLayout attentionLayout, replyLayout, nameLayout;
		RelativeLayout zanLayout;
		View splitLine;
	}

	/**
	 * Cached views of one reply child row.
	 */
	static class ReplyViewHolder {
		LinearLayout headLayout;
		RoundImageView replyHead;
		TextView replyName, replyDate, replyData;
		ImageView vipIcon;
	}

	/**
	 * Holds the reply button of the bottom child row that follows an answer's replies.
	 */
	static class BottomViewHolder {
		TextView replyButton;
	}
}
