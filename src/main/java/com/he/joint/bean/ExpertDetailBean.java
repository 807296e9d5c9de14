/*
 * Profile of one expert under expert_detail: counts, attention state, avatar, signature and names,
 * all held as strings.
 */
package com.he.joint.bean;

public class ExpertDetailBean extends BaseBean {

	private static final long serialVersionUID = -2218358056821352077L;

	public static class Expertdetail extends BaseBean {
		private static final long serialVersionUID = -1830317952391662646L;
		public String reads;
		public String uid;
		public String attention_num;
		public String nickname;
		public String is_attention;
		public String reply_count;
		public String avatar_url;
		public String active_time;
		public String cover_id;
		public String signature;
		public String username;
	}

	public Expertdetail expert_detail;

}
