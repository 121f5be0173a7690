/*
 * Opens AddNewOrganizationActivity when the view with id my_org_add_new is clicked. Clicks on any
 * other view this listener is set on are ignored.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

import com.garsavik.hui.R;

class MyOrganizationAddClickListener implements View.OnClickListener {

	/**
	 * Activity context
	 */
	final MyOrganizationActivity activity;

	/**
	 * Create the click listener
	 * 
	 * @param activity
	 */
	MyOrganizationAddClickListener(MyOrganizationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.my_org_add_new:
			intent = new Intent();
			intent.setClass(activity, AddNewOrganizationActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
