/*
 * Turns login result codes into UI on the handler's thread: 0 shows a wrong-credentials dialog, 1
 * shows a no-network toast, and 2 completes the login.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garsavik.hui.App;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

class LoginResultHandler extends Handler {

	/**
	 * Activity context
	 */
	final LoginActivity activity;

	/**
	 * Create the message handler
	 * 
	 * @param activity
	 */
	LoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			DialogUtil.showAlertDialog(activity, "登录失败", "帐号或者密码不正确~");
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_fail_no_network),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// On success the login broadcast goes out first, then the account and password are
			// saved through App.saveAccount, and an open PersonInfoActivity is switched to its
			// logged-in view.
			Intent intent = new Intent();
			intent.setAction("com.garsavik.hui.action.login");
			activity.sendBroadcast(intent);
			App.saveAccount(activity, activity.account, activity.password);
			if (PersonInfoActivity.activityContext != null) {
				((PersonInfoActivity) PersonInfoActivity.activityContext).showLoggedInState();
			}
			// Result code 40 is handed back to the caller before the screen closes.
			activity.setResult(40);
			activity.finish();
			Toast.makeText(activity.getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
