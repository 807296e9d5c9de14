/*
 * Drives a company page as an expandable list with exactly two groups. Group 0 is a header with
 * contact details, a rating breakdown, and like and comment buttons. Group 1 is a tab bar of the
 * company's products, and its children are rows built from company_product_detail_list. The
 * company bean, selectedTab and tabHolder are shared between binding, click handlers and
 * updateCompany. Tab taps flow to tabListener, like and comment taps to actionListener, and
 * updateCompany pushes new data and a tab index back in. updateCompany relies on group 1's view
 * having been built, since that is where tabHolder is assigned.
 */
package com.he.joint.adapter.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.bean.ProductCompanyBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;

import java.util.List;

public class ProductCompanyAdapter extends BaseExpandableListAdapter {

    TabListener tabListener;
    Context context;
    ProductCompanyBean company;
    ActionListener actionListener;
    /**
     * Holder of the most recently bound tab bar; it is assigned while binding group 1 and read by
     * updateCompany.
     */
    TabHolder tabHolder;
    /**
     * Index of the current product tab, starting at 0. It is used to pick the initial tab and to
     * skip repeated selections.
     */
    int selectedTab;

    public ProductCompanyAdapter(Context context, ProductCompanyBean company) {
        this.context = context;
        this.company = company;
    }

    /**
     * Replaces the bean without refreshing; the caller refreshes the list so rows rebind from the
     * new company.
     */
    public void updateCompany(ProductCompanyBean company, int selectedTab) {

        this.company = company;

        if (this.selectedTab != selectedTab) {
            // Only an index that exists in the tab bar is applied; an out-of-range index leaves
            // selectedTab unchanged.
            if (tabHolder.tabLayout != null && tabHolder.tabLayout.getTabAt(selectedTab) != null) {
                // selectedTab is updated before select() so the tab listener sees an equal
                // position and does not call tabListener back; moving from 0 to 2 sets 2, then
                // onTabSelected(2) finds 2 == 2.
                this.selectedTab = selectedTab;
                tabHolder.tabLayout.getTabAt(selectedTab).select();
            }
        }
    }

    public void setActionListener(ActionListener actionListener) {

        this.actionListener = actionListener;
    }

    public void setTabListener(TabListener tabListener) {

        this.tabListener = tabListener;
    }

    @Override
    public int getGroupCount() {

        // The count is fixed at two whether or not company has loaded, so both header views always
        // exist.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Only group 1 has children, and only once company is set; company_product_detail_list
        // must then be non-null.
        if (groupPosition > 0) {
            if (company != null) {

                return company.company_product_detail_list.size();
            } else {
                return 0;
            }
        }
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

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // getGroupType maps positions to the cases below. The fallback view at the end serves type
        // 2, which getGroupCount's two groups never reach.
        switch (getGroupType(groupPosition)) {
            case 0:
                CompanyHeadHolder holder;
                if (convertView == null) {

                    convertView = LayoutInflater.from(context).inflate(R.layout.view_company_head, null);
                    holder = new CompanyHeadHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (CompanyHeadHolder) convertView.getTag();
                }
                // Until company is loaded the header is returned without data or listeners.
                if (company != null) {
                    holder.companyName.setText(company.company_name);
                    holder.contactName.setText(company.contacts);
                    holder.contactPhone.setText(company.contacts_phone);
                    // The handler reads company at click time, so a bean swapped in by
                    // updateCompany supplies the number dialled.
                    holder.contactPhone.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.trackEvent(context, "厂商主页", "联系电话的点击");
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse("tel:" + company.contacts_phone));
                            context.startActivity(dialIntent);
                        }
                    });
                    holder.address.setText(company.company_address);
                    holder.website.setText(company.company_website);

                    // With no comments the bars get max 1 so they can still draw, and the
                    // percentage texts are not written.
                    if (company.comment_num == 0) {
                        holder.highProgress.setMax(1);
                        holder.midProgress.setMax(1);
                        holder.lowProgress.setMax(1);

                    } else {

                        holder.highProgress.setMax(company.comment_num);
                        holder.midProgress.setMax(company.comment_num);
                        holder.lowProgress.setMax(company.comment_num);
                        // Percentages use integer division, truncating: 6 of 8 gives 75, and 1 of
                        // 3 gives 33.
                        holder.highRate.setText(String.format("%d%%", company.comment_num_9 * 100 / company.comment_num));
                        holder.midRate.setText(String.format("%d%%", company.comment_num_5 * 100 / company.comment_num));
                        holder.lowRate.setText(String.format("%d%%", company.comment_num_1 * 100 / company.comment_num));
                    }
                    holder.averageText.setText(company.comment_num_avg + "");
                    holder.highProgress.setProgress(company.comment_num_9);
                    // The mid and low bars take comment_num_5 and comment_num_1 in the same
                    // order as the rate texts above.
                    holder.midProgress.setProgress(company.comment_num_5);
                    holder.lowProgress.setProgress(company.comment_num_1);
                    // The average is halved into the star bar; the float cast keeps halves, so 7
                    // becomes 3.5 stars.
                    holder.ratingBar.setRating(((float) company.comment_num_avg) / 2);
                    // A final copy lets the anonymous listeners below capture the holder.
                    final CompanyHeadHolder headHolder = holder;
                    // A status of 2 marks the matching icon as selected.
                    if (company.comment_status == 2) {
                        headHolder.evaluateIcon.setSelected(true);
                    }
                    if (company.like_status == 2) {
                        headHolder.wantIcon.setSelected(true);
                    }
                    headHolder.saveButton.setText("想用(" + company.like_num + "人)");
                    ((LinearLayout) holder.saveButton.getParent()).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The toggle runs only when an actionListener is set. It flips
                            // like_status between 1 and 2 and adjusts like_num, so 5 likes with
                            // status 1 become 6 with status 2.
                            if (actionListener != null) {
                                if (company.like_status == 1) {
                                    company.like_status = 2;
                                    company.like_num++;
                                    headHolder.saveButton.setText("想用(" + company.like_num + "人)");
                                    headHolder.wantIcon.setSelected(true);
                                } else {
                                    company.like_status = 1;
                                    company.like_num--;
                                    headHolder.saveButton.setText("想用(" + company.like_num + "人)");
                                    headHolder.wantIcon.setSelected(false);
                                }

                                // The listener gets saveButton itself, so it can tell this tap
                                // from the comment tap by view identity. It runs after the bean
                                // and label already show the new state.
                                actionListener.onClickListener(headHolder.saveButton);
                            }

                        }
                    });

                    holder.evaluateText.setText("评价(" + company.comment_num + "人)");
                    ((LinearLayout) holder.evaluateText.getParent()).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onClickListener(headHolder.evaluateText);
                            }
                        }
                    });
                }
                return convertView;

            case 1:
                if (convertView == null) {

                    convertView = LayoutInflater.from(context).inflate(R.layout.view_company_head2, null);
                    tabHolder = new TabHolder(convertView);
                    convertView.setTag(tabHolder);
                } else {
                    tabHolder = (TabHolder) convertView.getTag();
                }
                // A tab tap acts only when tabListener is set and the position differs from
                // selectedTab. It requests a redraw, records the new index, then reports the
                // position to tabListener.
                tabHolder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tabListener != null) {

                            int position = tab.getPosition();
                            if (selectedTab != position) {
                                notifyDataSetChanged();
                                selectedTab = position;
                                tabListener.onTabSelected2(position);
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                // Tabs are created only while the bar is empty, so rebinding a recycled tab view
                // does not duplicate them; product_id_list must be non-null.
                if (company != null && tabHolder.tabLayout.getTabCount() == 0) {
                    List<ProductCompanyBean.ProductIdListBean> product_id_list = company.product_id_list;
                    for (int i = 0; i < product_id_list.size(); i++) {
                        TabLayout.Tab tab = tabHolder.tabLayout.newTab();
                        // The tab at selectedTab is added as selected. The listener registered
                        // above then sees an equal position and stays silent.
                        if (i == selectedTab) {
                            tabHolder.tabLayout.addTab(tab.setText(product_id_list.get(i).product_name), true);
                        } else {
                            tabHolder.tabLayout.addTab(tab.setText(product_id_list.get(i).product_name), false);
                        }
                    }
                }
                return convertView;
        }
        return new View(context);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Group 0 has no children, so a blank View stands in for any child request there.
        if (groupPosition != 0) {
            ProductItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_company_product, null);
                holder = new ProductItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ProductItemHolder) convertView.getTag();
            }
            // childPosition indexes company_product_detail_list; company is non-null here because
            // getChildrenCount returns 0 without it.
            holder.productName.setText(company.company_product_detail_list.get(childPosition).title);
            holder.type.setText(company.company_product_detail_list.get(childPosition).certificate_status + "证书");
            holder.number.setText(company.company_product_detail_list.get(childPosition).attach_num + "个");
            holder.detail.setText(company.company_product_detail_list.get(childPosition).product_type);

            // The count opens the PDF screen with the product id, detailType "1" and isReport
            // false.
            holder.number.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(context, "厂商主页", "报告的点击");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", company.company_product_detail_list.get(childPosition).id);
                    bundle.putString("detailType", "1");
                    bundle.putBoolean("isReport", false);
                    ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
                }

            });

            holder.detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(context, "厂商主页", "主型的点击");
                    // The dialog needs an Activity, so the adapter must be built with an Activity
                    // context or this cast fails.
                    Dialog dialog = new com.he.joint.dialog.ProductTypeDialog((Activity) context, company.company_product_detail_list.get(childPosition).product_type_all);
                    dialog.setTitle("产品主型");
                    dialog.show();
                }

            });

            // Tapping the rest of the row opens the web screen with the product's id and url.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(context, "厂商主页", "证书的点击");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", company.company_product_detail_list.get(childPosition).id);
                    bundle.putString("url", company.company_product_detail_list.get(childPosition).url);
                    bundle.putString("detailType", "1");
                    ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                }
            });
        } else {
            convertView = new View(context);
        }
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupTypeCount() {
        // Three types give header, tab bar and fallback separate recycle pools. Each convertView
        // therefore carries the holder type its case casts the tag to.
        return 3;
    }

    // group 0 is the company header, group 1 the product tab bar
    @Override
    public int getGroupType(int groupPosition) {
            if (groupPosition == 0) {
                return 0;
            } else if (groupPosition == 1) {
                return 1;
            }
        // Any position other than 0 or 1 maps to the fallback type 2.
        return 2;
    }

    /**
     * Told the new index only when the user picks a different tab, not when updateCompany selects
     * one.
     */
    public interface TabListener {
        void onTabSelected2(int position);
    }

    public class TabHolder {

        TabLayout tabLayout;

        public TabHolder(View view) {
            tabLayout = (TabLayout) view.findViewById(R.id.tb_layout2);
        }
    }

    public class CompanyHeadHolder {

        public TextView companyName;
        public TextView contactName;
        public TextView contactPhone;
        public TextView address;
        public TextView website;
        public TextView averageText;
        public TextView highRate;
        public TextView midRate;
        public TextView lowRate;
        public RatingBar ratingBar;
        public ProgressBar highProgress;
        public ProgressBar midProgress;
        public ProgressBar lowProgress;
        public TextView saveButton;
        public TextView evaluateText;
        public ImageView evaluateIcon;
        public ImageView wantIcon;

        /**
         * Each lookup must find its id in the header layout, since the binding code uses every
         * field without a null check.
         */
        public CompanyHeadHolder(View view) {
            ImageView companyImage = (ImageView) view.findViewById(R.id.iv_company);
            companyName = (TextView) view.findViewById(R.id.tv_company_name);
            contactName = (TextView) view.findViewById(R.id.tv_info_name);
            contactPhone = (TextView) view.findViewById(R.id.tv_info_phone);
            address = (TextView) view.findViewById(R.id.tv_info_place);
            website = (TextView) view.findViewById(R.id.tv_info_web);
            averageText = (TextView) view.findViewById(R.id.tv_order);
            highRate = (TextView) view.findViewById(R.id.tv_height);
            midRate = (TextView) view.findViewById(R.id.tv_secondary);
            lowRate = (TextView) view.findViewById(R.id.tv_low);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
            highProgress = (ProgressBar) view.findViewById(R.id.pb_height);
            midProgress = (ProgressBar) view.findViewById(R.id.pb_secondary);
            lowProgress = (ProgressBar) view.findViewById(R.id.pb_low);
            saveButton = (TextView) view.findViewById(R.id.tv_save);
            evaluateText = (TextView) view.findViewById(R.id.tv_evaluate);
            evaluateIcon = (ImageView) view.findViewById(R.id.iv_evaluate);
            wantIcon = (ImageView) view.findViewById(R.id.iv_want);
        }
    }

    public class ProductItemHolder {

        private TextView productName;
        private TextView type;
        private TextView number;
        private TextView detail;

        public ProductItemHolder(View view) {
            productName = (TextView) view.findViewById(R.id.tv_product_name);
            type = (TextView) view.findViewById(R.id.tv_type);
            number = (TextView) view.findViewById(R.id.tv_number);
            detail = (TextView) view.findViewById(R.id.tv_detail);
        }
    }

    /**
     * Receives either saveButton or evaluateText, so implementations branch on which view was
     * passed.
     */
    public interface ActionListener {

        void onClickListener(View view);
    }

}
