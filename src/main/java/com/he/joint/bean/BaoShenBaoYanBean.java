/*
 * Two-level navigation tree: each nav entry has an id, a title and second_nav children. The
 * document list reuses the top-level DocuListBean.
 */
package com.he.joint.bean;

import java.util.List;

public class BaoShenBaoYanBean extends BaseBean {

	public List<NavBean> nav;


	public static class NavBean extends BaseBean  {
		public String title;
		public int id;
		public List<Second_nav> second_nav;

		public static class Second_nav extends BaseBean {
			public String title;
			public int id;
		}
	}

	public List<DocuListBean> docu_list;

}
