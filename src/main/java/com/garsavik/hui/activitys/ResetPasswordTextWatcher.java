/*
 * Keeps the reset-password submit button in step with the two password fields. The confirmation
 * field gets the wrong-style background on a mismatch, and submit is enabled only when both fields
 * match, reach six characters and are not all spaces.
 */
package com.garsavik.hui.activitys;

import android.text.Editable;
import android.text.TextWatcher;

import com.garsavik.hui.R;

class ResetPasswordTextWatcher implements TextWatcher {
	
	final ResetPasswordActivity activity;
	
	ResetPasswordTextWatcher(ResetPasswordActivity a) {
		this.activity = a;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Either input may have changed: the second one is checked against the first.
		s = activity.secondPasswordEdit.getText();
		String password = s.toString().replaceAll(" ", "");
		if (!s.toString().equals(activity.firstPasswordEdit.getText().toString())) {
			activity.secondPasswordEdit.setBackgroundResource(R.drawable.abs__textfield_search_wrong_holo_dark);
			activity.submitButton.setEnabled(false);
		} else {
			// Example: "abc123" in both fields has length 6 and enables submit. Six spaces in both
			// match, but they strip to empty, so submit stays disabled.
			if (password.equals("") || s.length() < 6) {
				activity.submitButton.setEnabled(false);
			} else {
				activity.submitButton.setEnabled(true);
			}
			activity.secondPasswordEdit.setBackgroundResource(R.drawable.abs__textfield_search_selected_holo_dark);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
