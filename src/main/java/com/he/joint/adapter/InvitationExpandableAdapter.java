/*
 * Shows a flat list of people as expandable-list group rows that never have children, each with
 * avatar, name, a badge, a description and an invite button. setData only stores the list and
 * category id, without notifying the view. Tapping invite checks login and a double-tap guard,
 * then sendInvitation sends the request. On success its callback toggles is_invitation on the
 * matching beans and redraws, and getGroupView rebuilds the label from the bean. Tapping elsewhere
 * on a row opens the person's detail page, keyed by uid.
 */
package com.he.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.InvitationRequest;
import com.he.joint.bean.InvitationlistBean.IndustryListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 邀请
 * 
 *
 */
public class InvitationExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Used for inflating rows, showing toasts and starting activities from click handlers.
	 */
	private Context context;
	/**
	 * Null until setData is called; every reader checks it before use, and sendInvitation changes
	 * its beans in place.
	 */
	private List<IndustryListBean> industryList;  // 邀请数据
	/**
	 * Category id from setData, read when a tap happens and sent with each invitation request;
	 * null before setData.
	 */
	private String category;

	public InvitationExpandableAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		// Zero while the list is null or empty, so no rows are drawn before setData supplies data.
		return CollectionUtils.isListNotEmpty(industryList) ? industryList.size() : 0;
	}

	@Override
	public int getGroupTypeCount() {
		return 3;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// Every position gets type 2 once the list has items; with no data it gets 3, which
		// getGroupView answers with a bare View.
		return groupPosition >= 0 && CollectionUtils.isListNotEmpty(industryList) ? 2 : 3;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Rows never expand: every group reports zero children, so there are no child rows to
		// draw.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions double as ids, so an id follows the slot, not the person shown in it.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		// Type 2 inflates the invitation row; any other type returns an empty View.
		int type = getGroupType(groupPosition);
		if (type == 2) {
			
			InvitationViewHolder holder;
			// Views are looked up once per inflated row and kept in a holder stored as the view's
			// tag, so recycled rows skip findViewById.
			if (convertView == null) {
				holder = new InvitationViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_invitation_item, null);
				holder.addVIcon = (ImageView) convertView.findViewById(R.id.ivAddV);
				holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
				holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
				ImageView inviteIcon = (ImageView) convertView.findViewById(R.id.ivInvitation);
				holder.headImage = (RoundImageView) convertView.findViewById(R.id.ivHead);
				holder.inviteButton = (TextView) convertView.findViewById(R.id.tvInvitation);			
				convertView.setTag(holder);
			} else {
				holder = (InvitationViewHolder) convertView.getTag();
			}
			
			if (CollectionUtils.isListNotEmpty(industryList)) {
				
				// groupPosition indexes industryList directly, which holds because getGroupCount
				// returned its size.
				final IndustryListBean industry = industryList.get(groupPosition);
				// avatar_url is kept as a tag so a recycled row with the same avatar skips
				// reloading. A null avatar_url is compared without being dereferenced.
				if (industry.avatar_url == null ? holder.headImage.getTag() != null : !industry.avatar_url.equals(holder.headImage.getTag())) {
					holder.headImage.setTag(industry.avatar_url);
					ImageLoader.getInstance().displayImage(industry.avatar_url, holder.headImage, AppManager.imageOptions);
				}
				holder.nameText.setText(industry.nickname);
				// type "1" shows the badge and any other value hides it; the else branch also
				// clears a badge left on a recycled row.
				if (industry.type.equals("1")) {
					holder.addVIcon.setVisibility(View.VISIBLE);
				} else {
					holder.addVIcon.setVisibility(View.GONE);
				}
				// The label is recomputed from is_invitation on every bind, so a toggle made by
				// sendInvitation shows after notifyDataSetChanged.
				if (industry.is_invitation.equals("1")) {
					holder.inviteButton.setText("已邀请");
				} else {
					holder.inviteButton.setText("邀请");
				}
				holder.titleText.setText(industry.describe);
				
				// The holder is captured for the click; the request callback updates the bean.
				final InvitationViewHolder finalHolder = holder;
				// A new listener is set on every bind, so a recycled button always targets the uid
				// of the row now shown.
				holder.inviteButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Signed-out users are sent to the login screen and no request is made.
						if (!UserInfoCache.getInstance().isLoggedIn()) {
							ActivityNavigator.startActivity(context, LoginActivity.class);
							return;
						}
						// A repeat tap caught by DoubleTapGuard is dropped, so a quick double tap
						// does not send two requests.
						if (DoubleTapGuard.isDoubleTap()) {
							return;
						}
						sendInvitation(finalHolder.inviteButton, category, industry.uid);
					}
				});
								
				// Rebound on each bind, so a recycled row opens the detail page for the person it
				// now shows.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Bundle bundle = new Bundle();
						// The person's uid is passed under the key "expertid".
						bundle.putString("expertid", industry.uid);
						ActivityNavigator.startActivity(context, PersonalDetailPageActivity.class, bundle);
					} 
				});
			}
			
		} else {
			convertView = new View(context);
		}
		return convertView;
	}

	@Override
	public int getChildTypeCount() {
		return 0;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		getChildType(groupPosition, childPosition); 		
		return new View(context);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * One per inflated invitation row, attached with setTag and fetched back with getTag when the
	 * row is reused.
	 */
	static class InvitationViewHolder {
		ImageView addVIcon;
		TextView nameText;
		TextView titleText;
		TextView inviteButton;
		RoundImageView headImage;
	}
	
	
	/**
	 *  传递数据
	 * @param industryList
	 * @param categoryId
	 */
	public void setData(List<IndustryListBean> industryList, String categoryId) {
		// Stores the reference as given; sendInvitation later changes the is_invitation of these
		// same beans.
		this.industryList = industryList;
		this.category = categoryId;
	}
	
	/**
	 * 发送邀请
	 * @param button
	 * @param category
	 * @param uid
	 */
	private void sendInvitation(TextView button, String category, String uid) {
		
		// A new request per tap, with its listener set before sending so the result callback is in
		// place.
		InvitationRequest request = new InvitationRequest();
		request.listener = new BaseRequest.OnResultListener() {
			@Override
			public void onRequestDone(BaseRequest request) {
				// The invitation flag flips only on HTTP 200 with resultCode 1. The matching
				// bean is updated and the list redrawn, so the label follows the data.
				if (request.httpStatus == 200) {
					if (request.resultCode == 1) {
						SafeToastUtils.showShortToast(context, request.resultMsg);
						if (industryList != null) {
							for (IndustryListBean item : industryList) {
								// Every bean with this uid is toggled, so repeated entries for one
								// person stay in step: "0" becomes "1", "1" becomes "0", and any
								// other value, null included, becomes "1".
								if (uid.equals(item.uid)) {
									item.is_invitation = "1".equals(item.is_invitation) ? "0" : "1";
								}
							}
						}
						notifyDataSetChanged();
					} else {
						SafeToastUtils.showShortToast(context, request.resultMsg);
					}
				} else {
					// A non-200 reply shows statusMessage rather than resultMsg and leaves the
					// beans unchanged.
					SafeToastUtils.showShortToast(context, request.statusMessage);
				}
			}
		};
		request.sendInvitation(category, uid);
	}
	
}
