/*
 * Lists image folders with a name, an image count and a thumbnail of the first image, and marks
 * one folder as selected. Tapping a row moves the selection to that row, redraws every row so only
 * it shows the check mark, then reports the folder to an optional listener.
 */
package com.he.joint.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.Folder;
import com.he.joint.bean.Image;

import java.io.File;
import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter {
    private ArrayList<Folder> folders;
    private Context context;
    private OnFolderClickListener listener;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first folder shows as checked before any tap.
     */
    private int selectedPosition ;

    public ProductAdapter() {
    }

    public ProductAdapter(Context context, ArrayList<Folder> folders) {
        this.context = context;
        this.folders = folders;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFolder((FolderViewHolder) holder, position);
    }

    public FolderViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the RecyclerView's layout params
        // apply while it adds the view itself.
        View view = inflater.inflate(R.layout.adapter_product, parent, false);
        return new FolderViewHolder(view);
    }

    public void bindFolder(final FolderViewHolder holder, int position) {
        final Folder folder = folders.get(position);
        ArrayList<Image> images = folder.getImages();
        holder.nameView.setText(folder.getName());
        holder.checkMark.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        if (images != null && !images.isEmpty()) {
            // For example, three images give the label "3张".
            holder.countView.setText(images.size()+"张");
            // Loads the first image from its file path and skips Glide's disk cache.
            Glide.with(context)
                    .load(new File(images.get(0).getPath()))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(holder.thumbnail);
        } else {
            holder.countView.setText("0张");
            // Clears any thumbnail left from the row this holder showed before.
            holder.thumbnail.setImageBitmap(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position at tap time rather than the bound one; if it
                // is NO_POSITION (-1), no row shows the mark.
                selectedPosition = holder.getAdapterPosition();
                // Every row is rebound so the check mark leaves the old row and appears on the new
                // one.
                notifyDataSetChanged();
                if (listener != null) {
                    // Reports the folder captured when this row was bound.
                    listener.onFolderClick(folder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, checkMark;
        TextView countView, nameView;

        public FolderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnFolderClickListener {
        void onFolderClick(Folder folder);
    }
}
