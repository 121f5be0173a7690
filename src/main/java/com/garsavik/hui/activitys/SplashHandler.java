/*
 * Routes the splash screen's messages: what 1000 goes to the main screen and 1001 to the welcome
 * screen, and other codes are ignored.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

	final SplashActivity activity;

	SplashHandler(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.gotoMain();
			break;
		case 1001:
			activity.gotoWelcome();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
