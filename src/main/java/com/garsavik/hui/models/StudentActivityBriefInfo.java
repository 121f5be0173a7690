/*
 * Carries the summary of one club activity as plain strings, all filled through setters with no
 * conversion or checks. StudentActivityDetailInfo extends this class, so every field here is also
 * part of a detail object.
 */
package com.garsavik.hui.models;

/** 社团活动简要信息的实体类 */
public class StudentActivityBriefInfo {
	private String id;             //活动ID
	private String orgId;          //社团ID
	private String orgName;        //社团名称
	private String title;          //标题
	private String introduction;   //简介
	/**
	 * A string, not a date, so it stays in whatever format the caller supplied, and ordering
	 * activities by time needs parsing first.
	 */
	private String time;           //活动时间
	private String address;        //活动地点
	private String owner;          //组织者
	private String property;       //活动性质
	/**
	 * Holds whatever value the caller sets; nothing here loads or checks the image.
	 */
	private String image;          //活动图片

	public String getAddress() {
		return address;
	}
	public String getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getOwner() {
		return owner;
	}
	public String getProperty() {
		return property;
	}
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
