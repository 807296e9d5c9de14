/*
 * Serializable company row with contact, address and an int certificate count.
 */
package com.he.joint.bean;

public class CompanyListsBean extends BaseBean {

	public String id;
	public String company_name;
	public String contacts_phone;
	public String company_address;
	public int certificate_num;
}
