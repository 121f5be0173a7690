/*
 * Connects MoreActivity's SlipButton to App's stored setting. Each onChanged call writes the new
 * state right away, with the activity as the context.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.App;
import com.garsavik.hui.controls.SlipButton;

/**
 * Saves the switch state as the show-image-in-Wi-Fi setting on every change.
 */
class MoreWifiImageSwitchListener implements SlipButton.OnChangedListener {

	/**
	 * Activity context
	 */
	final MoreActivity activity;

	/**
	 * Create the listener
	 * 
	 * @param activity
	 */
	MoreWifiImageSwitchListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(boolean checkState) {
		App.saveShowImageInWifi(activity, checkState);
	}
}
