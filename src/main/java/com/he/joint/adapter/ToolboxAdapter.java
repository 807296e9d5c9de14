/*
 * Shows a list of toolbox entries, each row with a cover image, title and description, and opens
 * ToolboxDetailsActivity for a tapped row with the entry's id under the key "toolbox_id". The list
 * is held by reference from setToolboxes and read afresh by getCount and getView, so a null list
 * yields no rows.
 */
package com.he.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.ToolboxDetailsActivity;
import com.he.joint.bean.RecommendPageBean;
import com.he.joint.bean.RecommendPageBean.ToolBox;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.utils.StringUtils2;

import java.util.List;

public class ToolboxAdapter extends BaseAdapter {
	private Context context;
	private List<RecommendPageBean.ToolBox> toolboxes;

	public ToolboxAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setToolboxes(List<ToolBox> toolboxes) {
		this.toolboxes = toolboxes;
	}

	@Override
	public int getCount() {
		// A null list, as before setToolboxes is called, counts as zero rows rather than failing.
		if (toolboxes==null) {
			return 0;
		}else {
			return toolboxes.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToolboxViewHolder holder;
		if (convertView == null) {
			holder = new ToolboxViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_toolbox_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.ivItem);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.info = (TextView) convertView.findViewById(R.id.tvInfo);
			convertView.setTag(holder);
		}else {
			holder = (ToolboxViewHolder) convertView.getTag();
		}
		final ToolBox toolbox = toolboxes.get(position);
		if (StringUtils2.isNotEmpty(toolbox.cover_url)) {
			// The URL stored as the image view's tag skips reloading when a recycled row already
			// shows this cover; an empty URL leaves whatever image the recycled view had.
			if (!toolbox.cover_url.equals(holder.image.getTag())) {
				holder.image.setTag(toolbox.cover_url);	
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(toolbox.cover_url, holder.image, AppManager.imageOptions);
			}
		}
		
		holder.title.setText(toolbox.title);
		holder.info.setText(toolbox.description);
		
		// A new listener is set on each bind so a recycled row opens the entry now at this
		// position, not the one it first held.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle extras=new Bundle();
				extras.putString("toolbox_id", toolbox.id);
				ActivityNavigator.startActivity(context, ToolboxDetailsActivity.class,extras);
			}
		});
		return convertView;
	}
	
	
	static class ToolboxViewHolder{
		ImageView image;
		TextView title;
		TextView info;
	}

}
