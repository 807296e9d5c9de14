/*
 * Binds collected library documents into swipeable rows. Each row shows the title, an optional
 * file size, the time, a description, the view count and a file-type icon. setData supplies the
 * list that getCount and getView read by position. A row tap logs an event and opens the document
 * either in a PDF viewer or in a general web view, depending on its type. The delete button
 * forwards the row position to deleteListener.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.bean.CollectListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.slidelistview.SlideItemAdapter;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.StringUtils2;

import java.util.List;

/**
 * 收藏--文库
 */

public class WenKuCollectAdapter extends SlideItemAdapter {
    private List<CollectListBean.WenKuBean> items;
    /**
     * Keeps the constructor context for the navigation done on row clicks.
     */
    private Context context6;
    /**
     * Assigned by the host; while it is null, delete taps do nothing.
     */
    public OnDeleteListener deleteListener;
    public WenKuCollectAdapter(Context context) {
        super(context);
        context6=context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getView reads items directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The holder is filled only when a new row view is created; recycled views reuse the one
        // stored in their tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = createItemView(position);
            holder.icon = (ImageView) convertView.findViewById(R.id.ivFrom);
            ImageView deleteIcon = (ImageView) convertView.findViewById(R.id.ivDelete);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.content = (TextView) convertView.findViewById(R.id.tvContent);
            holder.time = (TextView) convertView.findViewById(R.id.tvTime);
            holder.size = (TextView) convertView.findViewById(R.id.tvSize);
            holder.readNum = (TextView) convertView.findViewById(R.id.tvReadNum);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebound on every call so the captured position matches the row's current item.
        if(holder.deleteButton!=null){
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null)
                        deleteListener.onDelete(position);
                }
            });
        }

        final CollectListBean.WenKuBean bean = items.get(position);
        holder.title.setText(bean.title);
        // The size carries a trailing separator so it reads as a prefix to the next text. Without
        // a size, the view is hidden rather than left showing old text from a recycled row.
        if (StringUtils2.isNotEmpty(bean.file_size)) {
            holder.size.setVisibility(View.VISIBLE);
            holder.size.setText(bean.file_size+"  |  ");
        } else {
            holder.size.setVisibility(View.GONE);
        }
        holder.time.setText(bean.time_format);
        holder.content.setText(bean.description);
        // The view count gets 人阅读 appended, so 12 becomes 12人阅读.
        holder.readNum.setText(bean.view + "人阅读");
        // The type is lowercased for matching, so PDF and pdf both get the PDF icon. doc and docx
        // map to the Word icon, xls and xlsx to the Excel icon, and any other type sets no icon
        // here.
        if (bean.type.toLowerCase().equals("pdf")) {
            holder.icon.setImageResource(R.drawable.pdf);
        } else if (bean.type.toLowerCase().equals("docx") || bean.type.toLowerCase().equals("doc")) {
            holder.icon.setImageResource(R.drawable.word);
        } else if (bean.type.toLowerCase().equals("xlsx") || bean.type.toLowerCase().equals("xls")) {
            holder.icon.setImageResource(R.drawable.excel);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label joins id and type with a plus sign; this uses the inherited context,
                // while navigation below uses context6.
                AnalyticsTracker.trackEvent(context,"收藏_文库列表点击",bean.id+"+"+bean.type);
                Bundle bundle = new Bundle();
                // This check is case-sensitive, unlike the icon match. A type of PDF gets the PDF
                // icon but opens in PublicWebViewActivity, and only the PDF screen also receives
                // isReport false.
                if (bean.type.equals("pdf")) {
                    bundle.putString("id", bean.id);
                    bundle.putString("type", bean.type);
                    bundle.putBoolean("isReport",false);
                    ActivityNavigator.startActivity(context6, PdfWebViewActivity.class, bundle);
                } else {
                    bundle.putString("id", bean.id);
                    bundle.putString("type", bean.type);
                    ActivityNavigator.startActivity(context6, PublicWebViewActivity.class, bundle);
                }
            }
        });
        return convertView;
    }

    /**
     * Stores the reference only; the caller must refresh the list afterwards.
     */
    public void setData(List<CollectListBean.WenKuBean> items) {
        this.items = items;

    }

    @Override
    public int getLeftLayoutId(int position) {
        return R.layout.adapter_main_home_data_item;
    }

    /**
     * Every position gets the same layouts, with 0 returned for the right-hand one.
     */
    @Override
    public int getRightLayoutId(int position) {
        return 0;
    }

    @Override
    public int getContentLayoutId(int position) {
        return R.layout.row_right_delete_back_view;
    }

    public interface OnDeleteListener {
        public void onDelete(int position);
    }



    /**
     * Caches one row's views between binds.
     */
    static class ViewHolder {
        Button deleteButton;
        ImageView icon;
        TextView title;
        TextView content;
        TextView time;
        TextView size;
        TextView readNum;
    }
}
