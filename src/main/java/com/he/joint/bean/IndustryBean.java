/*
 * Holds a tag list and a list of industry people. Each person's tags field is one string, not a
 * list of TagsListBean, so relating a person to tags_list entries happens outside this class. The
 * answers and attention_num counts are also strings.
 */
package com.he.joint.bean;

import java.util.List;

public class IndustryBean extends BaseBean {

	private static final long serialVersionUID = -8498285593232960280L;

	public List<TagsListBean> tags_list;
	public List<IndustryListBean> industry_list;

	public static class TagsListBean extends BaseBean {

		private static final long serialVersionUID = -8218069330811505964L;
		public String id;
		public String name;

	}

	public static class IndustryListBean extends BaseBean {
		private static final long serialVersionUID = -4108507776574180108L;
		public String uid;
		public String type;
		public String nickname;
		public String avatar_url;
		public String answers;
		public String attention_num;
		public String describe;
		public String tags;
		public String signature;
	}

}
