/*
 * Shows or masks both password fields of SetPasswordActivity together when the show-password box
 * is toggled.
 */
package com.garsavik.hui.activitys;

import android.text.InputType;
import android.widget.CompoundButton;

class SetPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final SetPasswordActivity activity;
	
	SetPasswordCheckListener(SetPasswordActivity a) {
		this.activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// TYPE_CLASS_TEXT is combined with each variation because variation flags are read
			// relative to an input class and do nothing on their own.
			activity.secondPasswordInput
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.firstPasswordInput
			.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			activity.secondPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.firstPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

}
