/*
 * Swaps SchoolActivity's content between two embedded pages as tabs are checked: the student
 * activities list and the wall. Each page is started once through the shared static activity
 * manager. Its decor view is cached on the activity and reused on later switches. The toolbar
 * buttons and isFirstTab are updated to match the visible page.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.garsavik.hui.R;

class SchoolTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final SchoolActivity activity;
	
	SchoolTabCheckListener(SchoolActivity a) {
		this.activity = a;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.stu_org_tab_activities:
			// 学生活动
			SchoolActivity.containerLayout.removeAllViews();
			if (activity.activitiesPageView == null) {
				activity.activitiesPageView = SchoolActivity.localActivityManager.startActivity(
						"PAGE_0",
						new Intent(
								SchoolActivity.activityContext,
								StudentActivitiyListActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();
			}
			SchoolActivity.containerLayout.addView(activity.activitiesPageView);
			
			// 改变图标
			activity.searchRefreshButton.setVisibility(View.VISIBLE);
			activity.addWallButton.setVisibility(View.GONE);
			activity.addActivityButton.setVisibility(View.VISIBLE);
			// isFirstTab is false while the activities page shows and true while the wall shows.
			activity.isFirstTab = false;
			break;
		case R.id.stu_org_tab_organizations:
			// 学生组织
			SchoolActivity.containerLayout.removeAllViews();
			if (activity.wallPageView == null) {
				activity.wallPageView = SchoolActivity.localActivityManager.startActivity(
						"PAGE_1",
						new Intent(
								SchoolActivity.activityContext,
								WallActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();
			}
			SchoolActivity.containerLayout.addView(activity.wallPageView);
			
			// 改变图标
			activity.searchRefreshButton.setVisibility(View.GONE);
			activity.addWallButton.setVisibility(View.VISIBLE);
			activity.addActivityButton.setVisibility(View.GONE);
			activity.isFirstTab = true;
			break;
		default:
			break;
		}
	}

}
