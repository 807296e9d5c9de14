/*
 * Holds one page of question and answer messages. question_answer carries string paging counters
 * and a data list. Each entry in that list keeps the question's content, the answer_content and
 * both nicknames.
 */
package com.he.joint.bean;

import java.util.List;

public class MessageListsBean extends BaseBean {

	private static final long serialVersionUID = 2924914928287993563L;

	public QuestionAnswer question_answer;

	public static class QuestionAnswer extends BaseBean {
		private static final long serialVersionUID = 760489367987238539L;
		public String current_page;
		public String last_page;
		public String per_page;
		public String total;
		public List<Datum> data;
	}

	public static class Datum extends BaseBean {

		private static final long serialVersionUID = 2739145365408202323L;

		public String id;
		public String title;
		public String create_at;
		public String question_nickname;
		public String answer_nickname;
		public String content;
		public String answer_content;
	}
}
