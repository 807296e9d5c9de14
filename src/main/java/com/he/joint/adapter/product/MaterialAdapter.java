/*
 * Backs an expandable list with group rows only, one per entry in the material_list of the bean
 * passed to setData. getChildrenCount returns 0, so no group ever opens into child rows. Each
 * group row shows the title, an optional file size, the time, the description, a read count and an
 * icon chosen by file type. The delete icon removes its entry from the shared list and redraws. A
 * tap on the row opens a web page, a PDF viewer or a news detail screen, depending on which link
 * fields the entry has.
 */
package com.he.joint.adapter.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.bean.MaterialsecondlistBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

public class MaterialAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference, so delete clicks remove entries from the caller's material_list directly.
     */
    private MaterialsecondlistBean materialData;

    public MaterialAdapter(Context context){
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must notify after passing new data.
     */
    public void setData(MaterialsecondlistBean data){
        this.materialData = data;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child type is computed and discarded. A blank view is returned because there are
        // never any children to draw.
        getChildType(groupPosition,childPosition);
        View view =new View(context) ;
        return view;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // The group count is the size of material_list, or 0 when the bean or list is null or
        // empty.
        if (materialData == null){
            return 0;
        }
        int  count = 0;

        if (materialData != null && CollectionUtils.isListNotEmpty(materialData.material_list)){
            count += materialData.material_list.size();
        }
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Returns 2 for any non-negative position while the list has entries, and 3 otherwise.
        // Only type 2 is drawn with the item layout.
        if (groupPosition >= 0 && materialData != null && materialData.material_list != null && CollectionUtils.isListNotEmpty(materialData.material_list)){
            return 2;
        }
        return 3;

    }

    @Override
    public int getGroupTypeCount() {
        // Both type values, 2 and 3, must be less than this count, because list views index
        // recycled views by type.
        return 3;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        int  type = getGroupType(groupPosition);
        if (type == 2){
            MaterialViewHolder holder;
            // A new row inflates the item layout and caches its seven child views in the tag. A
            // recycled row reuses them.
            if (convertView == null) {
                holder = new MaterialViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_main_home_data_item, null);

                holder.icon = (ImageView) view.findViewById(R.id.ivFrom);
                holder.deleteIcon = (ImageView) view.findViewById(R.id.ivDelete);
                holder.title = (TextView) view.findViewById(R.id.tvTitle);
                holder.content =  (TextView) view.findViewById(R.id.tvContent);
                holder.time =  (TextView) view.findViewById(R.id.tvTime);
                holder.readNum =  (TextView) view.findViewById(R.id.tvReadNum);
                holder.size =  (TextView) view.findViewById(R.id.tvSize);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MaterialViewHolder) convertView.getTag();
            }
             if (materialData != null && materialData.material_list != null && CollectionUtils.isListNotEmpty(materialData.material_list)) {
                 final MaterialsecondlistBean.MaterialList list = materialData.material_list.get(groupPosition);
                holder.title.setText(list.title);
                 // The size and its separator are shown only when file_size is not empty.
                 // Otherwise the view is set to GONE so a recycled row drops the previous item's
                 // size.
                 if (StringUtils2.isNotEmpty(list.file_size)){
                     holder.size.setVisibility(View.VISIBLE);
                     holder.size.setText(list.file_size + "  |  ");
                 } else {
                     holder.size.setVisibility(View.GONE);
                 }

                holder.time.setText( list.create_time_format);
                holder.content.setText(list.description);
                // For example, a view value of 12 shows as "12人阅读".
                holder.readNum.setText(list.view + "人阅读");
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the groupPosition captured at bind time. notifyDataSetChanged
                        // then rebinds every visible row, so the remaining rows get handlers for
                        // their new positions. For example, deleting position 0 from three entries
                        // leaves two, now at positions 0 and 1.
                        materialData.material_list.remove(groupPosition);
                        notifyDataSetChanged();
                    }
                });
                 // The icon is matched case-insensitively against pdf, doc/docx and xls/xlsx. For
                 // any other type no icon is set, so the view keeps whatever it showed before.
                 if (list.type.toLowerCase().equals("pdf")) {
                     holder.icon.setImageResource(R.drawable.pdf);
                 } else if (list.type.toLowerCase().equals("docx") || list.type.toLowerCase().equals("doc")){
                     holder.icon.setImageResource(R.drawable.word);
                 } else if (list.type.toLowerCase().equals("xlsx") || list.type.toLowerCase().equals("xls")){
                     holder.icon.setImageResource(R.drawable.excel);
                 }
                // Routing order: a non-empty url opens PublicWebViewActivity with id, url and
                // type. Otherwise the first attach_url is used, when there is one. With neither
                // link, NewsDetailActivity opens with the title and id.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        if (StringUtils2.isNotEmpty(list.url)) {
                            bundle.putString("id",list.id);
                            bundle.putString("url",list.url);
                            bundle.putString("type",list.type);
                            ActivityNavigator.startActivity(context, PublicWebViewActivity.class,bundle);
                        } else {
                            if (CollectionUtils.isListNotEmpty(list.attach_url)) {
                                // This match is case-sensitive, unlike the icon check. A type of
                                // "PDF" gets the PDF icon but opens in PublicWebViewActivity, not
                                // PdfWebViewActivity.
                                if (list.type.equals("pdf")){
                                    bundle.putString("id",list.id);
                                    bundle.putString("url",list.attach_url.get(0));
                                    bundle.putString("type",list.type);
                                    bundle.putBoolean("isReport",false);
                                    ActivityNavigator.startActivity(context,PdfWebViewActivity.class,bundle);
                                } else {
                                    bundle.putString("id",list.id);
                                    bundle.putString("url",list.attach_url.get(0));
                                    bundle.putString("type",list.type);
                                    ActivityNavigator.startActivity(context,PublicWebViewActivity.class,bundle);
                                }
                            } else {
                                bundle.putString("Top_Title", list.title);
                                bundle.putString("NEWS_ID", list.id);
                                ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                            }
                        }
                    }

                });
             }

        } else {
            // Types other than 2 get an empty placeholder view.
            view = new View(context);
        }
        return view;
    }

    static class MaterialViewHolder {
        ImageView icon;
        ImageView deleteIcon;
        TextView title;
        TextView content;
        TextView time;
        TextView readNum;
        TextView size;

    }
    @Override
    public boolean hasStableIds() {
        // Ids are the group positions themselves.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
