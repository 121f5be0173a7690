/*
 * Adds a signature text to the fields and accessors inherited from UserModel.
 */
package com.garsavik.hui.models;

/** 社团成员的Model */
public class StuOrgMember extends UserModel {
	private String signature;   //个性签名

	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
}
