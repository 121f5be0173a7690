/*
 * Turns the message numbers posted by ResetPasswordThread into feedback on ResetPasswordActivity.
 * Codes 0 to 3 are server-reported rejections shown as alert dialogs, and 4 is success. Code -1
 * covers network or parse failures, and -2 an unrecognized server error code.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garsavik.hui.DialogUtil;

class ResetPasswordHandler extends Handler {
	
	final ResetPasswordActivity activity;
	
	ResetPasswordHandler(ResetPasswordActivity a) {
		this.activity = a;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			DialogUtil.showAlertDialog(activity, 
					"重置失败", "该手机号未注册");
			break;
		case 1:
			DialogUtil.showAlertDialog(activity, "重置失败", "验证码不匹配");
			break;
		case 2:
			DialogUtil.showAlertDialog(activity, "重置失败", "手机号格式错误");
			break;
		case 3:
			DialogUtil.showAlertDialog(activity, "重置失败", 
					"密码格式错误，请输入6-32位数字字母组合");
			break;
		case 4:
			// On success the screen closes and a toast asks the user to log in.
			activity.finish();
			Toast.makeText(activity, "重置成功，请登录", Toast.LENGTH_SHORT).show();
			break;
		case -1:
			Toast.makeText(activity, "重置失败，请检查网络连接是否正常",
					500).show();
			break;
		case -2:
			Toast.makeText(activity, "重置失败，系统错误",
					500).show();
			break;
		default:
			break;
		}
	}

}
