/*
 * Holds the detail_info of one news article. It includes the article text, string counters, a
 * favourite marker, and a nested share block with its own title, content, url and cover_url.
 */
package com.he.joint.bean;

public class NewsDetailBean extends BaseBean {

	private static final long serialVersionUID = 7013729357722814485L;

	public DetailInfo detail_info;

	public static class DetailInfo extends BaseBean {
		private static final long serialVersionUID = -4853719753053825356L;
		public String id;
		public String title;
		public String description;
		public String content;
		public String source;
		public String time_format;
		public String category_name;
		public String likes;
		public String view;
		public String url;
		/**
		 * is_favorite is a string, so it is compared as text rather than read as a boolean.
		 */
		public String is_favorite;
		public String publisher;
		public ShareBean share;
	}

	public static class ShareBean extends BaseBean {
		private static final long serialVersionUID = 5971946570513830541L;
		public String content;
		public String url;
		public String title;
		public String cover_url;

	}
}
