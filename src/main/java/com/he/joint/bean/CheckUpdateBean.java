/*
 * Update check result: version, link, update and display, all held as strings.
 */
package com.he.joint.bean;

public class CheckUpdateBean extends BaseBean {
	private static final long serialVersionUID = -882110031536310717L;
	public String version;
	public String link;
	public String update;
	public String display;
}
