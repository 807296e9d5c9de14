/*
 * Serializable item holding a numeric id with a name and a value.
 */
package com.he.joint.bean;

public class ChushiItemBean extends BaseBean {

	public int id;
    public String name;
    public String value;
}
