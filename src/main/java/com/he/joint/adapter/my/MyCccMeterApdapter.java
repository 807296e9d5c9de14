/*
 * RecyclerView adapter listing NeedMaterialBean entries, each as a shidi_item row with a title and
 * a cover image loaded by Glide. The list comes from the constructor; a null list shows no rows.
 * Taps on a row's container are forwarded by position to an OnItemClickListener, and are ignored
 * while none is set.
 */
package com.he.joint.adapter.my;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.CccLiuchegnBean.NeedMaterialBean;

import java.util.List;

public class MyCccMeterApdapter extends RecyclerView.Adapter<MyCccMeterApdapter.MyViewHolder> {
    Context context;
    private List<NeedMaterialBean> materials;

    public MyCccMeterApdapter(Context context, List<NeedMaterialBean> materials2) {
        this.context = context;
        this.materials = materials2;
    }

    /**
     * Ids equal positions, so they change whenever items shift.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public int getItemCount() {
        return this.materials == null ? 0 : this.materials.size();
    }

    /**
     * Every row has the same view type, so any recycled holder can serve any position.
     */
    public int getItemViewType(int position) {
        return 1;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(this.context, R.layout.shidi_item, null));
    }

    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        viewHolder.titleView.setText(((NeedMaterialBean) this.materials.get(position)).title);
        // The ccc_cailiao drawable is shown in the cover view while the remote image is loading.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ccc_cailiao);
        RequestBuilder<Drawable> request = Glide.with(this.context).load(((NeedMaterialBean) this.materials.get(position)).cover_url);
        request.apply(options);
        request.into(viewHolder.coverImage);
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps are dropped while no listener is registered.
                if (MyCccMeterApdapter.this.listener != null) {
                    MyCccMeterApdapter.this.listener.onItemClick(position);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public RelativeLayout container;
        public TextView titleView;

        public MyViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_shidi_item);
            this.coverImage = (ImageView) view.findViewById(R.id.iv_shidi_item);
		        // In the shidi_item layout this container id is read as a RelativeLayout;
		        // MyShidiApdapter reads the same id as a LinearLayout from shidi_item2.
		        this.container = (RelativeLayout) view.findViewById(R.id.ll_shidi);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener2) {
        this.listener = listener2;
    }

    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
