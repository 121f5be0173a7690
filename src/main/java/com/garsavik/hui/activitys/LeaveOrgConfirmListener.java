/*
 * Positive button of the leave-organization dialog; it calls leaveOrg on the settings activity,
 * reached through the click listener that built it.
 */
package com.garsavik.hui.activitys;

import android.content.DialogInterface;

class LeaveOrgConfirmListener implements DialogInterface.OnClickListener {

	final LeaveOrgClickListener parent;

	LeaveOrgConfirmListener(LeaveOrgClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.activity.leaveOrg();
	}

}
