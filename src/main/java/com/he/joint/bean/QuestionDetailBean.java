/*
 * Maps a question-detail response onto nested public fields. question_detail holds the question,
 * its picture urls and its answers, and each answer holds its own pictures and list of replies.
 */
package com.he.joint.bean;

import java.util.List;

/**
 * One question with its answers and their replies, wrapped in question_detail. Counts and flags
 * (can_answer, can_reply: "1" = allowed) are Strings.
 */
public class QuestionDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public QuestionDetail question_detail;

	public static class QuestionDetail extends BaseBean {
		private static final long serialVersionUID = 1L;
		public String id;
		public String content;
		public String likes;
		public String reads;
		public String can_answer;
		public String can_reply;
		public String create_at_format;
		public String question_avatar_url;
		public String question_nickname;
		public List<String> pic_url;
		public List<AnswerContent> answer_content;

		public static class AnswerContent extends BaseBean {
			private static final long serialVersionUID = 1L;
			public String a_id;
			public String content;
			public String likes;
			public String answer_nickname;
			public String answer_avatar_url;
			public String answer_create_at;
			/**
			 * answer_reply_number is a separate count from the server, not computed here from the
			 * size of answer_reply.
			 */
			public String answer_reply_number;
			public List<String> pic_url;
			public List<AnswerReply> answer_reply;
			/** Local state: replies shown, answer already liked. */
			public boolean isOpen;
			public boolean isZan;
		}

		/**
		 * Replies sit inside an answer and carry no id of their own.
		 */
		public static class AnswerReply extends BaseBean {
			private static final long serialVersionUID = 1L;
			public String content;
			public String reply_nickname;
			public String reply_avatar_url;
			public String reply_create_at;
		}
	}
}
