/*
 * Holds the user's questions split into answered and unanswered lists, each with its count as a
 * String; the nested Datum declares no fields.
 */
package com.he.joint.bean;

import java.util.List;

public class MyQuestionListBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public static class Datum extends BaseBean {
		private static final long serialVersionUID = 1L;
	}

	public String replied_count;
	public String no_reply_count;
	public List<OwnquestionlistBean> replied;
	public List<OwnquestionlistBean> no_reply;

}
