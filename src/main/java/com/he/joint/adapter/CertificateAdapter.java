/*
 * Renders a list of certificate records as an expandable list whose groups have no children, so
 * each record is one flat row. getGroupView reuses rows through CertificateHolder and fills the
 * text fields from the bean at that position. It then picks a stamp image and the extra widgets by
 * the adapter-wide type passed to the constructor. Row and detail-icon taps go to the
 * OnItemActionListener with the row position and an action code, so setListener has to be called
 * before rows are tapped.
 */
package com.he.joint.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.CccZhengShuBean;

import java.util.List;

public class CertificateAdapter extends BaseExpandableListAdapter {
    List<CccZhengShuBean> certificates;

    Context context;
    OnItemActionListener listener;
    /**
     * Chooses the branch in getGroupView; this class sets it only in the constructor, so every row
     * of one adapter takes the same branch.
     */
    int type;

    public CertificateAdapter(Context context, List<CccZhengShuBean> listdatabeans, int type) {
        this.context = context;
        this.certificates = listdatabeans;
        this.type = type;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return certificates == null ? 0 : certificates.size();
    }

    /**
     * Zero children for every group, so no group has anything to expand and the list behaves as a
     * flat list of group rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CertificateHolder holder;
        CccZhengShuBean bean = certificates.get(groupPosition);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.zhengshu_item, null);
            holder = new CertificateHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CertificateHolder) convertView.getTag();
        }
        holder.nameText.setText(bean.category_name);
        holder.dateText.setText(bean.create_time_format);
        holder.numberText.setText(bean.certificate_number);
        holder.typeText.setText(bean.title);
        // Types other than 1, 3, 4 and 5 only set the four texts and leave the stamp and the extra
        // widgets as the layout or the reused row left them.
        if (type == 1) {
            holder.detailImage.setVisibility(View.VISIBLE);
            holder.biaohaoImage.setImageResource(R.drawable.ccc_zhengshu_youxiao);//有效
        } else if (type == 3) {
            holder.detailImage.setVisibility(View.VISIBLE);
            // The day value wins over the month: any stop_certificate_day other than the empty
            // string is shown, e.g. "15" with the 天 unit, and stop_certificate_month is used only
            // when the day string is empty. With both empty the box is hidden but keeps its space,
            // since INVISIBLE is used rather than GONE.
            if (!"".equals(bean.stop_certificate_day)) {
                holder.dataLayout.setVisibility(View.VISIBLE);
                holder.dayText.setText(bean.stop_certificate_day);
                holder.dayMonthText.setText("天");
            } else if (!"".equals(bean.stop_certificate_month)) {
                holder.dataLayout.setVisibility(View.VISIBLE);
                holder.dayText.setText(bean.stop_certificate_month);
                holder.dayMonthText.setText("个月");
            } else {
                holder.dataLayout.setVisibility(View.INVISIBLE);
            }
            holder.biaohaoImage.setImageResource(R.drawable.ccc_zhengshu_zanting);//暂停使用
        } else if (type == 5) {//注销
            holder.biaohaoImage.setImageResource(R.drawable.ccc_zhengshu_zhuxiao);//注销
        } else if (type == 4) {//撤销
            holder.biaohaoImage.setImageResource((R.drawable.ccc_zhengshu_cexiao));
            holder.detailText.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind because a reused row must report its current
        // groupPosition, not the one it was first built for; a row tap sends action 2.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(groupPosition, 2);
            }
        });
        // A tap on the detail icon sends action 1 for the same position.
        holder.detailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(groupPosition, 1);
            }
        });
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
     * Finds each child view once per inflated row and is stored as the row's tag, so reused rows
     * skip the findViewById lookups.
     */
    public class CertificateHolder {
        public ImageView biaohaoImage;
        public ImageView detailImage;

        public TextView nameText;
        public TextView typeText;
        public TextView numberText;

        public TextView dateText;
        public TextView detailText;
        public TextView dayText;
        public LinearLayout dataLayout;
        public TextView dayMonthText;

        public CertificateHolder(View view) {
            biaohaoImage = (ImageView) view.findViewById(R.id.iv_biaohao);
            detailImage = (ImageView) view.findViewById(R.id.iv_detail);

            nameText = (TextView) view.findViewById(R.id.tv_name);
            typeText = (TextView) view.findViewById(R.id.tv_type);
            numberText = (TextView) view.findViewById(R.id.tv_biaohao);

            dateText = (TextView) view.findViewById(R.id.tv_date);
            detailText = (TextView) view.findViewById(R.id.tv_detail);
            dayText = (TextView) view.findViewById(R.id.tv_day);
            dataLayout = (LinearLayout) view.findViewById(R.id.ll_data);
            dayMonthText = (TextView) view.findViewById(R.id.tv_day_month);
        }
    }

    /**
     * Receives the group position and the action code, which is 1 from the detail icon and 2 from
     * the row itself.
     */
    public interface OnItemActionListener {
        void onAction(int position, int action);
    }

}
