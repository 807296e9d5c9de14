/*
 * Lists the companies from a search result as the groups of an expandable list with no children,
 * so it behaves as a flat list that can grow page by page. appendCompanies merges another page
 * into the held search bean and refreshes the view. Each group row reuses the product item layout
 * with its image hidden. A tap on the name opens the company screen with the company id and name.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.product.ProductCompanyActivity;
import com.he.joint.bean.CccSearchBean;
import com.he.joint.navigation.ActivityNavigator;

/**
 * 搜索后的企业列表
 */
public class CompanyListAdapter3 extends BaseExpandableListAdapter {
    Context context;
    CccSearchBean searchBean;

    public CompanyListAdapter3(Context context, CccSearchBean searchBean) {
        this.context = context;
        this.searchBean = searchBean;
    }

    /**
     * Appends the new page's companies to the held list, or adopts the incoming list when none is
     * held yet. If the adapter was built with a null bean, the page is dropped, but the view is
     * still notified in every case.
     */
    public void appendCompanies(CccSearchBean searchBean) {
        if (this.searchBean != null) {
            if (this.searchBean.company_list == null) {
                this.searchBean.company_list = searchBean.company_list;
            } else {
                this.searchBean.company_list.addAll(searchBean.company_list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Returns zero when either the bean or its list is null, so getGroupView is only reached
        // when there is data to index.
        return searchBean == null || searchBean.company_list == null ? 0 : searchBean.company_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has children, so expanding a row adds nothing and getChildView is not asked for
        // views.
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
        CompanyNameHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_list_item, parent, false);
            holder = new CompanyNameHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompanyNameHolder) convertView.getTag();
        }

        holder.nameView.setText(searchBean.company_list.get(groupPosition).company_name);
        // The shared layout has an image slot that this list does not use, so it is hidden on
        // every bind.
        holder.imageView.setVisibility(View.GONE);
        // Only the name text is clickable, not the whole row. The final groupPosition ties the
        // listener to the company the row was bound to.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", searchBean.company_list.get(groupPosition).id);
                bundle.putString("company_name", searchBean.company_list.get(groupPosition).company_name);

                ActivityNavigator.startActivity(context, ProductCompanyActivity.class, bundle);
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

    public class CompanyNameHolder {
        public TextView nameView;
        public ImageView imageView;

        public CompanyNameHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.tv_product_item);
            imageView = (ImageView) v.findViewById(R.id.iv_product_item);
        }
    }
}
