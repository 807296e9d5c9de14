/*
 * Search results split into product hits and company hits, with ids held as strings.
 */
package com.he.joint.bean;

import java.util.List;

public class CccSearchBean extends BaseBean {

	public List<ProductListBean> product_list;
	public List<CompanyListBean> company_list;

	public static class ProductListBean {
		public String id;
		public String product_name;
		public String tags_id;
		public String cover_url;
	}

	public static class CompanyListBean {
		public String id;
		public String company_name;
	}
}
