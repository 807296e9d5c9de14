/*
 * Holds one notice's id, title and content. It stores the creation time twice, once as create_at
 * and once as create_at_format.
 */
package com.he.joint.bean;

public class NoticeDetailBean extends BaseBean {

	private static final long serialVersionUID = 6717888843773185645L;

	public NoticeInfo notice_info;

	public static class NoticeInfo extends BaseBean {

		private static final long serialVersionUID = -1794823611808802279L;

		public String id;
		public String title;
		public String content;
		public String create_at;
		public String create_at_format;
	}

}
