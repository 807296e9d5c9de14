/*
 * Groups the materials, categories and tools shown for one topic. MaterialBean is the richest of
 * these: it carries size, count and time strings, both attachment and download lists, and a UI
 * flag that starts false.
 */
package com.he.joint.bean;

import java.util.List;

public class InformationTopicBean extends BaseBean {

	private static final long serialVersionUID = 4272895512479690190L;
	public List<MaterialBean> material_list;
	public List<CategoryListBean> category_list;
	public List<ToolBean> tool_list;

	public static class CategoryListBean extends BaseBean{
		private static final long serialVersionUID = -5406151661137925466L;
		public String id;
		public String title;
	}

	public static class MaterialBean extends BaseBean {
		private static final long serialVersionUID = -6621565851689161764L;

		public String id;
		public String cover_url;
		public String title;
		public String description;
		public String source;
		public String file_size;
		public String create_time_format;
		public String type;
		public String file_number;
		public List<String> attach_url;
		/**
		 * download_url is a separate list from attach_url. Nothing here requires the two lists to
		 * have the same length.
		 */
		public List<String> download_url;
		// 是否进入下载界面
		public boolean isDown = false;

	}

	public static class ToolBean extends BaseBean {
		private static final long serialVersionUID = -8784659609820867313L;

		public String id;
		public String cover_url;
		public String title;
		public String description;
	}
}
