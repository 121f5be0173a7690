/*
 * Turns horizontal flings on the main screen into tab changes that wrap around at both ends of
 * MainActivity.TAB_TAGS.
 */
package com.garsavik.hui.activitys;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MainFlingListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * Activity context
	 */
	final MainActivity activity;

	/**
	 * Create the listener
	 * 
	 * @param activity
	 */
	MainFlingListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try {
			// 如果在竖直方向swipe
			if (Math.abs(e1.getY() - e2.getY()) > 300) {
				// A fling moving more than 300 in y is not a tab swipe and is reported as not
				// consumed.
				return false;
			}
			// 从右向左
			if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 200) {
				// A right-to-left fling needs more than 200 of travel in x and a speed above 200.
				// From the last tab it wraps to 0, so with 4 tabs index 3 goes to 0.
				if (activity.currentTab == MainActivity.TAB_TAGS.length - 1)
					activity.currentTab = 0;
				else
					activity.currentTab++;
				activity.switchTabWithAnimation(activity.currentTab, true);
			} else if (e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > 200) { // 从左到右
				if (activity.currentTab == 0)
					activity.currentTab = MainActivity.TAB_TAGS.length - 1;
				else
					activity.currentTab--;
				activity.switchTabWithAnimation(activity.currentTab, false);
			}
		} catch (Exception e) {
			// Nothing.
		}
		return true;
	}
}
