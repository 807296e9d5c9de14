/*
 * Serializable pair of a question text and its answer text.
 */
package com.he.joint.bean;

public class AddRedBean extends BaseBean {
	private static final long serialVersionUID = -1818521340482790592L;
	public String question;
	public String answer;
}
