/*
 * Requests a registration verification code on a background thread and reports the outcome to
 * RegisterActivity as a message number on its handler. The phone comes from the activity's mobile
 * field and the type from VerificationCodeType.Register. What each number shows is decided by the
 * handler.
 */
package com.garsavik.hui.activitys;

import android.os.Looper;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.models.VerificationCodeType;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterCodeThread extends Thread {
	
	final RegisterActivity activity;
	
	RegisterCodeThread(RegisterActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		// 获取验证码
		Looper.prepare();
		BasicNameValuePair phone = new BasicNameValuePair("phone", activity.mobileEdit.getText()
				.toString());
		BasicNameValuePair requestType = new BasicNameValuePair("type", VerificationCodeType.Register.toString());
		try {
			String result = HttpUtils.postFormPairs(ApiEndpoints.getVerificationUrl(), phone, requestType);
			JSONObject object = new JSONObject(result);
			// A success key posts 0. An error value from "0" to "4" posts that value plus one, so
			// {"error":"2"} posts 3. Any other error value, or a reply with neither key, posts
			// nothing; any exception posts -1.
			if (object.has("success")) {
				activity.handler.sendEmptyMessage(0);
			} else if (object.has("error")) {
				if (object.getString("error").equals("0")) {
					activity.handler.sendEmptyMessage(1);
				} else if (object.getString("error").equals("1")) {
					activity.handler.sendEmptyMessage(2);
				} else if (object.getString("error").equals("2")) {
					activity.handler.sendEmptyMessage(3);
				} else if (object.getString("error").equals("3")) {
					activity.handler.sendEmptyMessage(4);
				} else if (object.getString("error").equals("4")) {
					activity.handler.sendEmptyMessage(5);
				}

			}
		} catch (JSONException e) {
			activity.handler.sendEmptyMessage(-1);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-1);
		}
	}

}
