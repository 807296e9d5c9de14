/*
 * Lists news flashes grouped by date in an expandable list. Each group is a date header taken from
 * the bean's result_list, and each child is a flash item from that group's inner list.
 * setFlashList supplies the whole bean. The count and type methods check it for null, empty or
 * out-of-range input and fall back to zero counts or bare placeholder Views. A tapped child opens
 * a web page, a PDF viewer or the native news detail screen, depending on which of the item's url
 * fields is set.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.bean.NewsFlashListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

public class NewsFlashAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setFlashList is called; the count, type and view methods all check for this
     * before reading it.
     */
    private NewsFlashListBean flashList;
    private Context context;

    public NewsFlashAdapter(Context context) {
        this.context = context;
    }

    public void setFlashList(NewsFlashListBean flashList) {
        this.flashList = flashList;
    }

    @Override
    public Object getChild(int i, int i1) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    // 1 when the group has flash items to show, 0 for an empty placeholder view
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // For example, with two date groups, groupPosition 2 fails the size check and gives 0. A
        // group whose inner list is null or empty also gives 0.
        if (flashList == null
                || !CollectionUtils.isListNotEmpty(flashList.result_list)
                || flashList.result_list.size() <= groupPosition) {
            return 0;
        } else if (!CollectionUtils.isListNotEmpty(flashList.result_list.get(groupPosition).list)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getChildTypeCount() {
        // The two child types match the values getChildType returns: 0 for a placeholder and 1 for
        // a flash row.
        return 2;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // Type 1 already guarantees that the group exists and has a non-empty inner list, so the
        // indexing below can rely on both.
        if (getChildType(groupPosition, childPosition) == 1) {
            ChildViewHolder holder;
            if (null == view) {
                holder = new ChildViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_news_child_item, null);
                holder.timeText = (TextView) view.findViewById(R.id.tvTime);
                holder.contentText = (TextView) view.findViewById(R.id.tvContent);
                holder.sourceText = (TextView) view.findViewById(R.id.tvFrom);
                view.setTag(holder);
            } else {
                holder = (ChildViewHolder) view.getTag();
            }
            if (null!=flashList&&CollectionUtils.isListNotEmpty(flashList.result_list)){
                // childPosition is bounded by getChildrenCount, which returns the size of this
                // same inner list.
                final NewsFlashListBean.FlashList flashItem = flashList.result_list.get(groupPosition).list.get(childPosition);
                holder.timeText.setText(flashItem.create_time_format);
                holder.contentText.setText(flashItem.title);
                // Source and formatted time share one line; for example, source X and time 10:00
                // give "X  |  10:00".
                holder.sourceText.setText(flashItem.source + "  |  " + flashItem.time_format);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // Prefer the web url, then the attachment, else the native news detail page
                        if (StringUtils2.isNotEmpty(flashItem.url)) {
                            bundle.putString("id", flashItem.id);
                            bundle.putString("url", flashItem.url);
                            bundle.putString("type", flashItem.type);
                            ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                        } else if (StringUtils2.isNotEmpty(flashItem.attach_url)) {
                            // The literal-first equals treats a null type as not pdf. A pdf opens
                            // the PDF viewer with only id and url; any other type goes to the web
                            // view and also passes its type.
                            if ("pdf".equals(flashItem.type)) {
                                bundle.putString("id", flashItem.id);
                                bundle.putString("url", flashItem.attach_url);
                                ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
                            } else {
                                bundle.putString("id", flashItem.id);
                                bundle.putString("url", flashItem.attach_url);
                                bundle.putString("type", flashItem.type);
                                ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                            }
                        } else {
                            bundle.putString("Top_Title", flashItem.title);
                            bundle.putString("NEWS_ID", flashItem.id);
                            ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                        }
                    }
                });
            }
        } else {
            view = new View(context);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Makes the same checks as getChildType, so the count is zero exactly when a child would
        // be a placeholder. Otherwise it is the size of the group's inner list.
        if (null==flashList
                ||!CollectionUtils.isListNotEmpty(flashList.result_list)
                ||flashList.result_list.size() <= groupPosition) {
            return 0;
        } else if (!CollectionUtils.isListNotEmpty(flashList.result_list.get(groupPosition).list)) {
            return 0;
        }
        return flashList.result_list.get(groupPosition).list.size();
    }

    @Override
    public Object getGroup(int i) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // A null bean, null list or empty list all give zero groups.
        if (null==flashList||null==flashList.result_list||!CollectionUtils.isListNotEmpty(flashList.result_list)) {
            return 0;
        }
        return flashList.result_list.size();
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    // 2 for a date header, 3 for an empty placeholder view
    @Override
    public int getGroupType(int groupPosition) {
        // Only the list as a whole is checked here, not groupPosition against its size.
        // getGroupView indexes result_list directly and relies on getGroupCount to bound
        // positions.
        if (groupPosition < 0 || null == flashList || !CollectionUtils.isListNotEmpty(flashList.result_list))
            return 3;
        else
            return 2;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        if (getGroupType(groupPosition) == 2) {
            GroupViewHolder holder;
            if (null == view) {
                holder = new GroupViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_news_group_item, null);
                holder.dateText = (TextView) view.findViewById(R.id.tvTitle);
                view.setTag(holder);
            } else {
                holder = (GroupViewHolder) view.getTag();
            }
            if (null!=flashList&&CollectionUtils.isListNotEmpty(flashList.result_list)){
                NewsFlashListBean.ResultList list = flashList.result_list.get(groupPosition);
                // The header text is the group's date string, used as it stands.
                holder.dateText.setText(list.date);
            }
        } else {
            view = new View(context);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    static class ChildViewHolder {
        TextView timeText;
        TextView contentText;
        TextView sourceText;
    }

    static class GroupViewHolder {
        TextView dateText;
    }
}
