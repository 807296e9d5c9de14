/*
 * Holds attended products, split into a user list and a like list, plus a list of attended users
 * with nickname, uid and avatar.
 */
package com.he.joint.bean;

import java.util.List;

public class AttentionListsBean extends BaseBean {

	public ProductListBean product_list;
	public List<AttentionListBean> attention_list;

	public static class ProductListBean {
		public List<UserAttentionBean> user_attention;
		public List<LikeAttentionBean> like_attention;

		/**
		 * UserAttentionBean and LikeAttentionBean have identical fields but are separate types, so
		 * a list of one cannot be assigned to the other.
		 */
		public static class UserAttentionBean {
			public String id;
			public String product_name;
			public String tags_id;
			public String cover_url;
		}

		public static class LikeAttentionBean {
			public String id;
			public String product_name;
			public String tags_id;
			public String cover_url;
		}
	}

	public static class AttentionListBean {
		public String nickname;
		public String from_uid;
		public String avatar_url;
	}
}
