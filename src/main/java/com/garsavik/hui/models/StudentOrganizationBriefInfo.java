/*
 * Carries one club's summary as string fields set and read through accessors with no checks.
 */
package com.garsavik.hui.models;

/** 社团简要信息的实体类 */
public class StudentOrganizationBriefInfo {
	private String orgId;       //社团ID
	private String orgName;     //社团名称
	private String founder;     //创建者
	private String intro;       //社团简介
	/**
	 * The member count is text, not a number, so sorting or comparing clubs by size needs parsing
	 * first.
	 */
	private String memberNum;   //成员数量
	private String image;       //社团图片
	private String school;      //所属学校

	public String getImage() {
		return image;
	}
	public String getIntro() {
		return intro;
	}
	public String getMemberNum() {
		return memberNum;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setFounder(String founder) {
		this.founder = founder;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setMemberNum(String memberNum) {
		this.memberNum = memberNum;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setSchool(String school) {
		this.school = school;
	}
}
