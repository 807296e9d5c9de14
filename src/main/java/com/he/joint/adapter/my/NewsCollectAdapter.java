/*
 * Lists collected news items in a SlideItemAdapter, picking one of four row layouts for each item
 * from its show and type fields. getItemViewType and getLeftLayoutId apply the same rules, so the
 * view type and the inflated layout agree for each item. Every layout gets a delete button wired
 * to the public NewsDeleteListener. Tapping a row opens DtDetailActivity with the item id, and the
 * multi-image layout also opens NewsDetailActivity from its image grid. setNewsList supplies the
 * list without refreshing it.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.home.DtDetailActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.bean.CollectListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.slidelistview.SlideItemAdapter;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.GridViewForScrollView;

import java.util.List;

public class NewsCollectAdapter extends SlideItemAdapter {

	private Context adapterContext;
	private List<CollectListBean.ZiXunBean> newsList;
	public NewsDeleteListener deleteListener;

	/**
	 * Callback for a row's delete button; position indexes the list passed to setNewsList.
	 */
	public interface NewsDeleteListener {
		void onDeleteClick(int position);
	}

	public NewsCollectAdapter(Context context) {
		super(context);
		adapterContext = context;
	}

	@Override
	public int getLeftLayoutId(int position) {
		// Must stay in step with getItemViewType. show "0" with type "1", "2" or "3" picks the
		// three news layouts, and every other item, including show "0" with another type, falls
		// back to adapter_my_favorite.
		if (CollectionUtils.isListNotEmpty(newsList)){
			// equals is called directly on show and type, so each item needs both fields non-null.
			if(newsList.get(position).show.equals("0")) {
				if (newsList.get(position).type.equals("1")){
					return R.layout.adapter_main_home_news_item1;
				} else if (newsList.get(position).type.equals("2")){
					return R.layout.adapter_main_home_news_item3;
				}else if (newsList.get(position).type.equals("3")) {
					return R.layout.adapter_main_home_news_item4;
				}

			}
		}

		return R.layout.adapter_my_favorite;

	}

	@Override
	public int getRightLayoutId(int position) {
		return 0;
	}

	@Override
	public int getContentLayoutId(int position) {
		return R.layout.row_right_delete_back_view;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; setNewsList keeps the caller's list, so changes to that
		// list appear here after notifyDataSetChanged.
		if (newsList == null) {
			return 0;
		}
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// With show "0", type "1", "2" or "3" maps to view types 1, 2 or 3, and any other type
		// maps to 4; any other show value, or an empty list, gives 5. For example, show "0" with
		// type "5" gives 4, which getView draws with the favorite layout just like type 5.
		if (CollectionUtils.isListNotEmpty(newsList)){
			if(newsList.get(position).show.equals("0")) {
				if(newsList.get(position).type.equals("1")){
					return 1;
				}else if(newsList.get(position).type.equals("2")){
					return 2;
				}else if(newsList.get(position).type.equals("3")){
					return 3;
				}
				return  4;
			}
		}
		return 5;
	}



	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int viewType = this.getItemViewType(position);
		// Each branch creates a holder but replaces it with the tagged one when the row is
		// recycled, and it fills only the fields its own layout has.
		if(viewType==1){
			NewsViewHolder holder = new NewsViewHolder();
			if (convertView == null) {
				convertView = createItemView(position);
				holder.titleItem1 = (TextView) convertView.findViewById(R.id.tvItem1title);
				holder.infoItem1 = (TextView) convertView.findViewById(R.id.tvItem1info);
				holder.coverItem1 = (ImageView) convertView.findViewById(R.id.ivItem1);
				holder.deleteButton = (Button)convertView.findViewById(R.id.btnDelete);
				convertView.setTag(holder);
			} else {
				holder = (NewsViewHolder) convertView.getTag();
			}
			// The delete listener is set on every bind so a recycled row reports its current
			// position; nothing happens while deleteListener is null.
			if(holder.deleteButton != null) {
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(deleteListener != null) {
							deleteListener.onDeleteClick(position);
						}
					}
				});
			}
			final CollectListBean.ZiXunBean bean = this.newsList.get(position);
			holder.titleItem1.setText(bean.title);
			// Source and formatted time share one label, separated by four spaces.
			holder.infoItem1.setText(bean.source + "    " + bean.time_format);
			// The image view's tag holds the last URL loaded, so rebinding the same item skips the
			// reload; a null cover_url is compared against the tag without calling equals on it.
			if (bean.cover_url == null ? holder.coverItem1.getTag() != null : !bean.cover_url.equals(holder.coverItem1.getTag())) {
				holder.coverItem1.setTag(bean.cover_url);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bean.cover_url, holder.coverItem1, AppManager.defaultImageOptions);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Records the tap with id and title joined by "+" before opening the detail
					// screen.
					AnalyticsTracker.trackEvent(context,"收藏_资讯列表点击",bean.id+"+"+bean.title);
					Bundle bundle =new Bundle();
					bundle.putString("InformationID", String.valueOf(bean.id));
					ActivityNavigator.startActivity(adapterContext, DtDetailActivity.class, bundle);
				}
			});
		}else if(viewType==2){

			NewsViewHolder holder = new NewsViewHolder();
			if (convertView == null) {
				convertView = createItemView(position);
				holder.titleItem3 = (TextView) convertView.findViewById(R.id.tvItem3title);
				holder.infoItem3 = (TextView) convertView.findViewById(R.id.tvItem3info);
				holder.gridNews = (GridViewForScrollView) convertView.findViewById(R.id.gridNews);
				holder.deleteButton = (Button)convertView.findViewById(R.id.btnDelete);
				convertView.setTag(holder);
			} else {
				holder = (NewsViewHolder) convertView.getTag();
			}
			if(holder.deleteButton != null) {
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(deleteListener != null) {
							deleteListener.onDeleteClick(position);
						}
					}
				});
			}
			final CollectListBean.ZiXunBean bean = this.newsList.get(position);
			holder.titleItem3.setText(bean.title);
			holder.infoItem3.setText(bean.source + "    "+ bean.time_format);
			// A new NewsGridAdapter is made on every bind, so the grid shows this bean's imageUrl
			// list even in a recycled row.
			final NewsGridAdapter newsGridAdapter = new NewsGridAdapter(adapterContext);
			newsGridAdapter.setUrls(bean.imageUrl);
			holder.gridNews.setAdapter(newsGridAdapter);
			// Taps on the image grid open NewsDetailActivity with the title and id, while taps
			// elsewhere in the row open DtDetailActivity.
			holder.gridNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Bundle bundle = new Bundle();
					bundle.putString("Top_Title", bean.title);
					bundle.putString("NEWS_ID", bean.id);
					ActivityNavigator.startActivity(adapterContext,NewsDetailActivity.class, bundle);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle =new Bundle();
					bundle.putString("InformationID", String.valueOf(bean.id));
					ActivityNavigator.startActivity(adapterContext, DtDetailActivity.class, bundle);
				}
			});
		}else if(viewType==3){
			// This is the text-only layout, with a title and an info line and no image loading.
			NewsViewHolder holder = new NewsViewHolder();
			if (convertView == null) {
				convertView = createItemView(position);
				holder.titleItem4 = (TextView) convertView.findViewById(R.id.tvItem4title);
				holder.infoItem4 = (TextView) convertView.findViewById(R.id.tvItem4info);
				holder.deleteButton = (Button)convertView.findViewById(R.id.btnDelete);
				convertView.setTag(holder);
			} else {
				holder = (NewsViewHolder) convertView.getTag();
			}
			if(holder.deleteButton != null) {
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(deleteListener != null) {
							deleteListener.onDeleteClick(position);
						}
					}
				});
			}
			final CollectListBean.ZiXunBean bean = this.newsList.get(position);
			holder.titleItem4.setText(bean.title);
			holder.infoItem4.setText(bean.source + "    "+bean.time_format);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle =new Bundle();
					bundle.putString("InformationID", String.valueOf(bean.id));
					ActivityNavigator.startActivity(adapterContext, DtDetailActivity.class, bundle);
				}
			});
		}else{


			// Covers view types 4 and 5 with the adapter_my_favorite layout and its favorite-style
			// fields.
			NewsViewHolder holder = new NewsViewHolder();
			if (convertView == null) {
				convertView = createItemView(position);
				holder.picture = (ImageView) convertView.findViewById(R.id.ivPicture);
				ImageView mark = (ImageView) convertView.findViewById(R.id.ivMark);

				holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.from = (TextView) convertView.findViewById(R.id.tvFrom);
				holder.time = (TextView) convertView.findViewById(R.id.tvTime);
				holder.favNum = (TextView) convertView.findViewById(R.id.tvFavNum);
				holder.deleteButton = (Button)convertView.findViewById(R.id.btnDelete);
				convertView.setTag(holder);
			} else {
				holder = (NewsViewHolder) convertView.getTag();
			}
			if(holder.deleteButton != null) {
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(deleteListener != null) {
							deleteListener.onDeleteClick(position);
						}
					}
				});
			}
			final CollectListBean.ZiXunBean bean = this.newsList.get(position);
			holder.title.setText(bean.title);

			// An empty source hides the label with GONE rather than leaving a blank line.
			if (StringUtils2.isNotEmpty(bean.source)) {
				holder.from.setVisibility(View.VISIBLE);
				holder.from.setText(bean.source);
			} else {
				holder.from.setVisibility(View.GONE);
			}
			holder.time.setText(bean.time_format);

			holder.favNum.setText(bean.favorite_num + "人收藏");
			// Loads the cover only when it is non-empty and differs from the URL stored in the
			// tag, so rebinding the same item does not restart the load.
			if (StringUtils2.isNotEmpty(bean.cover_url) && !bean.cover_url.equals(holder.picture.getTag())) {
				holder.picture.setTag(bean.cover_url);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bean.cover_url, holder.picture, AppManager.defaultImageOptions);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle =new Bundle();
					bundle.putString("InformationID", String.valueOf(bean.id));
					ActivityNavigator.startActivity(adapterContext, DtDetailActivity.class, bundle);
				}
			});
		}


		return convertView;
	}

	/**
	 * Stores the reference without calling notifyDataSetChanged, so callers refresh the list after
	 * setting it.
	 */
	public void setNewsList(List<CollectListBean.ZiXunBean> newsList) {
		this.newsList = newsList;
	}

	/**
	 * One holder type serves all layouts. Each view type fills only its own fields: picture,
	 * title, from, time and favNum for the fallback layout, and the item1, item3 or item4 fields
	 * for the others.
	 */
	static class NewsViewHolder {
		ImageView picture,coverItem1;//封面
		TextView title,titleItem1,infoItem3,titleItem3,titleItem4,infoItem4;//标题
		TextView from;//来源
		TextView time;//时间
		TextView favNum;//收藏数量
		TextView infoItem1;//item1
		GridViewForScrollView gridNews;
		Button deleteButton;
	}
}
