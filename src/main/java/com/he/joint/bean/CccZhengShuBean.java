/*
 * Flat certificate record that holds the report fields at top level rather than under a wrapper.
 */
package com.he.joint.bean;

import java.util.List;

public class CccZhengShuBean extends BaseBean {

	public String id;
	public String company_name;
	public String product_type;
	public String certificate_number;
	public String stop_certificate_month;
	public String stop_certificate_day;
	public String title;
	public String create_time_format;
	public String source;
	public String category_name;
	public String certificate_status;
	public String certificate_info;
	public int likes;
	public int view;
	public int is_favorite;
	public String type;
	public String url;



	/**
	 * The element type is unconstrained, so Gson fills the list with its generic forms, such as
	 * maps for JSON objects and Double for numbers.
	 */
	public List<?> fujian;

	public List<String> attach_url;
}
