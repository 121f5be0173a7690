/*
 * Collects a mobile number and agreement consent, then requests a verification code. Text,
 * checkbox and message handling live in Register* helper classes built around this activity. When
 * a later screen started with request 20 returns result 20, the data is handed up with the same
 * code and this screen closes.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.VerifyCodeTimer;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends Activity {
	TextView userAgreementText;
	EditText mobileEdit;
	Button sendCodeButton;
	CheckBox agreeCheckBox;
	// 倒计时工具
	private VerifyCodeTimer countDownTimer;
	// 监听手机号码输入
	private TextWatcher mobileWatcher = new RegisterPhoneTextWatcher(this);
	// 同意注册协议
	CompoundButton.OnCheckedChangeListener agreeListener = new RegisterCheckedListener(this);
	Handler handler = new RegisterHandler(this);
	
	public void activity_back(View v) {
		finish();
	}
	
	/**
	 * Public with a single View argument, the form that android:onClick handlers take. Starts the
	 * countdown set up in onCreate together with a RegisterCodeThread.
	 */
	public void get_verification_code(View view) {
		countDownTimer.start();
		new RegisterCodeThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(20 == resultCode && 20 == requestCode) {
			// Passing the same result code and data on lets PersonInfoActivity, which opens this
			// screen with request 20, log in with the phone and pwd extras.
			setResult(20, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// 创建注册协议按钮
		userAgreementText = (TextView) findViewById(R.id.userAgreementTextView);
		// 添加注册协议下划线  
		userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		// setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
		// to be turned back on here.
		userAgreementText.getPaint().setAntiAlias(true);
		userAgreementText.setOnClickListener(new RegisterAgreementClickListener(this));
		// 创建获取验证码按钮
		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		// 创建输入手机号码文本框
		mobileEdit = (EditText) findViewById(R.id.et_mobileNo);
		mobileEdit.addTextChangedListener(mobileWatcher);
		// 创建同意协议复选框
		agreeCheckBox = (CheckBox) findViewById(R.id.chk_agree);
		agreeCheckBox.setOnCheckedChangeListener(agreeListener);
		// 创建获取验证码倒计时
		countDownTimer = new VerifyCodeTimer(60000, 1000);
		countDownTimer.setCodeButton(sendCodeButton);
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
