/*
 * Plain holder for one list entry; unlike most beans here, it does not extend BaseBean.
 */
package com.he.joint.bean;

import java.util.List;

public class AbleListBean {
	public String id;
	public String title;
	public String type;
	public String create_time;
	public String source;
	public List<String> imageUrl;
	public String cover_url;
}
