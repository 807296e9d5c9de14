/*
 * Holds a list of report categories. child_info is kept as one string, not as a list of entries.
 */
package com.he.joint.bean;

import java.util.List;

public class HomeReportlistBean extends BaseBean {
	
	private static final long serialVersionUID = 5716837722524999778L;
	
	public List <CategoryList> category_list;
	
	public static class CategoryList extends BaseBean{
		
		private static final long serialVersionUID = -6986124338630339159L;
		
		public String id;
		public String title;
		public String child_info;
	}
	
	
	
	
	

}
