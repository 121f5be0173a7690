/*
 * Sends a password reset on a background thread and posts a result number to
 * ResetPasswordActivity's handler, which ResetPasswordHandler interprets. Phone, code and the
 * confirmation password are read from the activity. The password is never sent as typed: it is
 * hashed together with the app key first.
 */
package com.garsavik.hui.activitys;

import java.security.NoSuchAlgorithmException;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.crypto.CryptoUtils;

class ResetPasswordThread extends Thread {
	
	final ResetPasswordActivity activity;
	
	ResetPasswordThread(ResetPasswordActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		BasicNameValuePair phone = new BasicNameValuePair("phone", activity.phone);

		String secret = "";
		try {
			// The digest input is the app key followed by md5Prefix of the typed password. If the
			// digest throws, the stack trace is printed and the request still goes out with
			// secret's initial value.
			secret = CryptoUtils.md5(CryptoUtils.getAppKey(activity)
					+ CryptoUtils.md5Prefix(activity.secondPasswordEdit
							.getText().toString()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		BasicNameValuePair password = new BasicNameValuePair("password", secret);

		BasicNameValuePair code = new BasicNameValuePair("CheckCode", activity.code);

		try {
			String result = HttpUtils.postFormPairs(ApiEndpoints.getResetSecretUrl(), phone, password, code);
			JSONObject object = new JSONObject(result);
			if (object.has("success")) {
				activity.handler.sendEmptyMessage(4);
			} else if (object.has("error")) {
				// Error values "0" to "3" map directly to handler codes 0 to 3, and any other
				// value becomes -2.
				if (object.getString("error").equals("0")) {
					// 手机号未注册
					activity.handler.sendEmptyMessage(0);
				} else if (object.getString("error").equals("1")) {
					// 验证码不匹配
					activity.handler.sendEmptyMessage(1);
				} else if (object.getString("error").equals("2")) {
					// 手机号码格式错误
					activity.handler.sendEmptyMessage(2);
				} else if (object.getString("error").equals("3")) {
					// 密码格式错误
					activity.handler.sendEmptyMessage(3);
				} else {
					activity.handler.sendEmptyMessage(-2);
				}
			} else {
				// A reply with neither success nor error is reported as -1, the same number as a
				// network or parse failure.
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(-1);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(-1);
		}

	}

}
