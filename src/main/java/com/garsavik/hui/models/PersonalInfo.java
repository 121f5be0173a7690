/*
 * Stores the user's profile as one ORMLite table row. Each annotated field becomes a column, and
 * the implicit no-argument constructor lets the library build instances when it reads rows.
 */
package com.garsavik.hui.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 用户个人资料的实体类，存于本地数据库huihui_info.db */
@DatabaseTable
public class PersonalInfo {
	/**
	 * generatedId makes the database assign this value on insert; it stays 0 until the object is
	 * created through the library, which writes the new id back.
	 */
	@DatabaseField(generatedId = true)
	private int id;                //数据库ID
	@DatabaseField
	private String nickName;       //昵称
	@DatabaseField
	private String signature;      //个性签名
	@DatabaseField
	private String imageUrl;       //头像地址
	@DatabaseField
	private String phone;          //手机号码
	/**
	 * Column names follow the field names as spelled, e.g. schoolid, buildingarea and houseid.
	 * Renaming a field renames its column, and existing rows' data stays under the old name.
	 */
	@DatabaseField
	private String schoolid;       //学校ID
	@DatabaseField
	private String building;       //楼栋
	@DatabaseField
	private String buildingarea;   //楼区
	@DatabaseField
	private String houseid;        //寝室号
	@DatabaseField
	private String hometown;       //家乡
	@DatabaseField
	private String academy;        //学院

	public String getAcademy() {
		return academy;
	}
	public String getBuilding() {
		return building;
	}
	public String getBuildingarea() {
		return buildingarea;
	}
	public String getHometown() {
		return hometown;
	}
	public String getHouseid() {
		return houseid;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getNickName() {
		return nickName;
	}
	public String getSchoolid() {
		return schoolid;
	}
	public String getSignature() {
		return signature;
	}
	public void setAcademy(String academy) {
		this.academy = academy;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public void setBuildingarea(String buildingarea) {
		this.buildingarea = buildingarea;
	}
	public void setHometown(String hometown) {
		this.hometown = hometown;
	}
	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
}
