/*
 * Binds collected job posts, both job-seeking and recruiting ones, into swipeable rows. Each row
 * shows the job type, salary, district, tags, cooperation intention and a coloured type badge.
 * setData supplies the list read by getCount and getView, and the holder is built from the row
 * view once and cached in its tag. A row tap logs an event and opens the work detail screen with
 * the id and the numeric type. The delete button passes the row position to deleteListener.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.WorkDetailActivity;
import com.he.joint.bean.CollectListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.slidelistview.SlideItemAdapter;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.StringUtils2;

import java.util.List;

public class WorkCollectAdapter extends SlideItemAdapter {
    private List<CollectListBean.WorkBean> items;
    public OnDeleteListener deleteListener;
    /**
     * Constructor context, used for badge colours, analytics and navigation.
     */
    private Context context7;
    public WorkCollectAdapter(Context context) {
        super(context);
        context7=context;
    }

    @Override
    public int getCount() {

        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read directly from items; no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id.
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = createItemView(position);
            // The holder constructor does all view lookups once, for a new row only.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CollectListBean.WorkBean work = items.get(position);
        holder.work.setText(work.typeofwork);
        holder.detail.setText(work.salary);
        holder.district.setText(work.district);
        // Tag names are joined with three spaces after each one, and a non-empty result gets a
        // leading bar. Tags A and B show as "|   A   B   ", and no tags leave the view empty.
        List<CollectListBean.WorkBean.TagsBean> tags = work.tags;
        String tagName = "";
        for (int i = 0; i < tags.size(); i++) {
            tagName += tags.get(i).name + "   ";
        }
        if ("".equals(tagName)) {
            holder.tags.setText(tagName);
        } else {
            holder.tags.setText("|   " + tagName);
        }

        // INVISIBLE rather than GONE keeps the view's space in the layout when there is no
        // intention text.
        if(StringUtils2.isNotEmpty(work.intention_cooperate)){
            holder.timeLong.setVisibility(View.VISIBLE);
            holder.timeLong.setText(work.intention_cooperate);
        }else {
            holder.timeLong.setVisibility(View.INVISIBLE);
        }

        // Type 1 is a job-seeking post with a blue-gray badge; every other value is treated as
        // recruiting and gets a yellow badge.
        if (work.type == 1) {
            holder.type.setText("求职");
            holder.type.setBackground(context7.getResources().getDrawable(R.color.gray_4a90e2));
        } else {
            holder.type.setText("招聘");
            holder.type.setBackground(context7.getResources().getDrawable(R.color.yellow));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event label prefixes the id with the same seeking or recruiting word shown
                // on the badge.
                if (work.type == 1) {
                    AnalyticsTracker.trackEvent(context7,"收藏列表","求职"+"+"+work.id);
                } else {
                    AnalyticsTracker.trackEvent(context7,"收藏列表","招聘"+"+"+work.id);
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", work.id);
                // The type goes to the detail screen as the raw int, alongside the string id.
                bundle.putInt("type", work.type);
                ActivityNavigator.startActivity(context7, WorkDetailActivity.class, bundle);
            }
        });

            // Rebound on every bind so a recycled row reports its current position.
            if(holder.deleteButton!=null){
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null)
                        deleteListener.onDelete(position);
                }
            });
            }

        return convertView;
    }



    /**
     * Only swaps the reference; the caller must refresh the list after calling this.
     */
    public void setData(List<CollectListBean.WorkBean> items) {
        this.items = items;
    }

    public interface OnDeleteListener {
        public void onDelete(int position);
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; it finds every row view once,
     * at construction.
     */
    public class ViewHolder {
        public TextView work, detail, district, timeLong, tags, type;
        Button deleteButton;
        public ViewHolder(View itemView) {
            work = (TextView) itemView.findViewById(R.id.tv_work);
            timeLong = (TextView) itemView.findViewById(R.id.tv_time_long);
            detail = (TextView) itemView.findViewById(R.id.tv_detail);
            district = (TextView) itemView.findViewById(R.id.tv_district);
            tags = (TextView) itemView.findViewById(R.id.tv_tags);
            type = (TextView) itemView.findViewById(R.id.tv_type);
            deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
        }
    }

    @Override
    public int getLeftLayoutId(int position) {
        return R.layout.adapter_collect_work_item;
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
}
