/*
 * Builds a detail list for one toolbox: row 0 holds its description and each later row shows one
 * entry of toolbox_list in one of four news layouts picked by the entry's type string.
 * getItemViewType maps a position to a layout code, getView inflates or recycles the matching view
 * holder and binds the entry at position-1, and tapping a news row opens NewsDetailActivity for
 * that entry. The details object comes from setDetails and is read on every call, so a null object
 * shows no rows.
 */
package com.he.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.adapter.my.NewsGridAdapter;
import com.he.joint.bean.ToolboxDetailsBean;
import com.he.joint.bean.ToolboxDetailsBean.ToolboxList;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.GridViewForScrollView;

public class ToolboxDetailsAdapter extends BaseAdapter {
	private Context context;
	private ToolboxDetailsBean details;
	/**
	 * The row layout codes run from 1 to 6, which stays inside the 0 to getViewTypeCount()-1 range
	 * that ListView requires of getItemViewType.
	 */
	private static final int DESCRIPTION = 1;
	private static final int NEWS1 = 2;
	private static final int NEWS2 = 3;
	private static final int NEWS3 = 4;
	private static final int NEWS4 = 5;
	private static final int EMPTY = 6;
	

	public ToolboxDetailsAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setDetails(ToolboxDetailsBean details) {
		this.details = details;
	}

	@Override
	public int getCount() {
		// Without details the list is empty; not even the description row is shown.
		if (details==null) {
			return 0;
		}
		// Row 0 is the description row, so three entries give 1+3 = 4 rows; with no entries only
		// that one row remains.
		if (CollectionUtils.isListNotEmpty(details.toolbox_list)) {
			return 1+details.toolbox_list.size();
		}else {
			return 1;
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// Row 0 gets the description layout only when the text is non-empty; otherwise it falls
		// through to EMPTY and is drawn as a blank view.
		if (position==0 && details != null &&StringUtils2.isNotEmpty(details.description)) {
			return DESCRIPTION;
		}else if (position>0 && details != null &&
				CollectionUtils.isListNotEmpty(details.toolbox_list)) 
		{
				// Entries are offset by one because of the description row: position 2 reads
				// toolbox_list.get(1), and a type of "3" selects NEWS3. Any type other than "1" to
				// "4" falls to EMPTY.
				if (details.toolbox_list.get(position-1).type.equals("1")) {
					return NEWS1;
				}
				if (details.toolbox_list.get(position-1).type.equals("2")) {
					return NEWS2;
				}
				if (details.toolbox_list.get(position-1).type.equals("3")) {
					return NEWS3;
				}
				if (details.toolbox_list.get(position-1).type.equals("4")) {
					return NEWS4;
				}
		}
		return EMPTY;
	}
	
	@Override
	public int getViewTypeCount() {
		return 7;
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
		// ListView passes back only a convertView of the same view type, so each case can cast its
		// tag to the holder it stored when inflating.
		final int type = getItemViewType(position);
		switch (type) {
		case DESCRIPTION:
			DescriptionViewHolder holder1;
			if (convertView==null) {
				holder1 = new DescriptionViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_toolbox_details_top, null);
				holder1.description = (TextView) convertView.findViewById(R.id.tvDes);
		
				if (StringUtils2.isNotEmpty(details.description)) {
					holder1.description.setText(details.description);
				}
				
				convertView.setTag(holder1);
			}else {
				holder1 = (DescriptionViewHolder) convertView.getTag();
				
			}
			break;
		case NEWS1:
			NewsViewHolder holder2;
			if (convertView==null) {

				holder2 = new NewsViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item1, null);

				holder2.title1 = (TextView) convertView.findViewById(R.id.tvItem1title);
				holder2.info1 = (TextView) convertView.findViewById(R.id.tvItem1info);
				holder2.image1 = (ImageView) convertView.findViewById(R.id.ivItem1);

				convertView.setTag(holder2);
			}else {
				holder2 = (NewsViewHolder) convertView.getTag();
			}
			// The info line joins source and create_time with four spaces, the same form used by
			// the other news layouts.
			final ToolboxList item1 = details.toolbox_list.get(position-1);
			holder2.title1.setText(item1.title);
			holder2.info1.setText(item1.source+"    "+item1.create_time);
			// The cover URL is kept as the image view's tag so a recycled row already showing this
			// image does not load it again.
			if (!item1.cover_url.equals(holder2.image1.getTag())) {
				holder2.image1.setTag(item1.cover_url);	
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item1.cover_url, holder2.image1, AppManager.imageOptions);
			}
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only this layout logs an analytics event before opening the article, with
					// the entry id and title joined by "+" as the label.
					AnalyticsTracker.trackEvent(context, "工具箱详情列表的点击", item1.id+"+"+item1.title);
					// NewsDetailActivity receives the entry's title under "Top_Title" and its id
					// under "NEWS_ID"; the other three layouts pass the same keys.
					Bundle extras=new Bundle();
					extras.putString("Top_Title", item1.title);
					extras.putString("NEWS_ID", item1.id);
					ActivityNavigator.startActivity(context, NewsDetailActivity.class, extras);
				}
			});
			break;
		case NEWS2:
			NewsViewHolder holder3;
			if (convertView==null) {

				holder3 = new NewsViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item2, null);

				holder3.title2 = (TextView) convertView.findViewById(R.id.tvItem2title);
				holder3.info2 = (TextView) convertView.findViewById(R.id.tvItem2info);
				holder3.image2 = (ImageView) convertView.findViewById(R.id.ivItem2);

				convertView.setTag(holder3);
			}else {
				holder3 = (NewsViewHolder) convertView.getTag();
			}
			final ToolboxList item2 = details.toolbox_list.get(position-1);
			holder3.title2.setText(item2.title);
			holder3.info2.setText(item2.source+"    "+item2.create_time);
			if (!item2.cover_url.equals(holder3.image2.getTag())) {
				holder3.image2.setTag(item2.cover_url);	
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item2.cover_url, holder3.image2, AppManager.imageOptions);
			}
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle extras=new Bundle();
					extras.putString("Top_Title", item2.title);
					extras.putString("NEWS_ID", item2.id);
					ActivityNavigator.startActivity(context, NewsDetailActivity.class, extras);
				}
			});
			break;
		case NEWS3:
			NewsViewHolder holder4;
			if (convertView==null) {

				holder4 = new NewsViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item3, null);

				holder4.title3 = (TextView) convertView.findViewById(R.id.tvItem3title);
				holder4.info3 = (TextView) convertView.findViewById(R.id.tvItem3info);
				holder4.grid = (GridViewForScrollView) convertView.findViewById(R.id.gridNews);

				convertView.setTag(holder4);
			}else {
				holder4 = (NewsViewHolder) convertView.getTag();
			}
			final ToolboxList item3 = details.toolbox_list.get(position-1);

			holder4.title3.setText(item3.title);
			holder4.info3.setText(item3.source+"    "+item3.create_time);
			
			// A fresh grid adapter is built on every bind, so a recycled row shows this entry's
			// image URLs rather than those of the entry it held before.
			NewsGridAdapter gridAdapter = new NewsGridAdapter(context);
			gridAdapter.setUrls(item3.imageUrl);
			holder4.grid.setAdapter(gridAdapter);
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle extras=new Bundle();
					extras.putString("Top_Title", item3.title);
					extras.putString("NEWS_ID", item3.id);
					ActivityNavigator.startActivity(context, NewsDetailActivity.class, extras);
				}
			});
			// Tapping any grid cell opens the same article as tapping the row; the clicked cell's
			// position is not used.
			holder4.grid.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Bundle extras=new Bundle();
					extras.putString("Top_Title", item3.title);
					extras.putString("NEWS_ID", item3.id);
					ActivityNavigator.startActivity(context, NewsDetailActivity.class, extras);
				}
			});
		
			break;
		case NEWS4:
			NewsViewHolder holder5;
			if (convertView==null) {

				holder5 = new NewsViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_news_item4, null);

				holder5.title4 = (TextView) convertView.findViewById(R.id.tvItem4title);
				holder5.info4 = (TextView) convertView.findViewById(R.id.tvItem4info);
	
				convertView.setTag(holder5);
			}else {
				holder5 = (NewsViewHolder) convertView.getTag();
			}
			// This layout has no image, so only the title and the source/time line are bound.
			final ToolboxList item4 = details.toolbox_list.get(position-1);
			holder5.title4.setText(item4.title);
			holder5.info4.setText(item4.source+"    "+item4.create_time);
		
			
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle extras=new Bundle();
					extras.putString("Top_Title", item4.title);
					extras.putString("NEWS_ID", item4.id);
					ActivityNavigator.startActivity(context, NewsDetailActivity.class, extras);
				}
			});
			break;
		default:
			// EMPTY rows get a new, contentless View with no holder, so nothing is recycled for
			// them.
			convertView = new View(context);
			break;

		}
		return convertView;
	}
	
	static class DescriptionViewHolder{
		TextView description;
		
	}
	/**
	 * One holder class serves all four news layouts; each case fills only the three fields (two
	 * for NEWS4) of the layout it inflated and leaves the rest null.
	 */
	static class NewsViewHolder{
		TextView title1;
		TextView info1;
		ImageView image1;
		
		TextView title2;
		TextView info2;
		ImageView image2;
		
		TextView title3;
		TextView info3;
		GridViewForScrollView grid;
		
		TextView title4;
		TextView info4;
	}
}
