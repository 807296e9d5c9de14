/*
 * Shows report results as childless groups of an ExpandableListView. Each row lists a report's
 * title, applicant company, product type, certificate number and colour-coded status, plus up to
 * three attachment links and a "more" link. Attachment taps go through openAttachment, which picks
 * a viewer activity from the file suffix and the report's offline flag. The "more" link opens
 * AttachDialog, and the choice returns to openAttachment through AttachmentMoreClickListener and
 * AttachmentSelectListener, which take context from this adapter. Tapping elsewhere on the row
 * opens the report's web page, its first attachment or a news detail, whichever the report
 * carries.
 */
package com.he.joint.adapter.product;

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
import com.he.joint.activity.product.PdfViewActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.bean.ReportInfoBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

public class ReportListAdapter extends BaseExpandableListAdapter {
    /**
     * Package-visible so AttachmentMoreClickListener can build its dialog with it.
     */
    Context context;

    private ReportInfoBean data;

    public ReportListAdapter(Context context) {
        this.context = context;
    }


    /**
     * 打开附件
     *
     * @param position  position
     * @param id        id
     * @param url       url
     * @param isOffLine 是否是离线
     */
    final void openAttachment(int position, String id, String url, String isOffLine) {
        // The suffix is everything after the last dot; for "files/r1.PDF" it is "PDF". With no
        // dot, lastIndexOf gives -1 and the whole url becomes the suffix.
        String suffix = url.substring(url.lastIndexOf(".") + 1);
        Bundle bundle = new Bundle();
        // An offline report takes the PDF route whatever its suffix. Online "x.pdf" goes to
        // PdfViewActivity with isReport true; "x.doc" with isOffLine "1" goes to
        // PdfWebViewActivity with isReport false; online "x.doc" goes to PublicWebViewActivity.
        if (suffix.toLowerCase().equals("pdf") || isOffLine.equals("1")) {
            bundle.putString("id", id);
            // The position of the chosen attachment is passed as index.
            bundle.putInt("index", position);
            bundle.putString("url", url);
            if (isOffLine.equals("1")) {
                bundle.putBoolean("isReport", false);
                ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
            } else {
                bundle.putBoolean("isReport", true);
                ActivityNavigator.startActivity(context, PdfViewActivity.class, bundle);
            }
        } else {
            bundle.putString("id", id);
            bundle.putString("url", url);
            // Non-PDF files go to the web viewer with the suffix as the type, for example "docx".
            bundle.putString("type", suffix);
            bundle.putBoolean("isReport", true);

            ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
        }
    }

    public void setData(ReportInfoBean data) {
        // No change notification is sent here; rows redraw only when something else notifies the
        // list.
        this.data = data;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * getChild and getGroup return 0 rather than a report; rows read report_list directly.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 0;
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Cached views of one report row: title, company, product type, certificate number, status,
     * three attachment links and the "more" link.
     */
    static class ReportItemHolder {
        TextView titleView;
        TextView companyView;
        TextView productTypeView;
        TextView certNumberView;
        TextView certStatusView;
        TextView report1View;
        TextView report2View;
        TextView report3View;
        TextView reportMoreView;
    }


    @Override
    public int getGroupTypeCount() {
        return 3;
    }


    @Override
    public int getGroupType(int groupPosition) {
        // Type 2 means a non-empty report list and gets a full row in getGroupView. Anything else,
        // including a negative position, gets type 3 and a blank View.
        if (groupPosition < 0 || data == null || data.report_list == null) {
            return 3;
        } else if (CollectionUtils.isListNotEmpty(data.report_list)) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getChildTypeCount() {
        return 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports never expand, because each group has zero children.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // The group count is the number of reports, or zero before data is set.
        return data != null && data.report_list != null && CollectionUtils.isListNotEmpty(data.report_list) ?
                data.report_list.size() : 0;
    }


    /**
     * ======================================================================================
     * 初始化列表数据
     * ======================================================================================
     */
    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (getGroupType(groupPosition) == 2) {
            ReportItemHolder holder;
            if (convertView == null) {
                holder = new ReportItemHolder();
                // Inflated without a parent, so the root layout params from the XML are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_report_list_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.companyView = (TextView) convertView.findViewById(R.id.tvCompanyName);
                holder.productTypeView = (TextView) convertView.findViewById(R.id.tvProductType);
                holder.certNumberView = (TextView) convertView.findViewById(R.id.tvCertificateNumber);
                holder.certStatusView = (TextView) convertView.findViewById(R.id.tvCertStatus);
                holder.report1View = (TextView) convertView.findViewById(R.id.tvReport1);
                holder.report2View = (TextView) convertView.findViewById(R.id.tvReport2);
                holder.report3View = (TextView) convertView.findViewById(R.id.tvReport3);
                holder.reportMoreView = (TextView) convertView.findViewById(R.id.tvReportMore);
                convertView.setTag(holder);
            } else {
                holder = (ReportItemHolder) convertView.getTag();
            }

            if (data != null && data.report_list != null && CollectionUtils.isListNotEmpty(data.report_list)) {
                // groupPosition indexes report_list directly, and getGroupCount keeps it below the
                // list size.
                final ReportInfoBean.ReportList report = data.report_list.get(groupPosition);
                holder.titleView.setText(report.title);
                holder.companyView.setText("申请企业:    " + report.company_name);
                holder.productTypeView.setText("产品类型:    " + report.product_type);
                holder.certNumberView.setText("证书编号:    " + report.certificate_number);
                holder.certStatusView.setText("    " + report.certificate_status);

                // A status of "有效" shows in green; any other status, including null, shows in
                // orange.
                if ("有效".equals(report.certificate_status)) {
                    holder.certStatusView.setTextColor(context.getResources().getColor(R.color.green_009600));
                } else {
                    holder.certStatusView.setTextColor(context.getResources().getColor(R.color.orange_FF3700));
                }
                // 报告
                if (CollectionUtils.isListNotEmpty(report.attach_url)) {
                    // The size checks run in order, and each later one overwrites the visibility
                    // set by the earlier ones, so the last true test decides. With 1 attachment
                    // link 1 shows; with 2, links 1-2; with 3, links 1-3; with 4 or more, all
                    // three links plus "more".
                    if (report.attach_url.size() > 0) {
                        holder.report1View.setVisibility(View.VISIBLE);
                        holder.report2View.setVisibility(View.GONE);
                        holder.report3View.setVisibility(View.GONE);
                        holder.reportMoreView.setVisibility(View.GONE);
                        holder.report1View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each link opens the attachment at its own index and passes the
                                // report's id and offline flag.
                                openAttachment(0, report.id, report.attach_url.get(0), report.isoffline);
                            }
                        });
                    }
                    if (report.attach_url.size() > 1) {
                        holder.report1View.setVisibility(View.VISIBLE);
                        holder.report2View.setVisibility(View.VISIBLE);
                        holder.report3View.setVisibility(View.GONE);
                        holder.reportMoreView.setVisibility(View.GONE);
                        holder.report2View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAttachment(1, report.id, report.attach_url.get(1), report.isoffline);
                            }
                        });
                    }
                    if (report.attach_url.size() > 2) {
                        holder.report1View.setVisibility(View.VISIBLE);
                        holder.report2View.setVisibility(View.VISIBLE);
                        holder.report3View.setVisibility(View.VISIBLE);
                        holder.reportMoreView.setVisibility(View.GONE);
                        holder.report3View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAttachment(2, report.id, report.attach_url.get(2), report.isoffline);
                            }
                        });
                    }
                    if (report.attach_url.size() > 3) {
                        holder.report1View.setVisibility(View.VISIBLE);
                        holder.report2View.setVisibility(View.VISIBLE);
                        holder.report3View.setVisibility(View.VISIBLE);
                        holder.reportMoreView.setVisibility(View.VISIBLE);
                        // "More" opens the dialog with the report's full attachment list, not only
                        // the entries past the third.
                        holder.reportMoreView.setOnClickListener(new AttachmentMoreClickListener(this, report));
                    }
                } else {
                    // Hides every link for a report without attachments, which clears anything a
                    // recycled row may have shown.
                    holder.report1View.setVisibility(View.GONE);
                    holder.report2View.setVisibility(View.GONE);
                    holder.report3View.setVisibility(View.GONE);
                    holder.reportMoreView.setVisibility(View.GONE);
                }

                // The row listener is set again on each bind, so it captures the report now shown.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // A report with its own url opens that page. Otherwise its first
                        // attachment opens: PDF-type reports in PdfWebViewActivity and others in
                        // PublicWebViewActivity. A report with neither opens NewsDetailActivity by
                        // id and title.
                        if (StringUtils2.isNotEmpty(report.url)) {
                            bundle.putString("id", report.id);
                            bundle.putString("url", report.url);
                            bundle.putString("type", report.type);

                            ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                        } else if (CollectionUtils.isListNotEmpty(report.attach_url)) {
                            String suffix = report.type;
                            // This choice goes by report.type, not by the url suffix that
                            // openAttachment uses.
                            if (suffix.equals("pdf")) {
                                bundle.putString("id", report.id);
                                bundle.putString("url", report.attach_url.get(0));

                                ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
                            } else {
                                bundle.putString("id", report.id);
                                bundle.putString("url", report.attach_url.get(0));
                                bundle.putString("type", report.type);
                                ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                            }
                        } else {
                            bundle.putString("Top_Title", report.title);
                            bundle.putString("NEWS_ID", report.id);

                            ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                        }
                    }
                });
            }
        } else {
            // Blank placeholder for rows with no report data.
            convertView = new View(context);
        }
        return convertView;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        // Groups have no children, so this only returns an empty placeholder.
        return new View(context);
    }
}
