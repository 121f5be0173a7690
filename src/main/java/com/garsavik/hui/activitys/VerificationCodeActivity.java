/*
 * Collects an SMS verification code and passes it on to password setup. A receiver for incoming
 * SMS broadcasts is tied to this activity, registered in onCreate and unregistered in onDestroy.
 * Submitting a non-empty code starts SetPasswordActivity with the code plus the extras this screen
 * was launched with. When that screen answers with code 20, this one passes the same result and
 * data back and closes.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

public class VerificationCodeActivity extends Activity {

	final private String smsAction = "android.provider.Telephony.SMS_RECEIVED";

	Button submitButton;
	EditText codeInput;
	
	/**
	 * Built at field setup with this activity; it receives nothing until onCreate registers it.
	 */
	BroadcastReceiver smsReceiver = new SmsVerificationReceiver(this);

	public void activity_back(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Both the request code and the result code must be 20; any other answer leaves this
		// screen open.
		if (20 == resultCode && 20 == requestCode) {
			setResult(20, data);
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_code);

		submitButton = (Button) findViewById(R.id.submit_verification_code_btn);
		codeInput = (EditText) findViewById(R.id.verification_code_input);

		// register broadcast receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(smsAction);
		// Balanced by unregisterReceiver in onDestroy, so the receiver does not outlive the
		// activity.
		registerReceiver(smsReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void submit_verification_code(View view) {

		String vcode = codeInput.getText().toString();

		if (vcode.equals("")) {
			DialogUtil.showAlertDialog(this, "错误", "验证码不能为空");
			return;
		}

		Intent intent = new Intent();
		intent.setClass(this, SetPasswordActivity.class);
		intent.putExtra("code", vcode);
		// The launching Intent's extras are copied so SetPasswordActivity gets them alongside
		// "code".
		intent.putExtras(getIntent().getExtras());
		// Request code 20 is what onActivityResult checks for on the way back.
		startActivityForResult(intent, 20);

	}

}
