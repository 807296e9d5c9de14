/*
 * Holds a paged list of expert profiles. expert_list carries the paging counters and a data list
 * in which each entry describes one person. Every value is a string, so any numeric use needs
 * parsing by the caller.
 */
package com.he.joint.bean;

import java.util.List;

public class ExpertListBean extends BaseBean {

	private static final long serialVersionUID = -1428367195972040449L;

	public ExpertList expert_list;

	public static class ExpertList extends BaseBean {
		private static final long serialVersionUID = 6580415524179887368L;
		public String current_page;
		public String last_page;
		public String per_page;
		public String total;
		public List<Data> data;
	}

	public static class Data extends BaseBean {
		private static final long serialVersionUID = 6385315531646569342L;
		public String username;
		public String uid;
		public String avatar_url;
		public String nickname;
		public String avatar;
		public String signature;
		public String answers;
		public String active_time;
	}

}
