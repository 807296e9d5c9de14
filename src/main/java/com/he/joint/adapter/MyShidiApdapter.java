/*
 * Shows a list of ShidiBean entries in a RecyclerView, each row with a title and a cover loaded by
 * Glide from new_cover_url, and passes row taps to an optional listener as positions.
 * onCreateViewHolder and onBindViewHolder hand off to newViewHolder and bindItem, and every row
 * uses one view type.
 */
package com.he.joint.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.ShidiBean;

import java.util.List;

public class MyShidiApdapter extends RecyclerView.Adapter{

    Context context;
    ShidiItemClickListener itemClickListener;
    private List<ShidiBean> shidis;

    public MyShidiApdapter(Context context, List<ShidiBean> shidis){
        this.context = context;
        this.shidis = shidis;
    }

    @Override
    public int getItemViewType(int position){
        // A single constant type means one holder layout for all rows.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int type) {
        return newViewHolder(paramViewGroup, type);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramint) {
        bindItem((MyViewHolder)paramViewHolder,paramint);
    }






    public MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the RecyclerView's layout params are not applied; the
        // parent argument goes unused.
        View itemView = View.inflate(context,R.layout.shidi_item2, null);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;
    }

    public void bindItem(MyViewHolder holder, final int position) {
        holder.titleView.setText(shidis.get(position).title);
        // No placeholder is set, so the image view keeps whatever Glide shows until the cover
        // arrives.
        Glide.with(this.context).load(shidis.get(position).new_cover_url).into(holder.coverView);

        // Each bind replaces the click listener and captures this position, so taps report the
        // index from the last bind.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }



    @Override
    public long getItemId(int paramInt) {
        // Positions double as ids, so an item's id shifts when rows before it change.
        return paramInt;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return shidis == null ?0:shidis.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public ImageView coverView;
        public LinearLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_shidi_item);
            coverView = (ImageView) itemView.findViewById(R.id.iv_shidi_item);
            // ll_shidi in shidi_item2 must be a LinearLayout or this cast throws
            // ClassCastException.
            container = (LinearLayout) itemView.findViewById(R.id.ll_shidi);
        }

    }

    /**
     * Passing null stops tap callbacks; rows look up the field at tap time.
     */
    public void setItemClickListener(ShidiItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface ShidiItemClickListener{
        void onItemClick(int position);
    }

}
