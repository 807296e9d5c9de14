/*
 * Backs an expandable list of search-result reports in which each group is one report row and no
 * group has children. setReport supplies the ReportListBean, and getGroupCount, getGroupType and
 * getGroupView all read report.report_list.data from it. getGroupView fills a recycled row holder
 * with the report's fields, shows up to three attachment buttons plus a "more" button, and wires
 * clicks that go either through openReport or straight to a detail screen. openReport picks the
 * viewer activity from the attachment's file extension and the offline flag.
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
import com.he.joint.bean.ReportListBean;
import com.he.joint.dialog.AttachDialog;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

/**
 * 搜索中报告列表适配器
 */

public class ReportAdapter extends BaseExpandableListAdapter {
	/**
	 * Used to inflate rows, read colours, log analytics, build AttachDialog and start every target
	 * activity.
	 */
	Context context;
	/**
	 * Null until setReport is called; every reader checks the whole chain report, report_list and
	 * data before use.
	 */
	private ReportListBean report;

	public ReportAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 查看附件报告
	 */
	final void openReport(int index, String id, String url, String detailType) {
		// The extension is everything after the last dot; with no dot lastIndexOf gives -1, so the
		// whole url becomes the type. For "files/r1.PDF" type is "PDF", which the lower-casing
		// below still matches as pdf.
		String type = url.substring(url.lastIndexOf(".") + 1);
		//报告lable点击事件统计
		AnalyticsTracker.trackEvent(context, "搜索中报告条目的点击", id + "+" + detailType);
		Bundle bundle = new Bundle();
		//报告类型为pdf或为离线化报告
		if ((type.toLowerCase().equals("pdf")) || detailType.equals("1")) {
			// Offline reports (detailType "1") take this branch whatever their extension, so an
			// offline ".doc" attachment also ends up in PdfWebViewActivity.
			bundle.putString("id", id);
			bundle.putString("url", url);
			bundle.putInt("index", index);
			//判断是否为离线化报告
			if (detailType.equals("1")) {
				// Offline goes to PdfWebViewActivity with isReport false, online pdf to
				// PdfViewActivity with isReport true; both receive detailType "1" and the
				// attachment index.
				bundle.putBoolean("isReport", false);
				bundle.putString("detailType", "1");
				ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
			}
			else {
				bundle.putString("detailType", "1");
				bundle.putBoolean("isReport", true);
				ActivityNavigator.startActivity(context, PdfViewActivity.class, bundle);
			}
		}
		else {
			// Every other extension opens in PublicWebViewActivity, which gets the extension as
			// "type" but no index or detailType.
			bundle.putString("id", id);
			bundle.putString("url", url);
			bundle.putString("type", type);
			bundle.putBoolean("isReport", true);
			ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
		}
	}

	/**
	 * Only stores the reference; the list shows the new data once it re-queries the adapter, e.g.
	 * after notifyDataSetChanged.
	 */
	public void setReport(ReportListBean report) {
		this.report = report;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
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
	@SuppressLint("InflateParams")
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		getChildType(groupPosition, childPosition);
		return new View(context);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Rows exist only as groups, so expanding a group adds nothing.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupCount() {
		// One group per data entry; a null bean, a null report_list or an empty list all give 0
		// groups.
		if (report != null && report.report_list != null && CollectionUtils.isListNotEmpty(report.report_list.data)) {
			return report.report_list.data.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	final static int GROUP_TYPE_2 = 2;

	@Override
	public int getGroupType(int groupPosition) {

		// Negative positions and missing data map to 3, which getGroupView renders as an empty
		// View; only type 2 builds a report row.
		if (groupPosition < 0) {
			return 3;
		}
		if (report != null && report.report_list != null && CollectionUtils.isListNotEmpty(report.report_list.data)) {
			return 2;
		}
		return 3;
	}

	@Override
	public int getGroupTypeCount() {
		// Declares three view types (0 to 2) for the list's per-type view recycling.
		return GROUP_TYPE_2 + 1;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		int type = getGroupType(groupPosition);
		if (type == GROUP_TYPE_2) {
			ReportItemHolder viewHolder;
			// The holder is created once per inflated row and kept as its tag, so a recycled row
			// keeps old text, visibility and listeners until the code below resets them.
			if (convertView == null) {
				viewHolder = new ReportItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_report_list_item, null);
				viewHolder.title = convertView.findViewById(R.id.tvTitle);
				viewHolder.companyName = convertView.findViewById(R.id.tvCompanyName);
				viewHolder.productType = convertView.findViewById(R.id.tvProductType);
				viewHolder.certificateNumber = convertView.findViewById(R.id.tvCertificateNumber);
				viewHolder.certStatus = convertView.findViewById(R.id.tvCertStatus);
				viewHolder.report1 = convertView.findViewById(R.id.tvReport1);
				viewHolder.report2 = convertView.findViewById(R.id.tvReport2);
				viewHolder.report3 = convertView.findViewById(R.id.tvReport3);
				viewHolder.reportMore = convertView.findViewById(R.id.tvReportMore);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ReportItemHolder) convertView.getTag();
			}

			if (report != null && report.report_list != null && CollectionUtils.isListNotEmpty(report.report_list.data)) {
				// groupPosition indexes data directly, which holds because getGroupCount returns
				// data.size().
				final ReportListBean.Data item = report.report_list.data.get(groupPosition);
				viewHolder.title.setText(item.title);
				viewHolder.companyName.setText("申请企业:    " + item.company_name);
				viewHolder.productType.setText("产品类型:    " + item.product_type);
				viewHolder.certificateNumber.setText("证书编号:    " + item.certificate_number);
				viewHolder.certStatus.setText("    " + item.certificate_status);
				// A null certificate_status is treated as not valid; only
				// the exact text "有效" turns green.
				if ("有效".equals(item.certificate_status)) {
					viewHolder.certStatus.setTextColor(this.context.getResources().getColor(R.color.green_009600));
				} else {
					viewHolder.certStatus.setTextColor(this.context.getResources().getColor(R.color.orange_FF3700));
				}
				// The size checks are cumulative: with 2 attachments the first block shows report1
				// bound to index 0, the second shows report2 bound to index 1, and report3 and
				// "more" stay hidden. With 5 attachments all four are visible.
				if (CollectionUtils.isListNotEmpty(item.attach_url)) {
					if (item.attach_url.size() > 0) {//附件个数大于0显示附件
						viewHolder.report1.setVisibility(View.VISIBLE);
						viewHolder.report2.setVisibility(View.GONE);
						viewHolder.report3.setVisibility(View.GONE);
						viewHolder.reportMore.setVisibility(View.GONE);
						viewHolder.report1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								openReport(0, item.id, item.attach_url.get(0), item.isoffline);
							}
						});
					}
					if (item.attach_url.size() > 1) {//附件个数大于1显示附件
						viewHolder.report1.setVisibility(View.VISIBLE);
						viewHolder.report2.setVisibility(View.VISIBLE);
						viewHolder.report3.setVisibility(View.GONE);
						viewHolder.reportMore.setVisibility(View.GONE);
						viewHolder.report2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								openReport(1, item.id, item.attach_url.get(1), item.isoffline);
							}
						});
					}
					if (item.attach_url.size() > 2) {//附件个数大于2显示附件
						viewHolder.report1.setVisibility(View.VISIBLE);
						viewHolder.report2.setVisibility(View.VISIBLE);
						viewHolder.report3.setVisibility(View.VISIBLE);
						viewHolder.reportMore.setVisibility(View.GONE);
						viewHolder.report3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								openReport(2, item.id, item.attach_url.get(2), item.isoffline);
							}
						});
					}
					if (item.attach_url.size() > 3) {//附件个数大于3显示更多
						viewHolder.report1.setVisibility(View.VISIBLE);
						viewHolder.report2.setVisibility(View.VISIBLE);
						viewHolder.report3.setVisibility(View.VISIBLE);
						viewHolder.reportMore.setVisibility(View.VISIBLE);
						viewHolder.reportMore.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The dialog gets the full attach_url list, not only the entries
								// past the third; its onSelect index and url go through openReport
								// just like the inline buttons.
								AttachDialog dialog = new AttachDialog(context, item.attach_url);
								dialog.listener = new AttachDialog.AttachDialogListener() {
									@Override
									public void onSelect(int index, String url) {
										openReport(index, item.id, url, item.isoffline);
									}
								};
								dialog.show();
							}
						});
					}
				} else {
					// With no attachments all four buttons are hidden so a recycled row shows none
					// left over from another report.
					viewHolder.report1.setVisibility(View.GONE);
					viewHolder.report2.setVisibility(View.GONE);
					viewHolder.report3.setVisibility(View.GONE);
					viewHolder.reportMore.setVisibility(View.GONE);
				}
				//条目点击事件
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A row click tries item.url first, then the first attachment, then a news
						// page. Unlike openReport, the pdf test here compares item.type exactly
						// with "pdf", the offline choice reads item.isoffline == "1", and no
						// isReport extra is set.
						Bundle bundle = new Bundle();
						if (StringUtils2.isNotEmpty(item.url)) {//如果url不为空
							bundle.putString("id", item.id);
							bundle.putString("url", item.url);
							bundle.putString("type", item.type);
							bundle.putString("detailType", "1");
							ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
						} else {
							//附件第一个url数组不为空
							if (CollectionUtils.isListNotEmpty(item.attach_url)) {
								if (item.type.equals("pdf")) {
									bundle.putString("id", item.id);
									bundle.putString("url", item.attach_url.get(0));
									bundle.putString("detailType", "1");
									if (item.isoffline.equals("1")) {
										ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
									} else {
										ActivityNavigator.startActivity(context, PdfViewActivity.class, bundle);
									}
								} else {
									bundle.putString("id", item.id);
									bundle.putString("url", item.attach_url.get(0));
									bundle.putString("type", item.type);
									bundle.putString("detailType", "1");
									ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
								}
							} else {
								//内容
								bundle.putString("Top_Title", item.title);
								// With neither url nor attachments the report opens in
								// NewsDetailActivity keyed by its id, with its title under
								// "Top_Title".
								bundle.putString("NEWS_ID", item.id);
								ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
							}
						}
					}
				});
			}
		} else {
			//设置默认值
			convertView = new View(context);
		}
		// For any type other than 2, convertView was replaced by a fresh empty View, so such rows
		// are never reused.
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the nine TextViews of adapter_report_list_item, looked up once when the row is
	 * inflated.
	 */
	static class ReportItemHolder {
		/**
		 * 标题
		 */
		TextView title;
		/**
		 * 申请企业
		 */
		TextView companyName;
		/**
		 * 产品类型
		 */
		TextView productType;
		/**
		 * 证书编号
		 */
		TextView certificateNumber;
		/**
		 * 证书状态
		 */
		TextView certStatus;
		/**
		 * 报告一
		 */
		TextView report1;
		/**
		 * 报告二
		 */
		TextView report2;
		/**
		 * 报告三
		 */
		TextView report3;
		/**
		 * 更多报告
		 */
		TextView reportMore;
	}
}
