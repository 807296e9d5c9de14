/*
 * Shows a list of DocuListBean titles in a RecyclerView, one baoshen_item row per entry. Each
 * row's minimum height is derived from the height passed to the constructor. A tap on a row is
 * reported by position to the listener given to setOnItemClickListener, which must be set before
 * any row is tapped.
 */
package com.he.joint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.DocuListBean;

import java.util.List;

public class MyBaoShenApdapter extends RecyclerView.Adapter {

    Context context;
    List<DocuListBean> items;
    int itemHeight;
    /**
     * Receives row taps. It is dereferenced without a check in the row click handler.
     */
    OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MyBaoShenApdapter(Context context, List<DocuListBean> items, int itemHeight) {
        this.context = context;
        this.items = items;
        this.itemHeight = itemHeight;
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.baoshen_item, null);
        // Each row is at least one eighth of itemHeight, for example 800 gives 100.
        view.setMinimumHeight(itemHeight / 8);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void bindItem(MyViewHolder holder, final int position) {
        DocuListBean model = items.get(position);
        holder.titleView.setText(model.title);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the bound position; the caller looks up the item itself.
                listener.onItemClick(position);
            }
        });
    }
    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, so any holder can be recycled for any position.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, since its size is read directly.
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public LinearLayout itemLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_baoshen_item);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_baoshen_item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
