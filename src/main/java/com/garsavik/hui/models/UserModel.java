/*
 * Holds one user account's ID, nickname, phone number and avatar as strings; every field starts
 * null and changes only through its setter, so readers must allow for missing values.
 */
package com.garsavik.hui.models;

/** 用户账号的Model */
public class UserModel {
	private String userId;     //用户Id
	private String userName;   //昵称
	private String phonenum;   //手机号码
	private String image;      //头像

	public String getImage() {
		return image;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
