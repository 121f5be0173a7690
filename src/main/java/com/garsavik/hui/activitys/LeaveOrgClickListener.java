/*
 * When the settings screen's leave button is clicked, this shows a yes/no dialog before leaving
 * the organization. Yes goes to LeaveOrgConfirmListener and no goes to DismissDialogListener.
 */
package com.garsavik.hui.activitys;

import android.app.AlertDialog;
import android.view.View;

import com.garsavik.hui.R;

class LeaveOrgClickListener implements View.OnClickListener {

	final StudentOrganizationSettingsActivity activity;

	LeaveOrgClickListener(StudentOrganizationSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stu_org_settings_leaveorg:
			// With setCancelable(false), back or an outside tap cannot close the dialog; only its
			// two buttons can.
			new AlertDialog.Builder(this.activity)
					.setTitle(R.string.alerm_title)
					.setIcon(null)
					.setCancelable(false)
					.setMessage(R.string.alert_leave_org_confirm)
					.setPositiveButton(R.string.alert_yes_button,
							new LeaveOrgConfirmListener(this))
					.setNegativeButton(R.string.alert_no_button,
							new DismissDialogListener(this)).create().show();
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}

}
