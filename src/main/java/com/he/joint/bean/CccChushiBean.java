/*
 * Nested tree for a product inspection: each review organ holds one material list, and each of its
 * select lists holds value entries with id and description.
 */
package com.he.joint.bean;

import java.io.Serializable;
import java.util.List;

public class CccChushiBean extends BaseBean {

	/**
	 * A String here, while CccLiuchegnBean holds the same key as an int.
	 */
	public String inspectionstate;
	public String product_name;
	public int product_id;
	public int company_id;
	public List<RevieworganListBean> revieworgan_list;


	/**
	 * These nested classes do not extend BaseBean, so they implement Serializable directly and the
	 * whole tree can be serialized with the outer bean.
	 */
	public static class RevieworganListBean implements Serializable {
		public MaterialListBean material_list;
		public String title;
		public String id;

		public static class MaterialListBean implements Serializable {
			public List<SelectListBean> select_list;
			public String title;

			public static class SelectListBean implements Serializable {
				public String title;
				public List<ValueListBean> value_list;

				public static class ValueListBean implements Serializable {
					public int id;
					public String description;
				}
			}
		}
	}
}
