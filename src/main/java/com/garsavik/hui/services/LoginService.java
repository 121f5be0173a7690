/*
 * Logs in when the service is started by passing the phone and pwd extras of the start intent to
 * LoginManager, which validates and logs in; the service itself keeps no result.
 */
package com.garsavik.hui.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.LoginManager;

/** 登录服务，用于异步验证和登录 */
public class LoginService extends Service {
	HttpRequestTask loginTask;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (loginTask != null) {
			loginTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// A null start intent makes getStringExtra throw NullPointerException, which the empty
		// catch absorbs, so that start does nothing.
		try {
			LoginManager.getInstance()
					.setCredentials(this, intent.getStringExtra("phone"), intent.getStringExtra("pwd"))
					.validateAndLogin();
		} catch (NullPointerException e) {
		}
	}

}
