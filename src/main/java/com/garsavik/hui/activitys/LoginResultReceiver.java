/*
 * Receives the login result broadcasts that LoginManager's callbacks send. It closes
 * LoginActivity's loading dialog, then either finishes the screen or shows an alert.
 */
package com.garsavik.hui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.garsavik.hui.DialogUtil;

/**
 * The success action finishes the screen with result 40. Any other action shows a failure dialog,
 * using the errorinfo extra or a generic text when that extra is absent.
 */
class LoginResultReceiver extends BroadcastReceiver {

	/**
	 * Activity context
	 */
	final LoginActivity activity;

	/**
	 * Create the broadcast receiver
	 * 
	 * @param activity
	 */
	LoginResultReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The dialog may never have been created, hence the null check.
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		if (intent.getAction().equals("com.garsavik.hui.action.LoginSuccess")) {
			// Result 40 tells the screen that started LoginActivity that login succeeded;
			// setResult must come before finish for the result to be delivered.
			activity.setResult(40);
			activity.finish();
			Toast.makeText(activity.getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
		} else if (intent.getStringExtra("errorinfo") == null)
			DialogUtil.showAlertDialog(activity, "登录失败", "未知错误");
		else
			DialogUtil.showAlertDialog(activity, "登录失败", intent.getStringExtra("errorinfo"));
	}
}
