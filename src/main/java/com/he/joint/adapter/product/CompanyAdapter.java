/*
 * Binds up to maxCount companies of one product into list rows, each showing the company name and
 * certificate count, and wires taps on the row's parts. The whole product bean is kept alongside
 * its company_list so that a row tap can pass the product id together with the company id. A phone
 * tap logs an analytics event and opens the dialer with the contact number. An address tap logs an
 * event and opens the map screen with the company name and address.
 */
package com.he.joint.adapter.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.MapActivity;
import com.he.joint.activity.product.ProductCompanyActivity;
import com.he.joint.bean.ProductMainBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;

import java.util.List;

class CompanyAdapter extends BaseAdapter {
    Context context;
    List<ProductMainBean.CompanyListBean> companyList;
    ProductMainBean productBean;
    /**
     * Upper bound on rows shown; getCount returns the smaller of this and the list size.
     */
    int maxCount;

    public CompanyAdapter(Context context, ProductMainBean productBean, int maxCount) {
        this.context = context;
        // Only the list reference is stored here, so if productBean.company_list is later
        // reassigned this adapter does not see it, but items added to the same list object show up
        // on the next getCount.
        this.companyList = productBean.company_list;
        this.productBean = productBean;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        if (companyList == null) {
            return 0;
        }
        // Example: 12 companies with maxCount 3 gives 3 rows, and 2 companies gives 2. A null list
        // returns 0 above, so getView is never asked to index it.
        return companyList.size() > maxCount ? maxCount : companyList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CompanyViewHolder holder;
        // A holder is created only for freshly inflated rows; recycled rows reuse the one stored
        // in the tag, so every row here must come from company_item.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.company_item, viewGroup, false);
            holder = new CompanyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CompanyViewHolder) view.getTag();
        }
        holder.nameView.setText(companyList.get(position).company_name);
        // The certificate count is shown as the number followed by a fixed suffix.
        holder.certificateView.setText(companyList.get(position).certificate_num + "个");
        holder.certificateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Listeners are rebuilt on each bind and capture the final position, so a recycled row
        // always acts on the company it currently shows.
        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent(context, "厂商主页", companyList.get(position).company_name + "厂商电话的点击");

                Intent intent = new Intent(Intent.ACTION_DIAL);
                // With ACTION_DIAL the tel: URI opens the dialer prefilled with the number; it
                // does not place the call.
                intent.setData(Uri.parse("tel:" + companyList.get(position).contacts_phone));
                context.startActivity(intent);

            }
        });
        holder.addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent(context, "厂商主页", companyList.get(position).company_name + "厂商地址的点击");

                // MapActivity receives the company name under title and the address under address.
                Bundle bundle = new Bundle();
                bundle.putString("title", companyList.get(position).company_name);
                bundle.putString("address", companyList.get(position).company_address);

                ActivityNavigator.startActivity(context, MapActivity.class, bundle);
            }
        });
        // A tap anywhere else on the row opens ProductCompanyActivity with the company id, the
        // owning product's id and the company name.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", companyList.get(position).id);
                bundle.putString("product_id", productBean.id);
                bundle.putString("company_name", companyList.get(position).company_name);

                ActivityNavigator.startActivity(context, ProductCompanyActivity.class, bundle);
            }
        });
        return view;
    }

    public class CompanyViewHolder {
        public TextView nameView;
        public TextView certificateView;
        public TextView addressView;
        public TextView phoneView;

        public CompanyViewHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.company_name);
            certificateView = (TextView) v.findViewById(R.id.tv_num);
            addressView = (TextView) v.findViewById(R.id.company_detail_place);
            phoneView = (TextView) v.findViewById(R.id.company_phone);
        }
    }
}
