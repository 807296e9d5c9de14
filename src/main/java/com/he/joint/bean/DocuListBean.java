/*
 * Serializable document entry of a title and a numeric id.
 */
package com.he.joint.bean;

public class DocuListBean extends BaseBean {

	public String title;
	public int id;
}
