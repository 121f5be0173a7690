/*
 * Result listener for MainActivity's new-mood check. A "yes" answer sets the shared App.dataLoaded
 * flag and marks the mine tab through showMineTips.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.App;
import com.garsavik.hui.HttpResultListener;

/**
 * Only a success body of exactly "yes" marks data as loaded and shows the tips; every other result
 * is ignored.
 */
class MainNewMoodCallback implements HttpResultListener {

	/**
	 * Activity context
	 */
	final MainActivity activity;

	/**
	 * Create the callback
	 * 
	 * @param activity
	 */
	MainNewMoodCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(String data) {
		// The comparison is exact and case-sensitive; a null data value would throw here.
		if (data.equals("yes")) {
			App.dataLoaded = true;
			activity.showMineTips();
		}
	}

	@Override
	public void onFailure(String errCode) {

	}

	@Override
	public void onError(String error) {

	}
}
