/*
 * Reacts to each edit of the phone field: the get-code button is enabled only at exactly 11
 * characters, and the field's background switches to an error drawable once the text is longer
 * than 11.
 */
package com.garsavik.hui.activitys;

import android.text.Editable;
import android.text.TextWatcher;

import com.garsavik.hui.R;

class PhoneTextWatcher implements TextWatcher {

	final ForgetPasswordActivity activity;
	
	PhoneTextWatcher(ForgetPasswordActivity owner) {
		activity = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// enable button only when the phone number length is 11
		if (!s.toString().replaceAll(" ", "").equals("") && s.length() == 11) {
			activity.getCodeButton.setEnabled(true);
		} else {
			activity.getCodeButton.setEnabled(false);
		}

		// Exactly 11 characters keeps the normal background; only 12 or more shows the error
		// style.
		if (s.length() > 11) {
			activity.phoneEdit.setBackgroundResource(R.drawable.abs__textfield_search_wrong_holo_dark);
		} else {
			activity.phoneEdit.setBackgroundResource(R.drawable.abs__textfield_search_selected_holo_dark);
		}

	}

}
