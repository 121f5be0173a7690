/*
 * Lists the kinds of verification code; toString yields the short code letter, not the constant
 * name.
 */
package com.garsavik.hui.models;

/** 验证码分类的枚举 */
public enum VerificationCodeType{
		Register("r"),       // 注册
		Buy("b"),			 // 购买
		FindPwd("f"),		 // 找回密码
		;
		private String type;
		private VerificationCodeType(String type){this.type=type;};

		public String toString() {
			return type;
		};
}
