/*
 * Mutable record for one app download: app name and download URL, icon URL and local icon name,
 * bytes downloaded and total size, a state string, five free-form extra strings, a ready flag and
 * a row id. The getters and setters are plain field access with no checks. toString writes every
 * field on one line for logging.
 */
package com.he.joint.download;

public class DownloadInfo {
	/**
	 * Only setRowId writes this and only toString reads it, where it appears as "_id".
	 */
	private int rowId;
	/** 图标本地地址 */
	private String iconName;
	/** 应用名称 */
	private String appName;
	/** 应用下载地址 */
	private String appUrl;
	/** 图标url地址 */
	private String iconUrl;
	/** 下载进度 */
	private long downSize;
	/** 总大小 */
	private long totalSize;
	/** 下载状态*/
	private String downState;
	/**
	 * The five extras have no fixed meaning here; toString labels them field1 to field5 instead of
	 * extra1 to extra5.
	 */
	private String extra1;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	/**
	 * Stays false until setReady is called.
	 */
	private boolean ready = false;

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public long getDownSize() {
		return downSize;
	}

	public String getDownState() {
		return downState;
	}

	public String getExtra1() {
		return extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public String getIconName() {
		return iconName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public boolean isReady() {
		return ready;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setDownSize(long downSize) {
		this.downSize = downSize;
	}

	public void setDownState(String downState) {
		this.downState = downState;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	@Override
	public String toString() {
		// Example output start: "DownloadInfo [_id=3, appName=...". Unset strings print as "null"
		// and unset sizes print as 0.
		return "DownloadInfo [_id=" + rowId + ", appName=" + appName + ", appUrl=" + appUrl + ", iconName="
				+ iconName + ", iconUrl=" + iconUrl + ", downSize=" + downSize + ", totalSize=" + totalSize
				+ ", downState=" + downState + ", field1=" + extra1 + ", field2="
				+ extra2 + ", field3=" + extra3 + ", field4=" + extra4 + ", field5=" + extra5 + "]";
	}
}
