/*
 * Two lists, getFirst and simpleSite, of id and title pairs; the field names match their keys,
 * camel case included.
 */
package com.he.joint.bean;

import java.util.List;

public class CheckOneCheckBean extends BaseBean {

	public List<GetFirstBean> getFirst;
	public List<SimpleSiteBean> simpleSite;


	public static class GetFirstBean {
		public int id;
		public String title;
	}

	public static class SimpleSiteBean {
		public int id;
		public String title;
	}
}
