/*
 * Button listener that cancels the dialog it belongs to; onClick never reads the held activity.
 */
package com.garsavik.hui.activitys;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final UserAgreementActivity activity;

	CancelDialogListener(UserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancelling, unlike dismissing, also fires any cancel listener set on the dialog.
		dialog.cancel();
	}
}
