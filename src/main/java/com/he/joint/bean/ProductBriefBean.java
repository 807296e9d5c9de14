/*
 * A BaseBean subtype that adds no fields of its own.
 */
package com.he.joint.bean;

public class ProductBriefBean extends BaseBean {

	private static final long serialVersionUID = 1L;

}
