package com.he.joint.bean;

import java.util.List;

/**
 * A report or material detail, wrapped in report_detail. All values are Strings
 * (is_favorite "1" = collected, share.flage "1" = shareable).
 */
public class ReportDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public ReportDetail report_detail;

	public static class ReportDetail extends BaseBean {
		private static final long serialVersionUID = 1L;
		public String id;
		public String title;
		public String source;
		public String time_format;
		public String likes;
		public String is_favorite;
		public String classtype;
		public String url;
		public List<String> attach_url;
		/**
		 * fujian gives each attachment's download and view urls, next to the plain attach_url
		 * list.
		 */
		public List<Fujian> fujian;
		public ShareBean share;
	}

	/**
	 * One attachment: file_number is its size in bytes, file_size the text shown.
	 */
	public static class Fujian extends BaseBean {
		private static final long serialVersionUID = 1L;
		public String download_url;
		/**
		 * Use this for size math, e.g. "1048576" is 1 MB; file_size is display text only.
		 */
		public String file_number;
		public String file_size;
		public String new_attach_url;
		public String view_url;
	}

	public static class ShareBean extends BaseBean {
		private static final long serialVersionUID = 1L;
		public String flage;
		public String title;
		public String url;
		public String content;
		public String cover_url;
	}
}
