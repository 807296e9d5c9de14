/*
 * Shows the people found by a search as the groups of an expandable list that has no children,
 * highlighting the search keyword in each name. Each row has a follow button whose tag holds the
 * member id. Tapping it sends a follow request, and the reply updates both the button and the
 * member's is_focus flag in the backing list, so the state survives view recycling. Row taps go to
 * an optional OnMemberClickListener, and appendMembers adds a further page of results to the same
 * list.
 */
package com.he.joint.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.response.QuestionSearchBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.HighlightUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * 搜索——> 人
 */
public class PersonSearchAdapter extends BaseExpandableListAdapter {

	public interface SearchCallback {
	}

	/**
	 * Stays empty unless a non-null keyword is passed, so HighlightUtils always receives a
	 * non-null string.
	 */
	private String keyword = "";
	Context context;

	/**
	 * Taken by reference from the search bean; appendMembers adds into this same list object.
	 */
	private List<QuestionSearchBean.MemberListBean> members;

	public PersonSearchAdapter(Context context, QuestionSearchBean searchBean, String keyWord) {
		this.context = context;
		if(keyWord != null){
			this.keyword = keyWord;
		}
		if(searchBean != null){
			members = searchBean.member_list;
		}
	}
    /**
     * Leaves keyword at its empty default and leaves members null when the bean is null.
     */
    public PersonSearchAdapter(Context context, QuestionSearchBean searchBean) {
        this.context = context;
        if(searchBean != null){
            members = searchBean.member_list;
        }
    }
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return members != null ? members.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		 MemberViewHolder holder ;
		// A new row is inflated into the parent without attaching and keeps its holder in the tag;
		// a recycled row reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.person_search_item, parent, false);
			holder = new MemberViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		final QuestionSearchBean.MemberListBean member = members.get(groupPosition);
		ImageLoader.getInstance().displayImage(member.personal_cover, holder.headImage, AppManager.imageOptions);
		// Highlights occurrences of the keyword in the username in the yellow colour resource.
		holder.nameText.setText(HighlightUtils.highlight(context.getResources().getColor(R.color.yellow), member.username, keyword));
		holder.describeText.setText(member.describe);
		holder.payText.setText(member.personal_value);
		// The label and selected state come from is_focus, which setMemberFocus keeps in step with
		// follow replies, so a rebound row shows the latest state.
		if (member.is_focus) {
			holder.followText.setText("已关注");
			holder.followText.setSelected(true);
		}else {
			holder.followText.setText("+关注");
			holder.followText.setSelected(false);
		}
		// toggleFollow reads the member id from this tag, because the click handler only receives
		// the view.
		holder.followText.setTag(members.get(groupPosition).id);
		holder.followText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFollow((TextView) v);
			}
		});
		// Row taps do nothing until setListener has supplied a listener.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onMemberClick(member.id);
				}
			}
		});
		return convertView;
	}

	/**
	 * 切换关注状态
	 * @param followTextView
	 */
	private void toggleFollow(final TextView followTextView) {
		// The request carries the current user's uid and token plus the member id from the button
		// tag. Following and unfollowing send the same request, and the reply decides the new
		// state.
		JsonRequest2 request = new JsonRequest2<>(null);
		// Read once, before the asynchronous call, so setMemberFocus updates the id the request
		// was sent for.
		final Object memberId = followTextView.getTag();
		request.addAuthParams(ApiRequests.buildFollowParams(
				UserInfoCache.getInstance().getUid(),
				UserInfoCache.getInstance().getUserToken(),
				String.valueOf(followTextView.getTag())));
		request.setCallback(new BaseRequest.OnResultListener() {
			@Override
			public void onRequestDone(BaseRequest result) {
				// On HTTP 200 with resultCode 1, the exact message "关注成功！" means now followed and
				// any other message means now unfollowed; either message is then shown as a toast.
				// A 200 with another resultCode changes nothing and shows nothing, and any non-200
				// status shows the status message.
				if (result.httpStatus == HttpURLConnection.HTTP_OK) {
					if (result.resultCode == 1) {
						if ("关注成功！".equals(result.resultMsg)) {
							followTextView.setText("已关注");
							followTextView.setSelected(true);
							setMemberFocus(memberId, true);
						} else {
							followTextView.setText("+关注");
							followTextView.setSelected(false);
							setMemberFocus(memberId, false);
						}
						SafeToastUtils.showShortToast(context, result.resultMsg);
					}
				} else {
					SafeToastUtils.showShortToast(context, result.statusMessage);
				}
			}
		});
		request.requestWithParams(RequestCodes.FOLLOW_MEMBER);
	}

	/**
	 * Ids are compared as strings so an int id matches the tag whatever type it was boxed as.
	 * Every matching member is updated, including duplicates that arrive with appended pages.
	 */
	private void setMemberFocus(Object memberId, boolean focus) {
		if (members == null) {
			return;
		}
		for (QuestionSearchBean.MemberListBean m : members) {
			if (String.valueOf(m.id).equals(String.valueOf(memberId))) {
				m.is_focus = focus;
			}
		}
	}

	public void appendMembers(QuestionSearchBean searchBean) {
		// Nothing is added when the adapter has no list or the bean is null, but the list is
		// refreshed in either case.
		if(members != null && searchBean != null){
			members.addAll(searchBean.member_list);
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		return null;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setSearchCallback(SearchCallback callback) {
	}
	
	public class MemberViewHolder {
		public RoundImageView headImage;
		public TextView nameText;
		public TextView payText;
		public TextView describeText;
		public TextView followText;
		public View itemView;
		public MemberViewHolder(View itemView) {
			this.itemView = itemView;
			headImage = (RoundImageView) itemView.findViewById(R.id.round_head_img);
			nameText = (TextView) itemView.findViewById(R.id.tv_dt_name);
			ImageView gradeImage = (ImageView) itemView.findViewById(R.id.img_grade);
			TextView gradeText = (TextView) itemView.findViewById(R.id.tv_grade);
			LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_question_answer_pay);
			payText = (TextView) itemView.findViewById(R.id.tv_question_answer_pay);
			describeText = (TextView) itemView.findViewById(R.id.tv_introduce);
			followText =(TextView) itemView.findViewById(R.id.tv_follow);
		}
	}

	public interface OnMemberClickListener {

		/**
		 * Receives the id of the member whose row was tapped.
		 */
		void onMemberClick(int member);
	}

	private OnMemberClickListener listener;

	public void setListener(OnMemberClickListener listener) {
		this.listener = listener;
	}
}
