/*
 * Pairs a list of navigation entries with a list of tool cards. Each nav entry carries an isSelect
 * flag that starts false. Both lists and every string field stay null until something sets them.
 */
package com.he.joint.bean;

import java.util.List;

public class GettoolBean extends BaseBean {

	private static final long serialVersionUID = -165278914644996032L;

	public List<NavBean> nav;

	public List<ToolBean> toolList;

	public static class NavBean extends BaseBean {

		private static final long serialVersionUID = -8944296517327746635L;

		public String id;
		public String name;
		public boolean isSelect = false;
	}

	public static class ToolBean extends BaseBean {
		private static final long serialVersionUID = 6648282621169983569L;

		public String id;
		public String title;
		public String description;
		public String cover_url;
	}
}
