/*
 * Serializable record of a name, a title and a numeric id.
 */
package com.he.joint.bean;

public class Base4RowBean extends BaseBean {
	public String name;
	public String title;
	public int id;
}
