package com.garsavik.hui.activitys;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down resets to page 1; pull up asks for the next page. Both request 10 items, and the last
 * argument is true only for the next-page load.
 */
class ImportantNotificationsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Activity context
	 */
	final ImportantNotificationsActivity activity;

	/**
	 * Create the pull-to-refresh listener
	 * 
	 * @param activity
	 */
	ImportantNotificationsRefreshListener(ImportantNotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			activity.pageIndex = 1;
			activity.loadNotifications(false, activity.groupId, String.valueOf(activity.pageIndex),
					String.valueOf(activity.pageSize), false);
		} else if (activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// A list showing page 1 asks for page 2; the handler advances pageIndex once it arrives.
			activity.loadNotifications(false, activity.groupId, String.valueOf(activity.pageIndex + 1),
					String.valueOf(activity.pageSize), true);
		}
	}
}
