/*
 * Lists the user's favorites in a SlideItemAdapter, with getLeftLayoutId and getContentLayoutId
 * naming the adapter_my_favorite and row_right_delete_back_view layouts for each row.
 * setFavoriteList supplies the data, and getView binds the title, source, time, favorite count and
 * cover. Tapping a row opens a detail screen chosen from the item's fields. A delete button in the
 * row reports its position to the public FavoriteDeleteListener set by the caller.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.ToolboxDetailsActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.bean.FavoriteListsBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.slidelistview.SlideItemAdapter;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

public class FavoriteAdapter extends SlideItemAdapter {

	private Context adapterContext;
	private FavoriteListsBean favoriteList;
	public FavoriteDeleteListener listener;

	/**
	 * Callback for a row's delete button; position is the row's index in favorite_list.data.
	 */
	public interface FavoriteDeleteListener {
		void onDeleteClick(int position);
	}

	public FavoriteAdapter(Context context) {
		super(context);
		adapterContext = context;
	}

	@Override
	public int getLeftLayoutId(int position) {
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
		// Only favoriteList itself is checked for null; favorite_list and its data list are
		// expected to be present once it is set.
		if (favoriteList == null) {
			return 0;
		}
		return favoriteList.favorite_list.data.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		FavoriteViewHolder holder = new FavoriteViewHolder();
		if (convertView == null) {
			convertView = createItemView(position);
			holder.coverView = (ImageView) convertView.findViewById(R.id.ivPicture);
			ImageView mark = (ImageView) convertView.findViewById(R.id.ivMark);

			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.sourceView = (TextView) convertView.findViewById(R.id.tvFrom);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			holder.favNumView = (TextView) convertView.findViewById(R.id.tvFavNum);
			holder.deleteButton = (Button)convertView.findViewById(R.id.btnDelete);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}
		// The button is looked up by id and may be absent from the inflated row, so it is guarded;
		// setting the listener again on each bind keeps the position current for recycled rows.
		if(holder.deleteButton != null) {
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(listener != null) {
						listener.onDeleteClick(position);
					}
				}
			});
		}
		final FavoriteListsBean.Datum datum = this.favoriteList.favorite_list.data.get(position);
		holder.titleView.setText(datum.title);

		// An empty source hides the label with GONE, so the row closes the gap instead of keeping
		// a blank space.
		if (StringUtils2.isNotEmpty(datum.source)) {
			holder.sourceView.setVisibility(View.VISIBLE);
			holder.sourceView.setText(datum.source);
		} else {
			holder.sourceView.setVisibility(View.GONE);
		}
		holder.timeView.setText(datum.create_at_format);

		holder.favNumView.setText(datum.favorite_num + "人收藏");
		// The tag caches the loaded URL so scrolling back does not reload the image; items with an
		// empty cover have the recycled image cleared.
		if (StringUtils2.isNotEmpty(datum.cover_url) && !datum.cover_url.equals(holder.coverView.getTag())) {
			holder.coverView.setTag(datum.cover_url);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(datum.cover_url, holder.coverView, AppManager.defaultImageOptions);
		} else if (!StringUtils2.isNotEmpty(datum.cover_url)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(holder.coverView);
			holder.coverView.setTag(null);
			holder.coverView.setImageDrawable(null);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routing is checked in order. show equal to "1" opens ToolboxDetailsActivity,
				// then a non-empty url opens PublicWebViewActivity, then a non-empty attach_url
				// opens the first attachment, and anything else falls back to NewsDetailActivity.
				// For example, show "0", an empty url and attach_url ["a.pdf"] with type "pdf"
				// opens PdfWebViewActivity with url "a.pdf".
				Bundle bundle = new Bundle();
				if (StringUtils2.isNotEmpty(datum.show) && datum.show.equals("1")){
					bundle.putString("toolbox_id", datum.article_id);
					ActivityNavigator.startActivity(adapterContext,ToolboxDetailsActivity.class, bundle);
				}else if (StringUtils2.isNotEmpty(datum.url)){
					bundle.putString("id", datum.article_id);
					bundle.putString("url", datum.url);
					bundle.putString("type", datum.type);
					ActivityNavigator.startActivity(adapterContext, PublicWebViewActivity.class, bundle);
				}else if (CollectionUtils.isListNotEmpty(datum.attach_url)){
					// Attachments of type "pdf" go to the PDF viewer with only id and url; other
					// types go to the web view, which also receives the type.
					if (datum.type.equals("pdf")){
						bundle.putString("id", datum.article_id);
						bundle.putString("url", datum.attach_url.get(0));
						ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
					}else {
						bundle.putString("id", datum.article_id);
						bundle.putString("url", datum.attach_url.get(0));
						bundle.putString("type", datum.type);
						ActivityNavigator.startActivity(adapterContext, PublicWebViewActivity.class, bundle);
					}
				}else {
					bundle.putString("Top_Title", datum.title);
					bundle.putString("NEWS_ID", datum.article_id);
					ActivityNavigator.startActivity(adapterContext, NewsDetailActivity.class, bundle);
				}
			}
		});


		return convertView;
	}

	/**
	 * Stores the bean without calling notifyDataSetChanged, so the caller refreshes the list after
	 * setting it.
	 */
	public void setFavoriteList(FavoriteListsBean favoriteList) {
		this.favoriteList = favoriteList;
	}

	/**
	 * Holds the row's looked-up views in the convertView tag so recycled rows skip findViewById.
	 */
	static class FavoriteViewHolder {
		ImageView coverView;//封面
		TextView titleView;//标题
		TextView sourceView;//来源
		TextView timeView;//时间
		TextView favNumView;//收藏数量

		Button deleteButton;
	}
}
