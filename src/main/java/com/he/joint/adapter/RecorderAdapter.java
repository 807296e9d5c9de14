/*
 * Lists recorded audio clips, each row showing the clip's length in seconds and a bar whose width
 * grows with that length. The constructor derives the bar bounds from the screen width once, and
 * getView sizes each row's bar from the clip's time.
 */
package com.he.joint.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.RecorderBean;

import java.util.List;

public class RecorderAdapter extends ArrayAdapter<RecorderBean> {
    private int maxBarWidth;
    private int minBarWidth;
    private LayoutInflater inflater;

    public RecorderAdapter(Context context, List<RecorderBean> list) {
        super(context, -1, list);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        // Bar bounds are fixed at construction as 70% and 15% of the screen width, e.g. 756 and
        // 162 pixels on a 1080-pixel screen.
        maxBarWidth = (int) (screenWidth * 0.7f);
        minBarWidth = (int) (screenWidth * 0.15f);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecorderViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recoder, parent, false);
            holder = new RecorderViewHolder();

            holder.timeView = (TextView) convertView.findViewById(R.id.id_recoder_time);
            holder.lengthView = convertView.findViewById(R.id.id_recoder_lenght);

            convertView.setTag(holder);
        } else {
            holder = (RecorderViewHolder) convertView.getTag();
        }

        // Time is rounded to whole seconds and followed by a double quote, e.g. 9.6 shows as 10".
        holder.timeView.setText(Math.round(getItem(position).time) + "\"");

        // Width starts at the minimum and adds maxBarWidth/60 per second: on a 1080-pixel screen a
        // 10-second clip gives 162 + 12.6 × 10 = 288 pixels.
        ViewGroup.LayoutParams lp = holder.lengthView.getLayoutParams();
        // 通过position,拿到每一个RecorderBean的长度
        lp.width = (int) (minBarWidth + (maxBarWidth / 60f) * getItem(position).time);

        return convertView;
    }

    private class RecorderViewHolder {
        TextView timeView;
        View lengthView;
    }
}
