/*
 * Feeds a grid of picked feedback photos followed by one trailing add tile. The cell count is
 * always the photo count plus one. The cell at index photos.size(), or index 0 while no list is
 * set, shows the add drawable with its delete button hidden. Photo cells decode their string from
 * the list into a bitmap about 55 dp square. Taps go out through the public listener: delete
 * buttons report their position, and only the add tile's image reports onAdd.
 */
package com.he.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.navigation.BitmapUtils;
import com.he.joint.session.AppManager;

import java.util.List;

/**
 * 反馈添加图片
 */
public class FeedbackImageAdapter extends BaseAdapter {

    private Context context;

    /**
     * Strings handed to BitmapUtils.decodeSampledBitmap. The list is kept by reference and read
     * again on every getCount and getView, so null means no photos yet.
     */
    private List<String> photos;

    public OnPhotoActionListener listener;

    public interface OnPhotoActionListener {
        void onDelete(int position);
        void onAdd();
    }

    public FeedbackImageAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // With no list there is a single cell, the add tile.
        if (photos == null) return 1;
        // For 3 photos this gives 4 cells: positions 0 to 2 are photos and position 3 is the add
        // tile.
        return photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class PhotoViewHolder {

        ImageView deleteView;

        ImageView photoView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = new PhotoViewHolder();
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_feedback_gridview, null);

            holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDelete);
            holder.photoView = (ImageView) convertView.findViewById(R.id.ivPhoto);

            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });

        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photos == null || position == photos.size()) {
                    if (listener != null) {
                        listener.onAdd();
                    }
                }
            }
        });

        if (photos == null || position == photos.size()) {
            holder.photoView.setImageResource(R.drawable.pinglun_tianjia);
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            AppManager.getInstance();
            // Converts 55 dp to pixels with rounding; for example, density 2.0 gives 110.5, which
            // the cast turns into 110.
            int viewWidth = (int) (55 * AppManager.screenDensity + 0.5);
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photos.get(position), viewWidth, viewWidth);
            holder.photoView.setImageBitmap(bitmap);
        }

        return convertView;
    }
}
