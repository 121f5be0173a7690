/*
 * Calls MainActivity.showMineTips for every intent it receives, without reading the action or
 * extras; the actions registered for it decide what arrives.
 */
package com.garsavik.hui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the NewMoodReply broadcast and marks the mine tab.
 */
class MainNewMoodReplyReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainNewMoodReplyReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.showMineTips();
	}

}
