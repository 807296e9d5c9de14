/*
 * Shows a list of users with follow labels in an ExpandableListView, treating each OwnfansBean as
 * one group with no children. getGroupView binds the avatar, nickname, an icon shown when type is
 * "1", the description and the follow label. Tapping the row opens the user's detail page. Tapping
 * the follow label passes login and double-tap checks before toggleFollow sends an
 * AttentionRequest, and on success toggleFollow flips the label between its two wordings.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.api.AttentionRequest;
import com.he.joint.api.BaseRequest;
import com.he.joint.bean.OwnfansBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.RoundImageView;

import java.util.List;

public class FollowAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<OwnfansBean> fans;
	public FollowAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Keeps the caller's list reference and does not call notifyDataSetChanged, so the caller
	 * refreshes the list afterwards.
	 */
	public void setFans(List<OwnfansBean> fans){
		this.fans = fans;
	}
	@Override
	public Object getGroup(int groupPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
		// Only type 2, meaning a valid position in a non-empty list, gets the inflated row; other
		// types get a blank View.
		int type = getGroupType(position);
		if (type != 2) {
			convertView = new View(context);
		} else {
			FollowViewHolder holder;
			if (convertView == null) {
				holder = new FollowViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_funs_item, null);
				holder.addVIcon = (ImageView) convertView.findViewById(R.id.ivAddV);
				holder.nameView= (TextView) convertView.findViewById(R.id.tvName);
				holder.titleView= (TextView) convertView.findViewById(R.id.tvTitle);
				holder.attentionView= (TextView) convertView.findViewById(R.id.tvAttention);
				holder.headView= (RoundImageView) convertView.findViewById(R.id.ivHead);
				convertView.setTag(holder);
			} else {
				holder = (FollowViewHolder) convertView.getTag();
			}
			// Binding is skipped when the list is null or empty, which leaves the row as inflated.
			if (CollectionUtils.isListNotEmpty(fans)){
				final OwnfansBean fan = fans.get(position);
				// The head view's tag holds the loaded avatar URL so rebinding skips the reload; a
				// null avatar_url is compared against the tag without dereferencing it.
				if (fan.avatar_url == null ? holder.headView.getTag() != null : !fan.avatar_url.equals(holder.headView.getTag())) {
					holder.headView.setTag(fan.avatar_url);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(fan.avatar_url, holder.headView, AppManager.defaultImageOptions);
				}
				holder.nameView.setText(fan.nickname);
				// The icon appears only when type is exactly "1"; comparing from the literal side
				// also handles a null type.
				if ("1".equals(fan.type)){
					holder.addVIcon.setVisibility(View.VISIBLE);
				}else {
					holder.addVIcon.setVisibility(View.GONE);
				}

				holder.titleView.setText(fan.describe);
				// follow decides whether the follow label shows at all, while is_attention chooses
				// its text: "1" gives "已关注" and anything else gives "关注".
				if ("1".equals(fan.follow)){
					holder.attentionView.setVisibility(View.VISIBLE);
				}else {
					holder.attentionView.setVisibility(View.GONE);
				}
				if ("1".equals(fan.is_attention)){
					holder.attentionView.setText("已关注");
				}else {
					holder.attentionView.setText("关注");
				}

				holder.attentionView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A logged-out user is sent to LoginActivity and no request is made; when
						// DoubleTapGuard reports a double tap, the click is ignored.
						if(!UserInfoCache.getInstance().isLoggedIn()) {
							ActivityNavigator.startActivity(context,LoginActivity.class);
							return;
						}
						if (DoubleTapGuard.isDoubleTap()) return;
						toggleFollow(holder.attentionView,fan.uid);
					}
				});
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logs the tap with the user's uid before opening
						// PersonalDetailPageActivity with the uid under "expert_id".
						AnalyticsTracker.trackEvent(context,"粉丝列表点击",fan.uid);
						Bundle bundle =new Bundle();
						bundle.putString("expert_id", fan.uid);
						ActivityNavigator.startActivity(context, PersonalDetailPageActivity.class, bundle);

					}
				});
			}

		}

		return convertView;
	}

	/**
	 * Sends the attention request for uid id and updates only the given label, not the
	 * OwnfansBean. With HTTP 200 and resultCode 1, the server message is toasted and "关注" becomes
	 * "已关注" or the reverse, judged from the label's current text. Other result codes toast
	 * resultMsg, and other HTTP statuses toast statusMessage; in both cases the label is left
	 * unchanged.
	 */
	private void toggleFollow(final TextView view,String id) {
		AttentionRequest attentionRequest = new AttentionRequest();
		attentionRequest.listener = new BaseRequest.OnResultListener() {

			@Override
			public void onRequestDone(BaseRequest request) {
				if (request.httpStatus == 200) {
					if (request.resultCode == 1) {
						SafeToastUtils.showShortToast(context, request.resultMsg);
						if(view.getText().toString().equals("关注")){
							view.setText("已关注");
						}else {
							view.setText("关注");
						}
					} else {
						SafeToastUtils.showShortToast(context, request.resultMsg);
					}
				} else {
					SafeToastUtils.showShortToast(context, request.statusMessage);
				}
			}
		};
		attentionRequest.getAttentions(id,null,"1");
	}

	@Override
	public int getGroupCount() {
		if (CollectionUtils.isListNotEmpty(fans)) {
			return fans.size();
		}
		return 0;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// A negative position or a null or empty list yields 3, which getGroupView renders as a
		// blank View; everything else yields 2.
		if (groupPosition < 0 || !CollectionUtils.isListNotEmpty(fans)) {
			return 3;
		}
		return 2;
	}

	@Override
	public int getGroupTypeCount() {
		return 3;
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
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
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
	public int getChildTypeCount() {
		return 0;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	static class FollowViewHolder{
		ImageView addVIcon;
		TextView nameView;
		TextView titleView;
		TextView attentionView;
		RoundImageView headView;
	}
}
