/*
 * Watches the phone field as the user types. It enables the send-code button only for a non-blank
 * 11-character entry with the agreement box checked. Once the text grows past 11 characters, it
 * switches the field's background to the error style.
 */
package com.garsavik.hui.activitys;

import android.text.Editable;
import android.text.TextWatcher;

import com.garsavik.hui.R;

class RegisterPhoneTextWatcher implements TextWatcher {
	private final RegisterActivity activity;

	RegisterPhoneTextWatcher(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Same rule as RegisterCheckedListener, checked here against the new text; the two must
		// change together.
		if(s.toString().replaceAll(" ", "").equals("") || this.activity.agreeCheckBox.isChecked() == false || s.length() != 11) {
			this.activity.sendCodeButton.setEnabled(false);
		}else {
			this.activity.sendCodeButton.setEnabled(true);
		}
		// At exactly 11 characters the button may enable and the normal style stays; at 12 the
		// button disables and the error style appears. Fewer than 11 disables the button but keeps
		// the normal style.
		if(s.length() > 11){
			this.activity.mobileEdit.setBackgroundResource(R.drawable.abs__textfield_search_wrong_holo_dark);
		}else{
			this.activity.mobileEdit.setBackgroundResource(R.drawable.abs__textfield_search_selected_holo_dark);
		}
	}
}
