/*
 * Checks the verification code typed on the reset-password code screen and moves on to
 * ResetPasswordActivity, passing the code as the "code" extra.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

class ResetPasswordInputCodeClickListener implements View.OnClickListener {
	final ResetPasswordInputCodeActivity activity;
	
	ResetPasswordInputCodeClickListener(ResetPasswordInputCodeActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_pwd_input_code_submit:
			String code = activity.codeEdit.getText().toString();
			if (code.equals("")) {
				DialogUtil.showAlertDialog(activity, "错误", "验证码不能为空");
				break;
			}
			// This screen is finished before the next one starts. Every extra it received is
			// copied across with the code, so data passed in earlier stays available.
			activity.finish();
			Intent intent = new Intent();
			intent.setClass(activity, ResetPasswordActivity.class);
			intent.putExtra("code", code);
			intent.putExtras(activity.getIntent().getExtras());
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
