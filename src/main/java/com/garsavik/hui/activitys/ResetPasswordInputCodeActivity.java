/*
 * Second step of a password reset: the user types the verification code, or it arrives by SMS, and
 * clickListener submits it. smsReceiver lives exactly as long as this activity instance, so an
 * arriving message can fill codeEdit only while the screen exists.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Code step of a password reset, between ForgetPasswordActivity and ResetPasswordActivity. The
 * "phone" extra it was started with is passed on together with the code.
 */
public class ResetPasswordInputCodeActivity extends Activity {

	/**
	 * Broadcast action delivered for incoming SMS messages.
	 */
	final private String smsAction = "android.provider.Telephony.SMS_RECEIVED";

	Button submitButton;
	EditText codeEdit;

	/**
	 * Registered in onCreate and unregistered in onDestroy. It fills codeEdit from the SMS.
	 */
	BroadcastReceiver smsReceiver = new SmsCodeReceiver(this);

	View.OnClickListener clickListener = new ResetPasswordInputCodeClickListener(this);

	public void activity_back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password_input_code);

		codeEdit = (EditText) findViewById(R.id.reset_pwd_input_code_edit);
		submitButton = (Button) findViewById(R.id.reset_pwd_input_code_submit);
		submitButton.setOnClickListener(clickListener);

		// register broadcast receiver
		IntentFilter filter = new IntentFilter();
		// Delivery of this broadcast needs the RECEIVE_SMS permission; without it nothing arrives
		// and the code must be typed by hand.
		filter.addAction(smsAction);
		registerReceiver(smsReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so this
		// call must stay paired with the single registerReceiver call in onCreate.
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

}
