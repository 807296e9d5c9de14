/*
 * Holds a list of news entries whose fields match NewsListBean.NewsNav field for field. Because
 * NewsSecondBean is a separate type, entries of one cannot be put in a list of the other.
 */
package com.he.joint.bean;

import java.util.List;

public class NewsSecondListBean extends BaseBean {

	private static final long serialVersionUID = -656546363224019556L;

	public List<NewsSecondBean> newsSecondBeanList;

	public static class NewsSecondBean extends BaseBean {
		private static final long serialVersionUID = 2904461226769610650L;
		public String id;
		public String cover_url;
		public String title;
		public String category_id;
		public String url;
		public String uid;
		public String publisher;
		public String source;
		public String type;
		public String likes;
		public String create_time;
		public List<String> imageUrl;
	}

}
