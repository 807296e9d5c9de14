/*
 * Holds newsNav article entries and newsSecond secondary navigation entries. HomeDataBean reuses
 * NewsSecond for its own list.
 */
package com.he.joint.bean;

import java.util.List;

public class NewsListBean extends BaseBean {

	private static final long serialVersionUID = 8934778605916654403L;
	public List<NewsNav> newsNav;

	public List<NewsSecond> newsSecond;

	public static class NewsNav extends BaseBean {
		private static final long serialVersionUID = -8790975837944500930L;
		public String id;
		public String title;
		public String category_id;
		public String url;
		public String uid;
		public String publisher;
		public String source;
		public String cover_url;
		public String type;
		public String likes;
		public String create_time;
		public List<String> imageUrl;
	}

	public static class NewsSecond extends BaseBean {
		private static final long serialVersionUID = -1795262096513519278L;
		public String id;
		public String title;
		public String pid;

		/**
		 * isSelect and isAdd both start false, and nothing in this class changes them. The code
		 * that uses them must set each one.
		 */
		public boolean isSelect = false;
		public boolean isAdd = false;

	}
}
