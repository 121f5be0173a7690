/*
 * Starts a wall load that matches the pull direction. A pull from the top sets the current date
 * and time as the last-updated label and reloads from page 1. A pull from the bottom advances page
 * and appends.
 */
package com.garsavik.hui.activitys;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class WallRefreshListener implements OnRefreshListener<ListView> {

	final WallActivity activity;

	WallRefreshListener(WallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (this.activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// 刷新

			String label = DateUtils.formatDateTime(
					this.activity.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// Resetting page before the load makes the next bottom pull count on from 1.
			this.activity.page = 1;
			this.activity.loadMoods(false, false);
		} else if (this.activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// 加载更多
			this.activity.page++;
			// Page is advanced before the load, so WallLoadCallback steps it back if that page
			// fails; for example, page 2 becomes 3, the load fails, and page returns to 2.
			this.activity.loadMoods(true, false);

		}
	}

}
