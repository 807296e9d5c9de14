/*
 * List of categories, each with id, title and count held as strings.
 */
package com.he.joint.bean;

import java.util.List;

public class CategorySearchBean extends BaseBean {
	private static final long serialVersionUID = 2009276385263820407L;

	public static class CategoryList extends BaseBean {
		private static final long serialVersionUID = -187396176233388318L;
		public String id;
		public String title;
		public String count;
		/**
		 * Defaults to false when the JSON omits the key.
		 */
		public boolean t_selected;
	}

	public List<CategoryList> category_list;
}
