package com.garsavik.hui.activitys;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.j;

class WallRefreshListener implements j<ListView> {

	final WallActivity activity;

	WallRefreshListener(WallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// Stamps the pull header with the current date and abbreviated time.
		if (this.activity.listView.h()) {
			// 刷新

			String label = DateUtils.formatDateTime(
					this.activity.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.k().a(label);

			// Starts again from page 1 and replaces the list.
			this.activity.page = 1;
			this.activity.loadMoods(false, false);
		} else if (this.activity.listView.i()) {
			// 加载更多
			this.activity.page++;
			this.activity.loadMoods(true, false);

		}
	}

}
