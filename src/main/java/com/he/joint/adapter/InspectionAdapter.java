/*
 * Lays out an inspection form as an expandable list. Group 0 is the organization header, the last
 * group is an add-sample row, and every group between them is one sample whose children are
 * material fields. getGroupType sorts positions into these three kinds, and getGroupView and
 * getChildrenCount switch on it, with sample group g mapping to sampleGroups.get(g - 1). Taps go
 * to OnInspectionClickListener.onClick2 after an AnalyticsTracker event, and removeGroup lets the
 * owner drop a sample and redraw.
 */
package com.he.joint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.CccChushiBean;
import com.he.joint.bean.ChushiItemBean;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.StringUtils2;

import java.util.ArrayList;

public class InspectionAdapter extends BaseExpandableListAdapter {
    public Context context;
    OnInspectionClickListener listener;
    public CccChushiBean.RevieworganListBean organization;

    /**
     * One list of material entries per sample, in display order; the groups are this list with the
     * header before it and the add row after it.
     */
    private ArrayList<ArrayList<ChushiItemBean>> sampleGroups;

    public InspectionAdapter(Context context, CccChushiBean.RevieworganListBean bean,
                             ArrayList<ArrayList<ChushiItemBean>> sampleGroups) {
        this.context = context;
        this.organization = bean;
        this.sampleGroups = sampleGroups;
    }

    /**
     * Removing a sample shifts every later sample up one group, and their labels and reported
     * positions follow on the next bind.
     */
    public void removeGroup(int index) {
        sampleGroups.remove(index);
        notifyDataSetChanged();
    }

    public void setListener(OnInspectionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // Header plus add row plus one group per sample, e.g. two samples give four groups: 0
        // header, 1 and 2 samples, 3 add.
        return sampleGroups.size() + 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int groupType = getGroupType(groupPosition);
        switch (groupType) {
            case 2:
                // Each sample shows as many children as the organization's select_list has
                // entries, while getChildView reads names and values from sampleGroups, so each
                // sample list needs at least that many entries.
                return organization.material_list.select_list.size();
            default:
                return 0;
        }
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // getGroupTypeCount returns 3, matching the three values here, so the list only hands back
        // a convertView inflated for the same type, which the tag casts below rely on.
        int groupType = getGroupType(groupPosition);
        switch (groupType) {
            case 0:
                AreaHolder areaHolder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item1_chushi, null);
                    areaHolder = new AreaHolder(convertView);
                    convertView.setTag(areaHolder);
                } else {
                    areaHolder = (AreaHolder) convertView.getTag();
                }
                areaHolder.areaNameText.setText(organization.title);
                areaHolder.areaNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            AnalyticsTracker.trackEvent(context,"3C","机构的点击");
                            // The header and add rows report their raw group position with child
                            // -1.
                            listener.onClick2(v, groupPosition, -1);
                        }
                    }
                });
                break;
            case 1:
                AddHolder addHolder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item2_chushi, null);
                    addHolder = new AddHolder(convertView);
                    convertView.setTag(addHolder);
                } else {
                    addHolder = (AddHolder) convertView.getTag();
                }
                addHolder.addText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            AnalyticsTracker.trackEvent(context,"3C","添加样品点击");
                            listener.onClick2(v, groupPosition, -1);
                        }
                    }
                });
                break;
            default:
                SampleHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item3_chushi, null);
                    holder = new SampleHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (SampleHolder) convertView.getTag();
                }
                // Group 1, the first sample, hides its delete button, so only the second sample
                // onward can be removed from its row.
                if (groupPosition == 1) {
                    holder.cancelText.setVisibility(View.INVISIBLE);
                } else {
                    holder.cancelText.setVisibility(View.VISIBLE);
                    holder.cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                AnalyticsTracker.trackEvent(context,"3C","删除样品点击");
                                // Reports groupPosition - 1, the sample's index in sampleGroups,
                                // unlike the other taps which report the raw group position; e.g.
                                // deleting group 2 reports 1.
                                listener.onClick2(v, groupPosition - 1, -1);
                            }
                        }
                    });
                }
                // The label is taken from the group position, so labels follow display order and
                // are recomputed when samples move.
                String ssssss = StringUtils2.getSampleLabel(groupPosition);
                holder.sampleText.setText(ssssss);
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MaterialHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item4_chushi,
                    parent, false);
            holder = new MaterialHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MaterialHolder) convertView.getTag();
        }
        // Children index sampleGroups with groupPosition - 1 because group 0 is the header.
        holder.nameText.setText(sampleGroups.get(groupPosition - 1).get(childPosition).name);
        holder.materialText.setText(sampleGroups.get(groupPosition - 1).get(childPosition).value);
        holder.materialText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AnalyticsTracker.trackEvent(context,"3C","条件的点击");
                    // Reports the raw group position together with the index of the tapped value.
                    listener.onClick2(v, groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Position 0 is checked first, so even with an empty sampleGroups, which gives two groups,
     * group 0 stays the header and group 1 is the add row.
     */
    @Override
    public int getGroupType(int groupPosition) {
        if (groupPosition == 0) {
            return 0;
        } else if (getGroupCount() - 1 == groupPosition) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * Holds the header row's views, found once and kept in the row's tag.
     */
    private class AreaHolder {
        public TextView cancelText;
        public TextView areaNameText;

        public AreaHolder(View view) {
            cancelText = (TextView) view.findViewById(R.id.tv_cancel);
            areaNameText = (TextView) view.findViewById(R.id.tv_quyu_name);
        }
    }

    private class AddHolder {
        public TextView addText;

        public AddHolder(View view) {
            addText = (TextView) view.findViewById(R.id.tv_add);
        }
    }

    private class SampleHolder {
        public TextView cancelText;
        public TextView sampleText;

        public SampleHolder(View view) {
            cancelText = (TextView) view.findViewById(R.id.tv_cancel);
            sampleText = (TextView) view.findViewById(R.id.tv_yangbiao);
        }
    }

    private class MaterialHolder {
        public TextView nameText;
        public TextView materialText;

        public MaterialHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_item_name);
            materialText = (TextView) view.findViewById(R.id.tv_caizhi);
        }
    }

    public interface OnInspectionClickListener {
        /**
         * 条目点击事件
         *
         * @param view：          点击的View
         * @param groupPosition： 所属的组位置
         * @param childPosition:  子项位置，组点击时为-1
         */
        void onClick2(View view, int groupPosition, int childPosition);
    }

}
