/*
 * Reloads the whole organization list on a pull from either end, passing false to
 * loadOrganizations. It ignores the pull mode and keeps no page index.
 */
package com.garsavik.hui.activitys;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyOrganizationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Activity context
	 */
	final MyOrganizationActivity activity;

	/**
	 * Create the pull-to-refresh listener
	 * 
	 * @param activity
	 */
	MyOrganizationRefreshListener(MyOrganizationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reload all organizations.
		activity.loadOrganizations(false);
	}
}
