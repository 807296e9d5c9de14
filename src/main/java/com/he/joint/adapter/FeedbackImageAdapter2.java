/*
 * Shows a grid of image thumbnails, one cell per path string, with the delete icon of the cell
 * layout hidden so the images can only be viewed. setImagePaths stores the list, getCount sizes
 * the grid from it, and getView inflates or recycles a cell. For each cell, getView has Glide load
 * the path as a 55dp square, center-cropped.
 */
package com.he.joint.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.utils.DensityUtils;
import com.he.joint.utils.StringUtils2;

import java.util.List;

public class FeedbackImageAdapter2 extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 图片列表
     */
    private List<String> imagePaths;

    public FeedbackImageAdapter2(Context context) {
        this.context = context;
    }

    /**
     * 设置图片列表
     */
    public void setImagePaths(List<String> imagePaths) {
        // Stores the reference as given; getView reads it on every bind, and the grid changes only
        // after the caller calls notifyDataSetChanged.
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        if (null == imagePaths) {
            return 0;
        }

        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackViewHolder viewHolder = new FeedbackViewHolder();
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_feedback_gridview, null);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.ivDelete);
            viewHolder.photoView = (ImageView) convertView.findViewById(R.id.ivPhoto);
            // The delete button is hidden once, at inflation; recycled cells keep that state.
            viewHolder.deleteView.setVisibility(View.GONE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FeedbackViewHolder) convertView.getTag();
        }

        if (StringUtils2.isNotEmpty(imagePaths.get(position)) && !imagePaths.get(position).equals(viewHolder.photoView.getTag())) {
            viewHolder.photoView.setTag(imagePaths.get(position));
            viewHolder.photoView.setTag(null);

            // Glide gets the 55dp size converted to pixels, so the decoded bitmap is sized for the
            // cell rather than the full image; the options go on the builder before into() starts
            // the load.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.override(DensityUtils.dipToPx(context, 55.0F), DensityUtils.dipToPx(context, 55.0F));
            requestOptions.centerCrop();
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imagePaths.get(position));
            requestBuilder.apply(requestOptions);
            requestBuilder.into(viewHolder.photoView);
        }

        return convertView;
    }

    /**
     * 反馈界面的item缓存
     */
    static class FeedbackViewHolder {
        /**
         * 删除按钮
         */
        ImageView deleteView;
        /**
         * 图片
         */
        ImageView photoView;
    }
}
