/*
 * Displays the user agreement text bundled in the app's assets. onCreate sets the layout, then
 * loadAgreement shows a spinner dialog, reads "user_agreement.txt" on the calling thread, puts the
 * text into the view and dismisses the dialog. Back just finishes the activity, and pause and
 * resume are reported to Umeng analytics.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garsavik.hui.AppUtils;
import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

public class UserAgreementActivity extends Activity {

	TextView agreementText;
	ProgressDialog progressDialog;

	private void loadAgreement() {

		// This lookup needs setContentView to have run first, which onCreate does before calling
		// loadAgreement.
		agreementText = (TextView) findViewById(R.id.user_agreement_text);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("请稍等片刻");
		progressDialog.setIcon(R.drawable.error);
		progressDialog.setMessage("正在读取汇惠用户协议...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		// The dialog can be cancelled, and its button is wired to CancelDialogListener with this
		// activity.
		progressDialog.setButton2("确定", new CancelDialogListener(this));
		progressDialog.show();

		String text = AppUtils.readAssetText(this, "user_agreement.txt");
		agreementText.setText(text);

		// The dialog is dismissed in the same call that showed it, once the text has been set.
		progressDialog.dismiss();

	}

	public void activity_back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		loadAgreement();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
