/*
 * Shows a list of needed-material entries in a RecyclerView, each row with a title and a cover
 * image loaded by Glide, and passes row taps to an optional listener as positions.
 * onCreateViewHolder and onBindViewHolder hand off to newViewHolder and bindItem, and every row
 * uses one view type. The constructor stores the caller's list reference, so later edits to that
 * list show only after a notify call.
 */
package com.he.joint.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.CccLiuchegnBean;

import java.util.List;

public class MyCccMeterApdapter extends RecyclerView.Adapter{

    Context context;
    CccItemClickListener itemClickListener;
    private List<CccLiuchegnBean.NeedMaterialBean> materials;

    public MyCccMeterApdapter(Context context,List<CccLiuchegnBean.NeedMaterialBean> materials){
        this.context = context;
        this.materials = materials;
    }

    @Override
    public int getItemViewType(int position){
        // Each position reports the same type, so one holder layout serves every row.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int type) {
        return newViewHolder(paramViewGroup, type);
    }


    @Override
    public void  onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramint) {
        bindItem((MyViewHolder)paramViewHolder,paramint);
    }




    public MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // The null root means the parent's layout params are not applied to the inflated row, and
        // the parent argument goes unused.
        View itemView = View.inflate(context,R.layout.shidi_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;
    }

    public void bindItem(MyViewHolder holder, final int position) {
        holder.titleView.setText(materials.get(position).title);
        // The placeholder drawable is shown until the cover image finishes loading.
        Glide.with(this.context).load(materials.get(position).cover_url).apply(new RequestOptions().placeholder(R.drawable.ccc_cailiao)).into(holder.coverView);

        // A fresh listener is attached on each bind, replacing the one from the holder's previous
        // row; it captures the bound position, so it reports the index as of bind time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener set, taps are ignored.
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }



    @Override
    public long getItemId(int paramInt) {
        // Ids are the positions themselves, so they change when items are inserted or removed
        // ahead of them.
        return paramInt;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return materials == null ?0:materials.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public ImageView coverView;
        public RelativeLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_shidi_item);
            coverView = (ImageView) itemView.findViewById(R.id.iv_shidi_item);
            // The cast requires ll_shidi in shidi_item to be a RelativeLayout, or it throws
            // ClassCastException.
            container = (RelativeLayout) itemView.findViewById(R.id.ll_shidi);
        }

    }

    /**
     * Rows read this field when tapped, so setting it or clearing it with null takes effect
     * without rebinding.
     */
    public void setItemClickListener(CccItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface CccItemClickListener{
        void onItemClick(int position);
    }

    }
