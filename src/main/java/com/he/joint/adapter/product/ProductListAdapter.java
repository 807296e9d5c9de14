/*
 * Presents product search results as childless groups of an expandable list, so it behaves as a
 * flat list that can grow a page at a time. appendProducts merges another page into the held
 * search bean and refreshes the view. Each row shows a product name and a cover image that Glide
 * loads with a placeholder. Tapping the row opens ProductMainActivity with the product's tag id,
 * name and id.
 */
package com.he.joint.adapter.product;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.product.ProductMainActivity;
import com.he.joint.bean.CccSearchBean;
import com.he.joint.navigation.ActivityNavigator;

public class ProductListAdapter extends BaseExpandableListAdapter {
    Context context;
    CccSearchBean searchBean;

    public ProductListAdapter(Context context, CccSearchBean searchBean) {
        this.context = context;
        this.searchBean = searchBean;

    }

    public void appendProducts(CccSearchBean searchBean) {
        // Skips the merge when the held bean is null or the new page has no product list.
        // Otherwise it adopts the new list if none is held, or appends to the held one. The view
        // is notified either way.
        if (this.searchBean != null && searchBean.product_list != null) {
            if (this.searchBean.product_list == null) {
                this.searchBean.product_list = searchBean.product_list;
            } else {
                this.searchBean.product_list.addAll(searchBean.product_list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Returns zero when either the bean or its list is null, so getGroupView only runs with
        // data to index.
        return searchBean == null || searchBean.product_list == null ? 0 : searchBean.product_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has children, so each group acts as a plain list row.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ProductItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_list_item, parent, false);
            holder = new ProductItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductItemHolder) convertView.getTag();
        }
        // Binds by group position, because the groups are the products themselves.
        holder.nameView.setText(searchBean.product_list.get(groupPosition).product_name);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ccc_company);
        RequestBuilder<Drawable> imageRequestBuilder = Glide.with(context).
                load(searchBean.product_list.get(groupPosition).cover_url);
        imageRequestBuilder.apply(options);
        // Loading into the recycled ImageView lets Glide replace any request still pending for
        // that view from an earlier bind.
        imageRequestBuilder.into(holder.imageView);
        // The whole row is clickable. Its listener is replaced on each bind and captures the final
        // groupPosition, so a recycled row opens the product it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The bundle key tag_id carries the bean's tags_id field.
                bundle.putString("tag_id", searchBean.product_list.get(groupPosition).tags_id);
                bundle.putString("product_name", searchBean.product_list.get(groupPosition).product_name);
                bundle.putString("id", searchBean.product_list.get(groupPosition).id);

                ActivityNavigator.startActivity(context, ProductMainActivity.class, bundle);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ProductItemHolder {
        public TextView nameView;
        public ImageView imageView;

        public ProductItemHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.tv_product_item);
            imageView = (ImageView) v.findViewById(R.id.iv_product_item);
        }
    }
}
