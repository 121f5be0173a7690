/*
 * When the slip switch changes, passes the application context to a() on the object from a_2.a()
 * if switched on, and to b() if switched off.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.controls.SlipButton;
import com.igexin.b.a_2;

class MorePushSwitchListener implements SlipButton.OnChangedListener {

	/**
	 * Activity context
	 */
	final MoreActivity activity;

	/**
	 * Create the listener
	 * 
	 * @param activity
	 */
	MorePushSwitchListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(boolean checkState) {
		// Start/stop push service
		if (checkState)
			a_2.a().a(activity.getApplicationContext());
		else
			a_2.a().b(activity.getApplicationContext());
	}
}
