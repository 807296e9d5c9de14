/*
 * Question feed: each question carries its top flags, read and answer counts and two lists of
 * answerer avatars.
 */
package com.he.joint.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CccShouyeBean extends BaseBean {

	public List<QuestionListBean> question_list;

	public static class QuestionListBean {
		public String id;
		/**
		 * The key 3c_is_top starts with a digit, which a Java identifier cannot, so it is mapped
		 * onto _$3c_is_top. It is an int, while is_top is a String.
		 */
		@SerializedName("3c_is_top")
		public int _$3c_is_top;
		public String title;
		public String question_avatar_url;
		public int no_answer;
		public List<AnswerAvatarUrlBean> answer_avatar_url;
		public List<AnswerAvatarUrlArrayBean> answer_avatar_url_array;
		public int answer_num;
		public String reads;
		public String time_format;
		public String is_top;

		public static class AnswerAvatarUrlBean {
			public String id;
			public String avatar_url;
		}

		public static class AnswerAvatarUrlArrayBean {
			public String id;
			public String avatar_url;
		}
	}
}
