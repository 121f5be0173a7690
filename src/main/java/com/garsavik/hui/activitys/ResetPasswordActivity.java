/*
 * Lets the user set a new password for the phone number and code passed in as extras. Both
 * password inputs share one ResetPasswordTextWatcher. finish_reset hands the work to a
 * ResetPasswordThread built around this activity, which gives it access to the fields and to the
 * phone and code values.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

public class ResetPasswordActivity extends Activity{
	// 完成密码重置
	Button submitButton;
	// 重置密码第一个输入框
	EditText firstPasswordEdit;
	// 重置密码第二个输入框
	EditText secondPasswordEdit;
	// 收到的手机号码
	String phone = null;
	// 收到的验证码
	String code = null;
	// 监听修改密码
	private TextWatcher passwordWatcher = new ResetPasswordTextWatcher(this);
	Handler handler = new ResetPasswordHandler(this);
	
	private void initViews() {
		submitButton = (Button) findViewById(R.id.reset_pwd_submit_btn);
		firstPasswordEdit = (EditText) findViewById(R.id.reset_pwd_first_input);
		secondPasswordEdit = (EditText) findViewById(R.id.reset_pwd_second_input);
		// Both inputs are watched, so editing either one re-checks the match.
		firstPasswordEdit.addTextChangedListener(passwordWatcher);
		secondPasswordEdit.addTextChangedListener(passwordWatcher);
	}
	
	public void activity_back(View view) {
		finish();
	}
	
	public void finish_reset(View view) {
		new ResetPasswordThread(this).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_reset_password);
		initViews();
		Intent intent = getIntent();
		// code and phone stay null if the caller leaves out the extras.
		code = intent.getStringExtra("code");
		phone = intent.getStringExtra("phone");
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
