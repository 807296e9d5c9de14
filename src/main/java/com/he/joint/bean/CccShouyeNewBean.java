/*
 * Page data holding products, process steps and questions. QuestionListBean matches
 * CccShouyeBean's type field for field but is a separate class, so a list of one cannot be passed
 * where the other is expected.
 */
package com.he.joint.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CccShouyeNewBean extends BaseBean {

	public List<ProductListBean> product_list;
	public List<ProcessListBean> process_list;
	public List<QuestionListBean> question_list;


	/**
	 * Same fields as CccCompanyBean.ProductListBean, but a distinct type.
	 */
	public static class ProductListBean {
		public String id;
		public String title;
		public String cover_url;
		public String price;
		public int information_id;
		public String unit;
		public String content;
	}

	public static class ProcessListBean {
		public int id;
		public String title;
		public int status;
	}

	public static class QuestionListBean {
		public String id;
		/**
		 * A digit cannot begin a Java identifier, so the annotation binds the key 3c_is_top to
		 * this field.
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
