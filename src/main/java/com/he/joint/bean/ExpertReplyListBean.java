package com.he.joint.bean;

import java.util.List;

/**
 * An expert's profile with one page of the questions the expert answered (reply_list.data).
 */
public class ExpertReplyListBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The profile reuses ExpertDetailBean's type; reply_list carries the page's items in its data
	 * list.
	 */
	public ExpertDetailBean.Expertdetail expert_detail;
	public ReplyList reply_list;

	public static class ReplyList extends BaseBean {
		private static final long serialVersionUID = 1L;
		public List<Datum> data;
	}

	/**
	 * A question and its answer; reads and likes are Strings.
	 */
	public static class Datum extends BaseBean {
		private static final long serialVersionUID = 1L;
		public String id;
		public String content;
		public String create_at_format;
		public String question_nickname;
		public String question_avatar_url;
		public String answer_content;
		public String answer_nickname;
		public String answer_avatar_url;
		/**
		 * Parse reads and likes before comparing them. As text, "10" sorts before "9".
		 */
		public String reads;
		public String likes;
	}
}
