/*
 * Opens the login screen from the member list activity when its login view is clicked, without
 * asking for a result back.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

class StuOrgMembersLoginClickListener implements View.OnClickListener {

	final StuOrgMembersListActivity activity;

	StuOrgMembersLoginClickListener(final StuOrgMembersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

}
