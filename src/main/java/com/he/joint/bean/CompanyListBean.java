/*
 * Two filter trees: districts with district_second children, and products with product_next
 * children; each node has an id and a name.
 */
package com.he.joint.bean;

import java.util.List;

public class CompanyListBean extends BaseBean {

	public List<DistrictListBean> district_list;

	public static class DistrictListBean {
		public String name;
		public int id;
		public List<DistrictSecondBean> district_second;

		public static class DistrictSecondBean {
			public String name;
			public int id;
		}
	}

	public List<ProductListBean> product_list;

	public static class ProductListBean {
		public int id;
		public String product_name;
		public List<ProductNextBean> product_next;

		/**
		 * The child fields are next_id and product_next_name rather than id and name, to match
		 * their keys.
		 */
		public static class ProductNextBean {
			public int next_id;
			public String product_next_name;
		}
	}
}
