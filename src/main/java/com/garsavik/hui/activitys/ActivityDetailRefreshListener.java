/*
 * Handles a pull on the detail screen's scroll view: it stamps the loading header with the current
 * date and time in abbreviated form, then asks the activity to reload the detail for its
 * activityId.
 */
package com.garsavik.hui.activitys;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ActivityDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>{
	
	final StudentActivitiesDetailActivity activity;
	
	ActivityDetailRefreshListener(StudentActivitiesDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		//刷新时间
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(),
				System.currentTimeMillis(), 
				DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// The reload reuses the id the activity already holds; ActivityDetailCallback stops the
		// spinner in onFinish.
		activity.loadDetail(activity.activityId, false);
	}
}
