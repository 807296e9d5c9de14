/*
 * Lists Folder objects in a RecyclerView, each row showing the folder name, its image count
 * followed by 张, the first image's file as a cover, and a checkmark on one selected row.
 * selectedPosition is the only shared state. Binding reads it to show the checkmark, while a tap
 * writes it, redraws every row and then passes the Folder to an optional listener. Because it
 * starts at 0, the first folder is marked before any tap.
 */
package com.he.joint.adapter.product;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private OnFolderClickListener listener;
    private ArrayList<Folder> folders;

    /**
     * Index of the row that shows its checkmark, so at most one row matches it at a time.
     */
    private int selectedPosition = 0;

    public ProductAdapter(Context context, ArrayList<Folder> folders) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.folders = folders;
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        final Folder folder = folders.get(position);
        ArrayList<Image> images = folder.getImages();

        holder.nameView.setText(folder.getName());
        holder.checkmark.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        // A folder with a null or empty image list shows 0张 and an emptied cover, so a recycled
        // row does not keep another folder's picture.
        if (images != null && !images.isEmpty()) {
            holder.countView.setText(images.size() + "张");

            // DiskCacheStrategy.ALL keeps the loaded cover in Glide's disk cache, so scrolling
            // back to a row can load it without decoding the file again.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            RequestBuilder<Drawable> request = Glide.with(context).load(new File(images.get(0).getPath()));
            request.apply(options);
            request.into(holder.cover);
        }
        else {
            holder.countView.setText("0张");
            holder.cover.setImageBitmap(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder when the click happens rather than at bind
                // time, so it stays correct after rows shift. If the holder is no longer bound,
                // this gives NO_POSITION (-1) and no row shows a checkmark. notifyDataSetChanged
                // then rebinds all rows, which hides the old checkmark and shows the new one.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onFolderClick(folder);
                }
            }
        });
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_product, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);

        return holder;
    }
    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public interface OnFolderClickListener {
        void onFolderClick(Folder folder);
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView nameView;
        TextView countView;
        ImageView checkmark;

        public ProductViewHolder(View view) {
            super(view);
        }
    }
}
