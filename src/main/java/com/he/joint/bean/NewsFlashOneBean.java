/*
 * Wraps one news flash entry, news_flash_one, which holds an id, a title, a cover_id and a
 * cover_url.
 */
package com.he.joint.bean;

public class NewsFlashOneBean extends BaseBean{
	
	private static final long serialVersionUID = -1554327131517550278L;
	
	public NewsOneBean news_flash_one;
	
	public static class NewsOneBean extends BaseBean{

		private static final long serialVersionUID = 9125153583214593340L;
		
		public String id;
		public String title;
		public String cover_id;
		public String cover_url;
		
	}

}
