/*
 * Turns the result code in Message.what from the forgot-password flow into a UI reaction: code 0
 * closes the screen and opens code entry for the typed phone number, known error codes show a
 * toast, and unknown codes are ignored.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;

class ForgetPasswordHandler extends Handler {

	final ForgetPasswordActivity activity;
	
	ForgetPasswordHandler(ForgetPasswordActivity owner) {
		this.activity = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		Intent intent;

		switch (msg.what) {
		// enter reset password ui
		case 0:

			// finish() only marks the activity for closing, so phoneEdit can still be read on the
			// next lines and its number passed on as the "phone" extra.
			activity.finish();
			intent = new Intent(activity, ResetPasswordInputCodeActivity.class);
			intent.putExtra("phone", activity.phoneEdit.getText().toString());
			activity.startActivity(intent);
			break;

		// 手机号格式错误
		case 1:
			DialogUtil.showToast(activity, "手机号格式错误");
			break;

		// Codes 2 and 4 share the same generic system-error message.
		case 2:
		case 4:
			DialogUtil.showToast(activity, "系统发生错误");
			break;

		// network error
		case -1:
			DialogUtil.showToast(activity, "网络错误，请稍后再试");
			break;

		case 3:
			DialogUtil.showToast(activity, "获取失败，一分钟只能申请一次验证码");
			break;

		case 6:
			DialogUtil.showToast(activity, "该号码不存在");
			break;

		default:
			break;
		}
	}

}
