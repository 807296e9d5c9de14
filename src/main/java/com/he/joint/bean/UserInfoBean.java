/*
 * Carries a user's profile and account fields as public strings; every field but sex starts null.
 */
package com.he.joint.bean;

public class UserInfoBean extends BaseBean {

	private static final long serialVersionUID = -2440993305571897649L;

	public String uid;
	public String cover_id;
	public String cover_url;
	public String nickname;
	public String re_nickname;
	public String user_token;
	public String username;
	public String openid;
	public String type;
	/**
	 * Sex defaults to "1" until a value is assigned.
	 */
	public String sex = "1";
	public String birthday;
	public String sex_format;
	public String industry;
	public String mobile;
	public String occupation;
	public String signature;
	public String attention_num;
	public String favorite_num;
	public String status;
	public String avatar;
	public String avatar_url;

}
