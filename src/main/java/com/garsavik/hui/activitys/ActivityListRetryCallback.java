/*
 * Retry action for the empty-list state: it resets the list to page 1 and reloads ten items,
 * passing true as the first argument where the pull-to-refresh path passes false.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.ActionCallback;

class ActivityListRetryCallback implements ActionCallback {
	
	final ActivityListHandler handler;
	
	ActivityListRetryCallback(ActivityListHandler handler){
		this.handler = handler;
	}

	@Override
	public void onAction() {
		// 刷新操作
		handler.activity.page = 1;
		handler.activity.loadActivities(true, handler.activity.page, 10, false);
	}
}
