/*
 * Groups a selected topic block with an ad list and a secondary-news list. The ad and news lists
 * reuse element types from AdListBean and NewsListBean. SelectBean holds an id, a title and
 * getList items; each item keeps its type as a string and imageUrl as a list.
 */
package com.he.joint.bean;

import java.util.List;

public class HomeDataBean extends BaseBean {

	private static final long serialVersionUID = -6242314298247123110L;
	public SelectBean select;
	public List<com.he.joint.bean.AdListBean.AdList> adList;
	public List<com.he.joint.bean.NewsListBean.NewsSecond> newsSecond;

	public static class SelectBean extends BaseBean {
		private static final long serialVersionUID = -5862310420444280716L;

		public String id;
		public String title;
		public List<GetListBean> getList;

	}

	public static class GetListBean extends BaseBean {
		private static final long serialVersionUID = 319809780048281392L;
		public String id;
		public String title;
		public String cover_url;
		public String source;
		public String create_time;
		public String type;
		public List<String> imageUrl;
	}

}
