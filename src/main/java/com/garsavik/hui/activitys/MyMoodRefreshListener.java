package com.garsavik.hui.activitys;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads page 1 and replaces the list; pull up advances the page and appends. The page
 * is changed before loadMoods runs.
 */
class MyMoodRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Activity context
	 */
	final MyMoodActivity activity;

	/**
	 * Create the pull-to-refresh listener
	 * 
	 * @param activity
	 */
	MyMoodRefreshListener(MyMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.moodListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// Refresh.Reset the current page index.
			activity.currentPage = 1;
			// Load the first page.
			activity.loadMoods(false, false);
		} else if (activity.moodListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// Load the next page.
			activity.currentPage += 1;
			activity.loadMoods(false, true);
		}
	}
}
