/*
 * Holds news flashes grouped by date. Each ResultList entry pairs a date string with that date's
 * flash items. current_page is an int here, while most sibling list beans keep paging counters as
 * strings, so it reads 0 when unset.
 */
package com.he.joint.bean;

import java.util.List;

public class NewsFlashListBean extends BaseBean {

	private static final long serialVersionUID = -4669454791959820611L;
	
	public int current_page;
	
	public List<ResultList> result_list;
	
	public static class ResultList  extends BaseBean{

		private static final long serialVersionUID = 7037621369137872458L;
		public String date;
		public List<FlashList> list;
		
	}
	
	public static class FlashList  extends BaseBean{

		private static final long serialVersionUID = -8461827812810293724L;
		
		public String id;
		public String uid;
		public String title;
		public String create_time_format;
		public String category_name;
		public String time_format;
		public String type;
		public String url;
		/**
		 * attach_url is a single string here, where several sibling beans use a list.
		 */
		public String attach_url;
		public String cover_url;
		public String source;
		public String likes;
		public String publisher;
		
	}

}
