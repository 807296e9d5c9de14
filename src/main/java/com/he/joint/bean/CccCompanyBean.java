/*
 * Company page data: one company_info block with certificate counts by state, the company's
 * products and its process steps.
 */
package com.he.joint.bean;

import java.util.List;

public class CccCompanyBean extends BaseBean {

	public CompanyInfoBean company_info;

	public static class CompanyInfoBean {
		public int id;
		public String title;
		/**
		 * The counts are ints. Gson also accepts numeric strings such as "3" for them, but fails
		 * on text that is not numeric.
		 */
		public int valid_cer_number;
		public int stop_cer_number;
		public int revoke_cer_number;
		public int cancel_cer_number;
	}


	public List<ProductListBean> product_list;

	public static class ProductListBean {
		public String id;
		public String title;
		public String cover_url;
		public String price;
		public int information_id;
		public String unit;
		public String content;
	}


	public List<ProcessListBean> process_list;

	public static class ProcessListBean {
		public int id;
		public String title;
		public int status;
	}
}
