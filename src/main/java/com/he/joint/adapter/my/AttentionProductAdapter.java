/*
 * Shows the user's followed products as group rows of an expandable list with no children.
 * setProducts installs the list and refreshes the view; appendProducts adds later pages into that
 * same list object. getGroupView loads the cover image with Glide and shows the product name. On a
 * row click it records an analytics event and opens ProductMainActivity with the product's tag id,
 * name and id.
 */
package com.he.joint.adapter.my;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.he.joint.R;
import com.he.joint.activity.product.ProductMainActivity;
import com.he.joint.bean.response.AttentionProductBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;

import java.util.List;

public class AttentionProductAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Held by reference, so appendProducts changes the list that was passed to setProducts. While
	 * it is null, getGroupCount reports 0.
	 */
	private List<AttentionProductBean.ProductListBean.UserAttentionBean> products;

	public AttentionProductAdapter(Context context) {
		this.context = context;
	}

	public void appendProducts(List<AttentionProductBean.ProductListBean.UserAttentionBean> products) {
		// Ignored until setProducts has supplied a non-null list, and ignored when the page itself
		// is null.
		if(this.products!=null && products !=null) {
			this.products.addAll(products);
			this.notifyDataSetChanged();
		}
	}

	public void setProducts(List<AttentionProductBean.ProductListBean.UserAttentionBean> products) {
		this.products = products;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		if(products!=null){
			return products.size();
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
		// All groups share id 0 and hasStableIds is false, so positions rather than ids identify
		// rows.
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
		ProductViewHolder holder;
		// Subviews are inflated and looked up only for a fresh row; recycled rows carry their
		// holder in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_attention_product2, null);
			holder = new ProductViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		// The request loads this product's cover URL into the row's ImageView, so a recycled row
		// shows the current product's image.
		RequestBuilder<Drawable> request = Glide.with(context).load(products.get(position).cover_url);
		request.thumbnail(0.5f);
		request.into(holder.imageView);
		holder.nameView.setText(products.get(position).product_name);
		// Rebound on each bind so the click uses this row's position; the product is read from the
		// list at click time.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				AnalyticsTracker.trackEvent(context, "找产品", products.get(position).product_name + "的点击");
				bundle.putString("tag_id", products.get(position).tags_id);
				bundle.putString("product_name", products.get(position).product_name);
				// The numeric id travels as a String under key id, alongside tag_id and
				// product_name.
				bundle.putString("id",String.valueOf(products.get(position).id));
				ActivityNavigator.startActivity(context, ProductMainActivity.class, bundle);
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

	private class ProductViewHolder {
		View itemView;

		ProductViewHolder(View view) {
			itemView = view;
			imageView = (ImageView)itemView.findViewById(R.id.img_product);
			nameView = (TextView)itemView.findViewById(R.id.tv_product_name);
		}

		ImageView imageView;
		TextView nameView;
	}
}
