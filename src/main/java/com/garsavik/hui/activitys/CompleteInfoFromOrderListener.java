/*
 * Opens the personal info completion screen from the order flow, and sets extra
 * isComeFromBookActivity to mark where it came from.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

class CompleteInfoFromOrderListener implements View.OnClickListener {

	final SubmitOrderCallback parent;

	CompleteInfoFromOrderListener(SubmitOrderCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// SubmitOrderCallback builds this listener for failure code 1, and its activity is the one
		// used to start the screen.
		intent.setClass(this.parent.activity, CompletePersonalInfoActivity.class);
		intent.putExtra("isComeFromBookActivity", true);
		this.parent.activity.startActivity(intent);

	}
}
