/*
 * Holds a flat list of materials alongside a list of second-level categories. Each SecondList
 * entry has a pid. Each material carries both a category_id and a category_name, so its category
 * can be shown without a lookup.
 */
package com.he.joint.bean;

import java.util.List;

public class MaterialsecondlistBean extends BaseBean {

	private static final long serialVersionUID = 316780653372705794L;

	public List<MaterialList> material_list;
	public List<SecondList> second_list;

	public static class MaterialList extends BaseBean {
		private static final long serialVersionUID = 620293946119072056L;

		public String id;
		public String category_id;
		public String category_name;
		public String title;
		public String description;
		public String source;
		public String type;
		public String file_size;
		public String view;
		public String likes;
		public String url;
		public String create_time;
		public String create_time_format;
		/**
		 * attach is a single string next to the attach_url list.
		 */
		public String attach;
		public List<String> attach_url;
	}

	public static class SecondList extends BaseBean {
		private static final long serialVersionUID = -686576350778705526L;
		public String id;
		public String pid;
		public String title;

	}
}
