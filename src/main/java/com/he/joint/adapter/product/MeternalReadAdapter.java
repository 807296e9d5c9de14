/*
 * Feeds a swipe-to-delete list built on SlideItemAdapter. Rows from finishingList come first, then
 * rows from finishedList. By position, the finishing rows split into three ranges: the first
 * reportList.size() rows, the next testList.size() rows, and the rest. Each range shows a header
 * tag on its first row. Finished rows show a status prefix, a selected check icon and a header on
 * the first finished row. Every row's delete button sends its position to the
 * OnDeleteClickListener given through setDeleteListener.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.MeternalReadBean;
import com.he.joint.slidelistview.SlideItemAdapter;

import java.util.List;

public class MeternalReadAdapter extends SlideItemAdapter {
    public Context context10;
    public List<MeternalReadBean.FinishedBean> finishedList;
    public List<MeternalReadBean.FinishingBean> finishingList;
    // 回调接口
    public OnDeleteClickListener deleteListener;
    /**
     * Only the sizes of reportList and testList are read. They set the boundaries of the first two
     * finishing ranges.
     */
    public List<MeternalReadBean.FinishingBean> reportList;
    public List<MeternalReadBean.FinishingBean> testList;

    /**
     * finished and finishing are taken from beans by reference. The other lists are kept only for
     * their sizes.
     */
    public MeternalReadAdapter(Context context, MeternalReadBean beans,List<MeternalReadBean.FinishingBean> reportList, List<MeternalReadBean.FinishingBean> testList,List<MeternalReadBean.FinishingBean> c3girdList) {
        super(context);
        this.context10 = context;
        this.finishedList = beans.finished;
        this.finishingList = beans.finishing;
        this.reportList = reportList;
        this.testList = testList;
    }

    @Override
    public int getContentLayoutId(int position) {
        // The same content layout is used for every row. Only the left layout depends on the row
        // type.
        return R.layout.row_right_delete_back_view;
    }

    @Override
    public int getCount() {
        // The count adds the two list sizes and treats a null list as zero.
        int c_count = 0;
        if (finishedList != null) {
            c_count = finishedList.size();
        }
        if (finishingList != null) {
            c_count += finishingList.size();
        }
        return c_count;
    }

    @Override
    public Object getItem(int position) {
        // Positions below finishingList.size() map to finishingList. Higher positions are shifted
        // into finishedList. For example, with 4 finishing entries, position 5 returns finished
        // entry 1.
        if (position < finishingList.size()) {
            return finishingList.get(position);
        }
        return finishedList.get(position - finishingList.size());
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getLeftLayoutId(int position) {
        // Finished rows, type 2, use the finished layout. All three finishing types share the
        // finishing layout.
        if (getItemViewType(position) == 2) {
            return R.layout.meteriel_list;
        }
        return R.layout.meteriel_list_finishing;
    }

    @Override
    public int getRightLayoutId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four type values 0 to 3 returned by getItemViewType.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Ranges are tested in order. For example, with 2 report rows, 1 test row, 4 finishing and
        // 3 finished rows, positions 0 and 1 are type 0, position 2 is type 1, position 3 is type
        // 3 and positions 4 to 6 are type 2. Types 0 and 1 read finishingList at the same
        // position, so that list must hold report entries first, then test entries, then the rest.
        if (position < reportList.size()) {
            return 0;
        }
        if (position < (reportList.size() + testList.size())) {
            return 1;
        }
        if (position < finishingList.size()) {
            return 3;
        }
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FinishedViewHolder finishedHolder;
        FinishingViewHolder finishingHolder;

        if (getItemViewType(position) == 2) {
            // A new view is built through createItemView from the layout ids above, and its holder
            // is stored in the tag. A recycled view of the same type reuses it.
            if (convertView == null) {
                convertView = createItemView(position);
                finishedHolder = new FinishedViewHolder(convertView);
                convertView.setTag(finishedHolder);
            } else {
                finishedHolder = (FinishedViewHolder) convertView.getTag();
            }

            // The header appears only on the first finished row. Hiding it on every other row
            // clears it from recycled views.
            if (position == finishingList.size()) {
                finishedHolder.headView.setVisibility(View.VISIBLE);
            } else {
                finishedHolder.headView.setVisibility(View.GONE);
            }

            MeternalReadBean.FinishedBean finishedBean = finishedList.get(position - finishingList.size());
            StringBuilder sb = new StringBuilder();
            // Status 1, 2 and 3 add the 报审, 报验 and 3C prefixes. Any other status shows the bare
            // name.
            if (finishedBean.status == 1) {
                sb.append("【报审】");
            } else if (finishedBean.status == 2) {
                sb.append("【报验】");
            } else if (finishedBean.status == 3) {
                sb.append("【3C】");
            }

            finishedHolder.metresView.setText(sb.append(finishedBean.detail_name));
            // Finished rows always show the icon selected and use a fixed text color.
            finishedHolder.checkIcon.setSelected(true);
            finishedHolder.metresView.setTextColor(context10.getResources().getColor(R.color.fcbcbcb));

            finishedHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteListener has no null check, so it must be set before any delete button
                    // is pressed. The same holds for the handlers below.
                    deleteListener.onDeleteClick(v, position);
                }
            });
        } else if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = createItemView(position);
                finishingHolder = new FinishingViewHolder(convertView);
                convertView.setTag(finishingHolder);
            } else {
                finishingHolder = (FinishingViewHolder) convertView.getTag();
            }
            MeternalReadBean.FinishingBean finishingBean = finishingList.get(position);

            // Only position 0 carries the 报审 header, with its own background.
            if (position == 0) {
                //显示报审
                finishingHolder.tableView.setVisibility(View.VISIBLE);
                finishingHolder.tableView.setText("报审");
                finishingHolder.tableView.setBackground(context10.getApplicationContext().getResources().getDrawable(R.drawable.bg_baosheng_meteriel));
            } else {

                finishingHolder.tableView.setVisibility(View.GONE);
            }
            finishingHolder.nameView.setText(finishingBean.detail_name);
            finishingHolder.timeView.setText(finishingBean.create_time);

            finishingHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDeleteClick(v, position);
                }
            });
        }else if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = createItemView(position);
                finishingHolder = new FinishingViewHolder(convertView);
                convertView.setTag(finishingHolder);
            } else {
                finishingHolder = (FinishingViewHolder) convertView.getTag();
            }
            MeternalReadBean.FinishingBean finishingBean = finishingList.get(position);

            // The header marks the first test row, which sits at index reportList.size().
            if (position == reportList.size()) {
                finishingHolder.tableView.setVisibility(View.VISIBLE);
                finishingHolder.tableView.setText("报验");
                finishingHolder.tableView.setBackground(context10.getApplicationContext().getResources().getDrawable(R.drawable.bg_baoyan_meteriel));
            } else {

                finishingHolder.tableView.setVisibility(View.GONE);
            }
            finishingHolder.nameView.setText(finishingBean.detail_name);
            finishingHolder.timeView.setText(finishingBean.create_time);

            finishingHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDeleteClick(v, position);
                }
            });
        } else {
            if (convertView == null) {
                convertView = createItemView(position);
                finishingHolder = new FinishingViewHolder(convertView);
                convertView.setTag(finishingHolder);
            } else {
                finishingHolder = (FinishingViewHolder) convertView.getTag();
            }
            // For type 3 the position is below finishingList.size(), so getItem returns a
            // finishing entry and the cast holds.
            Object o = getItem(position);
            MeternalReadBean.FinishingBean bean = (MeternalReadBean.FinishingBean) o;
            // The 3C header marks the first row after the report and test ranges.
            if (position == reportList.size() + testList.size()) {
                finishingHolder.tableView.setVisibility(View.VISIBLE);
                finishingHolder.tableView.setText("3C");
                finishingHolder.tableView.setBackground(context10.getApplicationContext().getResources().getDrawable(R.drawable.bg_ccc_meteriel));
            } else {

                finishingHolder.tableView.setVisibility(View.GONE);
            }
            finishingHolder.nameView.setText(bean.detail_name);
            finishingHolder.timeView.setText(bean.create_time);

            finishingHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDeleteClick(v, position);
                }
            });
        }
        return convertView;
    }

    // 设置回调接口
    public interface OnDeleteClickListener {
        /**
         * Receives the tapped button and the row's position in the combined
         * finishing-then-finished order.
         */
        public void onDeleteClick(View v, int position);
    }


    /**
     * 向外公布设置回调的方法
     *
     * @param deleteListener
     */
    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Binds views found in a finished row. findViewById searches the whole item view built by
     * createItemView.
     */
    private class FinishedViewHolder {
        private ImageView checkIcon;
        public Button deleteButton;
        private TextView headView;
        private TextView metresView;

        public FinishedViewHolder(View v) {
            this.metresView = (TextView) v.findViewById(R.id.tv_metres_item);
            this.checkIcon = (ImageView) v.findViewById(R.id.iv_gouxuan);
            this.headView = (TextView) v.findViewById(R.id.tv_head);
            this.deleteButton = (Button) v.findViewById(R.id.btnDelete);
        }
    }

    /**
     * Binds views found in a row of any of the three finishing types.
     */
    private class FinishingViewHolder {
        public Button deleteButton;
        private TextView nameView;
        private TextView tableView;
        private TextView timeView;

        public FinishingViewHolder(View v) {
            this.tableView = (TextView) v.findViewById(R.id.tv_table);
            this.nameView = (TextView) v.findViewById(R.id.tv_name);
            this.timeView = (TextView) v.findViewById(R.id.tv_time);
            this.deleteButton = (Button) v.findViewById(R.id.btnDelete);
        }
    }
}
