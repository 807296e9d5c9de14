/*
 * Shows a list of ReplyItem comments as read-only CommentTextView rows, with no click handling.
 * setComments swaps the list and rebinds all rows.
 */
package com.he.joint.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.he.joint.R;
import com.he.joint.utils.textviewselector.CommentTextView;
import com.he.joint.utils.textviewselector.ReplyItem;

import java.util.List;

/**
 * 动态
 */
public class HomeDtCommentAdapter extends RecyclerView.Adapter<HomeDtCommentAdapter.DtCommentViewHolder> {
    private List<ReplyItem> comments;

    /**
     * The context argument is not stored.
     */
    public HomeDtCommentAdapter(Context context) {
    }

    @Override
    public void onBindViewHolder(DtCommentViewHolder holder, final int position) {
        // Binding relies on setComments having supplied a list, which holds whenever getItemCount
        // is nonzero.
        final ReplyItem reply = comments.get(position);
        holder.commentText.setReply(reply);

    }

    @Override
    public DtCommentViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_comment, null, false);
        DtCommentViewHolder viewHolder = new DtCommentViewHolder(view);
        return viewHolder;
    }

    /**
     * Keeps the list by reference and refreshes every row.
     */
    public void setComments(List<ReplyItem> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public   int getItemCount(){
        // Gives zero rows while no list has been set.
        return comments != null ? comments.size() : 0;

    }

    class DtCommentViewHolder extends RecyclerView.ViewHolder {
        CommentTextView commentText;

        public DtCommentViewHolder(View itemView) {
            super(itemView);
            commentText = (CommentTextView) itemView.findViewById(R.id.tv_item_comment);
        }
    }
}
