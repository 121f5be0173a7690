/*
 * Negative button of the leave-organization dialog; it only closes the dialog, so membership stays
 * unchanged.
 */
package com.garsavik.hui.activitys;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final LeaveOrgClickListener parent;

	DismissDialogListener(LeaveOrgClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismiss, not cancel, so no cancel listener on the dialog fires.
		dialog.dismiss();
	}

}
