/*
 * Feeds a grid of images from a list of url strings, one cell per url. Each url is loaded into a
 * recycled ImageView through the universal image loader, using the app's shared display options.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.session.AppManager;

import java.util.List;

public class NewsGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setUrls is called, in which case getCount reports no cells.
     */
    private List<String> urls;

    public NewsGridAdapter(Context context) {
        this.context = context;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        if (urls==null)
            return 0;
        return urls.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A holder is created on every call, but it is replaced by the stored one whenever a view
        // is reused.
        ImageViewHolder holder=new ImageViewHolder();
        if (null==view){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_news_gridview, null);
            holder.imageView=(ImageView)view.findViewById(R.id.ivPic);
            view.setTag(holder);
        }else {
            holder=(ImageViewHolder)view.getTag();
        }
        // The url kept in the tag avoids reloading an image the recycled view already shows
        if (urls.get(i)!=null&&!urls.get(i).toString().equals(holder.imageView.getTag())){
            holder.imageView.setTag(urls.get(i).toString());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(urls.get(i).toString(), holder.imageView, AppManager.imageOptions);
        }
        return view;
    }

    static class ImageViewHolder {
        ImageView imageView;
    }
}
