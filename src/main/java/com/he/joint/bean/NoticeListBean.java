/*
 * Holds one page of notices. notice_list carries string paging counters and a data list of Datum
 * entries, each with an id, a title, create_at and create_at_format.
 */
package com.he.joint.bean;

import java.util.List;

public class NoticeListBean extends BaseBean {

	private static final long serialVersionUID = 8920634068568026317L;

	public NoticeList notice_list;

	public static class NoticeList extends BaseBean {

		private static final long serialVersionUID = 9095882118886731777L;
		public String current_page;
		public String last_page;
		public String per_page;
		public String total;
		public List<Datum> data;

	}

	public static class Datum extends BaseBean {

		private static final long serialVersionUID = 2454326121986742955L;
		public String id;
		public String title;
		public String create_at;
		public String create_at_format;

	}
}
