/*
 * Holds tags and a list of people to invite. It uses the same field names, tags_list and
 * industry_list, as IndustryBean. Its nested classes are different, so the two beans are not
 * interchangeable.
 */
package com.he.joint.bean;

import java.util.List;

public class InvitationlistBean extends BaseBean {

	private static final long serialVersionUID = 963571691028043693L;
	public List<TagsListBean> tags_list;
	public List<IndustryListBean> industry_list;

	public static class TagsListBean extends BaseBean {
		private static final long serialVersionUID = -1670090119546350642L;
		public String id;
		public String name;

	}

	public static class IndustryListBean extends BaseBean {

		private static final long serialVersionUID = 5374466972584617216L;

		public String uid;
		public String type;
		public String nickname;
		public String avatar;
		public String describe;
		/**
		 * is_invitation is kept as a string rather than a boolean, so callers compare its text.
		 */
		public String is_invitation;
		public String avatar_url;
	}

}
