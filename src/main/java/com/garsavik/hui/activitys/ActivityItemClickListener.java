/*
 * Turns a tap on a student activity row into a start of StudentActivitiesDetailActivity, with the
 * row's activity id passed in the "activityid" extra.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.models.StudentActivityBriefInfo;

/**
 * Opens the detail screen of the tapped student activity. Shared by LatestActivitiesActivity and
 * StudentActivitiyListActivity, whose pull-to-refresh lists both carry a loading header row.
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Serves both as the intent's package context and as the starter of the detail screen.
	 */
	final Activity activity;

	ActivityItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's own adapter wraps the activity adapter and skips the header row, so list
		// position 1 gives item 0. Header and footer rows give no activity and are ignored.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof StudentActivityBriefInfo)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, StudentActivitiesDetailActivity.class);
		intent.putExtra("activityid", ((StudentActivityBriefInfo) item).getId());
		activity.startActivity(intent);
	}

}
