/*
 * Holds replied and unreplied answers as two lists of the same element type, each with its own
 * string count.
 */
package com.he.joint.bean;

import java.util.List;

public class MyAnswerListBean extends BaseBean {

	private static final long serialVersionUID = 3235955013234533627L;
	/**
	 * 已回复
	 */
	public String replied_count;
	/**
	 * 未回复
	 */
	public String no_reply_count;

	public List<OwnanswerlistBean> replied;

	public List<OwnanswerlistBean> no_reply;

}
