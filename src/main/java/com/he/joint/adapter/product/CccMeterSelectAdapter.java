/*
 * Shows a list of strings as rows in a RecyclerView, each inflated from the history_item layout,
 * and reports the position of a tapped row to an optional listener. The list given to the
 * constructor is held by reference in items, so a caller that changes it must notify the adapter
 * itself.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.he.joint.R;

import java.util.ArrayList;

public class CccMeterSelectAdapter extends RecyclerView.Adapter<CccMeterSelectAdapter.SearchViewHolder> {

    public ArrayList<String> items;
    public Context context;
    /**
     * Stays null until setListener is called, and taps made before then are ignored.
     */
    OnMeterItemClickListener listener;

    public CccMeterSelectAdapter(Context context,ArrayList<String> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder viewHolder, final int position) {
        viewHolder.nameView.setText(items.get(position));
        // A new click listener replaces the old one on each bind, so a recycled row reports the
        // position it was last bound to. If items move without a rebind, the captured position is
        // not refreshed.
        viewHolder.nameView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onMeterClick(position);
                }
            }
        });
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_item,viewGroup,false);
        return new SearchViewHolder(view);
    }

    public void setListener(OnMeterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than throwing.
        return items == null ? 0 : items.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        public SearchViewHolder(View view){
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public interface OnMeterItemClickListener {
        void onMeterClick(int position);
    }
}
