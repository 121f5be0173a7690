/*
 * Opens StudentOrganizationDetailActivity for a tapped organization, passing its id as the "orgid"
 * extra.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.models.StudentOrganizationDetailInfo;

class MyOrganizationItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Activity context
	 */
	final MyOrganizationActivity activity;

	/**
	 * Create the click listener
	 * 
	 * @param activity
	 */
	MyOrganizationItemClickListener(MyOrganizationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent();
			intent.setClass(activity, StudentOrganizationDetailActivity.class);
			// The adapter index is the list position minus one, so position 1 reads item 0.
			StudentOrganizationDetailInfo organization = (StudentOrganizationDetailInfo) activity.organizationAdapter
					.getItem(position - 1);
			intent.putExtra("orgid", organization.getOrgId());
			activity.startActivity(intent);
		} catch (Exception e) {
			// Any exception from the lookup, the cast or the start is printed, and the tap then
			// opens nothing.
			e.printStackTrace();
		}
	}
}
