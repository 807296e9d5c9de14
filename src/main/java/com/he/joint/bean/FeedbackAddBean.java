/*
 * Adds no fields to BaseBean beyond its own serialVersionUID.
 */
package com.he.joint.bean;

public class FeedbackAddBean extends BaseBean {

	private static final long serialVersionUID = -4193839367162540936L;

}
