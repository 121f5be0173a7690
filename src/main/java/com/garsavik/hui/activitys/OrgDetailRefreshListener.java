/*
 * Reloads the organization's details when the detail scroll view is pulled to refresh.
 */
package com.garsavik.hui.activitys;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class OrgDetailRefreshListener implements OnRefreshListener<ScrollView> {

	final StudentOrganizationDetailActivity activity;

	OrgDetailRefreshListener(StudentOrganizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// This uses the orgId already stored on the activity, so the same organization is fetched
		// again.
		this.activity.loadDetail(false, this.activity.orgId);
	}

}
