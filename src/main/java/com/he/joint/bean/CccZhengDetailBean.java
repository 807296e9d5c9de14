/*
 * Detail of one certificate report wrapped under report_detail, with a share block and attachment
 * entries that give file number, size and URLs.
 */
package com.he.joint.bean;

import java.util.List;

public class CccZhengDetailBean extends BaseBean {

	public ReportDetailBean report_detail;

	public static class ReportDetailBean {
		public int id;
		public String company_name;
		public String product_type;
		public String certificate_number;
		public String stop_certificate_month;
		public String stop_certificate_day;
		public String title;
		public String create_time_format;
		public String source;
		public String category_name;
		public String certificate_status;
		public String certificate_info;
		public int likes;
		public int view;
		public String type;
		public String time_format;
		public String description;
		public String product_category;
		public String url;
		/**
		 * is_favorite and isoffline are ints here, while CollectListBean.BaoGaoBean keeps
		 * isoffline as a String.
		 */
		public int is_favorite;
		public ShareBean share;
		public int isoffline;

		public static class ShareBean {
			public String url;
			public String title;
			public String cover_url;
			public String content;
			/**
			 * Kept as spelled, because Gson matches field names to keys exactly.
			 */
			public int flage;
		}

		public List<FujianBean> fujian;

		public static class FujianBean {
			public String file_number;
			public String file_size;
			public String download_url;
			public String new_attach_url;
			public String view_url;
		}
		public List<String> attach_url;
		public int classtype;
	}
}
