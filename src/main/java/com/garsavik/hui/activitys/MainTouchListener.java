/*
 * Forwards every touch on the attached view to the activity's gestureDetector and returns the
 * detector's result as whether the touch was consumed.
 */
package com.garsavik.hui.activitys;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {

	/**
	 * Activity context
	 */
	final MainActivity activity;

	/**
	 * Create the touch listener
	 * 
	 * @param activity
	 */
	MainTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
