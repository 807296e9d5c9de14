package com.he.joint.adapter.work;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.WorkDetailActivity;
import com.he.joint.bean.WorkListBean;
import com.he.joint.navigation.ActivityNavigator;

import java.util.List;

/**
 * Job and worker posts: work type, salary, place, working time, tags and 求职/招聘 label; a tap opens
 * the post's detail with the list's type.
 */
public class WorkListAdapter extends BaseAdapter {
    protected final Context context;
    private List<WorkListBean> items;
    private int type;

    public WorkListAdapter(Context context, List<WorkListBean> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    public void setItems(List<WorkListBean> items, int type) {
        this.items = items;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_collect_work_item, null);
        }
        final WorkListBean work = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_work)).setText(work.typeofwork);
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(work.salary);
        ((TextView) convertView.findViewById(R.id.tv_district)).setText(work.district);
        ((TextView) convertView.findViewById(R.id.tv_time_long)).setText(work.intention_cooperate);
        StringBuilder tags = new StringBuilder();
        if (work.tags != null) {
            for (WorkListBean.TagsBean tag : work.tags) {
                tags.append(tag.name).append("   ");
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_tags)).setText(tags);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(work.type == 1 ? "求职" : "招聘");
        convertView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", work.id);
            bundle.putInt("type", type);
            ActivityNavigator.startActivity(context, WorkDetailActivity.class, bundle);
        });
        return convertView;
    }
}
