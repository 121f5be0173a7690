/*
 * Holds the detail view of a student organization: the brief info inherited from
 * StudentOrganizationBriefInfo, plus counts and the current user's role flags, each read and
 * written through plain getters and setters.
 */
package com.garsavik.hui.models;

/** 社团详细信息的实体类 */
public class StudentOrganizationDetailInfo  extends StudentOrganizationBriefInfo{
	/**
	 * The three counts are kept as strings and start as empty strings rather than null, so a count
	 * the caller never sets still reads as "".
	 */
	private String activityNum="";        //社团活动数量
	private String notificationNum="";    //社团通知数量
	private String applyNum="";           //申请加入该社团的申请数量

	private boolean isAdmin=false;         //是否为该社团的管理员
	private boolean isCreator=false;       //是否为该社团的创建者
	private boolean isMember=false;        //是否已经为该社团的用户


	public String getActivityNum() {
		return activityNum;
	}
	public String getApplyNum() {
		return applyNum;
	}
	public String getNotificationNum() {
		return notificationNum;
	}
	public boolean isAdmin() {
		return isAdmin;
	}
	public boolean isCreator() {
		return isCreator;
	}
	public boolean isMember() {
		return isMember;
	}
	public void setActivityNum(String activityNum) {
		this.activityNum = activityNum;
	}
	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}
	public void setApplyNum(String applyNum) {
		this.applyNum = applyNum;
	}
	public void setCreator(boolean isCreator) {
		this.isCreator = isCreator;
	}
	public void setMember(boolean isMember) {
		this.isMember = isMember;
	}
	public void setNotificationNum(String notificationNum) {
		this.notificationNum = notificationNum;
	}
}
