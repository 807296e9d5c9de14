/*
 * Backs an expandable list of search results with one group row per entry in article_list.data and
 * no child rows. Each row shows a title highlighted with the current keyword, plus the file size,
 * time and description. Each tap is logged through AnalyticsTracker, then opens a web page, a PDF
 * viewer or a news detail screen, depending on the item's link fields. setData or
 * setDataWithKeyword supplies the bean, and appendData adds further items to its list.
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
import com.he.joint.bean.MaterialListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.HighlightUtils;
import com.he.joint.utils.StringUtils2;

import java.util.List;

public class SearchResultAdapter extends BaseExpandableListAdapter {

    private Context context;
    private MaterialListBean materialData;
    /**
     * Starts empty. setDataWithKeyword replaces it only with a non-null value, and setData leaves
     * it as it was.
     */
    private  String keyword = "";

    public SearchResultAdapter(Context context){
        this.context = context;
    }

    /**
     * Adds to the list held by the current bean. A bean with a non-null article_list.data must
     * already be set, or this throws NullPointerException.
     */
    public void appendData(List<MaterialListBean.Data> dataList){
        materialData.article_list.data.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setData(MaterialListBean data){
        this.materialData = data;
        notifyDataSetChanged();
    }


    public void setDataWithKeyword(MaterialListBean data,String keyword){
        this.materialData = data;
        // A null keyword keeps the previous one, so highlighting carries over to the new data.
        if (keyword != null){

            this.keyword = keyword;
        }

        notifyDataSetChanged();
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
        // The child type is computed and discarded. A blank view is returned because
        // getChildrenCount is always 0.
        getChildType(groupPosition,childPosition);
        View view = new View(context);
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
        // The group count is the size of article_list.data, or 0 when the bean, article_list or
        // data is null or empty.
        if (materialData == null){
            return 0;
        }
        int  count = 0;
         if (materialData != null && materialData.article_list != null && CollectionUtils.isListNotEmpty(materialData.article_list.data)){
             count += materialData.article_list.data.size();
          }

        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Returns 2 for any non-negative position while results exist, and 3 otherwise. Only type
        // 2 gets the result layout.
        if (groupPosition >= 0 && materialData != null && materialData.article_list != null && CollectionUtils.isListNotEmpty(materialData.article_list.data)){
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        int  type = getGroupType(groupPosition);
        if (type == 2){
            SearchViewHolder holder;
                 // A new row inflates the result layout and caches four text views in the tag. A
                 // recycled row reuses them.
                 if (convertView == null) {
                 holder = new SearchViewHolder();
                 view = LayoutInflater.from(context).inflate(R.layout.adapter_all_search_wenku_item, null);


                 ImageView imageView = (ImageView) view.findViewById(R.id.img_wenku_img);
                 holder.title = (TextView) view.findViewById(R.id.tv_wenku_title);
                 holder.size = (TextView) view.findViewById(R.id.tv_wenku_size);
                 holder.time = (TextView)  view.findViewById(R.id.tv_wenku_time);
                 holder.content = (TextView) view.findViewById(R.id.tv_wenku_content);

                 view.setTag(holder);
             } else {
                 view = convertView;
                 holder = (SearchViewHolder) convertView.getTag();}

           if (materialData != null && materialData.article_list != null && CollectionUtils.isListNotEmpty(materialData.article_list.data)){
               final MaterialListBean.Data item = materialData.article_list.data.get(groupPosition);

                // The title, a color resource and the current keyword go to
                // HighlightUtils.highlight, and its result is shown as the title.
                holder.title.setText(HighlightUtils.highlight(context.getResources().getColor(R.color.yellow),item.title,keyword));
                holder.size.setText(item.file_size);
                holder.time.setText(item.create_time_format);
                holder.content.setText(item.description);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event label joins id and type with a plus sign. For example, id 15
                        // with type pdf gives "15+pdf".
                        AnalyticsTracker.trackEvent(context, "搜索中咨询条目的点击", String.valueOf(item.id) + "+" +  String.valueOf(item.type));
                        Bundle bundle = new Bundle();
                        // Routing order: a non-empty url opens PublicWebViewActivity. Otherwise
                        // the first attach_url opens PdfWebViewActivity when type is exactly
                        // "pdf", with isReport false, or PublicWebViewActivity for other types.
                        // With neither link, NewsDetailActivity opens with the title and id.
                        if (StringUtils2.isNotEmpty(item.url)) {
                            bundle.putString("id",item.id);
                            bundle.putString("url",item.url);
                            bundle.putString("type",item.type);
                            ActivityNavigator.startActivity(context, PublicWebViewActivity.class,bundle);
                        } else {
                            if (CollectionUtils.isListNotEmpty(item.attach_url)) {
                                // The comparison is case-sensitive, so a type of "PDF" opens in
                                // PublicWebViewActivity.
                                if (item.type.equals("pdf")){
                                    bundle.putString("id",item.id);
                                    bundle.putString("url",item.attach_url.get(0));
                                    bundle.putString("type",item.type);
                                    bundle.putBoolean("isReport",false);
                                    ActivityNavigator.startActivity(context,PdfWebViewActivity.class,bundle);
                                } else {
                                    bundle.putString("id",item.id);
                                    bundle.putString("url",item.attach_url.get(0));
                                    bundle.putString("type",item.type);
                                    ActivityNavigator.startActivity(context,PublicWebViewActivity.class,bundle);
                                }
                            } else {
                                bundle.putString("Top_Title", item.title);
                                bundle.putString("NEWS_ID", item.id);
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

    static class SearchViewHolder {
        TextView title;
        TextView size;
        TextView time;
        TextView content;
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
