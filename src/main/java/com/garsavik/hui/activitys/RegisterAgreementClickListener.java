/*
 * Opens UserAgreementActivity from the registration screen on any click of the view this is
 * attached to, with no extras.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

class RegisterAgreementClickListener implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	RegisterAgreementClickListener(RegisterActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserAgreementActivity.class);
		activity.startActivity(intent);
	}

}
