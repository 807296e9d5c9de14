/*
 * Shows a flat list of company reviews using an expandable-list adapter whose groups are the
 * review entries and which never has children. Each group row inflates a review layout once,
 * caches its views in a holder stored as the view tag, and fills it from the entry at that
 * position. It shows the content, nickname, time, the numeric score as text and as a rating, and
 * an avatar loaded with Glide.
 */
package com.he.joint.adapter.product;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.CompanyEvaluateBean;

public class CompanyEvaluateAdapter extends BaseExpandableListAdapter {

    CompanyEvaluateBean evaluateBean;
    Context context;

    public CompanyEvaluateAdapter(Context context, CompanyEvaluateBean evaluateBean) {
        this.context = context;
        this.evaluateBean = evaluateBean;
    }

    @Override
    public int getGroupCount() {
        // A null review list counts as zero rows, so the list shows nothing rather than failing.
        return evaluateBean.getGetList() == null ? 0 : evaluateBean.getGetList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports zero children, so expanding a row shows nothing and the child
        // methods below are never asked for real rows.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return evaluateBean.getGetList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        EvaluateViewHolder holder;
        // A recycled row reuses the holder saved in its tag, so the view lookups are skipped.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_company_evaluate, null);
            holder = new EvaluateViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (EvaluateViewHolder) convertView.getTag();

        CompanyEvaluateBean.GetListBean listBean = evaluateBean.getGetList().get(groupPosition);
        holder.contentView.setText(listBean.getContent());
        holder.nameView.setText(listBean.getNickname());
        holder.timeView.setText(listBean.getCreate_time());
        holder.orderView.setText(listBean.getNum() + "");
        // The rating bar gets half of the score, so a score of 8 shows 4 stars and 7 shows 3.5;
        // the order view shows the raw number.
        holder.ratingBar.setRating(listBean.getNum() / 2f);

        // Glide loads the avatar asynchronously into the reused image view, replacing whatever
        // image the recycled row held.
        Glide.with(context).load(listBean.getUrl_image()).into(holder.avatarView);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the six views of one review row, looked up once when the row is inflated.
     */
    public class EvaluateViewHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public TextView orderView;
        public ImageView avatarView;
        public RatingBar ratingBar;

        public EvaluateViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.iv_head);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            orderView = (TextView) view.findViewById(R.id.tv_order);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        }
    }
}
