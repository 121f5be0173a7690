/*
 * Runs the app's launch screen. It records the installed versionCode and starts an update check,
 * then starts a background login when an account is saved, initializes the push, sharing and
 * analytics SDKs, and finally posts a delayed message to SplashHandler. The message code depends
 * on a first-run flag kept in the "first_pref" preferences. Pending messages are dropped in onStop
 * and posted again in onRestart, so coming back to the splash schedules the next screen anew.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.sharesdk.framework.ShareSDK;

import com.garsavik.hui.App;
import com.garsavik.hui.R;
import com.garsavik.hui.UpdateChecker;
import com.garsavik.hui.api.ApiConfig;
import com.garsavik.hui.models.LoginAccount;
import com.garsavik.hui.services.LoginService;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {
	
	boolean firstIn = false;

	private Handler splashHandler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		loadVersionCode();
		
		autoLogin();

		// initialize the igexin push SDK
		com.igexin.b.a_2.a().a(getApplicationContext());

		// init sharesdk
		ShareSDK.initSDK(this);
		
		// update online config
		MobclickAgent.updateOnlineConfig(this);
		
		this.scheduleNextScreen();
	}
	
	private void autoLogin() {
		
		// When no account is saved nothing is started; otherwise the stored phone and password
		// reach LoginService as the "phone" and "pwd" extras.
		LoginAccount account = App.getSavedAccount(this);
		
		if (null != account) {
		
			Intent intent = new Intent(this, LoginService.class);
			
			intent.putExtra("phone", account.getPhone());
			intent.putExtra("pwd", account.getPassword());
			
			this.startService(intent);
		}
	}

	private void scheduleNextScreen() {
		// check if it`s first to use
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		// The flag defaults to true, so a device with no stored value counts as a first run;
		// nothing in this class writes it.
		firstIn = preferences.getBoolean("isFirstIn", true);

		if (!firstIn) {
			// Both branches wait 2000 ms and differ only in the message code: 1000 when the flag
			// is false, 1001 when it is true.
			splashHandler.sendEmptyMessageDelayed(1000, 2000L);
		} else {
			splashHandler.sendEmptyMessageDelayed(1001, 2000L);
		}
	}

	final void gotoMain() {
		// finish() takes the splash off the back stack, so pressing back from the next screen does
		// not return here.
		this.startActivity(new Intent(this, MainActivity.class));
		this.finish();
	}

	final void gotoWelcome() {
		this.startActivity(new Intent(this, WelcomeActivity.class));
		this.finish();
	}

	public void loadVersionCode() {
		try {
			// The installed versionCode is stored in ApiConfig.localVersionCode before the update check
			// starts. Any failure in this block is printed and ignored, so startup goes on.
			ApiConfig.localVersionCode = getPackageManager().getPackageInfo(
					getPackageName(),
					0).versionCode;

			UpdateChecker updateChecker = new UpdateChecker();
			updateChecker.startCheck();
		} catch (Exception e) {
			e.printStackTrace();
		}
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

	@Override
	protected void onStop() {
		// removeCallbacksAndMessages(null) drops every pending message on this handler, so no
		// screen change fires while the splash is stopped.
		splashHandler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		this.scheduleNextScreen();
	}

}
