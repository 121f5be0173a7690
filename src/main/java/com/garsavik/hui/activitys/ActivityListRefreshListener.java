package com.garsavik.hui.activitys;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback. listView.h() is checked before i(), so only the first branch runs when
 * both hold.
 */
class ActivityListRefreshListener implements com.handmark.pulltorefresh.library.j<ListView>{
	
	final StudentActivitiyListActivity activity;
	
	ActivityListRefreshListener(StudentActivitiyListActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		if (activity.listView.h()) {
			// 刷新时间
			String label = DateUtils.formatDateTime(
					activity.getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.k().a(label);

			// 刷新操作
			activity.page = 1;
			// Resets to page 1 before loading, so a later load-more asks for page 2.
			activity.loadActivities(false, activity.page, 10, false);

		} else if (activity.listView.i()) {
			// 加载更多操作
			activity.page++;
			// Incremented before the request, so it asks for the next page; for example, page 1
			// becomes 2.
			activity.loadActivities(false, activity.page, 10, true);
		}
	}
}
