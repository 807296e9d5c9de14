/*
 * Shows one row per company in an expandable list whose groups never have children. Each row
 * displays the company name and certificate count. Each row also wires click handlers: the phone
 * text opens the dialer, the address text opens the map screen with the company's name and
 * address, and a tap elsewhere on the row opens the company's product screen. productId is shared
 * by all rows and is read only when a row is tapped. So a value set through setProductId reaches
 * rows that were bound earlier without needing a redraw.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.MapActivity;
import com.he.joint.activity.product.ProductCompanyActivity;
import com.he.joint.bean.CompanyListsBean;
import com.he.joint.navigation.ActivityNavigator;

import java.util.List;

public class CompanyListAdapter2 extends BaseExpandableListAdapter {

    Context context;

    /**
     * May be null; the adapter treats null as an empty list rather than failing.
     */
    List<CompanyListsBean> companies;

    /**
     * Sent as the "product_id" extra when a row is tapped. Anonymous listeners read this field at
     * click time, not at bind time.
     */
    int productId;

    public CompanyListAdapter2(Context context, List<CompanyListsBean> companies, int productId) {
        this.context = context;
        this.companies = companies;
        this.productId = productId;
    }

    /**
     * Needs no notifyDataSetChanged, because the row listeners look this field up when clicked.
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so getGroupView is never asked for a position.
        if (companies == null) {
            return 0;
        } else {
            return companies.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With zero children, no group expands into child rows, so the framework never requests
        // getChildView.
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
        CompanyViewHolder holder;
        // Recycled rows carry their holder in the view tag, so the four findViewById lookups run
        // once per inflated row.
        if (convertView == null) {
            // Inflating against parent with attachToRoot false lets the row pick up the list's
            // layout params without being added to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.company_item, parent, false);
            holder = new CompanyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompanyViewHolder) convertView.getTag();
        }

        // groupPosition indexes companies directly. The count text appends a unit suffix to
        // certificate_num, for example 3 becomes "3" plus the suffix.
        holder.companyName.setText(companies.get(groupPosition).company_name);
        holder.certificateNum.setText(companies.get(groupPosition).certificate_num + "个");
        // Every listener is set again on each bind, so a recycled row acts for its current
        // position rather than the one it last showed.
        holder.certificateNum.setOnClickListener(new View.OnClickListener() {

            // The empty handler still makes the count view clickable, so taps on it are consumed
            // there and do not open the company screen.
            @Override
            public void onClick(View arg0) {
            }
        });
        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // ACTION_DIAL only pre-fills the dialer with "tel:" plus contacts_phone; the user
                // still places the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + companies.get(groupPosition).contacts_phone));
                context.startActivity(dialIntent);
            }
        });
        holder.addressButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // MapActivity receives the company name under "title" and its address under
                // "address".
                Bundle bundle = new Bundle();
                bundle.putString("title", companies.get(groupPosition).company_name);
                bundle.putString("address", companies.get(groupPosition).company_address);
                ActivityNavigator.startActivity(context, MapActivity.class, bundle);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // The product id is sent as a String, for example productId 42 becomes "42", next
                // to the company id and name.
                Bundle bundle = new Bundle();
                bundle.putString("id", companies.get(groupPosition).id);
                bundle.putString("product_id", productId + "");
                bundle.putString("company_name", companies.get(groupPosition).company_name);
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

  public  class CompanyViewHolder {
        public TextView companyName;
        public TextView certificateNum;
        public TextView addressButton;
        public TextView phoneButton;

        public CompanyViewHolder(View view) {
            this.companyName = (TextView) view.findViewById(R.id.company_name);
            this.certificateNum = (TextView) view.findViewById(R.id.tv_num);
            this.addressButton = (TextView) view.findViewById(R.id.company_detail_place);
            this.phoneButton = (TextView) view.findViewById(R.id.company_phone);
        }
    }
}
