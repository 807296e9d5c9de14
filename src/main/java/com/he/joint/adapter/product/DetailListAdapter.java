/*
 * Binds a list of detail items to list rows, each showing a name, a check icon and a link button.
 * Each item's is_check field holds its state: 1 shows the icon selected and 2 shows it unselected.
 * Tapping the icon flips that field and rebinds the same row in place. The link button can appear
 * only on the first row, and its clicks go to the listener given through setOnUrlClickListener.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.MeternalBean;

import java.util.List;

public class DetailListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Held by reference, so check toggles write straight into the caller's items.
     */
    private List<MeternalBean.DetailListBean> dataList;
    /**
     * A mode of 1 hides the link button even on the first row.
     */
    public int mode;
    public OnUrlClickListener listener;

    public DetailListAdapter(Context context, List<MeternalBean.DetailListBean> list, int mode) {
        this.context = context;
        this.dataList = list;
        this.mode = mode;
    }

    /**
     * Sets the icon's selected state and the label color from the check value. 1 selects the icon
     * and 2 clears it, each with its own color. Any other value changes neither, so a recycled row
     * keeps the look of the item it showed before.
     */
    public void updateCheckState(ImageView img, TextView tv, int check) {
        if (2 == check) {
            img.setSelected(false);
            tv.setTextColor(context.getResources().getColor(R.color.f4a4a4a));
        } else if (1 == check) {
            img.setSelected(true);
            tv.setTextColor(context.getResources().getColor(R.color.fcbcbcb));
        }
    }

    // 设置回调接口
    public interface OnUrlClickListener {
        /**
         * Receives the clicked button and the row position, which is always 0 because only the
         * first row wires this up.
         */
        public void onUrlClick(View v, int position);
    }

    /**
     * 向外公布设置回调的方法
     *
     * @param listener
     */
    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With no list the adapter reports zero rows and getView is never asked for one.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Does no bounds or null check, so position must be below getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        DetailViewHolder holder;
        View view = convertView;
        // A new row inflates the layout and caches its child views in a holder kept in the tag. A
        // recycled row reuses that holder.
        if (view == null) {
            view = View.inflate(context, R.layout.meteriel_list, null);
            holder = new DetailViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (DetailViewHolder) view.getTag();
        }
        final MeternalBean.DetailListBean bean = dataList.get(position);
        holder.nameView.setText(bean.name);
        updateCheckState(holder.checkIcon, holder.nameView, bean.is_check);

        // The button is shown only when position is 0, mode is not 1 and the item has at least one
        // url. Every other case uses INVISIBLE rather than GONE, so the row keeps its layout
        // space.
        if (position == 0) {
            if (mode != 1) {
                if (bean.url == null || bean.url.size() <= 0) {
                    holder.urlButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.urlButton.setVisibility(View.VISIBLE);
                    holder.urlButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // listener has no null check here, so it must be set before the button
                            // can be tapped.
                            listener.onUrlClick(v, position);
                        }
                    });
                }
            } else {
                holder.urlButton.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.urlButton.setVisibility(View.INVISIBLE);
        }

        // Captured so the click handler can rebind this exact row view later.
        final View rowView = view;
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state to match the icon. For example, an item with is_check 1
                // shows selected, and one tap clears it and stores 2.
                if (v.isSelected()) {
                    v.setSelected(false);
                    dataList.get(position).is_check = 2;
                } else {
                    v.setSelected(true);
                    dataList.get(position).is_check = 1;
                }

                // Calls getView with the row's own view as convertView, so the cached holder is
                // reused. updateCheckState then reapplies the label color without a full
                // notifyDataSetChanged. The returned view is ignored.
                getView(position, rowView, parent);
            }
        });
        return view;
    }

    private class DetailViewHolder {
        private ImageView checkIcon;
        private TextView nameView;
        private TextView urlButton;

        public DetailViewHolder(View v) {
            this.nameView = (TextView) v.findViewById(R.id.tv_metres_item);
            this.checkIcon = (ImageView) v.findViewById(R.id.iv_gouxuan);
            this.urlButton = (TextView) v.findViewById(R.id.tv_style);
        }
    }
}
