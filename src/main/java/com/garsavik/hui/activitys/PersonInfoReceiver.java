/*
 * Refreshes the person-info screen on two app-wide broadcasts. After the first login step it shows
 * the logged-in or logged-out layout, depending on whether a session id exists. After a user-image
 * change it reloads the image.
 */
package com.garsavik.hui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garsavik.hui.App;

class PersonInfoReceiver extends BroadcastReceiver {
	private final PersonInfoActivity activity;

	PersonInfoReceiver(final PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.garsavik.hui.action.LoginStep1Successed")) {
			if(App.hasSessionId()) {
				this.activity.showLoggedInState();
			}else {
				this.activity.showLoggedOutState();
			}
		}
		// This is a separate if rather than an else-if, so each action string is tested on its
		// own.
		if(intent.getAction().equals("com.garsavik.hui.action.ChangeUserImageFinished")) {
			this.activity.loadUserImage();
		}
	}
}
