/*
 * Screen with a phone field and a button that requests a verification code.
 * requestVerificationCode starts a 60-second VerifyCodeTimer tied to that button, then starts
 * FindPasswordCodeThread. The timer is only created in onCreate, after initViews has found the
 * button.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.garsavik.hui.R;
import com.garsavik.hui.VerifyCodeTimer;
import com.umeng.analytics.MobclickAgent;

public class ForgetPasswordActivity extends Activity {

	Button getCodeButton;
	EditText phoneEdit;
	private VerifyCodeTimer countDown;
	
	private TextWatcher textWatcher = new PhoneTextWatcher(this);
	
	CompoundButton.OnCheckedChangeListener checkedListener = new PhoneCheckListener(this);
	View.OnClickListener clickListener = new RequestCodeClickListener(this);
	
	private void initViews() {
		getCodeButton = (Button) findViewById(R.id.forget_password_get_verification_code);
		getCodeButton.setOnClickListener(clickListener);
		phoneEdit = (EditText) findViewById(R.id.forget_password_phone);
	}
	
	/**
	 * countDown stays null until onCreate runs, so calling this earlier throws a
	 * NullPointerException.
	 */
	final void requestVerificationCode() {
		// The countdown starts before the request thread, as on the register screen.
		countDown.start();
		new FindPasswordCodeThread(this).start();
	}
	
	public void activity_back(View v) {
		finish();
	}

	Handler uiHandler = new ForgetPasswordHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		
		initViews();
		
		// 60000 ms total with a 1000 ms interval, giving sixty one-second ticks. The timer is
		// given the button right after it is built.
		countDown = new VerifyCodeTimer(60000L, 1000L);
		countDown.setCodeButton(getCodeButton);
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
