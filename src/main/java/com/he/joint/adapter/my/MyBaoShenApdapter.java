/*
 * RecyclerView adapter that shows a fixed list of DocuListBean titles, one baoshen_item row each.
 * Taps on a row are reported by position to the ItemClickListener set through
 * setOnItemClickListener. The list and a height value come from the constructor, and every row is
 * at least one eighth of that height tall.
 */
package com.he.joint.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.DocuListBean;

import java.util.List;

public class MyBaoShenApdapter extends RecyclerView.Adapter<MyBaoShenApdapter.MyViewHolder> {
    Context context;
    List<DocuListBean> items;
    int screenHeight;

    /**
     * items must not be null, since getItemCount calls size() on it directly.
     */
    public MyBaoShenApdapter(Context context, List<DocuListBean> items2, int height) {
        this.context = context;
        this.items = items2;
        this.screenHeight = height;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        return 1;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(this.context, R.layout.baoshen_item, null);
        // Integer division sets the minimum row height: a height of 1920 gives rows at least 240
        // pixels tall.
        view.setMinimumHeight(this.screenHeight / 8);
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        viewHolder.titleView.setText(((DocuListBean) this.items.get(position)).title);
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setOnItemClickListener must have been called before a row is tapped, because the
                // listener is invoked without a null check.
                MyBaoShenApdapter.this.listener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView titleView;

        public MyViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_baoshen_item);
            this.container = (LinearLayout) view.findViewById(R.id.ll_baoshen_item);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    ItemClickListener listener;

    /**
     * Receives the adapter position of the tapped row; the caller looks up the item itself.
     */
    public interface ItemClickListener {
        void onItemClick(int i);
    }
}
