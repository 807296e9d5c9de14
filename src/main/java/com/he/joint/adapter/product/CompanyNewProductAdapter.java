/*
 * Lists a company's new products in a RecyclerView, with each adapter_product row showing the
 * title, the content as its description, and the price. Each row also gets a cover picked from
 * bundled drawables by keywords in the title. Tapping the whole row or its price area calls the
 * same listener method, passing the view that was tapped and the row position, so the receiver can
 * tell the two apart by the view. The list is held by reference, and getItemCount treats null as
 * empty.
 */
package com.he.joint.adapter.product;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.CccShouyeNewBean;

import java.util.List;

/**
 * 公司的新品
 */

public class CompanyNewProductAdapter extends RecyclerView.Adapter<CompanyNewProductAdapter.MyViewHolder> {

    Context context;
    List<CccShouyeNewBean.ProductListBean> products;
    /**
     * Null until setListener is called, and clicks made before then do nothing.
     */
    ProductClickListener listener;

    public CompanyNewProductAdapter(Context context,List<CccShouyeNewBean.ProductListBean> products){
        this.context = context;
        this.products = products;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Every field of the row is rewritten on each bind, including the image, so a recycled row
        // never keeps the previous product's text or cover.
        CccShouyeNewBean.ProductListBean bean = products.get(position);
        myViewHolder.title.setText(bean.title);
        myViewHolder.description.setText(bean.content);
        myViewHolder.price.setText(bean.price);
        // The cover image is picked by keyword in the title, in this order, and the first match
        // wins. A title matching none of them clears the image. title must not be null, since
        // contains is called on it.
        if(bean.title.contains("防火门")){
            Glide.with(context).load(R.drawable.ccc_fanghuomen).into(myViewHolder.image);
        }
        else if(bean.title.contains("防火窗")){
            Glide.with(context).load(R.drawable.ccc_fanghuochaung).into(myViewHolder.image);
        }
        else if(bean.title.contains("卷帘")){
            Glide.with(context).load(R.drawable.ccc_fanghuojuan).into(myViewHolder.image);
        }
        else {
            Glide.with(context).load((String) null).into(myViewHolder.image);
        }
        // Both listeners are attached again on each bind so they carry this row's position. For
        // example, a tap on the price area of row 2 calls onItemClick with the price layout view
        // and 2.
        myViewHolder.root.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onItemClick( view,position );
                }
            }
        });
        myViewHolder.priceLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onItemClick( view,position );
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product,viewGroup,false);
        return new MyViewHolder(view);
    }

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView title,description,price;
        LinearLayout root;
        LinearLayout priceLayout;

        public MyViewHolder(View view){
            super( view );
            // The layout's root view must itself be a LinearLayout, because the item view is cast
            // directly and serves as the click target for the whole row.
            root = (LinearLayout) view;
            image = (ImageView) view.findViewById( R.id.iv_type);
            title = (TextView) view.findViewById( R.id.tv_name);
            price = (TextView) view.findViewById( R.id.tv_price);
            description = (TextView) view.findViewById( R.id.tv_derscrip);
            TextView compare = (TextView) view.findViewById( R.id.tv_compare );
            priceLayout = (LinearLayout) view.findViewById( R.id.ll_price );
        }
    }

    public interface ProductClickListener{
        void onItemClick(View view,int position);
    }
}
