package com.he.joint.bean;

import java.util.List;

/**
 * One page of the user's favorites, wrapped in favorite_list.data.
 */
public class FavoriteListsBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public FavoriteList favorite_list;

	public static class FavoriteList extends BaseBean {
		private static final long serialVersionUID = 1L;
		public List<Datum> data;
	}

	/**
	 * show "1" marks a toolbox; type is the attachment's file type ("pdf", ...).
	 */
	public static class Datum extends BaseBean {
		private static final long serialVersionUID = 1L;
		public String article_id;
		public String title;
		public String source;
		public String create_at_format;
		/**
		 * The count is a String; parse it before doing arithmetic.
		 */
		public String favorite_num;
		public String cover_url;
		/**
		 * Compare with the String "1"; any other value means the item is not a toolbox.
		 */
		public String show;
		public String url;
		public String type;
		public List<String> attach_url;
	}
}
