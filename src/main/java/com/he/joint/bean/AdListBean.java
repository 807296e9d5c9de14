/*
 * Holds a list of ad entries; each entry is a nested serializable record with its texts, links,
 * relation id and image URLs.
 */
package com.he.joint.bean;

import java.util.List;

public class AdListBean extends BaseBean {
	/**
	 * Fixed serialization ids keep stored instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -6382281327340261041L;

	public static class AdList extends BaseBean {
		private static final long serialVersionUID = -5229729967885203154L;
		public String id;
		public String title;
		public String type;
		public String content;
		public String adtype;
		public String url;
		public String cover_url;
		public String ad_new_cover_url;
		public String relation_id;
		public List<String> attach_url;
	}

	public List<AdList> ad_list;
}
