package com.garsavik.hui.activitys;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down resets to page 1 and pull up asks for the next page, 10 items each. The last argument
 * is true only for the next-page load.
 */
class LatestActivitiesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Activity context
	 */
	final LatestActivitiesActivity activity;

	/**
	 * Create the pull-to-refresh listener
	 * 
	 * @param activity
	 */
	LatestActivitiesRefreshListener(LatestActivitiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			activity.pageIndex = 1;
			activity.loadActivities(false, activity.groupId, String.valueOf(activity.pageIndex),
					String.valueOf(activity.pageSize), false);
		} else if (activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// The handler advances pageIndex once this page arrives, so a failed page is asked again.
			activity.loadActivities(false, activity.groupId, String.valueOf(activity.pageIndex + 1),
					String.valueOf(activity.pageSize), true);
		}
	}
}
