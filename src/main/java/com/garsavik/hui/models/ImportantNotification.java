/*
 * Plain holder of one club notice's text, time, club id, target group and validity, all kept as
 * strings.
 */
package com.garsavik.hui.models;

/** 社团重要通知的实体类 */
public class ImportantNotification {
	private String content;       //通知内容
	private String time;          //时间
	private String orgId;         //社团ID
	private String targetGroup;   //通知对象
	/**
	 * A string rather than a boolean, so it holds whatever text the setter received.
	 */
	private String isAvailable;   //是否有效

	public String getContent() {
		return content;
	}
	public String getTime() {
		return time;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setIsAvailable(String isAvailable) {
		this.isAvailable = isAvailable;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setTargetGroup(String targetGroup) {
		this.targetGroup = targetGroup;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
