package com.garsavik.hui.activitys;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads page 1 and replaces the grid; pull up advances the page and appends. The page
 * is changed before loadOrders runs.
 */
class MyOrdersRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

	/**
	 * Activity context
	 */
	final MyOrdersActivity activity;

	/**
	 * Create the pull-to-refresh listener
	 * 
	 * @param activity
	 */
	MyOrdersRefreshListener(MyOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		if (activity.ordersGridView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// Refresh.Reset the current page index.
			activity.currentPage = 1;
			// Load the first page.
			activity.loadOrders(false, false);
		} else if (activity.ordersGridView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// Load the next page.
			activity.currentPage += 1;
			activity.loadOrders(false, true);
		}
	}
}
