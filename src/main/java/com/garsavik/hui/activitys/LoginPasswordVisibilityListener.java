/*
 * Toggles whether the login password field shows its characters, following the check state of a
 * compound button.
 */
package com.garsavik.hui.activitys;

import android.text.InputType;
import android.widget.CompoundButton;

class LoginPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Activity context
	 */
	final LoginActivity activity;

	/**
	 * Create the check-changed listener
	 * 
	 * @param activity
	 */
	LoginPasswordVisibilityListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Both branches keep TYPE_CLASS_TEXT and swap only the variation flag: visible when
			// checked, masked when unchecked.
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
