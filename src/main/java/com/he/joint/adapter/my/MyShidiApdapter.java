/*
 * RecyclerView adapter showing ShidiBean items as shidi_item2 rows, each with a title and a cover
 * loaded by Glide from new_cover_url. A null list gives an empty adapter. Taps on a row's
 * container go by position to the OnShidiItemClickListener, when one is set; otherwise they are
 * ignored.
 */
package com.he.joint.adapter.my;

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

public class MyShidiApdapter extends RecyclerView.Adapter<MyShidiApdapter.MyViewHolder> {
    Context context;
    OnShidiItemClickListener listener;
    private List<ShidiBean> items;

    public MyShidiApdapter(Context context, List<ShidiBean> items2) {
        this.context = context;
        this.items = items2;
    }

    /**
     * Ids equal positions, so they change when items shift.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public int getItemViewType(int position) {
        // One shared view type lets any recycled holder serve any position.
        return 1;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(this.context, R.layout.shidi_item2, null));
    }

    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        viewHolder.titleView.setText(((ShidiBean) this.items.get(position)).title);
        // Glide binds the load to this ImageView, so rebinding a recycled row replaces that row's
        // earlier image request.
        Glide.with(this.context).load(this.items.get(position).new_cover_url).into(viewHolder.coverImage);
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MyShidiApdapter.this.listener != null) {
                    MyShidiApdapter.this.listener.onItemClick(position);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public LinearLayout container;
        public TextView titleView;

        public MyViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_shidi_item);
            this.coverImage = (ImageView) view.findViewById(R.id.iv_shidi_item);
		        // In the shidi_item2 layout this container id resolves to a LinearLayout.
		        this.container = (LinearLayout) view.findViewById(R.id.ll_shidi);
        }
    }

    public void setOnItemClickListener(OnShidiItemClickListener listener2) {
        this.listener = listener2;
    }

    public interface OnShidiItemClickListener {
        void onItemClick(int i);
    }
}
