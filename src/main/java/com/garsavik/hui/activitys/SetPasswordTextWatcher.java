/*
 * Keeps the set-password submit button in step with the two password fields. The confirmation
 * field shows the wrong-style background on any mismatch, and submit is enabled only when both
 * match, reach six characters and are not all spaces.
 */
package com.garsavik.hui.activitys;

import android.text.Editable;
import android.text.TextWatcher;

import com.garsavik.hui.R;

class SetPasswordTextWatcher implements TextWatcher {
	final SetPasswordActivity activity;
	
	SetPasswordTextWatcher(SetPasswordActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Either field may have changed: the second one is checked against the first.
		s = activity.secondPasswordInput.getText();
		String password = s.toString().replaceAll(" ", "");
		if (!s.toString().equals(activity.firstPasswordInput.getText().toString())) {
			activity.secondPasswordInput.setBackgroundResource(R.drawable.abs__textfield_search_wrong_holo_dark);
			activity.submitButton.setEnabled(false);
		} else {
			// Example: "ab 12" in both fields matches but has length 5, so submit stays off. "ab
			// 123" has length 6 and enables it, because only the all-space check uses the stripped
			// text.
			if (password.equals("") || s.length() < 6) {
				activity.submitButton.setEnabled(false);
			} else {
				activity.submitButton.setEnabled(true);
			}
			activity.secondPasswordInput.setBackgroundResource(R.drawable.abs__textfield_search_selected_holo_dark);		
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
