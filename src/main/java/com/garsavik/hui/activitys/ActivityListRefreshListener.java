package com.garsavik.hui.activitys;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback. A pull from the start reloads; a pull from the end loads the next page.
 */
class ActivityListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
	
	final StudentActivitiyListActivity activity;
	
	ActivityListRefreshListener(StudentActivitiyListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// 刷新时间
			String label = DateUtils.formatDateTime(
					activity.getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// 刷新操作
			activity.page = 1;
			// Resets to page 1 before loading, so a later load-more asks for page 2.
			activity.loadActivities(false, activity.page, 10, false);

		} else if (activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// 加载更多操作
			// Asks for the next page, for example 2 after page 1; the handler advances page once it
			// arrives.
			activity.loadActivities(false, activity.page + 1, 10, true);
		}
	}
}
