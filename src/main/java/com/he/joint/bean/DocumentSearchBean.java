/*
 * Search results grouped by category; each category has its own paged search_list whose data items
 * are Datum records. Datum gathers fields used by several kinds of result, so any one item fills
 * only some of them and the rest stay null.
 */
package com.he.joint.bean;

import java.util.List;

public class DocumentSearchBean extends BaseBean {
	private static final long serialVersionUID = -5617247850594578005L;

	public static class Datum extends BaseBean {
		public String id;
		public String title;
		public String description;
		public String company_name;
		public String certificate_number;
		public String product_type;
		public String category_name;
		public String certificate_status;
		public String create_at_format;
		public String create_time_format;
		public List<String> attach_url;
		public String source;
		public String type;
		public String url;
		public String view;
		public String time_format;
		public String category_id;
		public String create_time;
		public String likes;
		public String reads;
		public String question_avatar_url;
		public String question_nickname;
		public String answer_content;
		public String answer_id;
		public String content;
		public String answer_avatar_url;
		public String answer_nickname;
		public String answer_create_at_format;
		public List<String> pic_url;
		public List<String> answer_pic_url;
	}

	public static class SearchList extends BaseBean {
		private static final long serialVersionUID = 7874186350109916355L;
		/**
		 * The paging values are Strings. Gson reads a JSON number into a String field as its text,
		 * so they need parsing before arithmetic.
		 */
		public String current_page;
		public List<Datum> data;
		public String last_page;
		public String per_page;
		public String total;
	}

	public static class CategoryList extends BaseBean {
		private static final long serialVersionUID = -5655740556450634511L;
		public SearchList search_list;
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
