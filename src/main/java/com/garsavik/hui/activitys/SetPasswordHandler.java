/*
 * Turns the message numbers posted by SetPasswordThread into feedback on SetPasswordActivity.
 * Codes 0 to 3 are server-reported rejections shown as alerts, -1 is a network or parse failure,
 * and -2 is an unrecognized server error code.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garsavik.hui.DialogUtil;

class SetPasswordHandler extends Handler {
	
	final SetPasswordActivity activity;
	
	SetPasswordHandler(SetPasswordActivity a) {
		this.activity = a;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			DialogUtil.showAlertDialog(activity, 
					"注册失败", "该手机号已经被注册");
			break;
		case 1:
			DialogUtil.showAlertDialog(activity, "注册失败", "验证码不匹配");
			break;
		case 2:
			DialogUtil.showAlertDialog(activity, "注册失败", "手机号格式错误");
			break;
		case 3:
			DialogUtil.showAlertDialog(activity, "注册失败", 
					"密码格式错误，请输入6-32位数字字母组合");
			break;
		case 4:
			// On success the phone and the typed password go back to the calling activity with
			// result code 20, then this screen finishes.
			Intent intent = new Intent();
			intent.putExtra("phone", activity.phone);
			intent.putExtra("pwd", activity.firstPasswordInput.getText().toString());
			activity.setResult(20, intent);
			activity.finish();
			break;
		case -1:
			Toast.makeText(activity, "注册失败，请检查网络连接是否正常",
					500).show();
			break;
		case -2:
			DialogUtil.showAlertDialog(activity, "注册失败", "系统发生错误");
			break;
		default:
			break;
		}
	}

}
