/*
 * Models a recommendation payload made of ad, news and report lists plus a Material block. The
 * Material block holds a list of material titles and a list of document-style recommendations with
 * attachments. The Material field shares its name with its type. Where the bare name Material
 * appears in a type position inside this class, it still means the nested class.
 */
package com.he.joint.bean;

import java.util.List;

public class HomeRecommendListBean extends BaseBean {

	private static final long serialVersionUID = -2394318605454215003L;

	public List<AdList> Ad_list;

	public List<NewsList> News_list;

	public List<ReportList> Report_list;

	public Material Material;

	public static class RecommendList extends BaseBean {

		private static final long serialVersionUID = 8221674992099451697L;
		// 资料型
		public String category_id;
		public String cover_id;
		public String cover_url;
		public String id;
		public String title;
		/**
		 * attach is a single string, while attach_url is a list. Nothing here ties one to the
		 * other.
		 */
		public String attach;
		public List<String> attach_url;
	}

	public static class MaterialList extends BaseBean {
		private static final long serialVersionUID = 8356961030304434095L;
		public String id;
		public String title;
	}

	public static class Material extends BaseBean {
		private static final long serialVersionUID = 853348084641310183L;
		public List<MaterialList> Material_list;
		public List<RecommendList> Recommend_list;
	}

	public static class ReportList extends BaseBean {
		private static final long serialVersionUID = 3156329131729455892L;
		public String id;
		public String title;
	}

	public static class NewsList extends BaseBean {
		private static final long serialVersionUID = 3516955333617397769L;
		public String id;
		public String title;
	}

	public static class AdList extends BaseBean {
		private static final long serialVersionUID = -2314021908637269900L;
		public String id;
		public String type;
		public String relation_id;
		public String title;
		public String cover_url;
		public String content;
		public String url;
		public List<String> attach_url;
	}
}
