/*
 * Shows a list of tools as the top-level rows of an expandable list that has no child rows. The
 * caller hands in the data through setToolBean, and getGroupCount and getGroupView read it each
 * time they run. Each row shows the tool's title, description and cover image. Tapping a row
 * records an analytics event and opens the details screen with the tool's id. With no data or an
 * empty list there are no rows.
 */
package com.he.joint.adapter.home;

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
import com.he.joint.activity.ToolboxDetailsActivity;
import com.he.joint.bean.GettoolBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

public class ToolboxAdapter extends BaseExpandableListAdapter {

	/**
	 * Used to inflate rows, track events and start the details activity.
	 */
	private Context context;
	private GettoolBean toolBean;

	public ToolboxAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only stores the bean, so the list shows new data only after the caller asks it to redraw.
	 */
	public void setToolBean(GettoolBean toolBean) {
		this.toolBean = toolBean;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		getChildType(groupPosition, childPosition);
		return new View(context);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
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
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions; with hasStableIds true, the same position always gives the same
		// id.
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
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
	public int getGroupTypeCount() {
		return 4;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// Returns 1 when the tool list has entries and 2 otherwise, for example 2 for a null bean.
		if (toolBean == null) {
			return 2;
		}
		if(toolBean != null && CollectionUtils.isListNotEmpty(toolBean.toolList)) {
			return 1;
		}
		return 2;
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
	@SuppressLint("InflateParams")
	public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = null;
		// Only types 1 and 2 can come back here, so view is always set before it is returned.
		switch (getGroupType(position)) {
			case 1:
				final ViewHolder holder;
				// A recycled row already carries its ViewHolder in its tag, so the lookups are
				// done once per inflated row.
				if(convertView == null) {
					holder = new ViewHolder();
					// The volume view is found but not filled; a tool has no volume field.
					convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_child_tool_item, null);
					holder.image = (ImageView) convertView.findViewById(R.id.ivImage);
					holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
					TextView tvVol = (TextView) convertView.findViewById(R.id.tvVol);
					holder.content = (TextView) convertView.findViewById(R.id.tvContent);
					convertView.setTag(holder);
				}else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Group positions map one-to-one onto toolList because getGroupCount returns its
				// size.
				GettoolBean.ToolBean toolBean1 = toolBean.toolList.get(position);
				holder.title.setText(toolBean1.title);
				holder.content.setText(toolBean1.description);
				if (StringUtils2.isNotEmpty(toolBean1.cover_url)) {
	            	// The image tag holds the last URL requested, so a recycled row showing the
	            	// same cover is not reloaded; an empty cover_url leaves the old image in
	            	// place.
	            	if (!toolBean1.cover_url.equals(holder.image.getTag())) {
						holder.image.setTag(toolBean1.cover_url);
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(toolBean1.cover_url, holder.image, AppManager.imageOptions);
					}
	            }
				// Set on every bind so that the listener uses this row's current position.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsTracker.trackEvent(context, "工具箱列表的点击", toolBean.toolList.get(position).id + "+" + toolBean.toolList.get(position).title);
						Bundle b=new Bundle();
                        b.putString("toolbox_id",toolBean.toolList.get(position).id);
                        ActivityNavigator.startActivity(context, ToolboxDetailsActivity.class, b);
					}
				});
				view = convertView;
				break;
		case 2:
			// Placeholder row.
			view = new View(context);
			break;
		}
		return view;
	}
	
	static class ViewHolder {
		ImageView image; //图片
		TextView title;
		TextView content;
	}

	@Override
	public int getGroupCount() {
		// A null bean or an empty list gives zero groups.
		if (toolBean == null) {
			return 0;
		}
		return toolBean != null && CollectionUtils.isListNotEmpty(toolBean.toolList) ? toolBean.toolList.size() : 0;
	}
}
