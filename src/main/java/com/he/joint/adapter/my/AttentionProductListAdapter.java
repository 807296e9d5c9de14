/*
 * Binds a list of followed products to a RecyclerView, one item_attention_product row each.
 * setProducts swaps in the list and refreshes. onBindViewHolder loads each cover with Glide, shows
 * the product name and wires a tap handler. A tap logs an analytics event and opens
 * ProductMainActivity with the product's tag_id, product_name and id in a Bundle. Until
 * setProducts is called the list is null and getItemCount reports zero rows.
 */
package com.he.joint.adapter.my;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.product.ProductMainActivity;
import com.he.joint.bean.response.AttentionProductBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;

import java.util.List;

/**
 * 我的关注-找产品适配器
 */

public class AttentionProductListAdapter extends RecyclerView.Adapter<AttentionProductListAdapter.ProductViewHolder> {

    private Context context;
    private List<AttentionProductBean.ProductListBean.UserAttentionBean> products;

    public AttentionProductListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        // thumbnail(0.5F) asks Glide to show a half-scale version of the same image first, before
        // the full cover arrives.
        RequestBuilder<Drawable> request = Glide.with(context).load(products.get(position).cover_url);
        request.thumbnail(0.5F);
        request.into(holder.productImage);
        holder.productNameView.setText(products.get(position).product_name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The label is the product name plus a fixed suffix: a product named abc is logged
                // under category 找产品 as 'abc的点击'.
                AnalyticsTracker.trackEvent(context, "找产品",products.get(position).product_name+"的点击");
                bundle.putString("tag_id", products.get(position).tags_id);
                bundle.putString("product_name", products.get(position).product_name);
                // The numeric id travels as a String, so whoever reads this Bundle finds it with
                // getString, not getInt.
                bundle.putString("id", String.valueOf(products.get(position).id));
                ActivityNavigator.startActivity(context, ProductMainActivity.class,bundle);
            }
        });
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_attention_product, null);
        return new ProductViewHolder(view);
    }

    public void setProducts(List<AttentionProductBean.ProductListBean.UserAttentionBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    /**
     * Looks up the cover and name views once per inflated row, so rebinding a recycled row does
     * not repeat findViewById.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage;
        TextView productNameView;

        ProductViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.img_product);
            productNameView = itemView.findViewById(R.id.tv_product_name);
        }
    }
}
