/*
 * Handles sign-in. login checks that both fields are filled in, shows a progress dialog and passes
 * the credentials to the LoginManager singleton. LoginResultReceiver listens for the LoginFailed
 * and LoginSuccess actions from onCreate until onDestroy. Other buttons open the forgot-password
 * and registration screens.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.LoginManager;
import com.garsavik.hui.R;
import com.garsavik.hui.models.LoginAccount;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class LoginActivity extends Activity {

	private EditText accountEdit;
	EditText passwordEdit;
	String account, password;
	CheckBox showPasswordBox;
	Button forgetPasswordButton;
	Dialog loadingDialog;
	Button registerButton;
	BroadcastReceiver loginReceiver;

	Handler handler = new LoginResultHandler(this);

	public void activity_back(View v) {
		finish();
	}

	public void forget_password(View view) {
		Intent intent = new Intent();
		intent.setClass(this, ForgetPasswordActivity.class);
		this.startActivity(intent);
	}

	public void login(View view) {

		// Empty account or password only shows an alert; no dialog is opened and no request is
		// sent.
		if ("".equals(accountEdit.getText().toString())
				|| "".equals(passwordEdit.getText().toString()))
			DialogUtil
					.showAlertDialog(this, "登录失败",
							"帐号或者密码不能为空，\n请输入后再登录！");
		else {

			loadingDialog = DialogUtil.showProgressDialog(this);

			// Values are used exactly as typed with no trimming, so input made only of spaces
			// passes the empty check.
			account = accountEdit.getText().toString();
			password = passwordEdit.getText().toString();

			LoginAccount loginAccount = App.getSavedAccount(this);
			// When no account is saved, the cached avatar is left alone.
			if (loginAccount != null) {

				// A different account logs in: drop the cached avatar of the previous one
				if (!loginAccount.getPhone().equals(account)) {
					String parentPath = "/sdcard/huihui/img/";
					File avatarImgFile = AppUtils.getImageFile(parentPath,
							"user_img.png");
					// The file is deleted only if it exists.
					if (avatarImgFile.exists()) {
						avatarImgFile.delete();
					}
				}
			}
			// The progress dialog opened above stays in loadingDialog for whatever handles the
			// result.
			LoginManager
					.getInstance()
					.setCredentials(this, account, password)
					.validateAndLogin();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		IntentFilter filter = new IntentFilter();
		// The receiver takes only these two actions.
		filter.addAction("com.garsavik.hui.action.LoginFailed");
		filter.addAction("com.garsavik.hui.action.LoginSuccess");
		loginReceiver = new LoginResultReceiver(this);
		registerReceiver(loginReceiver, filter);

		accountEdit = (EditText) findViewById(R.id.login_user_edit);
		passwordEdit = (EditText) findViewById(R.id.login_passwd_edit);
		registerButton = (Button) findViewById(R.id.goto_register_btn);
		// setFlags replaces every existing paint flag, so anti-aliasing is turned on again on the
		// next line.
		registerButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerButton.getPaint().setAntiAlias(true);

		forgetPasswordButton = (Button) findViewById(R.id.forget_passwd);
		forgetPasswordButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPasswordButton.getPaint().setAntiAlias(true);

		showPasswordBox = (CheckBox) findViewById(R.id.login_show_pwd);
		showPasswordBox
				.setOnCheckedChangeListener(new LoginPasswordVisibilityListener(
						this));
	}

	@Override
	protected void onDestroy() {
		// Registration happens once in onCreate, so this single unregistration pairs with it.
		unregisterReceiver(loginReceiver);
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

	public void register(View view) {

		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, RegisterActivity.class);
		startActivity(intent);
	}

}
