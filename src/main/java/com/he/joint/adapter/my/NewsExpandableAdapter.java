/*
 * Displays one news list as a single expandable group whose children are the entries of newsNav;
 * the group header itself is an empty View. Each entry's type string, "1" through "4", selects one
 * of four layouts, all bound through MainHomeNewsAdapter's holder class. Any other type renders as
 * an empty View. Every bound row, and for type 3 every image in its grid, opens the news detail
 * screen with the article's title and id. setNewsList only stores the data, so the caller must
 * refresh the list afterwards.
 */
package com.he.joint.adapter.my;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.session.AppManager;
import com.he.joint.bean.NewsListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.view.GridViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsExpandableAdapter extends BaseExpandableListAdapter {
		
	public Context context;
	
	
	/**
	 * A null value, or a null newsNav, means the single group has no children.
	 */
	private NewsListBean newsList;
	
	public NewsExpandableAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Does not notify the list; the caller must trigger a refresh.
	 */
	public void setNewsList(NewsListBean newsList) {
		this.newsList = newsList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Child types run from 1 to 5, and the list requires each type to be below this count, so 6
	 * leaves room for the highest value.
	 */
	@Override
	public int getChildTypeCount() {
		return 6;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Only childPosition is used, because there is one group. This needs newsList and newsNav
		// to be set, and getChildrenCount reports children only when they are.
		String type = newsList.newsNav.get(childPosition).type;
		if ("1".equals(type)) {
			return 1;
		} else if ("2".equals(type)) {
			return 2;
		} else if ("3".equals(type)) {
			return 3;
		} else if ("4".equals(type)) {
			return 4;
		} else {
			return 5;
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The list recycles views per child type, so a non-null convertView here came from the
		// same layout and its tag holds the matching holder fields.
		int type = getChildType(groupPosition, childPosition);
		if (type == 1) {
			MainHomeNewsAdapter.NewsItemHolder item1Holder;
			if (convertView == null) {
				item1Holder = new MainHomeNewsAdapter.NewsItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_main_home_news_item1, null);
				item1Holder.item1Title = (TextView) convertView
						.findViewById(R.id.tvItem1title);
				item1Holder.item1Info = (TextView) convertView
						.findViewById(R.id.tvItem1info);
				item1Holder.item1Image = (ImageView) convertView
						.findViewById(R.id.ivItem1);
				convertView.setTag(item1Holder);
			} else {
				item1Holder = (MainHomeNewsAdapter.NewsItemHolder) convertView.getTag();
			}
			final NewsListBean.NewsNav news = newsList.newsNav.get(childPosition);
			item1Holder.item1Title.setText(news.title);
			// The info line joins source and create_time with four spaces, for example "Xinhua
			// 2h".
			item1Holder.item1Info.setText(news.source+"    "+news.create_time);
			// The image is reloaded only when its URL differs from the one recorded in the
			// ImageView's tag. Rebinding a row whose tag already holds "a.jpg" with the same URL
			// skips the load, while a null URL always goes to the loader.
			if(news.cover_url == null || !news.cover_url.equals(item1Holder.item1Image.getTag())){
				item1Holder.item1Image.setTag(news.cover_url);
				ImageLoader.getInstance().displayImage(news.cover_url,item1Holder.item1Image, AppManager.imageOptions);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putString("Top_Title", news.title);
					bundle.putString("NEWS_ID", news.id);
					ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
				}
			});
		}else if(type == 2){
			MainHomeNewsAdapter.NewsItemHolder item2Holder;
			if (convertView == null) {
				item2Holder = new MainHomeNewsAdapter.NewsItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_main_home_news_item2, null);
				item2Holder.item2Title = (TextView) convertView
						.findViewById(R.id.tvItem2title);
				item2Holder.item2Info = (TextView) convertView
						.findViewById(R.id.tvItem2info);
				item2Holder.item2Image = (ImageView) convertView
						.findViewById(R.id.ivItem2);
				convertView.setTag(item2Holder);
			} else {
				item2Holder = (MainHomeNewsAdapter.NewsItemHolder) convertView.getTag();
			}
			final NewsListBean.NewsNav news = newsList.newsNav.get(childPosition);
			item2Holder.item2Title.setText(news.title);
			item2Holder.item2Info.setText(news.source+"    "+news.create_time);
			if(news.cover_url == null || !news.cover_url.equals(item2Holder.item2Image.getTag())){
				item2Holder.item2Image.setTag(news.cover_url);
				ImageLoader.getInstance().displayImage(news.cover_url,item2Holder.item2Image, AppManager.imageOptions);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putString("Top_Title", news.title);
					bundle.putString("NEWS_ID", news.id);
					ActivityNavigator.startActivity(context, NewsDetailActivity.class,bundle);
				}
			});
		}else if(type == 3){
			MainHomeNewsAdapter.NewsItemHolder item3Holder;
			if (convertView == null) {
				item3Holder = new MainHomeNewsAdapter.NewsItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_main_home_news_item3, null);
				item3Holder.item3Title = (TextView) convertView
						.findViewById(R.id.tvItem3title);
				item3Holder.item3Info = (TextView) convertView
						.findViewById(R.id.tvItem3info);
				item3Holder.item3Grid = (GridViewForScrollView) convertView
						.findViewById(R.id.gridNews);
				convertView.setTag(item3Holder);
			} else {
				item3Holder = (MainHomeNewsAdapter.NewsItemHolder) convertView.getTag();
			}
			final NewsListBean.NewsNav news = newsList.newsNav.get(childPosition);
			item3Holder.item3Title.setText(news.title);
			item3Holder.item3Info.setText(news.source+"    "+news.create_time);
			// Type 3 shows several images, so a fresh NewsGridAdapter is set on every bind with
			// this entry's imageUrl list.
			NewsGridAdapter imageAdapter = new NewsGridAdapter(context);
			imageAdapter.setUrls(news.imageUrl);
			item3Holder.item3Grid.setAdapter(imageAdapter);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putString("Top_Title", news.title);
					bundle.putString("NEWS_ID", news.id);
					ActivityNavigator.startActivity(context, NewsDetailActivity.class,bundle);
				}
			});
			// Tapping an image in the grid opens the same article as tapping the row.
			item3Holder.item3Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Bundle bundle = new Bundle();
									bundle.putString("Top_Title", news.title);
									bundle.putString("NEWS_ID", news.id);
									ActivityNavigator.startActivity(context, NewsDetailActivity.class,bundle);
								}
			});
		}else if (type == 4) {
			MainHomeNewsAdapter.NewsItemHolder item4Holder;
			if (convertView == null) {
				item4Holder = new MainHomeNewsAdapter.NewsItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_main_home_news_item4, null);
				item4Holder.item4Title = (TextView) convertView
						.findViewById(R.id.tvItem4title);
				item4Holder.item4Info = (TextView) convertView
						.findViewById(R.id.tvItem4info);
				convertView.setTag(item4Holder);
			} else {
				item4Holder = (MainHomeNewsAdapter.NewsItemHolder) convertView.getTag();
			}
			final NewsListBean.NewsNav news = newsList.newsNav.get(childPosition);
			item4Holder.item4Title.setText(news.title);
			item4Holder.item4Info.setText(news.source+"    "+news.create_time);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putString("Top_Title", news.title);
					bundle.putString("NEWS_ID", news.id);
					ActivityNavigator.startActivity(context, NewsDetailActivity.class,bundle);
				}
			});
		}else {
			// Type 5 rows get a bare View with no holder or tag.
			return new View(context);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (newsList != null && newsList.newsNav != null){
			return newsList.newsNav.size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// Always one group, even when there are no children.
		return 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupTypeCount() {
		// The group type is fixed at 1, which lies within this count of 2.
		return 2;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return 1;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		int type = getGroupType(groupPosition);
		// The group header is drawn as an empty View, so only the children are visible.
		return new View(context);
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, with groups as groupPosition and children as childPosition.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
