/*
 * Starts an organization list load that matches the pull direction. A pull from the top reloads
 * page 1, and a pull from the bottom requests the page after the current one.
 */
package com.garsavik.hui.activitys;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class OrgListRefreshListener implements OnRefreshListener<ExpandableListView> {

	final StudentOrganizationListActivity activity;

	OrgListRefreshListener(StudentOrganizationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		if (this.activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// 刷新
			this.activity.page = 1;
			// Resetting page before the load makes later load-more requests count from 1; after a
			// refresh, the next bottom pull asks for page 2.
			this.activity.loadOrganizations(false, this.activity.page, this.activity.pageSize, false);
		} else if (this.activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// 加载更多
			// The handler advances page once the next page arrives.
			this.activity.loadOrganizations(false, this.activity.page + 1, this.activity.pageSize, true);
		}
	}

}
