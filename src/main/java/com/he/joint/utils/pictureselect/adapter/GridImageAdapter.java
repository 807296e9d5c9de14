/*
 * Shows the caller's LocalMedia list as square cells, with one extra add cell at the end while
 * fewer than selectMax are picked. Cells are built in code per view type. Binding loads the
 * thumbnail with Glide and wires taps to the add listener, the item listener or an in-place
 * delete.
 */
package com.he.joint.utils.pictureselect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.he.joint.session.AppManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Square thumbnails of the picked media, each with a delete mark, followed by an add tile while
 * fewer than selectMax are picked. The list is the caller's own: deletes change it in place.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1, TYPE_PICTURE = 2;
    private Context context;
    /**
     * The list is empty until setList. setList and setSelectMax keep the list itself and do not
     * refresh, so the caller notifies after them.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnAddPictureListener addPictureListener;
    private OnItemClickListener itemClickListener;

    public interface OnAddPictureListener {
        void onAddPicture();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, OnAddPictureListener addPictureListener) {
        this.context = context;
        this.addPictureListener = addPictureListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // E.g. with selectMax 9, 4 picked give 5 cells, the last being the add cell; 9 picked give
        // 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the list can be the add cell, and that position exists only
        // while getItemCount counts it.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Four cells across, minus a margin; the parent has no width before its first layout, so
        // the screen width is used instead. E.g. 1080 wide, with dpToPx(8) giving 24, makes
        // 246-pixel cells.
        int size = (parent.getWidth() > 0 ? parent.getWidth() : AppManager.screenWidth) / 4 - AppManager.dpToPx(8);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#EEEEEE"));
        cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView mark = new TextView(context);
        mark.setGravity(Gravity.CENTER);
        // The add cell's + fills the whole cell; a picture gets a small × in its top end corner,
        // over a translucent dark square.
        if (viewType == TYPE_ADD) {
            mark.setText("+");
            mark.setTextSize(32);
            mark.setTextColor(Color.GRAY);
            cell.addView(mark, new FrameLayout.LayoutParams(-1, -1));
        } else {
            mark.setText("×");
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(Color.parseColor("#80000000"));
            cell.addView(mark, new FrameLayout.LayoutParams(AppManager.dpToPx(20), AppManager.dpToPx(20), Gravity.TOP | Gravity.END));
        }
        return new ViewHolder(cell, image, mark);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPictureListener.onAddPicture();
                }
            });
            return;
        }
        Glide.with(context).load(list.get(position).getPath()).into(holder.image);
        holder.mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, since earlier deletes shift rows after
                // binding; a stale or out-of-range holder does nothing.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    // A full refresh also redraws the add cell, which comes back once the count
                    // drops below selectMax.
                    notifyDataSetChanged();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position can be NO_POSITION (-1) while an update is pending, and it is
                    // passed on as it is.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Holds the cell's image and its + or × mark for rebinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView mark;

        ViewHolder(View itemView, ImageView image, TextView mark) {
            super(itemView);
            this.image = image;
            this.mark = mark;
        }
    }
}
