/*
 * Handles the get-code button: an empty phone field shows an error dialog and stops, and any other
 * input asks the owning activity to request a verification code.
 */
package com.garsavik.hui.activitys;

import android.app.AlertDialog;
import android.view.View;

import com.garsavik.hui.R;

class RequestCodeClickListener implements View.OnClickListener {

	final ForgetPasswordActivity activity;

	RequestCodeClickListener(ForgetPasswordActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View v) {

		// Only the empty string is rejected here; a field of spaces still reaches
		// requestVerificationCode.
		if (activity.phoneEdit.getText().toString().equals("")) {

			new AlertDialog.Builder(activity)
					.setIcon(activity.getResources().getDrawable(R.drawable.login_error_icon))
					.setTitle("错误").setMessage("手机号不能为空！").create().show();

			return;
		}

		activity.requestVerificationCode();

	}

}
