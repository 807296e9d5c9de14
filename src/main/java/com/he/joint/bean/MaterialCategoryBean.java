/*
 * Holds a list of material categories. Each category has an id, a title and two separate icon
 * strings, icon and icon_url.
 */
package com.he.joint.bean;

import java.util.List;

public class MaterialCategoryBean extends BaseBean {

	private static final long serialVersionUID = 4232076297261884730L;

	public List<CategoryList> category_list;

	public static class CategoryList extends BaseBean {

		private static final long serialVersionUID = -7585497185832623187L;
		public String id;
		public String title;
		public String icon;
		public String icon_url;

	}

}
