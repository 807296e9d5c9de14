/*
 * Shows product entries in a RecyclerView using the adapter_product layout, filling the title,
 * description and price and picking a type icon from keywords in the title. RecyclerView creates
 * rows through onCreateViewHolder, which calls inflateViewHolder, and fills them through
 * onBindViewHolder, which calls bindItemView. Taps on the whole row and on its price area both go
 * to one optional ProductClickListener. That listener is read when each tap happens, so it can be
 * set before or after binding.
 */
package com.he.joint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.he.joint.R;
import com.he.joint.bean.CccShouyeNewBean;

import java.util.List;

public class CompanyNewProductAdapter extends RecyclerView.Adapter {

    List<CccShouyeNewBean.ProductListBean> products;
    Context context;
    ProductClickListener listener;

    public CompanyNewProductAdapter(Context context, List<CccShouyeNewBean.ProductListBean> products) {
        this.context = context;
        this.products = products;
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product, parent, false);
        return new MyViewHolder(view);
    }

    public void bindItemView(final MyViewHolder holder, final int position) {
        // bean.title must not be null, because contains is called on it below.
        CccShouyeNewBean.ProductListBean bean = products.get(position);
        holder.titleView.setText(bean.title);
        holder.descView.setText(bean.content);
        holder.priceView.setText(bean.price);
        // Keywords are checked in order and the first match wins, so a title containing both the
        // first and second keyword gets the first image.
        if (bean.title.contains("防火门")) {
            Glide.with(context).load(R.drawable.ccc_fanghuomen).into(holder.typeImage);
        } else if (bean.title.contains("防火窗")) {
            Glide.with(context).load(R.drawable.ccc_fanghuochaung).into(holder.typeImage);
        } else if (bean.title.contains("卷帘")) {
            Glide.with(context).load(R.drawable.ccc_fanghuojuan).into(holder.typeImage);
        } else {
            // Clearing the image when nothing matches stops a recycled row from keeping the
            // previous product's icon.
            holder.typeImage.setImageDrawable(null);
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the tapped view, so the listener can tell a whole-row tap from a
                    // price-area tap for the same position.
                    listener.onItemClick(view, position);
                }
            }
        });
        // The price area gets its own handler, so a tap inside it is handled here and not by the
        // row handler above.
        holder.priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null product list is treated as empty.
        return (products == null) ? 0 : products.size();
    }

    public void setProductClickListener(ProductClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder instances.
        bindItemView((MyViewHolder) holder, position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView typeImage;
        TextView titleView;
        TextView priceView;
        TextView descView;
        TextView compareView;
        LinearLayout rootLayout;
        LinearLayout priceLayout;

        public MyViewHolder(View view) {
            super(view);
            // The root of the item layout must be a LinearLayout, because the inflated view is
            // cast straight to that type.
            rootLayout = (LinearLayout) view;
            typeImage = (ImageView) view.findViewById(R.id.iv_type);
            titleView = (TextView) view.findViewById(R.id.tv_name);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            descView = (TextView) view.findViewById(R.id.tv_derscrip);
            compareView = (TextView) view.findViewById(R.id.tv_compare);
            priceLayout = (LinearLayout) view.findViewById(R.id.ll_price);
        }
    }

    public interface ProductClickListener {
        void onItemClick(View view, int position);
    }

}
