/*
 * Re-checks whether the send-code button may be used each time the agreement box changes. The box
 * must be checked and the phone field must be non-blank with exactly 11 characters.
 */
package com.garsavik.hui.activitys;

import android.widget.CompoundButton;

class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final RegisterActivity activity;

	RegisterCheckedListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The length check counts spaces, so "138 0000 000", at 12 characters, keeps the button
		// disabled. RegisterPhoneTextWatcher applies the same rule from the text side.
		if(this.activity.mobileEdit.getText().toString().replaceAll(" ", "").equals("") || isChecked == false || this.activity.mobileEdit.getText().toString().length() != 11) {
			this.activity.sendCodeButton.setEnabled(false);
		}else {
			this.activity.sendCodeButton.setEnabled(true);
		}
	}
}
