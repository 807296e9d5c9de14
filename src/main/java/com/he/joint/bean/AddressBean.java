/*
 * Holds district areas, each with a parent id, and office entries with address and phone.
 */
package com.he.joint.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressBean extends BaseBean {

	public List<DistrictAreaBean> district_area;

	public static class DistrictAreaBean {
		public int id;
		public String name;
		public int pid;
	}


	public List<OfficeListBean> office_list;

	public static class OfficeListBean {
		public int id;
		public String name;
		public String address;
		public String tel_phone;
		/**
		 * long is a Java keyword, so the JSON key long is mapped onto longX, which is read as a
		 * list of strings.
		 */
		@SerializedName("long")
		public List<String> longX;
		public String alias;
	}
}
