/*
 * Shows one HTML string as at most one list row, rendered into native views. getCount reports a
 * row only when the string is non-empty, and getView fills that row by clearing its container and
 * running an HtmlRenderer over the trimmed HTML. setHtml only stores the string and does not
 * refresh the list, so the caller must notify the list after changing it.
 */
package com.he.joint.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.he.joint.R;
import com.he.joint.common.HtmlRenderer;
import com.he.joint.utils.StringUtils2;

public class HtmlAdapter extends BaseAdapter {
	private Context context;
	private String html;
	
	
	public HtmlAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	static class HtmlViewHolder{
		LinearLayout container;
	}
	@Override
	public int getCount() {
		// Returning 0 for a null or empty string means getView is never asked for a row, so the
		// html.trim() call below cannot meet a null.
		if (StringUtils2.isNotEmpty(html)) {
			return 1;
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HtmlViewHolder holder;
		if (convertView == null) {
			holder = new HtmlViewHolder();
			// Passing the parent with false gives the row layout params from the list without
			// attaching it.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_html, parent,false);
			holder.container = (LinearLayout)convertView.findViewById(R.id.llTravelHtmlContainer);
			convertView.setTag(holder);
		}else {
			holder = (HtmlViewHolder)convertView.getTag();
		}
		// Rendering happens on every bind, replacing the content a recycled view was rendered with.
		holder.container.removeAllViews();
		HtmlRenderer htmlRenderer = new HtmlRenderer(holder.container, html.trim());
		htmlRenderer.render();
		return convertView;
	}

}
