/*
 * Builds the product catalogue as an expandable list whose first group is a header grid of top
 * products and whose remaining groups are pinyin sections holding product children. Group index 0
 * maps to the grid, and index n maps to first_pin entry n-1, so every lookup into first_pin
 * subtracts one. The two kinds of group use different layouts, declared through getGroupTypeCount
 * and getGroupType, so a recycled view is only handed back to a group of the same kind. Grid taps
 * are forwarded to an optional OnHeadClickListener, and children load cover images through Glide
 * with a placeholder.
 */
package com.he.joint.adapter.product;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.ProductDateBean;

import java.util.List;

public class ProductExpandableAdapter extends BaseExpandableListAdapter {
    Context context;
    ProductDateBean productBean;
    /**
     * Optional; grid taps are ignored while it is null.
     */
    OnHeadClickListener listener;

    public ProductExpandableAdapter(Context context, ProductDateBean productBean) {
        this.context = context;
        this.productBean = productBean;
    }

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // One extra group holds the header grid. Five pinyin sections give 6 groups, and a null
        // first_pin still gives 1, so the grid always shows.
        return productBean.first_pin != null ? productBean.first_pin.size() + 1 : 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The header group never has children.
        if (groupPosition == 0) {
            return 0;
        }
        // Offset by one: group 3 reads first_pin entry 2.
        return productBean.first_pin.get(groupPosition - 1).pinyin_list.size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Type 1 is a pinyin section title and type 0 is the header grid. The type decides which
        // holder a recycled view's tag carries.
        if (getGroupType(groupPosition) == 1) {
            GroupTitleHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.product_list_group, parent, false);
                holder = new GroupTitleHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupTitleHolder) convertView.getTag();
            }
            holder.titleView.setText(productBean.first_pin.get(groupPosition - 1).pinyin);
        } else {
            HeadGridHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.product_list_head, parent, false);
                holder = new HeadGridHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeadGridHolder) convertView.getTag();
            }
            // A new grid adapter is set each time the header binds, so the grid reflects the
            // current top_eight list.
            holder.gridView.setAdapter(new TopEightAdapter(productBean.top_eight));
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // Passes the tapped grid cell and its index within top_eight.
                        listener.onHeadClick(view, position);
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ProductChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_list_item, parent, false);
            holder = new ProductChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductChildHolder) convertView.getTag();
        }
        // Uses the same one-step group offset as getChildrenCount.
        holder.nameView.setText(productBean.first_pin.get(groupPosition - 1).pinyin_list.get(childPosition).product_name);
        RequestOptions options = new RequestOptions();
        // The placeholder drawable shows until the cover image loads.
        options.placeholder(R.drawable.ccc_company);
        RequestBuilder<Drawable> imageRequestBuilder = Glide.with(context).
                load(productBean.first_pin.get(groupPosition - 1).pinyin_list.get(childPosition).cover_url);
        imageRequestBuilder.apply(options);
        // Loading into the recycled ImageView lets Glide replace any request still pending for
        // that view from an earlier bind.
        imageRequestBuilder.into(holder.imageView);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupTypeCount() {
        // Two group layouts: the header grid and the section title.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        if (groupPosition == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    private class GroupTitleHolder {
        public TextView titleView;

        public GroupTitleHolder(View v) {
            titleView = (TextView) v.findViewById(R.id.tv_group_title);
        }
    }

    public class HeadGridHolder {
        public GridView gridView;

        public HeadGridHolder(View v) {
            gridView = (GridView) v.findViewById(R.id.gl_product);
        }
    }

    public class ProductChildHolder {
        public TextView nameView;
        public ImageView imageView;

        public ProductChildHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.tv_product_item);
            imageView = (ImageView) v.findViewById(R.id.iv_product_item);
        }
    }

    public interface OnHeadClickListener {
        void onHeadClick(View view, int position);
    }

    /**
     * An inner class rather than a static one, so it can use the outer adapter's context to
     * inflate views and load images.
     */
    public class TopEightAdapter extends BaseAdapter {
        public List<ProductDateBean.TopEightBean> items;

        public TopEightAdapter(List<ProductDateBean.TopEightBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The cell position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TopEightViewHolder holder;
            if (view == null) {
                // Inflated with no parent, so the root's own layout attributes are not applied and
                // the grid supplies default layout params.
                view = View.inflate(context, R.layout.view_product_head1, null);
                holder = new TopEightViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (TopEightViewHolder) view.getTag();
            }
            holder.nameView.setText(items.get(i).product_name);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ccc_company);
            RequestBuilder<Drawable> imageRequestBuilder = Glide.with(context).
                    load(items.get(i).cover_url);
            imageRequestBuilder.apply(options);
            imageRequestBuilder.into(holder.imageView);
            return view;
        }

        private class TopEightViewHolder {
            private ImageView imageView;
            private TextView nameView;

            public TopEightViewHolder(View view) {
                imageView = (ImageView) view.findViewById(R.id.iv_book);
                nameView = (TextView) view.findViewById(R.id.tv_book);
            }
        }
    }
}
