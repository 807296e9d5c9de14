/*
 * Binds each stored history entry to one text cell. An entry's value holds a display name and an
 * id joined by "-". Binding shows the part before the first "-", and a tap hands the clicked
 * position and the part after the last "-" to the listener, if one is set.
 */
package com.he.joint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.utils.HistoryItem;

import java.util.ArrayList;

/**
 * Search history stored as "name-id": each cell shows the name; a tap passes the position and the
 * id after the last "-".
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {

    public interface SearchHistoryClickListener {
        void onHistoryClick(int position, String id);
    }

    private Context context;
    private ArrayList<HistoryItem> items;
    private SearchHistoryClickListener listener;

    public SearchHistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnHistoryClickListener(SearchHistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_search_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        // "Steel pipe-42" shows "Steel pipe" and a tap passes "42", while "A-B-7" shows "A" and
        // passes "7". With no "-" at all, both are the whole value, since lastIndexOf gives -1 and
        // the substring starts at 0.
        final String value = items.get(position).value;
        holder.nameView.setText(value.split("-")[0]);
        // A new listener is set on every bind so a recycled cell reports its current entry, not
        // the one it showed before.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHistoryClick(position, value.substring(value.lastIndexOf("-") + 1));
                }
            }
        });
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        HistoryViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_history);
        }
    }
}
