/*
 * Lists the user's collected reports in a slide list built on SlideItemAdapter, whose layouts this
 * class names through the three layout-id methods. Each row shows certificate details, up to three
 * direct attachment links plus a more link, and a delete button whose press is reported with the
 * row position through deleteListener. Attachment clicks go through openReport, which picks a web
 * view or a PDF viewer by file extension and offline flag. The more link works through
 * ReportMoreClickListener and ReportPickListener, which reach back into context5 and openReport,
 * so both stay package-visible.
 */
package com.he.joint.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.product.PdfViewActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.bean.CollectListBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.slidelistview.SlideItemAdapter;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;

import java.util.List;

/**
 * 我的收藏报告列表适配器
 * 
 */
public class ReportListAdapter extends SlideItemAdapter {

	/**
	 * Package-visible so ReportMoreClickListener can build its dialog with this context.
	 */
	Context context5;
	private List<CollectListBean.BaoGaoBean> reports;

	public ReportListAdapter(Context context) {
		super(context);
		this.context5 = context;
	}

	public static interface OnDeleteListener {
		/**
		 * 删除按钮点击回调
		 */
		void onDelete(int position);
	}
	
	/**
	 * Set by the owner and read at click time, so it may be assigned after rows are bound; while
	 * it is null, delete presses do nothing.
	 */
	public OnDeleteListener deleteListener;

	@Override
	public int getCount() {
		if (reports == null) {
			return 0;
		} else {
			return reports.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh holder is filled only for a new row; recycled rows replace it with the holder
		// stored in their tag.
		ReportViewHolder holder = new ReportViewHolder();
		if (convertView == null) {
			convertView = createItemView(position);

			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.companyView = (TextView) convertView.findViewById(R.id.tvCompanyName);
			holder.typeView = (TextView) convertView.findViewById(R.id.tvProductType);
			holder.certNumberView = (TextView) convertView.findViewById(R.id.tvCertificateNumber);
			holder.certStatusView = (TextView) convertView.findViewById(R.id.tvCertStatus);
			holder.report1View = (TextView) convertView.findViewById(R.id.tvReport1);
			holder.report2View = (TextView) convertView.findViewById(R.id.tvReport2);
			holder.report3View = (TextView) convertView.findViewById(R.id.tvReport3);
			holder.reportMoreView = (TextView) convertView.findViewById(R.id.tvReportMore);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);
			convertView.setTag(holder);
		} else {
			 holder = (ReportViewHolder) convertView.getTag();
		}

		// The button may be absent from the inflated row. The listener is rebound on every bind so
		// it reports this row's current position.
		if (holder.deleteButton != null) {
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deleteListener != null) {
						deleteListener.onDelete(position);
					}
				}
			});
		}

		// position is below getCount, which is reports.size(), so reports is non-null here.
		final CollectListBean.BaoGaoBean bean = reports.get(position);
		holder.titleView.setText(bean.title);
		holder.companyView.setText("申请企业:    "+bean.company_name);
		holder.typeView.setText("产品类型:    "+bean.product_type);
		holder.certNumberView.setText("证书编号:    "+bean.certificate_number);
		holder.certStatusView.setText("    "+bean.certificate_status);
		
		//判断证书状态, 显示不同颜色
		if ("有效".equals(bean.certificate_status)) {
			// Only the exact status 有效 turns green; any other value, null included, falls to
			// orange.
			holder.certStatusView.setTextColor(context5.getResources().getColor(R.color.green_009600));
		} else {
			holder.certStatusView.setTextColor(context5.getResources().getColor(R.color.orange_FF3700));
		}
		
		// The size checks run in increasing order, and each later block overrides the visibility
		// set before it. With 2 URLs only report1 and report2 show. With 5 URLs, report1 to
		// report3 open indices 0 to 2 directly, and the more link offers the whole list.
		if(CollectionUtils.isListNotEmpty(bean.attach_url)){
			if(bean.attach_url.size()>0){
				holder.report1View.setVisibility(View.VISIBLE);
				holder.report2View.setVisibility(View.GONE);
				holder.report3View.setVisibility(View.GONE);
				holder.reportMoreView.setVisibility(View.GONE);
				holder.report1View.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openReport(0,bean.id, bean.attach_url.get(0),bean.isoffline);
					}
				});
			}
			
			if(bean.attach_url.size()>1){
				holder.report1View.setVisibility(View.VISIBLE);
				holder.report2View.setVisibility(View.VISIBLE);
				holder.report3View.setVisibility(View.GONE);
				holder.reportMoreView.setVisibility(View.GONE);
				holder.report2View.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openReport(1,bean.id, bean.attach_url.get(1),bean.isoffline);
					}
				});
			}
			
			if(bean.attach_url.size()>2){
				holder.report1View.setVisibility(View.VISIBLE);
				holder.report2View.setVisibility(View.VISIBLE);
				holder.report3View.setVisibility(View.VISIBLE);
				holder.reportMoreView.setVisibility(View.GONE);
				holder.report3View.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openReport(2,bean.id, bean.attach_url.get(2),bean.isoffline);
					}
				});
			}
			if(bean.attach_url.size()>3){
				holder.report1View.setVisibility(View.VISIBLE);
				holder.report2View.setVisibility(View.VISIBLE);
				holder.report3View.setVisibility(View.VISIBLE);
				holder.reportMoreView.setVisibility(View.VISIBLE);
				holder.reportMoreView.setOnClickListener(new ReportMoreClickListener(this, bean));
			}
		}else{
			// With no attachments all four links are hidden, which also clears visibility left
			// over from a recycled row.
			holder.report1View.setVisibility(View.GONE);
			holder.report2View.setVisibility(View.GONE);
			holder.report3View.setVisibility(View.GONE);
			holder.reportMoreView.setVisibility(View.GONE);
		}
		
		// The row click opens the report detail with detailType 1: PdfWebViewActivity when
		// isoffline is 1, PdfViewActivity otherwise. isoffline is dereferenced here, so it must be
		// non-null.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsTracker.trackEvent(context, "收藏_报告列表点击", bean.id+"+"+bean.title);
				Bundle bundle = new Bundle();
				bundle.putString("id", bean.id);
				bundle.putString("detailType", "1");
				if (bean.isoffline.equals("1")) {
					ActivityNavigator.startActivity(context5, PdfWebViewActivity.class, bundle);
				}else {
					ActivityNavigator.startActivity(context5, PdfViewActivity.class, bundle);
				}
				
			
				
			}
		});

		return convertView;
	}

	static class ReportViewHolder {
		TextView titleView;
		TextView companyView;
		TextView typeView;
		TextView certNumberView;
		TextView certStatusView;
		TextView report1View;
		TextView report2View;
		TextView report3View;
		TextView reportMoreView;
		Button deleteButton;
	}
	
	
	
	
	/**
	 * 打开报告
	 * 在线且不是pdf的文件使用网页打开
	 * 离线报告使用PdfWebViewActivity打开，其余使用pdf查看器打开
	 * 
	 * @param position  附件序号
	 * @param id        文件id
	 * @param url       文件地址
	 * @param isOffline "1"表示离线报告
	 */
	final void openReport(int position,String id, String url,String isOffline) {
		// The type is the text after the last dot; for example, reports/a.PDF gives PDF. With no
		// dot, lastIndexOf is -1, so the whole url becomes the type.
		String type = url.substring(url.lastIndexOf(".") + 1);
		Bundle bundle =new Bundle();
		
		// Only an online, non-PDF file goes to PublicWebViewActivity, and the extension is
		// compared case-insensitively. For example, an online docx file opens the web view, while
		// a PDF file or any offline file takes the else branch.
		if (!(type.toLowerCase().equals("pdf")) && !(isOffline.equals("1"))){
			bundle.putString("id",id);
			bundle.putString("url",url);
			bundle.putString("type",type);
			bundle.putBoolean("isReport",true);
			ActivityNavigator.startActivity(context5, PublicWebViewActivity.class, bundle);
		} else {
			bundle.putString("id",id);
			bundle.putInt("index",position);
			bundle.putString("url",url);
			// Offline files, PDF or not, open in PdfWebViewActivity with isReport false; online
			// PDFs open in PdfViewActivity with isReport true.
			if (isOffline.equals("1")) {
				bundle.putBoolean("isReport",false);
				ActivityNavigator.startActivity(context5, PdfWebViewActivity.class, bundle);
			}else {
				bundle.putBoolean("isReport",true);
				ActivityNavigator.startActivity(context5, PdfViewActivity.class, bundle);
			}
		}
	}

	/**
	 * The three layout ids are handed to SlideItemAdapter; the right side gets 0.
	 */
	@Override
	public int getLeftLayoutId(int position) {

		return R.layout.adapter_report_list_item;
	}

	@Override
	public int getRightLayoutId(int position) {

		return 0;
	}

	@Override
	public int getContentLayoutId(int position) {

		return R.layout.row_right_delete_back_view;
	}

	/**
	 * Stores the list by reference without refreshing, so the caller must notify the adapter
	 * afterwards.
	 */
	public void setReports(List<CollectListBean.BaoGaoBean> reports) {

		this.reports = reports;

	}


}
