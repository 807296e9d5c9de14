/*
 * Lists IM messages in a RecyclerView, one ImViewHolder per message, each inflated from
 * item_jg_details. Data and the click listener come in only through the three-argument
 * constructor; the no-argument one leaves every field null, so getItemCount reports zero.
 */
package com.he.joint.adapter.im;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.im.android.api.model.Message;

import com.he.joint.R;

import java.util.List;

/**
 * context, messages and listener are assigned through the constructor, and onCreateViewHolder
 * receives whatever values these fields hold.
 */
public class ImAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Message> messages;
    private OnItemClickListener listener;

    public ImAdapter() {
    }

    public ImAdapter(Context context, List<Message> messages, OnItemClickListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImViewHolder messHolder = (ImViewHolder) holder;
        if (messages != null || messages.size() > 0) {
            messHolder.bindMessage(messages.get(position), position);
            // The position is passed to bindMessage and is also stored as the item view's tag.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets layout params from the RecyclerView while the
        // RecyclerView itself adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_jg_details, parent, false);
        return new ImViewHolder(view, context, listener);
    }


    /**
     * Receives the clicked view and its position; the instance given to the constructor is handed
     * on to each ImViewHolder.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
