/*
 * Shows report tabs as one expandable-list group holding a tag view, with a single empty child
 * under it. setReports supplies the tab beans; getGroupView rebuilds all tags from them on every
 * bind and forwards a tag click to the public listener with that tab's index and id. If no
 * listener has been set, tag clicks do nothing.
 */
package com.he.joint.adapter.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.he.joint.R;
import com.he.joint.bean.ReportsecondlistBean;
import com.he.joint.utils.CollectionUtils;
import com.third.view.tag.ChooseCountryTagListView;
import com.third.view.tag.TagItem;
import com.third.view.tag.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表适配器
 */

public class ReportTabAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<ReportsecondlistBean.ReportS> reports;
	/**
	 * Colour resource for tag text; the default 0, or any non-positive value, leaves the tag
	 * view's text colour unchanged.
	 */
	private int textColorRes = 0;

	public ReportTabAdapter(Context context, int textColorRes) {
		this.context = context;
		this.textColorRes = textColorRes;
	}

	public void setReports(List<ReportsecondlistBean.ReportS> r) {
		this.reports = r;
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
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View childView = null;
		//设置默认值
		childView = new View(context);
		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group always reports one child, and getChildView returns a blank View for it, so
		// expanding adds only an empty row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupCount() {
		// A null or empty list yields no group, so the tag row is not shown at all.
		if (CollectionUtils.isListNotEmpty(reports)) {
			return 1;
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ReportExpandAdapter.ReportTabViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ReportExpandAdapter.ReportTabViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_report_tab, null);
			viewHolder.tagView = convertView.findViewById(R.id.tagReport);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReportExpandAdapter.ReportTabViewHolder) convertView.getTag();
		}
		// Clearing first keeps a recycled row from stacking tags from an earlier bind on top of
		// the new ones.
		viewHolder.tagView.removeAllViews();
		viewHolder.tagView.setTagViewBackgroundRes(R.color.transparent);
		if (textColorRes > 0) {
			viewHolder.tagView.setTagViewTextColorRes(textColorRes);
		}
		if (CollectionUtils.sizeOf(reports) > 0) {
			List<TagItem> tagList = new ArrayList();
			for (int i = 0; i < reports.size(); ++i) {
				TagItem item = new TagItem();
				item.setIndex(i);
				// Each tag is disabled, mirrors the bean's isSelect flag, and carries its list
				// position as index plus the bean's id and the bean itself, so a click maps
				// straight back to reports.
				item.setEnabled(false);
				if (reports.get(i).isSelect) {
					item.setSelected(true);
				} else {
					item.setSelected(false);
				}
				item.setText(reports.get(i).title);
				item.setId(reports.get(i).id);
				item.setData(reports.get(i));
				tagList.add(item);
			}
			viewHolder.tagView.setTags(tagList);

			viewHolder.tagView.setOnTagClickListener(new ChooseCountryTagListView.TagClickListener() {
				@Override
				public void onTagClick(TagView tagView, TagItem tagItem) {
					// The listener is read at click time, so assigning it after the view is bound
					// still works.
					if (listener != null) {
						listener.onTabSelect(tagItem.getIndex(), tagItem.getId());
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public interface TabSelectListener {
		void onTabSelect(int index, String id);
	}

	public TabSelectListener listener;
}
