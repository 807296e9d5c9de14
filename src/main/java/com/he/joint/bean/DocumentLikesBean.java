/*
 * Serializable result holding a like count as a string.
 */
package com.he.joint.bean;

public class DocumentLikesBean extends BaseBean {
	private static final long serialVersionUID = 8976078018411989028L;
	public String likes;
}
