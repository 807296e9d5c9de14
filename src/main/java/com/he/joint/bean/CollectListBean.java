/*
 * Collection lists grouped under the keys zixun, wenku, baogao, recruit and wenti, each holding
 * its own nested bean type. Most of the nested beans extend BaseBean and fix their own
 * serialization id.
 */
package com.he.joint.bean;

import java.util.List;

public class CollectListBean extends BaseBean {
	private static final long serialVersionUID = 3128431025733844660L;

	public static class ZiXunBean extends BaseBean {
		private static final long serialVersionUID = 4655001268180674557L;
		public String id;
		public String title;
		public String show;
		public String category_id;
		public String favorite_num;
		public String cover_url;
		public String source;
		public String time_format;
		public String type;
		public List<String> imageUrl;

	}

	/**
	 * Mapped from the recruit key. Unlike the other nested beans it has an int type field, a tags
	 * list and its own share block.
	 */
	public static class WorkBean extends BaseBean {
		public String id;
		public String contacts;
		public String phone;
		public String salary;
		public String district;
		public String intention_cooperate;
		public String remarks;
		public String create_time;
		public int type;
		public String typeofwork;
		public List<TagsBean> tags;

		public ShareBean share;

		public static class ShareBean {
			public String url;
			public String title;
			public String cover_url;
			public String content;
		}

		public static class TagsBean {
			public int id;
			public String name;
		}
	}

	public static class WenKuBean extends BaseBean {
		private static final long serialVersionUID = 6830106360795385642L;
		public String id;
		public String title;
		public String type;
		public String description;
		public String view;
		public String time_format;
		public String file_size;
	}

	public static class BaoGaoBean extends BaseBean {
		private static final long serialVersionUID = -622812613934365997L;
		public String id;
		public String company_name;
		public String category_id;
		public String product_type;
		public String certificate_number;
		public String certificate_status;
		public String source;
		public String title;
		/**
		 * Stays "0" when the key is absent, because Gson builds this class through its no-argument
		 * constructor, which runs the initializer. An explicit JSON null still overwrites it with
		 * null.
		 */
		public String isoffline="0";
		public List<String> attach_url;
	}

	public static class WenTiBean extends BaseBean {
		private static final long serialVersionUID = -7609516212739373307L;
		public String id;
		public String title;
		public String answer_num;
		public String reads;
		public String time_format;
	}

	public List<ZiXunBean> zixun;
	public List<WenKuBean> wenku;
	public List<BaoGaoBean> baogao;
	public List<WorkBean> recruit;
	/**
	 * The elements use QuestionListBean's nested QuestionLsBean type, not WenTiBean.
	 */
	public List<QuestionListBean.QuestionLsBean> wenti;

}
