/*
 * Feeds an ExpandableListView with one group row per company, showing its company_name, and with
 * no children, so a group never expands into anything. Rows reuse search_history_item views
 * through a holder kept in each view's tag.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.CccSearchBean;

import java.util.List;

/**
 * 企业列表适配
 */

public class CompanyListAdapter extends BaseExpandableListAdapter {


    public Context context;
    public List<CccSearchBean.CompanyListBean> companies;

    /**
     * The raw List parameter is assigned to the typed field without a check. Its elements must be
     * CccSearchBean.CompanyListBean, or getGroupView fails with a ClassCastException when it reads
     * company_name.
     */
    public CompanyListAdapter(Context context,List companies ){
        this.context = context;
        this.companies = companies;
    }

    @Override
    public int getGroupCount() {
       return companies == null ? 0: companies.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Because there are zero children, getChild, getChildId and getChildView are never asked
        // for a real child, which is why they return null or 0.
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return companies.get( i );
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        // The position doubles as the id. Since hasStableIds reports false, the list does not rely
        // on these ids surviving data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        CompanyViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so the findViewById lookup only
        // runs when a row is first inflated.
        if(view==null){
            view = View.inflate( context, R.layout.search_history_item,null );
            holder = new CompanyViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (CompanyViewHolder) view.getTag();
        }
        holder.nameView.setText(companies.get( i ).company_name);
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public class CompanyViewHolder{
        public TextView nameView;

        public CompanyViewHolder(View view){
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }

}
