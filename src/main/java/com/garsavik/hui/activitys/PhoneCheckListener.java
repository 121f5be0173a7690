/*
 * Enables the get-code button only while the checkbox is checked and the phone field holds exactly
 * 11 characters that are not all spaces; every other state disables it.
 */
package com.garsavik.hui.activitys;

import android.widget.CompoundButton;

class PhoneCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ForgetPasswordActivity activity;

	PhoneCheckListener(ForgetPasswordActivity owner) {
		activity = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked && (!activity.phoneEdit.getText().toString().replaceAll(" ", "").equals(""))
				&& activity.phoneEdit.getText().toString().length() == 11) {

			activity.getCodeButton.setEnabled(true);

		} else {

			activity.getCodeButton.setEnabled(false);

		}

	}

}
