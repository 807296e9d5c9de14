/*
 * Question detail page: question_detail holds the question, its share block and its answers, and
 * each answer holds its replies. Every level extends BaseBean with its own serialization id, so
 * the whole tree can be serialized together.
 */
package com.he.joint.bean;

import java.util.List;

public class DetailinformationBean extends BaseBean {
	private static final long serialVersionUID = 7568741455985658111L;

	public static class ShareBean extends BaseBean {
		private static final long serialVersionUID = 5971946570513830541L;
		public String url;
		public String title;
		public String cover_url;
		public String content;
	}

	public static class AnswerReplyBean extends BaseBean {
		private static final long serialVersionUID = 5976139436522740994L;
		public String reply_create_at;
		public String content;
		public String a_id;
		public String reply_avatar_url;
		public String uid;
		public String id;
		public String reply_nickname;
		public String delete;
		public String type;
	}

	public static class AnswerContentBean extends BaseBean {
		private static final long serialVersionUID = 1740462131581984603L;
		public String likes;
		public String content;
		public String answer_nickname;
		public String a_id;
		public String describe;
		public String answer_reply_number;
		public String answer_create_at;
		/**
		 * Flags such as is_attention and is_likes are Strings, not booleans.
		 */
		public String is_attention;
		public String answer_avatar_url;
		public String uid;
		public String is_likes;
		public String type;
		public List<String> pic_url;
		public List<AnswerReplyBean> answer_reply;
		/**
		 * Defaults to false when the JSON omits the key.
		 */
		public boolean isOpen;
	}

	public static class QuestionDetailInfoBean extends BaseBean {
		private static final long serialVersionUID = 5237731954274961819L;
		public String content;
		public String red;
		public String reads;
		public String title;
		public String create_at_format;
		public String uid;
		public String id;
		public List<String> pic_url;
		public String question_avatar_url;
		public String question_nickname;
		public List<AnswerContentBean> answer_content;
		public String answer_number;
		public String is_favorite;
		/**
		 * Mapped from the key q_share_url, although it holds a whole ShareBean object.
		 */
		public ShareBean q_share_url;
	}

	public QuestionDetailInfoBean question_detail;

}
