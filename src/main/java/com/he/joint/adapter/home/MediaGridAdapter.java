/*
 * Shows question media as a grid of square thumbnails loaded with Glide, sized by splitting the
 * screen width across columnCount columns. Image entries (mediaMode 1) show the image from
 * mediaUrl and open ViewBigImageActivity on tap. Any other mode shows a fixed video picture and
 * plays mediaUrl through PictureSelector on tap. Null entries are drawn blank.
 */
package com.he.joint.adapter.home;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.activity.other.ViewBigImageActivity;
import com.he.joint.bean.QuestionMedia;
import com.he.joint.navigation.ActivityNavigator;
import com.luck.picture.lib.PictureSelector;


import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends BaseAdapter {

    private Context context;
    private List<QuestionMedia> mediaList;
    private int itemWidth;
    /**
     * Three columns unless the three-argument constructor passes another count.
     */
    private int columnCount = 3;

    public MediaGridAdapter(Context context, List<QuestionMedia> mediaList) {
        this(context, mediaList, 3);
    }

    public MediaGridAdapter(Context context, List<QuestionMedia> mediaList, int columnCount) {
        this.context = context;
        this.mediaList = mediaList;
        // columnCount must be set before computeItemWidth, which divides by it; a count of zero
        // would throw ArithmeticException from the integer division.
        this.columnCount = columnCount;
        computeItemWidth(context);
    }

    private void computeItemWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Each cell is one column of the full screen width, with no spacing taken off. For
        // example, a 1080-pixel-wide screen and 3 columns give 360 pixels, with remainders dropped
        // by integer division.
        itemWidth = metrics.widthPixels / columnCount;
    }


    @Override
    public int getCount() {
        if (mediaList != null) {
            return mediaList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // No null check here, unlike getCount; the list view asks only for positions below
        // getCount, which is zero when mediaList is null.
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GridViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_grid_view, null);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // A null entry clears any recycled image and click listener, then returns the view.
        if (mediaList.get(position) == null) {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);
            return convertView;
        }

        RequestOptions options = new RequestOptions();
        // Every load is cropped to fill an itemWidth square, skips the fade animation, and shows
        // default_image both while loading and when loading fails.
        options.centerCrop().dontAnimate().override(itemWidth, itemWidth).placeholder(R.drawable.default_image).error(R.drawable.default_image);

        RequestManager requestManager;
        RequestBuilder<Drawable> requestBuilder;

        if (mediaList.get(position).mediaMode == 1) {

            requestManager = Glide.with(context);
            // These options become the defaults of the manager Glide.with returns for this
            // context, so later loads through that manager use them as well.
            requestManager.applyDefaultRequestOptions(options);

            requestBuilder = requestManager.load(mediaList.get(position).mediaUrl);
            // A copy at half the target size is requested alongside the full load and shown until
            // it finishes.
            requestBuilder.thumbnail(0.5f);
            requestBuilder.into(holder.imageView);
        } else {
            requestManager = Glide.with(context);
            requestManager.applyDefaultRequestOptions(options);

            // Non-image entries never load their mediaUrl here; they all show the same video_pic
            // drawable.
            requestBuilder = requestManager.load(R.drawable.video_pic);
            requestBuilder.thumbnail(0.5f);
            requestBuilder.into(holder.imageView);
        }

        // Replaced on every bind so the captured position matches the entry a recycled cell now
        // shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaMode 为 1 时是图片，否则是视频
                if (mediaList.get(position).mediaMode == 1) {
                    Bundle bundle = new Bundle();
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(mediaList.get(position).mediaUrl);
                    // The viewer receives a one-item list holding this url, plus the grid position
                    // as "index" and an empty title.
                    bundle.putSerializable("data", list);
                    bundle.putString("title", "");
                    bundle.putInt("index", position);
                    ActivityNavigator.startActivity(context, ViewBigImageActivity.class, bundle);
                } else {
                    // Requires context to be an Activity; any other Context fails the cast when a
                    // video is tapped.
                    PictureSelector.create((Activity) context).externalPictureVideo(mediaList.get(position).mediaUrl);
                }

            }
        });
        return convertView;
    }

    private class GridViewHolder {
        ImageView imageView;

        GridViewHolder(View itemView) {
            this.imageView = (ImageView) itemView.findViewById(R.id.img_grid);
        }

    }
}
