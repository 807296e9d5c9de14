/*
 * Shows the user's followed experts as rows of an expandable list that has no children, so each
 * expert is one group row. setExperts installs the list and refreshes the view; appendExperts adds
 * a further page into that same list object. getGroupView binds the avatar through ImageLoader and
 * the name. It also wires a send-message link that only shows a toast, and makes the row open
 * PersonalDetailPageActivity for that expert.
 */
package com.he.joint.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.bean.response.MyAttentionBean;
import com.he.joint.session.AppManager;
import com.he.joint.utils.ToastUtils;
import com.he.joint.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

// 我的关注专家
public class AttentionExpertAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so appendExperts adds into the caller's list. It stays null
	 * until setExperts is called, and getGroupCount reports 0 while it is null.
	 */
	private List<MyAttentionBean.ExpertlistBean> experts;

	public AttentionExpertAdapter(Context context) {
		this.context = context;
	}

	public void appendExperts(List<MyAttentionBean.ExpertlistBean> experts) {
		// Does nothing until setExperts has supplied a non-null list, and does nothing when the
		// new page is null.
		if(this.experts!=null&& experts !=null) {
			this.experts.addAll(experts);
			this.notifyDataSetChanged();
		}
	}

	public void setExperts(List<MyAttentionBean.ExpertlistBean> experts) {
		this.experts = experts;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		if(experts!=null){
			return experts.size();
		}else{
			return 0;
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group reports id 0; hasStableIds returns false, so the list does not rely on these
		// ids.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
		ExpertViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_attention_personal, null);
			holder = new ExpertViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ExpertViewHolder) convertView.getTag();
		}
		// position is a group index below getGroupCount, so it indexes experts directly.
		ImageLoader.getInstance().displayImage(experts.get(position).personal_cover, holder.avatarView, AppManager.imageOptions);
		holder.nameView.setText(experts.get(position).username);
		// Listeners are set again on every bind because rows are recycled; a reused row would
		// otherwise keep the previous expert's position. The expert is looked up when the click
		// happens, so it is whatever the list holds at that index then.
		holder.sendMsgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAttentionBean.ExpertlistBean bean = experts.get(position);
				ToastUtils.showToast(context, "发消息给" + bean.username + "|id:" + bean.id);
			}
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAttentionBean.ExpertlistBean bean = experts.get(position);
				Intent intent = new Intent();
				// The numeric id travels as a String under the key expertid.
				intent.putExtra("expertid", String.valueOf(bean.id));
				intent.setClass(context,PersonalDetailPageActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		getChildType(groupPosition, childPosition);

		// No group has children, so a blank View is returned.
		View childView = new View(this.context);

		return childView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Caches the three subviews, which are looked up once per inflated row; the holder is stored
	 * as the row's tag and recovered when the row is recycled.
	 */
	private class ExpertViewHolder {
		View itemView;

		ExpertViewHolder(View view) {
			itemView = view;
			avatarView = (RoundImageView) itemView.findViewById(R.id.round_head_img);
			nameView = (TextView) itemView.findViewById(R.id.tv_name);
			sendMsgView = (TextView) itemView.findViewById(R.id.tv_send_msg);
		}

		TextView sendMsgView;
		TextView nameView;
		RoundImageView avatarView;
	}
}
