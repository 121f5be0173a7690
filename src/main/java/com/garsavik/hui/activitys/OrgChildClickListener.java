/*
 * Opens the detail screen for an organization tapped in the letter-grouped list, and passes its id
 * to that screen as extra orgid.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class OrgChildClickListener implements ExpandableListView.OnChildClickListener {

	final StudentOrganizationListActivity activity;

	OrgChildClickListener(StudentOrganizationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent();
		intent.setClass(this.activity, StudentOrganizationDetailActivity.class);
		// The child at these positions is a StudentOrganizationBriefInfo; its orgId goes in
		// extra "orgid".
		intent.putExtra("orgid",
				this.activity.adapter.getPinyinList().getGroups()
						.getChild(groupPosition, childPosition).getOrgId());// 社团id
		this.activity.startActivity(intent);

		// Returning false reports the click as not handled, so the list's default child-click
		// handling still runs after the screen is started.
		return false;
	}

}
