/*
 * Represents a pending join request: it adds the request ID, the applicant's message and its time
 * to the member data inherited from StuOrgMember, and all three stay null until their setters are
 * called.
 */
package com.garsavik.hui.models;

/** 待处理的申请的Model */
public class UnhandledApply extends StuOrgMember {
	private String applyId;          //申请ID
	private String attachedMessage;  //附带信息
	private String time;	         //时间

	public String getApplyId() {
		return applyId;
	}
	public String getAttachedMessage() {
		return attachedMessage;
	}
	public String getTime() {
		return time;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public void setAttachedMessage(String attachedMessage) {
		this.attachedMessage = attachedMessage;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
