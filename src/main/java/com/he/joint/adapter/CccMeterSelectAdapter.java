/*
 * Shows a list of strings in a RecyclerView, one history_item row per string, and reports taps on
 * a row's text through an optional listener. RecyclerView calls onCreateViewHolder, which
 * delegates to inflateViewHolder, and then onBindViewHolder, which casts the holder and calls
 * bindItemView.
 */
package com.he.joint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.he.joint.R;

import java.util.ArrayList;

public class CccMeterSelectAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> items;
    /**
     * Read when each click happens, so it can be set before or after rows are bound; while it is
     * null, clicks do nothing.
     */
    ItemClickListener listener;

    public CccMeterSelectAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public SearchViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.history_item, parent, false);
        return new SearchViewHolder(view);
    }

    public void bindItemView(final SearchViewHolder holder, final int position) {
        // A recycled holder gets new text and a new click handler here, replacing those from the
        // row it showed before.
        holder.nameView.setText(items.get(position));
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the position captured when this row was bound; it is not looked up
                    // again at click time.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data exists.
        return (items == null) ? 0 : items.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SearchViewHolder instances.
        bindItemView((SearchViewHolder) holder, position);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public SearchViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
