/*
 * Handles the result of asking for a registration code. Code 0 opens the verification screen with
 * the typed phone number. The other codes show a toast for a malformed number, a system error, the
 * one-request-per-minute limit, an already registered number or a network error.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;

class RegisterHandler extends Handler {
	private final RegisterActivity activity;

	RegisterHandler(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			Intent intent = new Intent(this.activity,
					VerificationCodeActivity.class);
			intent.putExtra("phone", this.activity.mobileEdit.getText().toString());
			// Request code 20 is the tag under which the activity's result callback receives the
			// verification screen's outcome.
			this.activity.startActivityForResult(intent,
					20);
			break;
		case 1:
			// Toasts here use the application context rather than the activity itself.
			DialogUtil.showToast(this.activity.getApplicationContext(), "手机号格式错误");
			break;
		// Codes 2 and 4 fall through to one shared message.
		case 2:
		case 4:
			DialogUtil.showToast(this.activity.getApplicationContext(), "系统发生错误");
			break;
		case 3:
			DialogUtil.showToast(this.activity.getApplicationContext(), "获取失败，一分钟只能申请一次验证码");
			break;
		case 5:
			DialogUtil.showToast(this.activity.getApplicationContext(), "该号码已经被注册");
			break;
		case -1:
			DialogUtil.showToast(this.activity.getApplicationContext(), "网络错误，请稍后再试");
			break;
		}
	}
}
