/*
 * Plain holder that pairs a phone number with a password for signing in; both start null.
 */
package com.garsavik.hui.models;

/** 登录账号（手机号和密码） */
public class LoginAccount {
	private String phone;      //手机号码
	private String password;   //密码

	public String getPassword() {
		return password;
	}
	public String getPhone() {
		return phone;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
