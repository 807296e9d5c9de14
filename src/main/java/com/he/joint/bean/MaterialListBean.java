/*
 * Combines a category list with one page of articles. article_list gives the paging counters as
 * strings and the page's entries in data. Each entry carries its own category_id alongside the ids
 * in category_list.
 */
package com.he.joint.bean;

import java.util.List;

public class MaterialListBean extends BaseBean {

	private static final long serialVersionUID = -4724355162105427828L;

	public List<MaterialCategory> category_list;
	public MaterialList article_list;

	public static class MaterialList extends BaseBean {
		private static final long serialVersionUID = -158702464003445443L;
		/**
		 * The four paging counters are strings, so page arithmetic requires parsing them first. A
		 * value that is null or not numeric fails at that parse step.
		 */
		public String current_page;
		public String last_page;
		public String per_page;
		public String total;
		public List<Data> data;
	}

	public static class Data extends BaseBean {

		private static final long serialVersionUID = 1714041230369173520L;

		public String id;
		public String category_id;
		public String title;
		public String description;
		public String view;
		public String file_size;
		public String type;
		public String create_time;
		public String create_time_format;
		public String url;
		public List<String> attach_url;
	}

	public static class MaterialCategory extends BaseBean {

		private static final long serialVersionUID = 4356906376155576190L;

		public String id;
		public String title;

	}
}
